/*
 * Runs the snowy, rainy and clear effects through their timelines and restart under Robolectric,
 * and checks createWeather's codes, pause and the clear effect's objects.
 */
package com.lge.effect.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lge.watchface3d.GlRecorder;
import com.lge.watchface3d.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class WeatherEffectTest {
	private Context mContext;

	@Before
	public void setUp() {
		if ((R.raw.clock_vs >>> 24) == 0) {
			R.onResourcesLoaded(0x7f);
		}
		mContext = RuntimeEnvironment.getApplication();
	}

	private WeatherEffect started(int weather) {
		WeatherEffect effect = WeatherEffect.createWeather(mContext, weather);
		effect.onSurfaceCreated();
		effect.onSurfaceChanged(320, 320);
		return effect;
	}

	/**
	 * Draws a frame every 100 ms while the effect reports drawing; returns the ms that took.
	 */
	private static long drawWhileRunning(WeatherEffect effect) {
		long elapsed = 0;
		while (effect.draw() && elapsed < 10000) {
			ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
			elapsed += 100;
		}
		return elapsed;
	}

	@Test
	public void eachEffectRunsItsTimelineAndRestarts() {
		// Snow times out after 5000 ms and rain after 4000 ms; the clear objects' last animations
		// end 3800 ms after start. The frame at the end still draws, the next one does not.
		int[] weathers = { WeatherConfig.SNOWY, WeatherConfig.RAINY, WeatherConfig.CLEAR };
		long[] ends = { 5000, 4000, 3800 };
		for (int i = 0; i < weathers.length; i++) {
			WeatherEffect effect = started(weathers[i]);
			assertEquals(ends[i] + 100, drawWhileRunning(effect));
			assertFalse(effect.draw());
			effect.restart();
			assertEquals(ends[i] + 100, drawWhileRunning(effect));
		}
	}

	@Test
	public void unknownCodesGiveNoEffectAndPauseStopsDrawingUntilRestartOrShow() {
		assertNull(WeatherEffect.createWeather(mContext, WeatherConfig.NONE));
		assertNull(WeatherEffect.createWeather(mContext, 4));

		WeatherEffect effect = started(WeatherConfig.RAINY);
		assertTrue(effect.draw());
		effect.pause();
		assertFalse(effect.draw());
		effect.restart();
		assertTrue(effect.draw());
		effect.pause();
		effect.show();
		assertTrue(effect.draw());
	}

	@Test
	@Config(shadows = GlRecorder.Gles.class)
	public void clearDrawsEachObjectOncePerFrame() {
		WeatherEffect effect = started(WeatherConfig.CLEAR);
		GlRecorder.draws.clear();
		effect.draw();
		// lensFlare1, lensFlare3 and shine1
		assertEquals(3, GlRecorder.draws.size());
	}
}
