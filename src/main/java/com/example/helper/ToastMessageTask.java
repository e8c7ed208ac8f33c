package com.example.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Shows the message given to execute as a Toast on the UI thread.
 */
public class ToastMessageTask extends AsyncTask<String, Void, String> {

	private final Context context;

	public ToastMessageTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... message) {
		return message[0];
	}

	@Override
	protected void onPostExecute(String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
