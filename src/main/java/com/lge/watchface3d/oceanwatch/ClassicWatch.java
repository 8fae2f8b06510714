/*
 * Acts as a Demo that forwards size, rotation, drawing and resume calls to a single MainDial3D
 * built in create. create must run first, because every other forwarding method uses mMainDial.
 * Orientation updates and touch events are ignored.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;
import android.view.MotionEvent;

import com.lge.watchface3d.Demo;
import com.lge.xg.Renderer;

public class ClassicWatch extends Watch implements Demo {

	public ClassicWatch(Context context) {
		super(context);
	}
	
	@Override
    public void create() {
        mMainDial = new MainDial3D(mCtx);
    }

	@Override
	public void update(int w, int h) {
		mMainDial.update(w, h);
	}

	@Override
	public void updateRotation(float x, float y, float z) {
		mMainDial.updateRotation(x, y, z);
	}

	@Override
	public void updateOrientation(float x, float y, float z) {
	}

	@Override
    public void draw(Renderer renderer, Object object) {
        mMainDial.draw(renderer, object);
    }

	@Override
    public void onTouchEvent(MotionEvent event) {
    }

	@Override
    public void resume() {
        mMainDial.resume();
    }
}
