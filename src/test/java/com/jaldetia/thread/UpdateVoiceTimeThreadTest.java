/*
 * Tests the voice countdown singleton by driving the main looper's clock: it counts down, holds
 * its place on pause, and resets on stop or when the clip runs out.
 */
package com.jaldetia.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The countdown shown while a voice clip plays: runs down, pauses, stops. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVoiceTimeThreadTest {

	@Test
	public void countsDownPausesAndStops() {
		TextView tv = new TextView(RuntimeEnvironment.getApplication());
		UpdateVoiceTimeThread t = UpdateVoiceTimeThread.getInstance("00:03", tv, null);
		t.start();
		assertEquals("00:03", tv.getText().toString());
		// One second moves the label from "00:03" to "00:02".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("00:02", tv.getText().toString());

		t.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// With 1000 of 3000 ms gone, l stays at 2000 through the paused second.
		assertEquals(2000, UpdateVoiceTimeThread.l);

		t.stop();
		// Stopping resets l to 0 and puts the full length back on the label.
		assertEquals(0, UpdateVoiceTimeThread.l);
		assertEquals("00:03", tv.getText().toString());

		t.start();
		// Running the whole 3000 ms ends in the same state as stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(0, UpdateVoiceTimeThread.l);
		assertEquals("00:03", tv.getText().toString());
	}
}
