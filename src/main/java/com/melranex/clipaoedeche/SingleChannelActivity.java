/*
 * Shows the uploaded videos of one channel as a paged list with ads. onCreate builds the
 * first-page feed URL around Constant.CHANNEL_USERTITLE and calls loadVideoList, which hands a
 * Handler to HttpConnection; the handler shows a progress task, reports failures, or parses the
 * JSON page into static maps keyed by a running row number Counter. After each page the list is
 * refreshed and the maps are handed to YouTubeApplication, from which row taps read the video id
 * for VideoPlay. The footer button fetches further pages until the reported total is reached, and
 * the back key clears the shared state before finishing.
 */
package com.melranex.clipaoedeche;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.example.helper.HelperClass;
import com.example.helper.ProgressBarTask;
import com.example.httpconnection.HttpConnection;
import com.example.imagelazyload.ImageLoader;
import com.example.netconnect.ConnectivityReceiver;
import com.example.util.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONObject;

public class SingleChannelActivity extends SherlockActivity {

		/**
		 * Rebuilt on every response with length totalVideo and written at index Counter, so each
		 * array only holds the rows of the latest page; the maps below keep all pages.
		 */
		private static String[] id_array = {""};
	private static String[] title_array = {""};
	private static String[] image_array = {""};
	
	
	/**
	 * Static, so entries outlive one activity instance; keys are row positions 0, 1, 2 and so on
	 * across all loaded pages, matching ListView positions because the list has no header.
	 */
	private static HashMap<Integer, String> id_map=new HashMap<Integer, String>();
	private static HashMap<Integer, String> title_map=new HashMap<Integer, String>();
	private static HashMap<Integer, String> image_map=new HashMap<Integer, String>();
	/**
	 * Holds content entry "1" of each item, or null when the item has none, so every parsed row
	 * still gets a key here.
	 */
	private static HashMap<Integer, String> video_map=new HashMap<Integer, String>();
	
	
	private ListView listVideo;
	private EfficientAdapter adapter;
	private Context appContext;
	private Button btnLoadMore;
	/**
	 * Next row position to fill: reset to zero in onCreate and on exit, advanced once per parsed
	 * item, and also the basis of the next page's start index.
	 */
	private Integer Counter;
	/**
	 * Item total reported by the latest page's totalItems; stays null until a response carrying it
	 * has been parsed.
	 */
	private Integer totalVideo;
	
	/**
	 * Started when a request begins and cancelled when it fails, completes or throws during
	 * parsing.
	 */
	private ProgressBarTask barTask;
	
