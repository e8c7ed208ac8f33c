package com.example.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Shows a progress dialog with the text given to execute until the task is cancelled.
 */
public class ProgressBarTask extends AsyncTask<String, String, Void> {

	private final Activity activity;
	private ProgressDialog dialog;

	public ProgressBarTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... message) {
		publishProgress(message);
		try {
			while (!isCancelled()) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			// cancel(true) interrupts the wait
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... message) {
		dialog = ProgressDialog.show(activity, null, message[0]);
	}

	@Override
	protected void onCancelled() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
