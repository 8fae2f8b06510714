/*
 * Process-wide frame clock. start() sets the origin, and frame() is called once per drawn frame to
 * update the frame delta, the elapsed scene time and a frames-per-second figure. pause() and
 * resume() shift every reference time by the paused interval, so elapsed time does not jump. All
 * times are SystemClock.elapsedRealtime milliseconds.
 */
package com.lge.watchface3d.oceanwatch;

import android.os.SystemClock;

public class Timer {

  private static final Timer INSTANCE = new Timer();

  private long mStartTime = 0;
  private long mLastFrameTime = 0;
  private long mPauseTime = SystemClock.elapsedRealtime();
  private long mLastFPSTime = 0;
  private int mFrameCounter = 0;
  private float mFPS = 0.0f;
  private int mCurrentTime = 0;
  private int mFrameTime = 0;

  private static final long FPS_MEASURE_TIME = 1000;

  private Timer() {

  }

  public void start() {
    mFrameCounter = 0;
    mStartTime = SystemClock.elapsedRealtime();
    mLastFrameTime = mStartTime;
    mLastFPSTime = mStartTime;
  }

  public void frame() {
    long currentTime = SystemClock.elapsedRealtime();
    mFrameTime = (int) (currentTime - mLastFrameTime);
    mLastFrameTime = currentTime;
    mCurrentTime = (int) (currentTime - mStartTime);

    mFrameCounter++;
    long fpsTime = currentTime - mLastFPSTime;
    // FPS is averaged over windows just over a second long: 61 frames in 1016 ms gives
    // 1000*61/1016 ≈ 60.0.
    if (fpsTime > FPS_MEASURE_TIME) {
      mFPS = 1000.0f * mFrameCounter / fpsTime;
      mFrameCounter = 0;
      mLastFPSTime = currentTime;
    }
  }

  public void pause() {
    mPauseTime = SystemClock.elapsedRealtime();
  }

  /**
   * Pausing at 5000 ms and resuming at 8000 ms moves every origin forward 3000 ms, so time()
   * continues from where it stopped.
   */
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
   * Wraps elapsed time into a loop: time 12500 with period 5000 gives 2500.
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
