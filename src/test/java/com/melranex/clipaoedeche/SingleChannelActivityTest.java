/*
 * Exercises SingleChannelActivity end to end for the clipsdaily channel: paging, playing rows in
 * VideoPlay, the options menu, the back dialog, connectivity loss and failing answers. setUp
 * points the proxy at the feed server and clears the static row maps, so rows never carry over;
 * open() only builds the activity, while openFirstPage() also runs the UI queue until ten rows are
 * shown. Failure tests change the input before open(): a user the server doesn't know, or a proxy
 * port where nothing listens.
 */
package com.melranex.clipaoedeche;

import static com.melranex.clipaoedeche.AppTestSupport.dialogWith;
import static com.melranex.clipaoedeche.AppTestSupport.loadMore;
import static com.melranex.clipaoedeche.AppTestSupport.rowTitle;
import static com.melranex.clipaoedeche.AppTestSupport.rows;
import static com.melranex.clipaoedeche.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.util.Constant;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleChannelActivityTest {

	private SingleChannelActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.useStubServer();
		AppTestSupport.clearLists();
		// The activity takes its channel from this static; a test that wants another channel sets
		// it again before open().
		Constant.CHANNEL_USERTITLE = "clipsdaily";
	}

	private void open() {
		activity = Robolectric.buildActivity(SingleChannelActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listVideo);
	}

	private void openFirstPage() throws Exception {
		open();
		waitUntil(() -> rows(list) == 10);
	}

	@Test
	public void firstPageShowsTitlesAndThumbnails() throws Exception {
		openFirstPage();
		assertEquals("Morning market", rowTitle(list, 0));
		assertEquals("Bridge at dusk", rowTitle(list, 9));
		// A null convertView gives a fresh row view; the wait runs the UI queue until the
		// thumbnail download has set a bitmap on it.
		ImageView image = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_image);
		waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
	}

	@Test
	public void loadMoreReachesTheEleventhVideoThenStops() throws Exception {
		openFirstPage();
		// The second page request adds the one remaining video, for eleven rows.
		loadMore(list).performClick();
		waitUntil(() -> rows(list) == 11);
		assertEquals("Last train home", rowTitle(list, 10));

		// Asserted at once with no wait: with all eleven shown, the click toasts and hides the
		// footer.
		loadMore(list).performClick();
		assertEquals("NO MORE VIDEO", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, loadMore(list).getVisibility());
	}

	/**
	 * Checks that the started intent targets VideoPlay and carries that row's video id, then
	 * builds VideoPlay from the same intent so it sees the extra.
	 */
	private VideoPlay tap(int row, String id) {
		list.performItemClick(null, row, row);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
		assertEquals(id, play.getStringExtra("id"));
		return Robolectric.buildActivity(VideoPlay.class, play).setup().get();
	}

	@Test
	public void rowTapPlaysThatVideosStreamUnderItsTitle() throws Exception {
		openFirstPage();
		// Row 1 is the second video; VideoPlay finds its stream and title in the maps the list
		// filled.
		VideoPlay play = tap(1, "cd02");
		assertEquals("Harbour at noon", play.getTitle().toString());
		VideoView video = (VideoView) play.findViewById(R.id.videoView);
		assertEquals("rtsp://media.example/videos/cd02.3gp", shadowOf(video).getVideoURIString());
		// True because VideoPlay calls start() right after setting the URI.
		assertTrue(video.isPlaying());
	}

	@Test
	public void aVideoWithoutAStreamToastsAndCloses() throws Exception {
		openFirstPage();
		// This row's video has no stream URL in the feed, so VideoPlay toasts and finishes.
		VideoPlay play = tap(2, "cd03");
		assertEquals(play.getString(R.string.video_unplayable), ShadowToast.getTextOfLatestToast());
		assertTrue(play.isFinishing());
	}

	@Test
	public void optionsMenuOpensAboutRateAndMoreApps() throws Exception {
		openFirstPage();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);

		// Only the about item's return value is checked; for the other two only the intent each
		// starts is checked.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_about)));
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals(activity.getString(R.string.about_text), aboutText(aboutScreen));

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_rateapp));
		assertEquals("market://details?id=com.melranex.clipaoedeche", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.onOptionsItemSelected(menu.findItem(R.id.menu_moreapp));
		assertEquals(activity.getString(R.string.play_more_apps), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Found by position: the content frame, its first child (the about layout), then that layout's
	 * second child; reordering the layout breaks this.
	 */
	private static String aboutText(AboutActivity about) {
		android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(1)).getText().toString();
	}

	@Test
	public void rateFallsBackToTheWebPageWithoutAStore() throws Exception {
		openFirstPage();
		// With checkActivities on, startActivity throws for an intent that nothing resolves, so
		// the market link fails and only the web page intent registered below can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.melranex.clipaoedeche"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_rateapp));
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksFirstNoStaysYesResetsAndFinishes() throws Exception {
		openFirstPage();
		// Back is consumed (true) and shows a confirm dialog instead of finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No closes the dialog, keeps the activity and keeps the ten rows.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(10, rows(list));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes finishes the activity and clears the rows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(activity::isFinishing);
		assertEquals(0, rows(list));
	}

	@Test
	public void lostConnectionToastsAndTheNextLoadAsksToConnect() throws Exception {
		openFirstPage();
		// A disconnected Wi-Fi NetworkInfo in a CONNECTIVITY_ACTION broadcast; the activity must
		// answer it with the toast awaited below.
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
						NetworkInfo.State.DISCONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(lost);
		waitUntil(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));

		// After the loss, load-more must show the conn_msg2 alert, whose positive button finishes
		// the activity.
		loadMore(list).performClick();
		AlertDialog dialog = dialogWith(activity.getString(R.string.conn_msg2));
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(activity::isFinishing);
	}

	@Test
	public void anAnswerThatIsNotAFeedShowsConnMsg1AndOkCloses() throws Exception {
		// The server answers 404 with plain text for a user absent from its data, so the body
		// isn't a feed; conn_msg1 must show both as a dialog and as a toast.
		Constant.CHANNEL_USERTITLE = "nobody";
		open();
		String message = activity.getString(R.string.conn_msg1);
		waitUntil(() -> dialogWith(message) != null && message.equals(ShadowToast.getTextOfLatestToast()));
		dialogWith(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(activity::isFinishing);
	}

	@Test
	public void aRefusedConnectionToastsTimeOutAndLoadMoreAsksForPageOneAgain() throws Exception {
		// Port 0 gives a free port; closing the socket right away leaves a port where nothing
		// listens, so the proxy connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		open();
		// The toast reads Connection Time out. even though the connection was refused, not timed
		// out.
		waitUntil(() -> "Connection Time out.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));

		// With the proxy restored, load-more must ask for page one again, since no page was
		// loaded, giving the first ten rows.
		AppTestSupport.useStubServer();
		loadMore(list).performClick();
		waitUntil(() -> rows(list) == 10);
		assertEquals("Morning market", rowTitle(list, 0));
	}
}