	//Checking connectivity
	private ConnectivityReceiver receiver = null;
	/**
	 * Keeps registerReceiver and unregisterReceiver paired across onCreate, onPause and onResume;
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private Boolean isConnReceiverRegistered = false;
	
		private AdView mAdView;	
		
		private StartAppAd startAppAd = new StartAppAd(this);
		
		
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Initialised with the developer and app ids from string resources before the slider
			// is shown.
			StartAppAd.init(this, getString(R.string.startapp_dev_id),
					getString(R.string.startapp_app_id));
			
			setContentView(R.layout.videolist);
			// Display slider
			StartAppAd.showSlider(this);
			
			//Change color specific
			ActionBar actionBar=getSupportActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable
									(Color.parseColor("#cf2215")));
			
			appContext=getApplicationContext();	
			// Look up the AdView as a resource and load a request.
			 mAdView = (AdView) findViewById(R.id.adView);
			    mAdView.loadAd(new AdRequest.Builder().build());
		
				//Registering ConnectivityReceiver
				receiver = new ConnectivityReceiver(appContext);
				// Registered here with the flag set, so the onResume that follows onCreate sees it
				// registered and does not register it a second time.
				registerReceiver(receiver,
						new IntentFilter(
								ConnectivityManager.CONNECTIVITY_ACTION));
				isConnReceiverRegistered = true;
				
				// Starting at zero makes the first page fill rows from 0 upward, at most ten of
				// them given the max-results value in the feed URL.
				Counter=0;
				adapter = new EfficientAdapter(this);
				
				//Load the video list of the channel in Constant.CHANNEL_USERTITLE
				loadVideoList(Constant.CHANNEL_URL_FIRST+					
						Constant.CHANNEL_USERTITLE+Constant.CHANNEL_URL_BACK);
				listVideo=(ListView) findViewById(R.id.listVideo);
				btnLoadMore=new Button(this);		
				
				btnLoadMore.setText(getString(R.string.loadmore));
				// The footer is added before setAdapter, which older ListView versions require;
				// being a Button, it handles its own clicks rather than going through the item
				// listener.
				listVideo.addFooterView(btnLoadMore);			
				
				listVideo.setAdapter(adapter);
				listVideo.setFastScrollEnabled(true);
				//Set OnItemClickListener to lisView
				listVideo.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						
						Intent i=new Intent(SingleChannelActivity.this, VideoPlay.class);
						// The row position is the key used while parsing; the id comes from the
						// application's copy of the id map, which is set only after a page has
						// been parsed.
						i.putExtra("id",YouTubeApplication.getId_map().get(position));
						
						startActivity(i);
					}
					});

				//Set OnClickListener to load more button
				btnLoadMore.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Counter already equals the number of rows loaded, so Counter+1 is the
						// 1-based start index of the next page. With 25 reported videos: after two
						// pages Counter is 20, nextStartIndex 21 is not past 25 and five more rows
						// load; then nextStartIndex is 26, so the toast shows and the button is
						// hidden. With no total yet, as after a failed first page, the tap asks for
						// page 1 again.
						Integer nextStartIndex=Counter+1;
						if(totalVideo!=null && nextStartIndex>totalVideo){
							Toast.makeText(appContext, "NO MORE VIDEO",
									Toast.LENGTH_LONG).show();
							btnLoadMore.setVisibility(View.GONE);
						}
						else
						loadVideoList(Constant.CHANNEL_LOADMORE_URL_FIRST+
								Constant.CHANNEL_USERTITLE+
								Constant.CHANNEL_LOADMORE_URL_BACK+nextStartIndex);
					}
				});
				
				
		}
/**
 * Fetches one feed page into the shared maps. With no connection it shows a dialog whose Ok
 * finishes the activity and nothing is requested; otherwise the request runs through
 * HttpConnection and all results come back to the handler built here.
 */
public void loadVideoList(String keyUrl) {
	/**
	 * Handler for http handling
	 */
	Handler handler = new Handler() {

		// The Handler is created with no Looper argument, so it runs on the thread that called
		// loadVideoList; both callers run on the UI thread, which lets this code touch views and
		// dialogs.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0: // connection started
					Log.d("Connection", "Starting connection...");
					barTask = new ProgressBarTask(SingleChannelActivity.this);
					barTask.execute("Loading...");
					break;
				case 1: // connection failed

					System.out.println("Dismiss in loadHistory "
							+ "HttpConnection.DID_ERROR= "
							+ barTask.cancel(true));
					// Class equality, not instanceof, so only these two exact exception types
					// produce a toast; every failure is logged either way.
					if (msg.obj.getClass() == SocketTimeoutException.class
							|| msg.obj.getClass() == HttpHostConnectException.class) {
						HelperClass.displayToast(appContext,
								"Connection Time out.");
					}
					Log.d("Error", "Connection failed.");
					break;
				case 2: // response received
					String response = (String) msg.obj;
					Log.d("response--------->", response);
					
					// Any body not starting with an opening brace, including an empty one, gets a
					// toast plus a dialog whose Ok closes the screen.
					if (!response.startsWith("{")) {
						HelperClass.displayToast(appContext,
								getString(R.string.conn_msg1));
						AlertDialog.Builder alert = new AlertDialog.Builder(
								SingleChannelActivity.this);
						alert.setTitle(getString(R.string.app_name));
						alert.setMessage(getString(R.string.conn_msg1));
						alert.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								});
						alert.show();
					}

