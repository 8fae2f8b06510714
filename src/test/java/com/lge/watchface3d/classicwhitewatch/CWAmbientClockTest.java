package com.lge.watchface3d.classicwhitewatch;

import static com.lge.watchface3d.GlRecorder.assertDraw;
import static com.lge.watchface3d.GlRecorder.draws;
import static com.lge.watchface3d.GlRecorder.hourAngle;
import static com.lge.watchface3d.GlRecorder.minuteAngle;
import static org.junit.Assert.assertEquals;

import com.lge.watchface3d.GlRecorder;
import com.lge.watchface3d.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GlRecorder.Gles.class, GlRecorder.Utils.class })
public class CWAmbientClockTest {
	private CWAmbientClock clock;

	@Before
	public void setUp() {
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
		clock = new CWAmbientClock(RuntimeEnvironment.getApplication());
		clock.surfaceCreated();
		clock.surfaceChanged(320, 320);
	}

	/**
	 * Checks the battery icon and gauge of the frame drawn by frame, and the other layers at the
	 * time.
	 */
	static void assertFrame(Runnable frame, int icon, float gauge) {
		Calendar t = GlRecorder.frame(frame);
		assertEquals(7, draws.size());
		assertDraw(draws.get(0), R.drawable.wf_bg, 0, 0, 0);
		assertDraw(draws.get(1), icon, 0, 0, -0.565f);
		assertDraw(draws.get(2), R.drawable.wf_watch_small_handle, gauge, 0, -0.396f);
		// Sunday and the 1st point up; each weekday turns 360/7 and each date 360/31 clockwise.
		assertDraw(draws.get(3), R.drawable.wf_watch_small_handle,
				360f - (t.get(Calendar.DAY_OF_WEEK) - 1) * 360f / 7f, 0.396f, 0.083f);
		assertDraw(draws.get(4), R.drawable.wf_watch_small_handle,
				360f - (t.get(Calendar.DAY_OF_MONTH) - 1) * 360f / 31f, -0.396f, 0.083f);
		assertDraw(draws.get(5), R.drawable.wf_handle_hour, hourAngle(t), 0, 0);
		assertDraw(draws.get(6), R.drawable.wf_handle_min, minuteAngle(t), 0, 0);
	}

	private void assertLevel(int level, int icon, float gauge) {
		clock.setBatteryLevel(level);
		assertFrame(clock::drawFrame, icon, gauge);
	}

	@Test
	public void drawsBatteryIconClampedToItsTensAndGaugeAngle() {
		assertLevel(57, R.drawable.wf_watch_battery_50, -8.4f);
		assertLevel(100, R.drawable.wf_watch_battery_100, -60f);
		// Outside 0..100 the icon stays at the ends of its list while the gauge follows the level.
		assertLevel(-3, R.drawable.wf_watch_battery_0, 63.6f);
		assertLevel(250, R.drawable.wf_watch_battery_100, -240f);
	}

	@Test
	public void emptyBatteryIconIsLoadedOnTheFirstFrame() {
		assertLevel(0, R.drawable.wf_watch_battery_0, 60f);
	}
}
