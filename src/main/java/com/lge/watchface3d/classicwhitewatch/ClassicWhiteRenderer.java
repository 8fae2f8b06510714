/*
 * Drives the classic-white face. In ambient mode it hands the battery level to a CWAmbientClock
 * and lets that draw. Otherwise it fills a WatchData from the clock and battery and passes it to a
 * NormalWatch scene, which also receives accelerometer readings to tilt the model. surfaceCreated
 * builds the scene and must come before surfaceChanged and drawFrame, which use mWatch without a
 * null check.
 */
package com.lge.watchface3d.classicwhitewatch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.lge.watch3d.NormalWatch;
import com.lge.watch3d.WatchData;
import com.lge.watchface3d.WatchFaceRenderer;

import java.util.Calendar;

public class ClassicWhiteRenderer extends WatchFaceRenderer {
	
	private NormalWatch mWatch = null;

	private WatchData mData = new WatchData();
	private int mBatteryLevel = 0;
    private static final float MAX_GYRO_VAL = 0.75f;

	private BatteryBroadcastReceiver mBatteryBroadcastReceiver;
	
	public ClassicWhiteRenderer(Context context) {
		super(context);
		mAmbientClock = new CWAmbientClock(mCtx);
		
		// Only the accelerometer is registered, matching the single case that onSensorChanged acts
		// on.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		registerSensor();
		NormalWatch.setAssetManager(context.getAssets());
		
		mBatteryBroadcastReceiver = new BatteryBroadcastReceiver(context);
	}

	@Override
	public void drawFrame() {
		// Read once per frame, so both branches use the same value.
		mBatteryLevel = mBatteryBroadcastReceiver.getBatteryLevel();
		if (mAmbient) {
			((CWAmbientClock) mAmbientClock).setBatteryLevel(mBatteryLevel);
			mAmbientClock.drawFrame();
		} else {
			limitFPS();
			Calendar cal = Calendar.getInstance();
			mData.seconds = cal.get(Calendar.SECOND);
			mData.minutes = cal.get(Calendar.MINUTE);
			// Calendar.HOUR is 12-hour (0 to 11), and MONTH, set below, is zero-based, so January
			// is 0.
			mData.hours = cal.get(Calendar.HOUR);
			mData.milliseconds = cal.get(Calendar.MILLISECOND);
			mData.date = cal.get(Calendar.DAY_OF_MONTH);
			// Remaps Calendar's Sunday-first numbering, where Sunday is 1, to a Monday-first 1 to
			// 7, so Sunday becomes 7.
			switch(cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				mData.day = 7;
				break;
			case Calendar.MONDAY:
				mData.day = 1;
				break;
			case Calendar.TUESDAY:
				mData.day = 2;
				break;
			case Calendar.WEDNESDAY:
				mData.day = 3;
				break;
			case Calendar.THURSDAY:
				mData.day = 4;
				break;
			case Calendar.FRIDAY:
				mData.day = 5;
				break;
			case Calendar.SATURDAY:
				mData.day = 6;
				break;
			}
			mData.month = cal.get(Calendar.MONTH);
			mData.batteryLevel = mBatteryLevel;
			
			mWatch.update(mData);
			mWatch.onDraw();
		}
	}
	
	@Override
	public void surfaceChanged(int width, int height) {
		super.surfaceChanged(width, height);
		mWatch.onSurfaceCreated(0, width, height);
		mAmbientClock.surfaceChanged(width, height);
	}
	
	@Override
	public void surfaceCreated() {
		mWatch = new NormalWatch("scenes/black-suit/scene.xg", "scenes/black-suit/scene.lst");
		mAmbientClock.surfaceCreated();
	}
	
	static {
		// Loads the native library when the class is first initialised, before any NormalWatch
		// call can reach native code.
		System.loadLibrary("watch3d");
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor events can arrive before surfaceCreated has built the watch, so they are dropped
		// until then.
		if (mWatch == null) return;

		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			mWatch.setRotation(event.values[0], event.values[1], event.values[2], NormalWatch.ACCELEROMETER);
			break;
		case Sensor.TYPE_GYROSCOPE:
		case Sensor.TYPE_LINEAR_ACCELERATION:
		case Sensor.TYPE_GRAVITY:
		default:
			break;
		}
	}
	
	@Override
	protected void registerSensor() {
    	mSensorManager.registerListener(this, mSensor,SensorManager.SENSOR_DELAY_GAME);
    }
	
	@Override
	protected void destroyNotification() {
		mBatteryBroadcastReceiver.destroy();
		mBatteryBroadcastReceiver = null;
		// After this the context, target and ambient clock are gone, so no further frame may be
		// drawn.
		mCtx = null;
		mRenderer = null;
		mTarget = null;
		mAmbientClock.destroy();
		mAmbientClock = null;
    }
}