					// Since an empty body already fails the brace test, only object-shaped bodies
					// reach the parser.
					if (response.length() != 0
							&& response.startsWith("{")) {
						JSONObject json = new JSONObject(response);

						
						// getString, getJSONObject and getJSONArray throw when a key is absent, so
						// apiVersion, data and items are required and their absence lands in the
						// catch below, while every has-guarded key is optional.
						String strApiVersion = json
								.getString("apiVersion");
						Log.d("apiVersion", strApiVersion);
						
						JSONObject dataObject = json.getJSONObject("data");

						

						if (dataObject.has("updated")) // check whether
														// "updated" is
														// with jsondata or
														// not
							{
								String updated = dataObject.getString("updated");
								Log.d("updated-->", updated);
							}
							if (dataObject.has("totalItems")) // check whether
																// "totalItems" is
																// with jsondata or
																// not
								
								{
									String totalItems = dataObject.getString("totalItems");
									Log.d("totalItems-->", totalItems);
									// Refreshed on each page, so the load-more check always
									// compares against the latest total.
									totalVideo=Integer.valueOf(totalItems);
								}
									
								if (dataObject.has("startIndex")) // check whether
																	// "startIndex"
																	// is with
																	// jsondata or
																	// not
								{
									String startIndex = dataObject.getString("startIndex");
									Log.d("startIndex-->", startIndex);
								}
								if (dataObject.has("itemsPerPage")) // check
																	// whether
																	// "itemsPerPage"
																	// is with
																	// jsondata or
																	// not
								{
									String itemsPerPage = dataObject.getString("itemsPerPage");
									Log.d("itemsPerPage-->", itemsPerPage);
								}
								JSONArray items =dataObject.getJSONArray("items");
								// JSONArray items -Array Start
								
								Log.d("items length-->", String.valueOf(items.length()));
								
								// Reallocated per page with the total as length and indexed by
								// Counter, which keeps rising across pages; with a total of 25,
								// the second page writes indices 10 to 19 into a new array.
								id_array = new String[totalVideo];
								title_array = new String[totalVideo];
								image_array = new String[totalVideo];
								
								Log.d("id_array.length", String.valueOf(id_array.length));								
								// Each item becomes row Counter; id, title and square thumbnail go
								// to the arrays and maps under that row, and most other fields are
								// only logged.
								for (int i = 0; i < items.length();i++) {
									
									Log.d("Start-->","-------------------------------------------------------------------");
									JSONObject c = items.getJSONObject(i);

									
									if (c.has("id")) // check whether "id"
														// is with
														// jsondata or
														// not
									{
										String id = c.getString("id");
										Log.d("id-->"+String.valueOf(Counter), id);
										
										id_array[Counter] = id;
										id_map.put(Counter, id);
										
									}
									if (c.has("uploaded")) // check whether
															// "uploaded" is
															// with jsondata or
															// not
									{
										String uploaded = c.getString("uploaded");
										Log.d("uploaded-->"+i, uploaded);
									}
									if (c.has("uploader")) // check whether
															// "uploader" is
															// with jsondata
															// or not
									{
										String uploader = c.getString("uploader");
										Log.d("uploader-->"+i, uploader);
									}
									if (c.has("category")) // check whether
															// "category" is
															// with jsondata
															// or not
									{
										String category = c.getString("category");
										Log.d("category-->"+i, category);
									}
									if (c.has("title")) // check whether "title"
														// is with jsondata or
														// not
									{
										String title = c.getString("title");
										Log.d("title-->"+String.valueOf(Counter), title);
										
										title_array[Counter] = title;
										title_map.put(Counter, title);
										
									}
									if (c.has("description")) // check whether
																// "description"
																// is with
																// jsondata or
																// not
									{
										String description = c.getString("description");
										Log.d("description-->"+i, description);
									}
									if (c.has("thumbnail")) // check whether
															// "thumbnail" is
															// with jsondata or
															// not
									{
										JSONObject thumbnail = c.getJSONObject("thumbnail");

										// Only the square default thumbnail is stored for the
										// list; the high-quality one is only logged.
										if (thumbnail.has("sqDefault")) // check whether
																		// "sqDefault"
																		// is with
																		// jsondata or
																		// not
										{
											String sqDefault = thumbnail
													.getString("sqDefault");
											Log.d("sqDefault-->"+String.valueOf(Counter),
													sqDefault);
											
											image_array[Counter] = sqDefault;
											image_map.put(Counter, sqDefault);
										}
										if (thumbnail.has("hqDefault")) // check
																		// whether
																		// "hqDefault"
																		// is with
																		// jsondata
																		// or not
										{
											String hqDefault = thumbnail
													.getString("hqDefault");
											Log.d("hqDefault-->"+i, hqDefault);
										}
									}

									if (c.has("player")) // check whether "player"
															// is with jsondata or
															// not
									{
										JSONObject player = c.getJSONObject("player");

										if (player.has("default")) // check whether
																	// "default"
																	// is with
																	// jsondata or
																	// not
										{
											String default_player = player
													.getString("default");
											Log.d("default_player-->"+i,
													default_player);
										}
										if (player.has("mobile")) // check whether
																	// "mobile" is
																	// with
																	// jsondata or
																	// not
										{
											String mobile = player.getString("mobile");
											Log.d("mobile-->"+i, mobile);
										}

									}
									if (c.has("content")) // check whether
															// "content" is with
															// jsondata or not
									{
										JSONObject content = c.getJSONObject("content");

										if (content.has("5")) // check whether "5"
																// is with jsondata
																// or not
										{
											String Five = content.getString("5");
											Log.d("Five-->"+i, Five);
										}
										if (content.has("1")) // check whether "1"
																// is with jsondata
																// or not
										{
											String One = content.getString("1");
											video_map.put(Counter, One);											
											Log.d("One-->"+i, One);
										}
										else{
											video_map.put(Counter, null);
										}
										if (content.has("6")) // check whether "6"
																// is with jsondata
																// or not
										{
											String Six = content.getString("6");
											Log.d("Six-->"+i, Six);
										}

									}
									if (c.has("duration")) // check whether
															// "duration" is
															// with jsondata or
															// not
									{
										String duration = c.getString("duration");
										Log.d("duration-->"+i, duration);
									}
									if (c.has("rating")) // check whether
															// "rating" is with
															// jsondata or not
									{
										String rating = c.getString("rating");
										Log.d("rating-->"+i, rating);
									}
									if (c.has("likeCount")) // check whether
															// "likeCount" is
															// with jsondata or
															// not
									{
										String likeCount = c.getString("likeCount");
										Log.d("likeCount-->"+i, likeCount);
									}
									if (c.has("ratingCount")) // check whether
																// "ratingCount" is
																// with jsondata
																// or not
									{
										String ratingCount = c.getString("ratingCount");
										Log.d("ratingCount-->"+i, ratingCount);
									}
									if (c.has("viewCount")) // check whether
															// "viewCount" is with
															// jsondata or not
									{
										String viewCount = c.getString("viewCount");
										Log.d("viewCount-->"+i, viewCount);
									}
									if (c.has("favoriteCount")) // check whether
																// "favoriteCount"
																// is with
																// jsondata or not
									{
										String favoriteCount = c.getString("favoriteCount");
										Log.d("favoriteCount-->"+i, favoriteCount);
									}
									if (c.has("commentCount")) // check whether
																// "commentCount"
																// is with
																// jsondata or not
									{
										String commentCount = c.getString("commentCount");
										Log.d("commentCount-->"+i, commentCount);
									}
									
									Log.d("Over-->","-------------------------------------------------------------------");
									
									// Advanced even when an item lacks id or title, so a row
									// number always matches the item's place in the feed across
									// pages.
									Counter++;
								}// End For Loop for Array "items"
								// Called on the UI thread, runOnUiThread runs the refresh at once;
								// the adapter reads this class's static maps, not the
								// application's copies, so it does not depend on the setters
								// below.
								runOnUiThread(refreshList);
								// Row taps read ids through YouTubeApplication, so these setters
								// must run after each page for newly loaded rows to open.
								YouTubeApplication.setId_map(id_map);
								YouTubeApplication.setTitle_map(title_map);
								YouTubeApplication.setImage_map(image_map);
								YouTubeApplication.setVideo_map(video_map);
							
						}

