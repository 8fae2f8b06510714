/*
 * Runs ClassicWhiteRenderer with GL calls recorded by GlRecorder and the native watch's _update
 * call captured by a shadow. Before each renderer starts, a sticky battery broadcast of 57 out of
 * 100 is sent. The tests check that this level reaches both the ambient face and the WatchData
 * handed to the watch. One test replaces the default time zone, and the zone is restored after
 * each test.
 */
package com.lge.watchface3d.classicwhitewatch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.lge.watch3d.NormalWatch;
import com.lge.watch3d.WatchData;
import com.lge.watchface3d.GlRecorder;
import com.lge.watchface3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GlRecorder.Gles.class, GlRecorder.Utils.class, ClassicWhiteRendererTest.Watch.class })
public class ClassicWhiteRendererTest {
	/**
	 * Keeps the WatchData that the renderer hands to the native watch.
	 */
	@Implements(NormalWatch.class)
	public static class Watch {
		/**
		 * Holds the most recent WatchData; it is static, so each test reads it only after drawing
		 * its own frame.
		 */
		static WatchData last;

		@Implementation
		protected static void _update(int handle, WatchData data) {
			last = data;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();
	private ClassicWhiteRenderer renderer;

	@Before
	public void setUp() {
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
		// A sticky broadcast stays available to receivers registered later, so it can be sent
		// before the renderer starts.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	@After
	public void tearDown() {
		// Restores the zone so that the Sunday zone does not carry over into other tests.
		TimeZone.setDefault(zone);
	}

	private void start() {
		renderer = new ClassicWhiteRenderer(app);
		renderer.surfaceCreated();
		renderer.surfaceChanged(320, 320);
	}

	@Test
	public void ambientFaceShowsTheBroadcastBatteryLevel() {
		start();
		renderer.setAmbient(true);
		// At 57% the ambient face shows the 50 icon with the gauge at −8.4°, checked by the same
		// helper as the ambient clock's own test.
		CWAmbientClockTest.assertFrame(renderer::drawFrame, R.drawable.wf_watch_battery_50, -8.4f);
	}

	@Test
	public void watchGetsTheTimeWithSundayAsSeventhDayAndTheBattery() {
		// A zone whole days ahead of UTC makes today a Sunday, at the same time of day.
		int days = (Calendar.SUNDAY - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK) + 7) % 7;
		TimeZone.setDefault(new SimpleTimeZone(days * 86400000, "Sunday"));
		start();

		Calendar t = GlRecorder.frame(renderer::drawFrame);
		assertEquals(Calendar.SUNDAY, t.get(Calendar.DAY_OF_WEEK));
		WatchData d = Watch.last;
		// Calendar numbers Sunday 1, but the watch receives it as 7.
		assertEquals(7, d.day);
		// HOUR is Calendar's 12-hour field, 0 to 11.
		assertEquals(t.get(Calendar.HOUR), d.hours);
		assertEquals(t.get(Calendar.MINUTE), d.minutes);
		assertEquals(t.get(Calendar.SECOND), d.seconds);
		assertEquals(t.get(Calendar.DAY_OF_MONTH), d.date);
		assertEquals(t.get(Calendar.MONTH), d.month);
		assertEquals(57, d.batteryLevel);
	}
}
