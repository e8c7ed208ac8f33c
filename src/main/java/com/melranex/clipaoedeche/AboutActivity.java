/*
 * Inflates the about layout and keeps no state or logic of its own.
 */
package com.melranex.clipaoedeche;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows the about screen.
 */
public class AboutActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
