/*
 * Fetches pages of a channel's video feed as JSON over HTTP and shows each video's title and
 * thumbnail in a ListView that has a load-more footer. onCreate asks for the first page, and each
 * footer click asks for the page that starts after Counter. Every response reaches a Handler,
 * which parses the items into static maps keyed by row position, advances Counter, hands the maps
 * to YouTubeApplication and refreshes the adapter. The adapter reads those same maps. Tapping a
 * row opens VideoPlay with that row's id. Back and the up arrow empty the maps and reset paging. A
 * connectivity receiver is kept registered while the screen is resumed.
 */
package com.melranex.clipaoedeche;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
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

public class VideoList extends SherlockActivity{
	/**
	 * Each successful response reallocates these arrays to totalItems and writes them at the row
	 * index Counter, in step with the maps.
	 */
	private static String[] id_array={""};
	private static String[] title_array={""};
	private static String[] image_array={""};
	/**
	 * These maps are static and outlive the activity. They are cleared only when Back or the up
	 * arrow leaves the list, so a new instance after rotation starts Counter at 0 and overwrites the
	 * keys that are already there.
	 */
	private static HashMap<Integer,String> id_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> title_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> image_map = new HashMap<Integer, String>();
	private static HashMap<Integer,String> video_map = new HashMap<Integer, String>();
	private ListView listVideo;
	private Button btnLoadMore;
	private AdView mAdView;
	private EfficientAdapter adapter;
	/**
	 * Counts the rows parsed so far across all pages. It is the map key for the next row, and one
	 * more than it is the start-index of the next request. For example, two pages of 25 leave it
	 * at 50, so the next request starts at 51.
	 */
	private Integer Counter;
	private Integer totalVideo;
	private ProgressBarTask barTask;
	private Context appContext;
	/**
	 * onCreate registers the receiver and sets the flag, so the first onResume sees it set and
	 * does not register it a second time. onPause unregisters the receiver and clears the flag.
	 */
	private ConnectivityReceiver receiver=null;
	private Boolean isConnReceiverRegistered=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppAd.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id));
		setContentView(R.layout.videolist);		
		StartAppAd.showSlider( this );	
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cf2215")));
		
		setTitle(Constant.CHANNEL_USERNAME);
		
		appContext =getApplicationContext();

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		receiver=new ConnectivityReceiver(appContext);
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		isConnReceiverRegistered=true;

		Counter=0;
		adapter = new EfficientAdapter(this);
		// Loads the first page. The request is asynchronous, so the adapter may show zero rows
		// until the handler posts refreshList.
		loadVideoList(Constant.CHANNEL_URL_FIRST+Constant.CHANNEL_USERTITLE+Constant.CHANNEL_URL_BACK);
		listVideo=(ListView)findViewById(R.id.listVideo);
		// There is only a footer and no header, so the positions onItemClick receives equal the
		// map keys, and the footer sits at position getCount().
		btnLoadMore=new Button(this);
		btnLoadMore.setText(getString(R.string.loadmore));
		listVideo.addFooterView(btnLoadMore);
		listVideo.setAdapter(adapter);
		listVideo.setFastScrollEnabled(true);
		listVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i=new Intent(VideoList.this,VideoPlay.class);
				// The id is read through YouTubeApplication. After the first parsed page, that is
				// the same map object as id_map, because the handler passes its maps to the
				// setters.
				i.putExtra("id", YouTubeApplication.getId_map().get(position));
				startActivity(i);


			}
		});

		btnLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// start-index counts from 1, so after 10 rows Counter is 10 and the next page
				// starts at 11. When that value passes totalItems, paging stops and the button is
				// hidden. With no total yet, as after a failed first page, page 1 is asked again.
				Integer nextStartIndex=Counter+1;
				if(totalVideo!=null && nextStartIndex>totalVideo){
					Toast.makeText(appContext, "H\u00ea\u0301t Video", Toast.LENGTH_LONG).show();
					btnLoadMore.setVisibility(View.GONE);
				}else{
					loadVideoList(Constant.CHANNEL_LOADMORE_URL_FIRST+Constant.CHANNEL_USERTITLE+Constant.CHANNEL_LOADMORE_URL_BACK+nextStartIndex);
				}
			}
		});
	}

	/**
	 * On Back, resets paging and empties the shared maps, then tells the adapter, before the default
	 * handling closes the screen. Other keys leave the list as it is.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{ 
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Counter=0;
			id_map.clear();
			title_map.clear();
			image_map.clear();
			video_map.clear();
			adapter.notifyDataSetChanged();
			// The footer comes back because it may have been hidden when the end of the feed was
			// reached.
			btnLoadMore.setVisibility(View.VISIBLE);
		}

		return super.onKeyDown(keyCode, event);  
	} 

	/**
	 * Starts an HTTP GET for keyUrl and handles the result on a Handler created on the calling
	 * thread. Every caller here runs on the UI thread, so parsing and adapter updates run there
	 * too. When the status check does not report Connected, no request is made and the dialog
	 * closes the screen on OK.
	 */
	public void loadVideoList(String keyUrl){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message message) {
				try{
					switch (message.what) {
					// Case 0 sets barTask, which the later cases cancel.
					case 0: { // connection started
						Log.d("Connection", "Starting connection...");
						barTask = new ProgressBarTask(VideoList.this);
						barTask.execute("Loading...");
						break;
					}
					case 1: { // connection error
						System.out.println("Dismiss in loadHistory HttpConnection.DID_ERROR= "+barTask.cancel(true));
						// Only timeouts and refused host connections get a toast. Other errors are
						// just logged.
						if (message.obj.getClass() == SocketTimeoutException.class || message.obj.getClass() == HttpHostConnectException.class) {
							HelperClass.displayToast(appContext, "Connection Time out.");
						}
						Log.d("Error", "Connection failed.");
						break;
					}
					case 2: { // response received
						String response = (String) message.obj;
						Log.d("response--------->", response);

						// A body that does not start with "{", including an empty one, counts as a
						// failed fetch. The parse below is skipped, and the dialog finishes the
						// activity on OK.
						if(!response.startsWith("{")){
							HelperClass.displayToast(appContext, getString(R.string.conn_msg1));
							AlertDialog.Builder alert = new AlertDialog.Builder(VideoList.this);
							alert.setTitle(getString(R.string.app_name));
							alert.setMessage(getString(R.string.conn_msg1));
							alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							});

							alert.show();
						}

						if (response.length() != 0 && response.startsWith("{")) {
							JSONObject json = new JSONObject(response);

							String strApiVersion = json.getString("apiVersion");
							Log.d("apiVersion", strApiVersion);

							JSONObject dataObject = json.getJSONObject("data");
							if(dataObject.has("updated")){
								String updated = dataObject.getString("updated");
								Log.d("updated-->", updated);
							}
							if(dataObject.has("totalItems")){
								String totalItems = dataObject.getString("totalItems");
								Log.d("totalItems-->", totalItems);
								// totalVideo stays null until a response sets it. Until then the
								// footer click asks for page 1 again.
								totalVideo=Integer.valueOf(totalItems);

							}
							if(dataObject.has("startIndex")){
								String startIndex = dataObject.getString("startIndex");
								Log.d("startIndex-->", startIndex);
							}
							if(dataObject.has("itemsPerPage")){
								String itemsPerPage = dataObject.getString("itemsPerPage");
								Log.d("itemsPerPage-->", itemsPerPage);
							}

							// data and data.items are required. If either is absent, the getter
							// throws, and the catch cancels the progress task without refreshing
							// the list.
							JSONArray items= dataObject.getJSONArray("items");
							Log.d("items length-->",String.valueOf(items.length()));
							id_array=new String[totalVideo];
							title_array=new String[totalVideo];
							image_array=new String[totalVideo];
							Log.d("id_array.length",String.valueOf(id_array.length));

							// Each item is stored at key Counter rather than i, so pages append:
							// with 25 rows already loaded, item 0 of the next page goes to key 25.
							// A missing field leaves that key absent from its map, and the adapter
							// then gets null for it.
							for(int i=0;i<items.length();i++){
								Log.d("Start-->","-------------------------------------------------------------------");
								JSONObject c = items.getJSONObject(i);

								if(c.has("id")){
									String id =c.getString("id");
									Log.d("id-->"+String.valueOf(Counter), id);
									id_array[Counter]=id;
									id_map.put(Counter, id);
								}
								if(c.has("uploaded")){
									String uploaded =c.getString("uploaded");
									Log.d("uploaded-->"+i, uploaded);
								}
								if(c.has("uploader")){
									String uploader =c.getString("uploader");
									Log.d("uploader-->"+i, uploader);
								}
								if(c.has("category")){
									String category =c.getString("category");
									Log.d("category-->"+i, category);

								}
								if(c.has("title")){
									String title =c.getString("title");
									Log.d("title-->"+String.valueOf(Counter), title);
									title_array[Counter]=title;
									title_map.put(Counter, title);
								}
								if(c.has("description")){
									String description =c.getString("description");
									Log.d("description-->"+i, description);
								}
								if(c.has("thumbnail")){
									JSONObject thumbnail =c.getJSONObject("thumbnail");
									if(thumbnail.has("sqDefault")){
										String sqDefault =thumbnail.getString("sqDefault");
										Log.d("sqDefault-->"+String.valueOf(Counter), sqDefault);
										image_array[Counter]=sqDefault;
										image_map.put(Counter, sqDefault);
									}
									if(thumbnail.has("hqDefault")){
										String hqDefault =thumbnail.getString("hqDefault");
										Log.d("hqDefault-->"+i, hqDefault);
									}
								}
								if(c.has("player")){
									JSONObject player =c.getJSONObject("player");
									if(player.has("default")){
										String default_player =player.getString("default");
										Log.d("default_player-->"+i, default_player);
									}
									if(player.has("mobile")){
										String mobile =player.getString("mobile");
										Log.d("mobile-->"+i, mobile);
									}
								}
								if(c.has("content")){
									JSONObject content =c.getJSONObject("content");
									if(content.has("5")){
										String Five =content.getString("5");
										Log.d("Five-->"+i, Five);
									}
									if(content.has("1")){
										String One =content.getString("1");
										// When content is present, video_map always gets an entry
										// for the row, null if key "1" is absent, which keeps its
										// keys in step. Without content, no entry is added.
										video_map.put(Counter, One);
										Log.d("One-->"+i, One);
									}else{
										video_map.put(Counter, null);
									}
									if(content.has("6")){
										String Six =content.getString("6");
										Log.d("Six-->"+i, Six);
									}
								}
								if(c.has("duration")){
									String duration =c.getString("duration");
									Log.d("duration-->"+i, duration);
								}
								if(c.has("rating")){
									String rating =c.getString("rating");
									Log.d("rating-->"+i, rating);
								}
								if(c.has("likeCount")){
									String likeCount =c.getString("likeCount");
									Log.d("likeCount-->"+i, likeCount);
								}
								if(c.has("ratingCount")){
									String ratingCount =c.getString("ratingCount");
									Log.d("ratingCount-->"+i, ratingCount);
								}
								if(c.has("viewCount")){
									String viewCount =c.getString("viewCount");
									Log.d("viewCount-->"+i, viewCount);
								}
								if(c.has("favoriteCount")){
									String favoriteCount =c.getString("favoriteCount");
									Log.d("favoriteCount-->"+i, favoriteCount);
								}
								if(c.has("commentCount")){
									String commentCount =c.getString("commentCount");
									Log.d("commentCount-->"+i, commentCount);
								}

								Log.d("Over-->","-------------------------------------------------------------------");
								// Counter advances for every item, even one without an id, while
								// the adapter's getCount counts only id_map entries.
								Counter=Counter+1;
							}


							// This handler already runs on the UI thread, so the refresh runs at
							// once. The maps are then handed to YouTubeApplication, which shares
							// the same objects from then on.
							runOnUiThread(refreshList);
							YouTubeApplication.setId_map(id_map);
							YouTubeApplication.setTitle_map(title_map);
							YouTubeApplication.setImage_map(image_map);
							YouTubeApplication.setVideo_map(video_map);
						}
						// This line is reached for both a parsed and a rejected response, so the
						// progress task is cancelled in either case.
						System.out.println("Dismiss in loadHistory = "+barTask.cancel(true));
						break;
					}
					}//switch
				}catch(Exception e){
					// If parsing fails part-way, the rows already written stay in the maps and
					// Counter has advanced past them, but the adapter is not notified.
					System.out.println("Dismiss in loadHistory Exception= "+barTask.cancel(true));
					e.printStackTrace();
				}

			}
		};

		if(HelperClass.getConnectionStatus(appContext).equalsIgnoreCase("Connected")){
			new HttpConnection(handler).get(keyUrl);
		}else{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setMessage(getString(R.string.conn_msg2));
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});

			alert.show();
		}
	}

	private Runnable refreshList = new Runnable() {

		@Override
		public void run() {
			adapter.notifyDataSetChanged();
		}

	};

	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
		if(isConnReceiverRegistered==true){
			unregisterReceiver(receiver);
			isConnReceiverRegistered=false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		if(isConnReceiverRegistered==false){
			registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			isConnReceiverRegistered=true;
			YouTubeApplication globalVariable = (YouTubeApplication) getApplicationContext();
			System.out.println("GLOBAL STATUS="+globalVariable.getConnStatus());
		}
	}

	/**
	 * Returns the list built in onCreate. The setter only replaces this field and does not move
	 * the adapter, footer or click listener to the new view.
	 */
	public ListView getlistVideo() {
		return listVideo;
	}


	public void setlistVideo(ListView listVideo) {
		this.listVideo = listVideo;
	}

	/**
	 * Holds a row's image and title views and is stored as the row's tag, so recycled rows skip
	 * the view lookups.
	 */
	static class ViewHolder {	    
		ImageView image;
		TextView title;
	}

	/**
	 * Being static, the adapter reads the outer class's static maps directly. getCount uses
	 * id_map, and getView looks up the title and thumbnail by the same position.
	 */
	private static class EfficientAdapter extends BaseAdapter{
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context);
		}

		@Override
		public int getCount() {
			// Rows are counted by id only. A row whose title or thumbnail was missing still shows,
			// with a null text or a null image URL passed on.
			return id_map.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ImageLoader imageLoader; 

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;

			ViewHolder holder;
			if (rowView == null) {        	      
				rowView = mInflater.inflate(R.layout.videolistadapter, null);
				holder = new ViewHolder();
				holder.image=rowView.findViewById(R.id.list_image);
				holder.title =rowView.findViewById(R.id.title);

				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// A recycled row always gets its title overwritten here, so a reused view never keeps
			// another row's title.
			holder.title.setText(title_map.get(position));

			imageLoader.DisplayImage(image_map.get(position), holder.image);

			return rowView;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case android.R.id.home:
			// Resets the list the way the Back key does before leaving.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// The synthetic key-down alone does not leave the screen. Default Back handling only
			// starts tracking on key-down and closes on key-up, so onBackPressed is called
			// directly.
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
