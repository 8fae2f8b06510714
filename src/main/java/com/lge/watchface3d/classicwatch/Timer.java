/*
 * Process-wide frame clock based on SystemClock.elapsedRealtime. start sets the reference time,
 * and frame, called once per drawn frame, updates the frame time, elapsed time and FPS estimate.
 * pause and resume shift the references so that paused time is not counted.
 */
package com.lge.watchface3d.classicwatch;

import android.os.SystemClock;

public class Timer {
	
	private static final long FPS_MEASURE_TIME = 1000;
	private long mStartTime = 0;
	private long mLastFrameTime = 0;
	private long mPauseTime = SystemClock.elapsedRealtime();
	private long mLastFPSTime = 0;
	private int mFrameCounter = 0;
	private float mFPS = 0;
	private int mCurrentTime = 0;
	private int mFrameTime = 0;
	
	private static final Timer INSTANCE = new Timer();
	
	private Timer() {
		// Enforcing singleton pattern
	}

	public void start() {
		mFrameCounter = 0;
		mStartTime = SystemClock.elapsedRealtime();
		mLastFrameTime = mStartTime;
		mLastFPSTime = mStartTime;
	}
	
	public void frame() {
		final long currentTime = SystemClock.elapsedRealtime();
		mFrameTime = (int) (currentTime - mLastFrameTime);
		mLastFrameTime = currentTime;
		mCurrentTime = (int) (currentTime - mStartTime);
		
		mFrameCounter++;
		long fpsTime = currentTime - mLastFPSTime;
		// FPS is averaged over windows just over one second; for example, 31 frames in 1033 ms
		// gives about 30.0.
		if (fpsTime > FPS_MEASURE_TIME) {
			mFPS = 1000f * (float) mFrameCounter / (float) fpsTime;
			mFrameCounter = 0;
			mLastFPSTime = currentTime;
		}
	}
	public void pause() {
		mPauseTime = SystemClock.elapsedRealtime();
	}
	public void resume() {
		long pausedTime = SystemClock.elapsedRealtime() - mPauseTime;
		mStartTime += pausedTime;
		mLastFrameTime += pausedTime;
		mLastFPSTime += pausedTime;
	}
	public float fps() {
		return mFPS;
	}
	public int frameTime() {
	    return mFrameTime;
	}
	/**
	 * Wraps the elapsed time into a cycle; for example, 12500 ms with period 5000 gives 2500. A
	 * period of 0 throws ArithmeticException.
	 */
	public int sceneTime(int period) {
	    return time() % period;
	}
	public int time() {
	    return mCurrentTime;
	}
	public static Timer getInstance() {
		return INSTANCE;
	}
}
