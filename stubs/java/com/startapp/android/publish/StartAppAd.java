/*
 * Stand-in for the StartApp ad SDK (not rebuilt here): init, the slider and the life-cycle calls
 * do nothing and show no ad.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
	}

	public static void showSlider(Activity activity) {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
