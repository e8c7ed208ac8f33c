/*
 * Binds a list of ChannelItem objects to list rows, showing each channel's name in a text view and
 * its thumbnail through an ImageLoader created once per adapter. Rows are recycled, and a
 * ViewHolder is stored as each row's tag.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imagelazyload.ImageLoader;
import com.example.item.ChannelItem;
import com.melranex.clipaoedeche.R;

import java.util.List;

public class ChannelAdapter extends ArrayAdapter<ChannelItem> {
	// Declare Variables
	private Activity activity;
	private int row;
	private List<ChannelItem> channelItems;
	private ChannelItem channelItem;

	public ImageLoader imageLoader;
	

	public ChannelAdapter(Activity act, int resource, List<ChannelItem> arrayList) {
		super(act, resource, arrayList);
		
		activity = act;
		row = resource;
		channelItems = arrayList;

	    imageLoader = new ImageLoader(activity);
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		final ViewHolder holder;
		// A fresh row is inflated only when no recycled view is supplied, and the holder is
		// attached as its tag so a later call can read it back.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			

			holder = new ViewHolder();
			
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}
		// A null list or an out-of-range position returns the view unfilled, e.g. position 3 in a
		// three-item list, since 3 + 1 > 3.
		if (channelItems == null || (position + 1) > channelItems.size()) {

			return view;
		}
		channelItem = channelItems.get(position);

		holder.txt = view.findViewById(R.id.title);
		holder.img_cat = view.findViewById(R.id.list_image);
	

		// Both the name and the image url must be non-null, because toString() is called on each.
		holder.txt.setText(channelItem.getChannelName().toString());
		// The thumbnail address is the fixed prefix followed by the item's image url.
		imageLoader.DisplayImage("http://media.example/images/thumb/" + channelItem.getChannelImageurl().toString(),holder.img_cat);

		
		return view;

	}
	public class ViewHolder {
		public ImageView img_cat;
		
		public TextView txt;

	}

}
