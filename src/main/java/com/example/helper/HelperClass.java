/*
 * Static helpers that show a message through a ToastMessageTask and report the connection status
 * last stored on the YouTubeApplication object, creating a new ConnectivityReceiver on each status
 * call.
 */
package com.example.helper;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.netconnect.ConnectivityReceiver;
import com.melranex.clipaoedeche.YouTubeApplication;

public class HelperClass {

	private static ConnectivityReceiver receiver = null;
	private static Boolean isConnReceiverRegistered = false;

	public static final void displayToast(Context context, String message) {

		new ToastMessageTask(context).execute(message.toString());
	}

	/**
	 * The returned text comes from the application object, so the application context must be a
	 * YouTubeApplication or the cast throws ClassCastException.
	 */
	public static final String getConnectionStatus(Context context) {

		receiver = new ConnectivityReceiver(context);
		registerReceiver(
				receiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		isConnReceiverRegistered = true;

		YouTubeApplication appContext = (YouTubeApplication) context
				.getApplicationContext();
		return appContext.getConnStatus();
	}

	private static void registerReceiver(
			ConnectivityReceiver connectivityReceiver, IntentFilter intentFilter) {
		// No-op: the receiver is not registered with the system here.
	}
}
