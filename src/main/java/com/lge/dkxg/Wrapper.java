/*
 * Declares the native entry points that XGView and its renderer call to set up, resize and draw
 * frames, pass on touch and key input, and pause.
 */
package com.lge.dkxg;

import android.content.res.AssetManager;

public class Wrapper {

	public native static void initFrame(AssetManager assetMgr, boolean trueColor);

	public native static void resize(int width, int height);

	public native static void update();

	public native static void onClick(int x, int y, int pressed);

	public native static void onKeyDown(int key, int dir);

	public native static void onMouseMove(int x, int y, int deltaX, int deltaY);

	public native static void onPause();
}
