/*
 * The watch host's part, run under Robolectric with the project's stand-ins: it creates a style's
 * renderer, gives it a surface, a battery level and sensor readings, draws frames as the host's GL
 * thread would, switches ambient mode on and off and destroys it, printing each step.
 * Run: mvn -B test -Dtest=WatchFaceExample -Dstyle=N (N from 1 to 4; without it, all four).
 */
package com.lge.watchface3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceExample {

	private ShadowSensorManager mSensors;
	private Sensor mAccelerometer;
	private Sensor mGyroscope;

	@Test
	public void run() {
		String style = System.getProperty("style", "");
		if (style.isEmpty()) {
			for (int s = 1; s <= 4; s++) {
				host(s);
			}
		} else {
			host(Integer.parseInt(style));
		}
	}

	private void host(int style) {
		Context context = RuntimeEnvironment.getApplication();
		// The framework rewrites a shared library's ids once, when it loads the package.
		if ((R.raw.clock_vs >>> 24) == 0) {
			R.onResourcesLoaded(0x7f);
		}
		mSensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		mAccelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
		mGyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

		step("style " + style + ": createRenderer");
		WatchFaceRenderer renderer = WatchFaceRenderer.createRenderer(context, style);
		step(renderer.getClass().getSimpleName() + ": surfaceCreated");
		try {
			renderer.surfaceCreated();
		} catch (RuntimeException e) {
			// Styles 1 and 2 load their scene from libxg, whose scene files are not in this tree.
			step("stopped without libxg's scene: " + e + " at " + e.getStackTrace()[1]);
			renderer.destroy();
			return;
		}
		step("surfaceChanged 320 x 320");
		renderer.surfaceChanged(320, 320);
		if (style == WatchFaceRenderer.WEATHER_WATCHFACE_STYLE) {
			step("setWeather(1, -1), setCity, setTemperature");
			renderer.setWeather(1, -1);
			renderer.setCity("Seoul");
			renderer.setTemperature("21\u00b0C");
		}
		frames(renderer, 60);
		if (style == WatchFaceRenderer.WEATHER_WATCHFACE_STYLE) {
			printAnimation(renderer);
			step("setWeather(2, 9), setTemperature(\"\")");
			renderer.setWeather(2, 9);
			renderer.setTemperature("");
			frames(renderer, 10);
			printAnimation(renderer);
			step("setWeather(3, 1)");
			renderer.setWeather(3, 1);
			frames(renderer, 10);
			printAnimation(renderer);
		}
		step("setAmbient(true)");
		renderer.setAmbient(true);
		frames(renderer, 3);
		step("setAmbient(false)");
		renderer.setAmbient(false);
		frames(renderer, 10);
		step("destroy");
		renderer.destroy();
	}

	private Sensor addSensor(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		mSensors.addSensor(sensor);
		return sensor;
	}

	private void frames(WatchFaceRenderer renderer, int count) {
		step("drawing " + count + " frames");
		for (int i = 0; i < count; i++) {
			float tilt = (i % 10) / 10.0f;
			mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(mAccelerometer).setValues(new float[] { tilt, 9.8f - tilt, 0.5f }).build());
			mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(mGyroscope).setValues(new float[] { 1.2f, -2f, tilt }).build());
			renderer.drawFrame();
			// The host's clock moves on by one frame.
			ShadowLooper.idleMainLooper(WatchFaceRenderer.FRAMETIME, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * The host has no call that shows the running animation; the example reads the face's field.
	 */
	private static void printAnimation(WatchFaceRenderer renderer) {
		try {
			Field field = renderer.getClass().getDeclaredField("mWeather");
			field.setAccessible(true);
			Object effect = field.get(renderer);
			step("weather animation: " + (effect == null ? "none" : effect.getClass().getSimpleName()));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void step(String text) {
		System.out.println("[host] " + text);
	}
}