					// Reached for both JSON and non-JSON bodies, closing the progress task after
					// every received response.
					System.out.println("Dismiss in loadHistory = "
							+ barTask.cancel(true));

					break;

				}

			} catch (Exception e) {
				// Any exception while handling a message, parse errors included, cancels the
				// progress task; rows parsed before the error stay in the maps and Counter keeps
				// their count.
				System.out.println("Dismiss in loadHistory   "
						+ "Exception= " + barTask.cancel(true));
				e.printStackTrace();
			}

		}

	};
	
	// HelperClass reports status as a string; only a case-insensitive match with "Connected" lets
	// the request go out.
	if (HelperClass.getConnectionStatus(appContext).equalsIgnoreCase(
			"Connected")) {
		new HttpConnection(handler).get(keyUrl);
	} else {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_name));
		alert.setMessage(getString(R.string.conn_msg2));
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						finish();
					}
				});
		alert.show();
	}
}


//when Destroy
@Override
public void onDestroy() {
	// Destroy the AdView.
	mAdView.destroy();
	super.onDestroy();
}

@Override
protected void onPause() {
	// Pause the AdView.
	mAdView.pause();
	super.onPause();
	// Unregistered on every pause and the flag cleared, so onResume registers it again when the
	// screen returns.
	if (isConnReceiverRegistered) {
		unregisterReceiver(receiver);
		isConnReceiverRegistered = false;
	}
}

