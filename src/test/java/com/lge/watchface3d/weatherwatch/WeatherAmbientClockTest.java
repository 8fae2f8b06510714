/*
 * Draws one WeatherAmbientClock frame under GlRecorder's shadows and checks its seven draws in
 * order: the background, the city, weather and temperature bitmaps set beforehand, the accu image,
 * then the hour and minute hands at the frame's time.
 */
package com.lge.watchface3d.weatherwatch;

import static com.lge.watchface3d.GlRecorder.assertDraw;
import static com.lge.watchface3d.GlRecorder.draws;
import static com.lge.watchface3d.GlRecorder.hourAngle;
import static com.lge.watchface3d.GlRecorder.minuteAngle;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.lge.watchface3d.GlRecorder;
import com.lge.watchface3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GlRecorder.Gles.class, GlRecorder.Utils.class })
public class WeatherAmbientClockTest {
	@Test
	public void drawsFaceLabelsAndHandsAtTheTime() {
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
		WeatherAmbientClock clock = new WeatherAmbientClock(RuntimeEnvironment.getApplication());
		clock.surfaceCreated();
		clock.surfaceChanged(320, 320);
		// One 8 × 8 bitmap serves all three labels, so only their vertical positions tell those
		// draws apart.
		Bitmap label = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		clock.setCityBitmap(label);
		clock.setWeatherBitmap(label);
		clock.setTemperatureBitmap(label);

		// frame returns the time the frame was drawn at, from which the expected hand angles are
		// computed.
		Calendar t = GlRecorder.frame(clock::drawFrame);
		assertEquals(7, draws.size());
		assertDraw(draws.get(0), R.drawable.weather_bg, 0, 0, 0);
		// City, weather icon and temperature come from the setters' bitmaps.
		assertDraw(draws.get(1), -1, 0, 0, 0.46f);
		assertDraw(draws.get(2), -1, 0, 0, -0.435f);
		assertDraw(draws.get(3), -1, 0, 0, -0.631f);
		assertDraw(draws.get(4), R.drawable.weather_accu, 0, 0, -0.82f);
		assertDraw(draws.get(5), R.drawable.weather_hands_hour, hourAngle(t), 0, 0);
		assertDraw(draws.get(6), R.drawable.weather_hands_min, minuteAngle(t), 0, 0);
	}
}
