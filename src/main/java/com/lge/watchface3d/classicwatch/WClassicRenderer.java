/*
 * Renders the classic watch face. surfaceCreated builds the renderer, camera and ClassicWatch
 * scene and starts the shared Timer. surfaceChanged passes the new size to the render target, the
 * ambient clock and the scene, and drawFrame draws either the ambient clock or the scene.
 * destroyNotification drops every reference, so no other method may run after it.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;

import com.lge.watchface3d.WatchFaceRenderer;
import com.lge.xg.Camera;
import com.lge.xg.Renderer;
import com.lge.xg.XG;

public class WClassicRenderer extends WatchFaceRenderer {

    private ClassicWatch mClassicWatch = null;

    public WClassicRenderer(Context ctx) {
        super(ctx);
        mAmbientClock = new ClassicAmbientClock(mCtx);
        XG.registerNativeCrashHandler();
        registerSensor();
    }
    /*
     * (non-Javadoc)
     * @see com.lge.watchface3d.WatchFaceRenderer#drawFrame()
     */
    @Override
    public void drawFrame() {
        if (mAmbient) {
            mAmbientClock.drawFrame();
        } else if (mDemo != null) {
            // The Timer advances before drawing so the scene sees this frame's times.
            Timer.getInstance().frame();
            limitFPS();
            mDemo.draw(mRenderer, mTarget);
        }
    }
    /*
     * (non-Javadoc)
     * @see com.lge.watchface3d.WatchFaceRenderer#surfaceChanged(int, int)
     */
    @Override
    public void surfaceChanged(int width, int height) {
        super.surfaceChanged(width, height);
        mWidth = width;
        mHeight = height;
        mRenderer.invalidateResources();
        mTarget.width = width;
        mTarget.height = height;
        mAmbientClock.surfaceChanged(width, height);
        // mDemo is null until surfaceCreated, so a size change before then reaches only the
        // ambient clock.
        if (mDemo != null) {
            mDemo.update(mWidth, mHeight);
        }
    }
    /*
     * (non-Javadoc)
     * @see com.lge.watchface3d.WatchFaceRenderer#surfaceCreated()
     */
    @Override
    public void surfaceCreated() {
        mRenderer = Renderer.getInstance();
        
        final Camera camera = new Camera();
        mRenderer.setCamera(camera, Utils.IDENTITY);
        
        mClassicWatch = new ClassicWatch(mCtx);
        mClassicWatch.create();
        
        // Assigning mDemo is what lets drawFrame draw the scene.
        mDemo = mClassicWatch;
        
        mAmbientClock.surfaceCreated();
        
        // Started last, so scene time counts from the end of setup.
        Timer.getInstance().start();
    }
    /*
     * (non-Javadoc)
     * @see com.lge.watchface3d.WatchFaceRenderer#destroyNotification()
     */
    @Override
    protected void destroyNotification() {
        mCtx = null;
        mRenderer = null;
        mTarget = null;
        mDemo = null;
        mClassicWatch = null;
        mAmbientClock = null;
    }
}
