/*
 * A GLSurfaceView that asks for an OpenGL ES 2.0 context and a config with the given depth and
 * stencil sizes, RGBA8888 and a translucent surface when asked, RGB565 otherwise. Subclasses set
 * the renderer.
 */
package com.lge.dkxg;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

public class GL20SurfaceView extends GLSurfaceView {

	public GL20SurfaceView(Context context) {
		this(context, false, 16, 0);
	}

	public GL20SurfaceView(Context context, boolean translucent, int depth, int stencil) {
		super(context);
		setEGLContextClientVersion(2);
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		} else {
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
	}
}
