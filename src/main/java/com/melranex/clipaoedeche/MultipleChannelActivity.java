/*
 * onCreate sends one request for the channel list, and the handler reacts to HttpConnection's
 * messages on the UI thread. Message 0 always comes first on the same handler, so barTask exists
 * before 1 or 2 cancel it. A tap passes the chosen channel to VideoList through Constant's static
 * fields, not intent extras.
 */
package com.melranex.clipaoedeche;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.example.adapter.ChannelAdapter;
import com.example.helper.HelperClass;
import com.example.helper.ProgressBarTask;
import com.example.httpconnection.HttpConnection;
import com.example.item.ChannelItem;
import com.example.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the channels of Constant.CATEGORY_URL; a tap opens that channel's videos in VideoList.
 */
public class MultipleChannelActivity extends SherlockActivity {
	private ListView listChannel;
	private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
	private ProgressBarTask barTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);

		listChannel = (ListView) findViewById(R.id.listVideo);
		listChannel.setAdapter(new ChannelAdapter(this, R.layout.videolistadapter, channels));
		listChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before startActivity because the intent carries no extras; VideoList takes
				// the channel from these statics.
				Constant.CHANNEL_USERNAME = channels.get(position).getChannelName();
				Constant.CHANNEL_USERTITLE = channels.get(position).getChannelUserName();
				startActivity(new Intent(MultipleChannelActivity.this, VideoList.class));
			}
		});

		// Only a status equal to Connected, case aside, sends the request; anything else shows the
		// alert and the list stays empty.
		if (HelperClass.getConnectionStatus(getApplicationContext()).equalsIgnoreCase("Connected")) {
			new HttpConnection(handler).get(Constant.CATEGORY_URL);
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.conn_msg2).show();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			try {
				switch (message.what) {
				case 0: // connection started
					barTask = new ProgressBarTask(MultipleChannelActivity.this);
					barTask.execute("Loading...");
					break;
				case 1: // connection error
					// An error only closes the dialog and logs; nothing retries and the list stays
					// empty.
					barTask.cancel(true);
					Log.d("Error", "Connection failed.");
					break;
				case 2: // response received
					barTask.cancel(true);
					// obj is the body whatever the HTTP status; a body that is not JSON or lacks
					// the array throws into the catch, after the bar is already cancelled.
					JSONArray array = new JSONObject((String) message.obj).getJSONArray(Constant.CHANNEL_ARRAY_NAME);
					for (int i = 0; i < array.length(); i++) {
						JSONObject c = array.getJSONObject(i);
						ChannelItem item = new ChannelItem();
						item.setChannelId(c.getInt(Constant.CHANNEL_CID));
						item.setChannelName(c.getString(Constant.CHANNEL_NAME));
						item.setChannelUserName(c.getString(Constant.CHANNEL_USER));
						item.setChannelImageurl(c.getString(Constant.CHANNEL_IMAGE));
						channels.add(item);
					}
					((ChannelAdapter) listChannel.getAdapter()).notifyDataSetChanged();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
