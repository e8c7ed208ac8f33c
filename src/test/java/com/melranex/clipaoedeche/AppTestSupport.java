package com.melranex.clipaoedeche;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.FeedServer;

/** Shared by the tests and AppRun: the stub server behind the proxy settings, and waiting on the UI thread. */
public class AppTestSupport {

	private static HttpServer server;

	/** Points the JVM's proxy settings at the stub server on this machine. */
	public static void useStubServer() throws Exception {
		if (server == null) {
			server = FeedServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The lists keep their rows in static maps; each test starts from empty ones. */
	public static void clearLists() throws Exception {
		for (Class<?> list : new Class<?>[] { SingleChannelActivity.class, VideoList.class }) {
			for (String name : new String[] { "id_map", "title_map", "image_map", "video_map" }) {
				Field field = list.getDeclaredField(name);
				field.setAccessible(true);
				((Map<?, ?>) field.get(null)).clear();
			}
		}
	}

	/** Runs the UI thread's queue until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The rows a list shows, its footer left out. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The load-more footer under a list's rows. */
	public static View loadMore(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The title shown by row i of a list. */
	public static String rowTitle(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
	}

	/** The shown alert dialog with this message, or null. */
	public static AlertDialog dialogWith(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& message.equals(String.valueOf(((ShadowAlertDialog) shadowOf(dialog)).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}
}
