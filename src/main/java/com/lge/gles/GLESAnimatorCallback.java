/*
 * Receives a GLESAnimator's current value each frame inside its window, and hears when the
 * animator finishes or is cancelled.
 */
package com.lge.gles;

public interface GLESAnimatorCallback {
	void onAnimation(GLESVector currentValue);

	void onFinished();

	void onCancel();
}
