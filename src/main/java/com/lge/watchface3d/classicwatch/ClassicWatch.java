/*
 * A Demo that forwards drawing, resizing, rotation and resume calls to a single MainDial3D. create
 * must run first because it builds that dial. Orientation and touch input are ignored.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;
import android.view.MotionEvent;

import com.lge.watchface3d.Demo;
import com.lge.xg.Renderer;

public class ClassicWatch extends Watch implements Demo {

    public ClassicWatch(Context ctx) {
        super(ctx);
    }

    @Override
    public void create() {
        // Calling create again replaces the dial and drops the previous dial's state.
        mMainDial = new MainDial3D(mCtx);
    }

    @Override
    public void draw(Renderer renderer, Object target) {
        mMainDial.draw(renderer, target);
    }

    @Override
    public void update(int width, int height) {
        mMainDial.update(width, height);
    }
 
    @Override
    public void updateOrientation(float x, float y, float z) {
    }
 
    @Override
    public void updateRotation(float x, float y, float z) {
        mMainDial.updateRotation(x, y, z);
    }

    @Override
    public void onTouchEvent(MotionEvent evt) {

    }

    @Override
    public void resume() {
        mMainDial.resume();
   }
}
