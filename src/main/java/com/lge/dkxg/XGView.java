/*
 * Hosts a GL view whose private Renderer passes surface creation, resize and every frame to the
 * native Wrapper calls, while touch and key handlers turn Android input into further Wrapper
 * calls. Input handlers never call Wrapper directly; each call is wrapped in a Runnable and handed
 * to queueEvent, capturing final copies of the event values. Touch tracking keeps the last pointer
 * position in mXprev and mYprev so that move events can report deltas.
 */
package com.lge.dkxg;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class XGView extends GL20SurfaceView {
    private static String TAG = "XGView";
    private final static boolean DEBUG = false;
	private static class Renderer
	implements GLSurfaceView.Renderer {
		
		/**
		 * Passed as the trueColor flag of initFrame; the four-argument constructor fills it from
		 * its translucent argument.
		 */
		private boolean mTrueColor = false;		
    	private AssetManager mAssets;
    	
    	public Renderer(boolean trueColor, AssetManager assets) {
			mTrueColor = trueColor;
			mAssets = assets;
		}
		
		public void onDrawFrame(GL10 gl) {
			Wrapper.update();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			Log.i(TAG, "onSurfaceChanged");
			Wrapper.resize(width, height);
		}

		/**
		 * Runs on every surface creation, so a recreated surface makes the native side set up
		 * again with the same AssetManager and flag.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			Log.i(TAG, "onSurfaceCreated");
			Wrapper.initFrame(mAssets, mTrueColor);
		}
	}
	
	public XGView(Context context) {
		super(context);
		// The plain constructor always asks the native side for the non-true-colour mode.
		setRenderer(new Renderer(false, getContext().getAssets()));
	}
	
    public XGView(Context context, boolean translucent, int depth, int stencil) {
    	super(context, translucent, depth, stencil);
    	setRenderer(new Renderer(translucent, getContext().getAssets()));
    }
    
    @Override
    public void onPause() {
    	// The native pause is queued before the superclass pause is called, rather than called
    	// from the UI thread.
    	queueEvent(new Runnable() {
    		public void run() {
    			Log.w(TAG, "wrapper onPause");				
    			Wrapper.onPause();
    		}
    	});
    	
    	super.onPause();
    }
    
    public boolean onKey(final int keyCode, final int dir) {
		// Only D-pad up, down, left and right and the digits 0 to 9 are taken; any other key
		// returns false so the framework can still handle it.
		if (
               (keyCode >= KeyEvent.KEYCODE_DPAD_UP &&
                keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) 
			|| 
               (keyCode >= KeyEvent.KEYCODE_0 &&
                keyCode <= KeyEvent.KEYCODE_9)
           ) {
	        queueEvent(new Runnable() {
			    public void run() {
			        // The raw Android key code is passed through, with dir 1 for press and 0 for
			        // release.
			        Wrapper.onKeyDown(keyCode,dir);
			    }
			});
			return true;				
		}
		
		return false;
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return onKey(keyCode, 1);
    }
    
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return onKey(keyCode, 0);
    }
    
    /**
     * The pointer position from the last down or move event, used to work out move deltas.
     */
    private int mXprev, mYprev;
    
    public boolean onTouchEvent(final MotionEvent event) {
    	// Only pointer index 0 is tracked, and its float coordinates are truncated to int.
    	final int x = (int) event.getX(0);
    	final int y = (int) event.getY(0);
    	
    	// getAction is compared whole, so multi-touch pointer actions that carry an index never
    	// match a case and fall through to return false.
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		mXprev = x;
    		mYprev = y;
    		queueEvent(new Runnable() {
    		    public void run() {
    		        Wrapper.onClick(x, y, 1);
    		    }
    		});
    		return true;
    	case MotionEvent.ACTION_MOVE: {
    		// For example, a down at (100, 200) followed by a move to (110, 195) sends dx = 10 and
    		// dy = -5.
    		final int dx = x - mXprev;
    		final int dy = y - mYprev;
    		queueEvent(new Runnable() {
                public void run() {
                    Wrapper.onMouseMove(x, y, dx, dy);
                }
            });
            // Updated after queueing; the Runnable has already captured its own final copies of x,
            // y, dx and dy.
            mXprev = x;
            mYprev = y;
    		return true;
    	}
    	case MotionEvent.ACTION_UP:
            queueEvent(new Runnable() {
                public void run() {
                    Wrapper.onClick(x, y, 0);
                }
            });
            return true;
    	}
    	// ACTION_CANCEL and other actions send nothing, so the native side gets no release for a
    	// cancelled gesture.
    	return false;
    }
}
