/*
 * Tests the behaviour WatchFaceRenderer shares across styles, using an anonymous subclass whose
 * surface, drawing and notification hooks do nothing, and a Demo proxy that records each rotation
 * passed to updateRotation. Sensor events go through onSensorChanged and reach the proxy after
 * clamping and smoothing. Switching ambient mode on and off resets those filters. limitFPS is
 * checked against Robolectric's advanced clock, and createRenderer against the class it returns
 * for each style number.
 */
package com.lge.watchface3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.lge.watchface3d.classicwatch.WClassicRenderer;
import com.lge.watchface3d.classicwhitewatch.ClassicWhiteRenderer;
import com.lge.watchface3d.oceanwatch.W2Renderer;
import com.lge.watchface3d.weatherwatch.WeatherRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceRendererTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
	private final List<float[]> rotations = new ArrayList<>();
	private WatchFaceRenderer renderer;

	@Before
	public void setUp() {
		// The package id is applied only while an id's top byte is still zero, so across a run it
		// is applied once.
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
		// The gyroscope is added to the shadow SensorManager before the renderer is constructed,
		// so it is already listed when the renderer looks for sensors.
		shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE)).addSensor(gyro);
		// The overridden hooks are empty, so no GL or notification work runs; only the base
		// class's sensor, ambient and pacing code is exercised.
		renderer = new WatchFaceRenderer(ctx) {
			@Override
			public void surfaceCreated() {
			}

			@Override
			public void drawFrame() {
			}

			@Override
			protected void destroyNotification() {
			}
		};
		// A scene that records the rotations it is handed.
		renderer.mDemo = (Demo) Proxy.newProxyInstance(Demo.class.getClassLoader(), new Class<?>[] { Demo.class },
				(proxy, method, args) -> {
					// Only updateRotation is recorded, as one x, y, z array per call; every other
					// Demo call is answered with null.
					if (method.getName().equals("updateRotation"))
						rotations.add(new float[] { (float) args[0], (float) args[1], (float) args[2] });
					return null;
				});
	}

	private void sense(Sensor sensor, float x, float y, float z) {
		renderer.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).build());
	}

	@Test
	public void gyroscopeIsClampedAndSmoothedIntoTheScene() {
		sense(gyro, 1.2f, -2f, 0.3f);
		// The first reading is taken as it is, clamped to 0.75; the next moves by the filter gain,
		// (1.383 + 1/320) / (1.383 + 1/320 + 62), about 0.0219.
		sense(gyro, 0f, 0f, 0f);
		// An accelerometer reading must not reach updateRotation, which the count of three
		// rotations below confirms.
		sense(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), 1f, 1f, 1f);
		// Leaving ambient mode resumes the filters, so the next reading is taken as it is again.
		renderer.setAmbient(true);
		renderer.setAmbient(false);
		sense(gyro, 0.5f, 0.5f, 0.5f);

		// The three rotations are the two gyroscope readings before ambient mode and the one after
		// it.
		assertEquals(3, rotations.size());
		assertArrayEquals(new float[] { 0.75f, -0.75f, 0.3f }, rotations.get(0), 1e-6f);
		// The zero reading pulls each axis by the gain: 0.75 × (1 − 0.0219) ≈ 0.7336 and 0.3 ×
		// 0.9781 ≈ 0.2934.
		assertArrayEquals(new float[] { 0.7336f, -0.7336f, 0.2934f }, rotations.get(1), 1e-4f);
		assertArrayEquals(new float[] { 0.5f, 0.5f, 0.5f }, rotations.get(2), 1e-6f);
	}

	/**
	 * Advances the shadow clock by usedMillis as if the frame had taken that long, then measures
	 * on the real clock how long limitFPS waits.
	 */
	private long pacedMillis(long usedMillis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(usedMillis));
		Instant start = Instant.now();
		renderer.limitFPS();
		// After pacing, mLimitTime must equal the shadow elapsed realtime, where the next frame's
		// budget starts.
		assertEquals(SystemClock.elapsedRealtime(), renderer.mLimitTime);
		return Duration.between(start, Instant.now()).toMillis();
	}

	@Test
	public void limitFPSSleepsWhatIsLeftOfTheFrame() {
		// 1000 / 30 = 33 ms a frame: 10 ms used leaves 23, 40 ms used leaves nothing.
		assertTrue(pacedMillis(10) >= 23);
		// At 40 ms the frame is already overdue, so no sleep is expected; the 15 ms bound leaves
		// slack for the real clock.
		assertTrue(pacedMillis(40) < 15);
	}

	@Test
	public void createRendererPicksTheStyleAndFallsBackToClassic() {
		assertEquals(WClassicRenderer.class, WatchFaceRenderer.createRenderer(ctx, 1).getClass());
		assertEquals(W2Renderer.class, WatchFaceRenderer.createRenderer(ctx, 2).getClass());
		assertEquals(ClassicWhiteRenderer.class, WatchFaceRenderer.createRenderer(ctx, 3).getClass());
		assertEquals(WeatherRenderer.class, WatchFaceRenderer.createRenderer(ctx, 4).getClass());
		// Style 5 has no renderer of its own, so the factory falls back to the classic one.
		assertEquals(WClassicRenderer.class, WatchFaceRenderer.createRenderer(ctx, 5).getClass());
	}
}
