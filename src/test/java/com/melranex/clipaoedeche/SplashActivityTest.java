/*
 * CHANNEL_USERTITLE is set to null first, so the later check proves that the splash itself sets it
 * and not an earlier test in the same JVM. The test checks the bar is hidden and nothing is
 * started during setup, then runs the UI queue until a start appears.
 */
package com.melranex.clipaoedeche;

import static com.melranex.clipaoedeche.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashHidesTheBarThenOpensTheSingleChannelListAndFinishes() throws Exception {
		Constant.CHANNEL_USERTITLE = null;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertFalse(splash.getSupportActionBar().isShowing());
		// Nothing is started during setup; the start comes later, once queued UI work runs.
		assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SingleChannelActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("clipsdaily", Constant.CHANNEL_USERTITLE);
		assertTrue(splash.isFinishing());
	}
}
