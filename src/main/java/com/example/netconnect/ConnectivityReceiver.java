/*
 * Handles connectivity broadcasts by turning the network state into text and storing it on the
 * YouTubeApplication object, where HelperClass reads it back. A disconnect shows a no-connection
 * toast and sets the application's broadcast flag, which the next broadcast clears first.
 */
package com.example.netconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import com.example.helper.HelperClass;
import com.melranex.clipaoedeche.YouTubeApplication;

public class ConnectivityReceiver extends BroadcastReceiver {
	private Context appContext;
	
	public ConnectivityReceiver(Context context){
		this.appContext = context;
	}
	
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		YouTubeApplication appContext = (YouTubeApplication)context.getApplicationContext();
		// The flag is cleared before the state is read, so a new disconnect sets it again in
		// getNetworkStateString.
		if(appContext.isIsbroadcast_net()){
			appContext.setIsbroadcast_net(false);
		}
		
		
		Log.d("Classname",context.getClass().getName());
		
		
		// Without a network info extra, nothing is stored.
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (info != null) {
			String typeName = info.getTypeName();
			State state = info.getState();
			String stateText = getNetworkStateString(state,context);
			
			//update the global field
			appContext.setConnStatus(stateText);
			
			
			

			// detail
			String detail = info.toString().replace(',', '\n');

			String msg = String.format(
					"Network Type: %s\nNetwork State: %s\n\n%s", typeName,
					stateText, detail);
			// Debug info
			Log.i("ConnTest", typeName);
			Log.i("ConnTest", stateText);
			Log.i("ConnTest", info.toString());

			System.out.println(msg);

		}
	}
	private String getNetworkStateString(State state, Context context) {
		String stateText = "Unknown";
		YouTubeApplication appContext = (YouTubeApplication)context.getApplicationContext();

		// Only CONNECTED and DISCONNECTED call callDisplayToast, and a state matching no case
		// returns "Unknown".
		switch (state) {
		case CONNECTED:
			stateText = "Connected";
			callDisplayToast(stateText,context);
			
			break;
		case CONNECTING:
			stateText = "Connecting";
			break;
		case DISCONNECTED:
			
			appContext.setIsbroadcast_net(true);
			stateText = "Disconnected";
			callDisplayToast(stateText,context);
			break;
		case DISCONNECTING:
			stateText = "Disconnecting";
			break;
		case SUSPENDED:
			stateText = "Suspended";
			break;
		}

		return stateText;
	}
	private void callDisplayToast(String displayText, Context context) {
		// The toast appears only for text other than "Connected", ignoring case, and it uses the
		// context passed to the constructor.
		if(!displayText.equalsIgnoreCase("Connected")){
			HelperClass.displayToast(appContext, "No internet connection");
		}
	}
}
