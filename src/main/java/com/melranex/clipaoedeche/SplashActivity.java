/*
 * Shows a splash layout with the action bar hidden for about two seconds on a background thread,
 * then opens either the single-channel or the multi-channel list and finishes. A boolean string
 * resource picks the route; on the single-channel route the channel name resource is first copied
 * into Constant.CHANNEL_USERTITLE, which SingleChannelActivity reads to build its feed URL.
 */
package com.melranex.clipaoedeche;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.example.util.Constant;

public class SplashActivity extends SherlockActivity {
	/**
	 * parseBoolean yields true only for "true" in any letter case, so any other resource value
	 * routes to the multi-channel screen.
	 */
	private boolean isSingleChannel;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		//Hide actionbar specific
		ActionBar actionbar= getSupportActionBar();
		actionbar.hide();
		
	// Whether to display singleChanel or multi-Channel ==========================
		
		isSingleChannel= Boolean.parseBoolean(getResources()
						.getString(R.string.is_display_singlechannel));
		
	//========================================================================
		
		
		Thread splashThread = new Thread() {

			@Override
			public void run() {
				int waited= 0 ;
				try {
					while (waited < 2000) {
						sleep(100);
						waited += 100;

					}

				} catch (InterruptedException e) {
					// an interrupted wait still moves on to the next screen
				}
				finally{
					if(isSingleChannel){
						Constant.CHANNEL_USERTITLE=						
								getString(R.string.channelname);
						Intent i = new Intent(getApplicationContext(),
								SingleChannelActivity.class);
						startActivity(i);
						finish();
					}else{
						Intent i = new Intent(getApplicationContext(),
								MultipleChannelActivity.class);
						startActivity(i);
						finish();
					}
				}
				
			}

		};
		
		splashThread.start();
	}
	
}
