/*
 * Follows whichever activity the splash starts instead of naming it, builds that activity from the
 * same intent and runs the UI queue until its list has rows. The extra sleep and idle give the
 * pool-thread thumbnail downloads time to post their bitmaps before the screen is drawn.
 */
package com.melranex.clipaoedeche;

import static com.melranex.clipaoedeche.AppTestSupport.rowTitle;
import static com.melranex.clipaoedeche.AppTestSupport.rows;
import static com.melranex.clipaoedeche.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the program's start under Robolectric, its host here (mvn test -Dtest=AppRun).
 * Opens the splash, lets it open its next screen, waits for the first page, prints the screen's
 * title and rows and draws the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		AppTestSupport.useStubServer();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Passing the intent lets the screen see whatever extras the splash put in it.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listVideo);
		waitUntil(() -> rows(list) > 0);
		// The real sleep lets background threads finish; idleFor then runs what they posted to the
		// main looper.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		System.out.println("Screen: " + screen.getTitle());
		for (int i = 0; i < rows(list); i++) {
			System.out.println("  row " + (i + 1) + ": " + rowTitle(list, i));
		}
		View root = screen.getWindow().getDecorView();
		// Native graphics mode makes draw produce real pixels; the size comes from the layout pass
		// in setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory, which Maven sets to the project root.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn to target/screen.png");
	}
}
