/*
 * Base class for watch-face renderers. createRenderer picks a subclass by style constant. As a
 * SensorEventListener it clamps each gyroscope axis to plus or minus MAX_GYRO_VAL, smooths each
 * axis in its own Filter, and forwards the result to mDemo. Entering ambient mode unregisters the
 * sensor, and leaving it re-registers the sensor and resumes the filters. limitFPS paces frames to
 * FPSLIMIT. Subclasses supply surface creation, drawing and the destroy notification.
 */
package com.lge.watchface3d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.lge.watchface3d.classicwatch.WClassicRenderer;
import com.lge.watchface3d.classicwhitewatch.ClassicWhiteRenderer;
import com.lge.watchface3d.oceanwatch.Filter;
import com.lge.watchface3d.oceanwatch.W2Renderer;
import com.lge.watchface3d.weatherwatch.WeatherRenderer;
import com.lge.xg.Renderer;

public abstract class WatchFaceRenderer implements SensorEventListener {
	/**
	 * Integer division gives 1000 / 30 = 33 ms per frame.
	 */
	protected static final int FRAMETIME = 1000 / WatchFaceRenderer.FPSLIMIT;
	protected static int WIDTH = 320;
	protected static int HEIGHT = 320;
	protected Context mCtx = null;
	protected Renderer mRenderer = null;
	protected Renderer.AndroidTarget mTarget = new Renderer.AndroidTarget();
	protected Demo mDemo = null;

	protected Filter mFilterXG = new Filter();
	protected Filter mFilterYG = new Filter();
	protected Filter mFilterZG = new Filter();
	protected static final float MAX_GYRO_VAL = 0.75F;

	public static final int WEATHER_WATCHFACE_STYLE = 4;
	public static final int OCEAN_WATCHFACE_STYLE = 2;
	public static final int CLASSIC_WATCHFACE_STYLE = 1;
	public static final int CLASSICWHITE_WATCHFACE_STYLE = 3;

	public static final int FPSLIMIT = 30;

	protected SensorManager mSensorManager = null;
	protected Sensor mSensor = null;

	protected boolean mAmbient = false;

	protected int mWidth = 0;
	protected int mHeight = 0;

	/**
	 * Time of the last limitFPS return, so the first frame is measured from construction.
	 */
	protected long mLimitTime = SystemClock.elapsedRealtime();

	protected AmbientClock mAmbientClock = null;

	protected WatchFaceRenderer(Context context) {
		mCtx = context;
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
	}

	/**
	 * Unknown styles fall back to the classic renderer: 4 gives WeatherRenderer, while 0 or 5 give
	 * WClassicRenderer.
	 */
	public static WatchFaceRenderer createRenderer(Context context, int style) {
		WatchFaceRenderer r;
		switch (style) {
		case OCEAN_WATCHFACE_STYLE:
			r = new W2Renderer(context);
			break;
		case CLASSIC_WATCHFACE_STYLE:
			r = new WClassicRenderer(context);
			break;
		case CLASSICWHITE_WATCHFACE_STYLE:
			r = new ClassicWhiteRenderer(context);
			break;
		case WEATHER_WATCHFACE_STYLE:
			r = new WeatherRenderer(context);
			break;
		default:
			r = new WClassicRenderer(context);
		}
		return r;
	}

	public abstract void surfaceCreated();

	public void setAmbient(boolean ambient) {
		mAmbient = ambient;
		if (ambient) {
			mSensorManager.unregisterListener(this);
		} else {
			registerSensor();
		}
	}

	public void setWeather(int animWeather, int chronoWeather) {
	}

	public void setCity(String city) {
	}

	public void setTemperature(String temperature) {
	}

	/**
	 * Sleeps for whatever is left of the frame budget. With 10 ms elapsed it sleeps 23 ms, and
	 * with 40 ms elapsed it does not sleep. An interrupt is printed and the sleep is skipped.
	 */
	protected void limitFPS() {
		long differenceTime = SystemClock.elapsedRealtime() - mLimitTime;

		int sleeptime = FRAMETIME - (int) differenceTime;

		if (sleeptime > 0) {
			try {
				Thread.sleep(sleeptime, 0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Reset after sleeping so the next frame is measured from the end of this one.
		mLimitTime = SystemClock.elapsedRealtime();
	}

	public abstract void drawFrame();

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events from any other sensor type are ignored.
		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			// Clamping bounds spikes, for example 1.2 becomes 0.75 and -2 becomes -0.75.
			float x = Math.max(-MAX_GYRO_VAL,
					Math.min(MAX_GYRO_VAL, event.values[0]));
			float y = Math.max(-MAX_GYRO_VAL,
					Math.min(MAX_GYRO_VAL, event.values[1]));
			float z = Math.max(-MAX_GYRO_VAL,
					Math.min(MAX_GYRO_VAL, event.values[2]));

			mFilterXG.update(x, 0);
			mFilterYG.update(y, 0);
			mFilterZG.update(z, 0);

			// The smoothed values, not the raw readings, reach the scene.
			updateRotation(mFilterXG.getValue(), mFilterYG.getValue(),
					mFilterZG.getValue());
		}

	}

	protected void updateRotation(float x, float y, float z) {
		// Nothing happens until a subclass assigns mDemo.
		if (mDemo != null)
			mDemo.updateRotation(x, y, z);
	}

	protected void registerSensor() {
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_GAME);
		// The filters are resumed on every registration, including each exit from ambient mode.
		mFilterXG.resume();
		mFilterYG.resume();
		mFilterZG.resume();
	}

	public void destroy() {
		// The listener is removed before subclass cleanup so no sensor callback arrives during
		// teardown.
		mSensorManager.unregisterListener(this);
		destroyNotification();
	}

	public void surfaceChanged(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	protected abstract void destroyNotification();

}
