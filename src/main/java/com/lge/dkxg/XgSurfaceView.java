/*
 * Sets up a GLSurfaceView for OpenGL ES 2.0 by installing a context factory that asks for a
 * version 2 client context and an XgConfigChooser, with antialiasing only when the third
 * constructor asks for it. Any renderer passed to setRenderer is wrapped in NvCbClearingRenderer.
 * Each frame, before the wrapped renderer draws, that wrapper clears the NV coverage buffer if the
 * chooser picked the coverage-sampling config.
 */
package com.lge.dkxg;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class XgSurfaceView extends GLSurfaceView {
    private static final String TAG = "XgSurfaceView";
    /**
     * Kept so the wrapping renderer can ask, every frame, whether the chosen config uses coverage
     * sampling.
     */
    private XgConfigChooser mConfigChooser = null;

    public XgSurfaceView(Context context) {
        super(context);
        init(false);
    }

    public XgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public XgSurfaceView(Context context, boolean enableAA) {
        super(context);
        init(enableAA);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Every renderer is wrapped, so callers never see the coverage-buffer clear.
        super.setRenderer(new NvCbClearingRenderer(renderer));
    }

    private void init(boolean enableAA) {
        mConfigChooser = new XgConfigChooser(enableAA);
        setFocusable(true);
        // Both the factory and the chooser are set from the constructors, since GLSurfaceView
        // needs them before setRenderer.
        setEGLContextFactory(new ContextFactory());
        setEGLConfigChooser(mConfigChooser);
    }

    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            Log.w(TAG, "creating OpenGL ES 2.0 context");
            // Drains any pending EGL errors first, so errors logged after the create call come
            // from that call.
            checkEglError("Before eglCreateContext", egl);
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // Keeps reading errors until EGL reports success, logging each error code in hex.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    private class NvCbClearingRenderer implements Renderer {
        private final static int GL_COVERAGE_BUFFER_BIT_NV = 0x8000;
        private Renderer mRenderer;
        public NvCbClearingRenderer(Renderer renderer) {
            mRenderer = renderer;
        }

        public void onDrawFrame(GL10 gl) {
            // The flag is set inside chooseConfig, which runs before any frame is drawn.
            if (mConfigChooser.usesNvCoverageSampling()) {
                GLES20.glClear(GL_COVERAGE_BUFFER_BIT_NV);
            }

            mRenderer.onDrawFrame(gl);
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            mRenderer.onSurfaceChanged(gl, width, height);
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            mRenderer.onSurfaceCreated(gl, config);
        }
    }
}
