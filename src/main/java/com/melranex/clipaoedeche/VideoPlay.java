/*
 * Turns extra id into a row key by scanning YouTubeApplication's id map, then reads that row's
 * stream URL and title from the video and title maps. With no matching id or no URL it toasts and
 * finishes before touching the VideoView.
 */
package com.melranex.clipaoedeche;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Map;

/**
 * Plays the video whose id came in extra "id", from the stream URL that the list kept for it in
 * YouTubeApplication's maps.
 */
public class VideoPlay extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);

		String id = getIntent().getStringExtra("id");
		Integer row = null;
		// No break, so if ids repeat, the last match in the map's iteration order wins.
		for (Map.Entry<Integer, String> entry : YouTubeApplication.getId_map().entrySet()) {
			if (entry.getValue().equals(id)) {
				row = entry.getKey();
			}
		}
		String url = row == null ? null : YouTubeApplication.getVideo_map().get(row);
		if (url == null) {
			Toast.makeText(this, R.string.video_unplayable, Toast.LENGTH_SHORT).show();
			finish();
			// Return so setup doesn't go on into playback after finish().
			return;
		}
		setTitle(YouTubeApplication.getTitle_map().get(row));

		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}
}
