/*
 * Watch face renderer that switches between an ambient clock and the 3D classic watch scene.
 * surfaceCreated builds the renderer, camera and watch and starts the shared Timer. surfaceChanged
 * resizes the render target and passes the size to both views. drawFrame draws whichever view the
 * mAmbient flag selects.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

import com.lge.watchface3d.WatchFaceRenderer;
import com.lge.xg.Camera;
import com.lge.xg.Renderer;
import com.lge.xg.XG;

public class W2Renderer extends WatchFaceRenderer {

  private ClassicWatch mWatchBlack = null;

  public W2Renderer(Context ctx) {
    super(ctx);

    mAmbientClock = new OceanAmbientClock(mCtx);

    XG.registerNativeCrashHandler();
    XG.getInstance().getJavaVersion();
    XG.getInstance().getNativeVersion();
    
    registerSensor();
  }

  public void drawFrame() {

    if (mAmbient) {
      mAmbientClock.drawFrame();
    } else {
      // Nothing is drawn in interactive mode until surfaceCreated has set mDemo, and the Timer
      // advances only on frames that are drawn.
      if (mDemo != null) {
        Timer.getInstance().frame();
        limitFPS();
        mDemo.draw(mRenderer, mTarget);
      }
    }
  }

  public void surfaceChanged(int width, int height) {
    super.surfaceChanged(width, height);

    mWidth = width;
    mHeight = height;
    mRenderer.invalidateResources();
    mTarget.width = width;
    mTarget.height = height;
    mAmbientClock.surfaceChanged(width, height);

    if (mDemo != null) {
      mDemo.update(mWidth, mHeight);
    }
  }

  public void surfaceCreated() {
    mRenderer = Renderer.getInstance(); 
    mRenderer.setCamera(new Camera(), Utils.IDENTITY);

    mWatchBlack = new ClassicWatch(mCtx);
    mWatchBlack.create();
    mDemo = mWatchBlack;
    
    
    mAmbientClock.surfaceCreated();
    // Started last, so scene time begins once the watch resources exist.
    Timer.getInstance().start();
  }
  

 protected void destroyNotification() {
    mCtx = null;
    mRenderer = null;
    mTarget = null;
    mDemo = null;
    mWatchBlack = null;
    mAmbientClock = null;
 }
 


};
