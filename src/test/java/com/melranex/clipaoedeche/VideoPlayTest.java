package com.melranex.clipaoedeche;

import static com.melranex.clipaoedeche.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import com.example.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

	private SingleChannelActivity list;

	@Before
	public void loadFirstPage() throws Exception {
		AppTestSupport.useStubServer();
		AppTestSupport.clearLists();
		Constant.CHANNEL_USERTITLE = "clipsdaily";
		list = Robolectric.buildActivity(SingleChannelActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listVideo);
		waitUntil(() -> rows.getAdapter().getCount() == 11);
	}

	private VideoPlay tap(int row) {
		((ListView) list.findViewById(R.id.listVideo)).performItemClick(null, row, row);
		Intent play = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(VideoPlay.class, play).setup().get();
	}

	@Test
	public void playsTheTappedVideosStreamUnderItsTitle() {
		VideoPlay play = tap(1);
		assertEquals("Harbour at noon", play.getTitle().toString());
		VideoView video = (VideoView) play.findViewById(R.id.videoView);
		assertEquals("rtsp://media.example/videos/cd02.3gp", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
	}

	@Test
	public void aVideoWithoutAStreamToastsAndCloses() {
		VideoPlay play = tap(2);
		assertEquals(play.getString(R.string.video_unplayable), ShadowToast.getTextOfLatestToast());
		assertTrue(play.isFinishing());
	}
}
