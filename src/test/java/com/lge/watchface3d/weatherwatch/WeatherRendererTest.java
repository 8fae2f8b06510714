/*
 * Drives WeatherRenderer through its setters and drawFrame with two shadows. One keeps the bitmap
 * each named mesh last received through applyUserBitmap. The other gives Paint a fixed width of 8
 * px per character, so text bounds and line breaks can be predicted. The tests read the mesh
 * bitmaps, and through reflection the private mWeather animation and mTextView. Weather icons are
 * identified by their centre pixel, compared with the same asset decoded directly.
 */
package com.lge.watchface3d.weatherwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.lge.effect.weather.clear.ClearWeather;
import com.lge.effect.weather.rainy.RainyWeather;
import com.lge.effect.weather.snowy.SnowyWeather;
import com.lge.watch3d.NormalWatch;
import com.lge.watch3d.ShadowNormalWatch;
import com.lge.watchface3d.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WeatherRendererTest.Watch.class, WeatherRendererTest.Metrics.class })
public class WeatherRendererTest {
	/**
	 * Keeps the last bitmap handed to each mesh.
	 */
	@Implements(NormalWatch.class)
	public static class Watch extends ShadowNormalWatch {
		/**
		 * The map is keyed by mesh name and is static, so setUp clears it before each test.
		 */
		static final Map<String, Bitmap> meshes = new HashMap<>();

		@Implementation
		@Override
		protected void applyUserBitmap(String stlName, Bitmap bitmap) {
			meshes.put(stlName, bitmap);
		}
	}

	/**
	 * Text metrics of a font whose every character is 8 px wide.
	 */
	@Implements(Paint.class)
	public static class Metrics extends ShadowPaint {
		@Implementation
		protected void getTextBounds(String text, int start, int end, Rect bounds) {
			// Width is 8 px per character in the range and height is 10, so "Seoul" measures 40 ×
			// 10.
			bounds.set(0, 0, (end - start) * 8, 10);
		}

		@Implementation
		protected int breakText(String text, boolean measureForwards, float maxWidth, float[] measuredWidth) {
			// Counts how many characters fit in maxWidth at 8 px each, capped at the text length;
			// 240 px fits 30.
			return Math.min(text.length(), (int) maxWidth / 8);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private WeatherRenderer renderer;

	@Before
	public void setUp() {
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
		Watch.meshes.clear();
		renderer = new WeatherRenderer(app);
		renderer.surfaceCreated();
		renderer.surfaceChanged(320, 320);
	}

	private Object field(String name) throws Exception {
		Field f = WeatherRenderer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(renderer);
	}

	// The centre pixel serves as a fingerprint of which icon bitmap was applied.
	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private int iconCentre(String asset) throws Exception {
		try (InputStream in = app.getAssets().open(asset)) {
			return centre(BitmapFactory.decodeStream(in));
		}
	}

	@Test
	public void textAndIconReachTheMeshesAndTheAnimationStarts() throws Exception {
		renderer.setCity("Seoul");
		renderer.setTemperature("21\u00b0C");
		renderer.setWeather(1, -1);
		renderer.drawFrame();

		// The location bitmap is 256 px wide even for a short city name.
		assertEquals(256, Watch.meshes.get("location").getWidth());
		assertEquals(40, Watch.meshes.get("temperature").getHeight());
		// -1 counts from the end of the icon list.
		assertEquals(iconCentre("weather_icon_deny.png"), centre(Watch.meshes.get("Weather_Icon")));
		assertTrue(field("mWeather") instanceof SnowyWeather);
	}

	@Test
	public void weatherRules() throws Exception {
		renderer.setWeather(2, 3);
		renderer.drawFrame();
		// The first argument picks the animation and the second the icon, so this call gives rain
		// with icon 3, the fair night one.
		assertEquals(iconCentre("weather_icon_fair_night.png"), centre(Watch.meshes.get("Weather_Icon")));
		assertTrue(field("mWeather") instanceof RainyWeather);

		// The same icon index is not loaded again; the new animation waits for the next normal
		// frame, which ambient mode doesn't draw.
		Watch.meshes.clear();
		renderer.setAmbient(true);
		renderer.setWeather(3, 3);
		renderer.drawFrame();
		assertNull(Watch.meshes.get("Weather_Icon"));
		assertTrue(field("mWeather") instanceof RainyWeather);
		renderer.setAmbient(false);
		// The pending ClearWeather takes over as soon as ambient mode ends, before any frame is
		// drawn.
		assertTrue(field("mWeather") instanceof ClearWeather);

		// An empty temperature still replaces the old one, in grey.
		renderer.setTemperature("");
		renderer.drawFrame();
		// The empty temperature still produces a new bitmap, 128 px wide.
		assertEquals(128, Watch.meshes.get("temperature").getWidth());
		// 0xFFB3B3B3 is an opaque grey.
		assertEquals(0xFFB3B3B3, ((TextView) field("mTextView")).getCurrentTextColor());

		// A city of 240 px or more breaks before the last space that fits in 240 px.
		renderer.setCity("Saint Petersburg and the Leningrad Oblast");
		renderer.drawFrame();
		// At 8 px a character, 240 px holds 30 characters, "Saint Petersburg and the Lenin"; its
		// last space is after "the", so the break falls there and the space begins the second
		// line.
		assertEquals("Saint Petersburg and the\n Leningrad Oblast",
				((TextView) field("mTextView")).getText().toString());
	}
}
