/*
 * Moves a value from a start vector to an end vector over a window of time. setDuration gives the
 * window as start and end offsets in ms from the moment start() is called. Each doAnimation call
 * reads the uptime clock: before the window it only waits, inside it hands the interpolated value
 * to the callback, and at or past the end it hands over the end value and reports onFinished.
 * doAnimation returns true while the animator is running, waiting included. cancel stops a running
 * animator and reports onCancel. Without an interpolator the value moves linearly.
 */
package com.lge.gles;

import android.os.SystemClock;
import android.view.animation.Interpolator;

public class GLESAnimator {
	private final GLESAnimatorCallback mCallback;
	private final GLESVector mFrom;
	private final GLESVector mTo;
	private final GLESVector mCurrent = new GLESVector(0.0f, 0.0f, 0.0f);
	private Interpolator mInterpolator = null;

	private long mStartOffset = 0;
	private long mEndOffset = 0;
	private long mStartTime = 0;
	private boolean mRunning = false;

	public GLESAnimator(GLESAnimatorCallback callback) {
		this(0.0f, 0.0f, callback);
	}

	public GLESAnimator(float from, float to, GLESAnimatorCallback callback) {
		this(new GLESVector(from, 0.0f, 0.0f), new GLESVector(to, 0.0f, 0.0f), callback);
	}

	public GLESAnimator(GLESVector from, GLESVector to, GLESAnimatorCallback callback) {
		mFrom = from;
		mTo = to;
		mCallback = callback;
	}

	public void setDuration(long startOffset, long endOffset) {
		mStartOffset = startOffset;
		mEndOffset = endOffset;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void start() {
		mStartTime = SystemClock.uptimeMillis();
		mRunning = true;
	}

	/**
	 * Animates the x component from one value to another.
	 */
	public void start(float from, float to) {
		mFrom.mX = from;
		mTo.mX = to;
		start();
	}

	public boolean doAnimation() {
		if (!mRunning) {
			return false;
		}

		long elapsed = SystemClock.uptimeMillis() - mStartTime;
		if (elapsed < mStartOffset) {
			return true;
		}

		boolean finished = elapsed >= mEndOffset;
		float fraction = 1.0f;
		if (!finished) {
			fraction = (float) (elapsed - mStartOffset) / (mEndOffset - mStartOffset);
		}
		if (mInterpolator != null) {
			fraction = mInterpolator.getInterpolation(fraction);
		}

		mCurrent.mX = mFrom.mX + (mTo.mX - mFrom.mX) * fraction;
		mCurrent.mY = mFrom.mY + (mTo.mY - mFrom.mY) * fraction;
		mCurrent.mZ = mFrom.mZ + (mTo.mZ - mFrom.mZ) * fraction;
		mCallback.onAnimation(mCurrent);

		if (finished) {
			mRunning = false;
			mCallback.onFinished();
		}
		return true;
	}

	public void cancel() {
		if (mRunning) {
			mRunning = false;
			mCallback.onCancel();
		}
	}
}
