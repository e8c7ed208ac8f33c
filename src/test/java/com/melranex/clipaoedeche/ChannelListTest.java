/*
 * Drives MultipleChannelActivity and VideoList against the feed server that setUp points the proxy
 * settings at, after clearing the static row maps so that rows never carry over between tests. The
 * first test goes from list to tap to the started intent to VideoList built from that intent; the
 * others open VideoList for one channel by setting Constant's statics directly. Titles and counts
 * come from the server's data: two channels, and eleven clipsdaily videos, shown ten to a page.
 */
package com.melranex.clipaoedeche;

import static com.melranex.clipaoedeche.AppTestSupport.loadMore;
import static com.melranex.clipaoedeche.AppTestSupport.rowTitle;
import static com.melranex.clipaoedeche.AppTestSupport.rows;
import static com.melranex.clipaoedeche.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.example.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The channel list and the per-channel VideoList that it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.useStubServer();
		AppTestSupport.clearLists();
	}

	private static ListView listOf(android.app.Activity activity) {
		return (ListView) activity.findViewById(R.id.listVideo);
	}

	@Test
	public void channelTapOpensThatChannelsVideos() throws Exception {
		MultipleChannelActivity channels = Robolectric.buildActivity(MultipleChannelActivity.class).setup().get();
		ListView list = listOf(channels);
		waitUntil(() -> rows(list) == 2);
		assertEquals("Clips Daily", rowTitle(list, 0));
		assertEquals("City Walks", rowTitle(list, 1));

		// The view can be null because the listener reads only the position; 1 is the second
		// channel.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(channels).getNextStartedActivity();
		assertEquals(VideoList.class.getName(), next.getComponent().getClassName());

		VideoList videos = Robolectric.buildActivity(VideoList.class, next).setup().get();
		assertEquals("City Walks", videos.getTitle().toString());
		ListView videoRows = listOf(videos);
		waitUntil(() -> rows(videoRows) == 2);
		assertEquals("North gate walk", rowTitle(videoRows, 0));
		assertEquals("Canal path", rowTitle(videoRows, 1));
	}

	private VideoList openClipsDaily() throws Exception {
		// USERNAME carries the shown title and USERTITLE the feed user, matching what a channel
		// tap stores.
		Constant.CHANNEL_USERNAME = "Clips Daily";
		Constant.CHANNEL_USERTITLE = "clipsdaily";
		VideoList videos = Robolectric.buildActivity(VideoList.class).setup().get();
		waitUntil(() -> rows(listOf(videos)) == 10);
		return videos;
	}

	@Test
	public void loadMoreReachesTheEleventhVideoThenStops() throws Exception {
		ListView list = listOf(openClipsDaily());
		// Taken once and reused, so both clicks and the GONE check go to the same footer view.
		View loadMore = loadMore(list);
		loadMore.performClick();
		waitUntil(() -> rows(list) == 11);
		assertEquals("Last train home", rowTitle(list, 10));

		loadMore.performClick();
		// VideoList's end-of-list toast, not SingleChannelActivity's NO MORE VIDEO; it comes at
		// once, with no wait.
		assertEquals("H\u00ea\u0301t Video", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, loadMore.getVisibility());
	}

	@Test
	public void otherKeysKeepTheRowsAndHomeUpLeavesNoneForTheNextChannel() throws Exception {
		VideoList videos = openClipsDaily();
		// A key other than back must leave the rows in place.
		videos.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(10, rows(listOf(videos)));

		// Home-up finishes the screen and empties the rows, so the next channel opened starts from
		// none.
		videos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		waitUntil(videos::isFinishing);
		assertEquals(0, rows(listOf(videos)));
	}
}