@Override
protected void onResume() {
	super.onResume();
	// Resume the AdView.
	mAdView.resume();
	
	startAppAd.onResume();
	// True only after an onPause, so this block, including the global status log read from
	// YouTubeApplication, runs on returns to the screen and not on first start.
	if (!isConnReceiverRegistered) {
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		isConnReceiverRegistered = true;

		YouTubeApplication appState = ((YouTubeApplication) getApplicationContext());
		System.out.println("GLOBAL STATUS=" + appState.getConnStatus());
	}

}

/**
 * Refresh step handed to runOnUiThread after each parsed page; the adapter then recounts rows from
 * id_map.
 */
private Runnable refreshList = new Runnable() {
	public void run() {
		 
		adapter.notifyDataSetChanged();
		
	}
};

public ListView getlistVideo() {
	return listVideo;
}

public void setlistVideo(ListView listVideo) {
	this.listVideo= listVideo;
}
	
/**
 * Static nested adapter with no activity reference; it reads the outer class's static maps
 * directly, so any change to them shows up on the next notifyDataSetChanged.
 */
private static class EfficientAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public  ImageLoader imageLoader; 

	public EfficientAdapter(Context context) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
		//Use for downloading image from the given url
		imageLoader=new ImageLoader(context);
	}

	/**
	 * The number of items in the list is the number of loaded video ids.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {

		// Only rows with an id are counted, while views fetch title and image by position from 0
		// up to this size.
		return SingleChannelActivity.id_map.size();

	}

	/**
	 * Returns the position itself; the row data is looked up by position.
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {

		return position;
	}

	/**
	 * Use the position as a unique id.
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid
		// unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;
		// When convertView is not null, we can reuse it directly, there is
		// no need to re-inflate it. We only inflate a new View when the
		// view supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.videolistadapter, null);

			
			// Creates a ViewHolder and store references to the two children
			// views
			// we want to bind data to.
			holder = new ViewHolder();
			
			holder.image=convertView.findViewById(R.id.list_image);
						
			holder.title = convertView.findViewById(R.id.title);
			
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (ViewHolder) convertView.getTag();
		}

		
		// Rows missing a title or thumbnail get null from the maps, which is passed straight to
		// the view and the image loader.
		holder.title.setText(title_map.get(position));
		//Set the video thumbnail to image-View
		
		
		imageLoader.DisplayImage(image_map.get(position), holder.image);

		
		return convertView;
	}

	static class ViewHolder {

		TextView title;		
		ImageView image;
	}
}

//Options menu from main.xml

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflates the main menu, which holds the about, rate and more-apps items handled below.
	getSupportMenuInflater().inflate(R.menu.main, menu);
	return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	boolean flag=false;
	 switch (item.getItemId()) {
     case R.id.menu_about:
             Intent about = new Intent(getApplicationContext(),AboutActivity.class);
             startActivity(about);
             
             flag=true;
     break;
             
     case R.id.menu_rateapp:
     	final String appName = getPackageName();//your application package name
         // Opens the store app through the market scheme first; if no app can handle it,
         // ActivityNotFoundException is caught and the same package page opens as a web page.
         try {
           startActivity(new Intent(Intent.ACTION_VIEW, 
           	Uri.parse("market://details?id=" + appName)));                           
         } catch (ActivityNotFoundException e) {
           startActivity(new Intent(Intent.ACTION_VIEW, 
           	Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
         }
         flag=true;
     break;
             
     // The target URI comes from a string resource.
     case R.id.menu_moreapp:
          startActivity(new Intent(Intent.ACTION_VIEW,   
              Uri.parse(getString(R.string.play_more_apps))));
         
     flag=true;
     break;

     // Unhandled items fall through to the superclass and its result is returned.
     default:
     flag= super.onOptionsItemSelected(item);
     break;
}
return flag;
}
//Reset The list
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key is consumed by returning true and only shows a confirm dialog; every other key
	// goes to the superclass.
	boolean flag = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setIcon(R.drawable.appicon);
		alert.setMessage("Ba\u0323n th\u01b0\u0323c s\u01b0\u0323 mu\u00f4\u0301n thoa\u0301t?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					// Resets the paging state; the three maps are static and would otherwise be
					// counted by a later instance's adapter, while video_map and the arrays are
					// left as they are.
					Counter=0;
					
					 SingleChannelActivity.id_map.clear();
					 SingleChannelActivity.title_map.clear();
					 SingleChannelActivity.image_map.clear();
					btnLoadMore.setVisibility(View.VISIBLE);
					 
					// The ad SDK is told about the back press before the activity finishes.
					startAppAd.onBackPressed();
					finish();
					}
				});
		
		// No only closes the dialog and the screen stays as it is.
		alert.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.show();

	} else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
}

}
