/*
 * Picks an OpenGL ES 2.0 EGL config by trying attribute lists from richest to plainest and
 * stopping at the first that matches. Each list is tried with a counting eglChooseConfig call,
 * then the winning list is queried again to fetch the configs, and the first one is returned. It
 * also records whether the NV coverage-sampling list won; XgSurfaceView reads that flag every
 * frame to decide whether to clear the coverage buffer.
 */
package com.lge.dkxg;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class XgConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final String TAG = "XgConfigChooser";

    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * The fallback asks only for a 16-bit depth buffer and ES 2.0 support, with no colour sizes,
     * so any colour depth may match.
     */
    private static final int[] CONFIG_ATTRIBS_LOWEST =
        {
            EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        };
    private static final int[] CONFIG_ATTRIBS_RGBA8888 =
        {
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        };
    /**
     * Adds four-sample multisampling with one sample buffer on top of the RGBA8888 request.
     */
    private static final int[] CONFIG_ATTRIBS_RGBA8888_AA =
        {
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4,
            EGL10.EGL_NONE
        };
    private static final int EGL_COVERAGE_BUFFERS_NV = 12512;
    private static final int EGL_COVERAGE_SAMPLES_NV = 12513;
    /**
     * Asks for one coverage buffer with 5 coverage samples instead of standard multisampling.
     */
    private static final int[] CONFIG_ATTRIBS_RGBA8888_AA_NV =
        {
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, 5,
            EGL10.EGL_NONE
        };
    private boolean mEnableAA = false;
    /**
     * Set to true only when the NV list is the one chosen and never reset to false.
     */
    private boolean mUsesNvCoverageSampling = false;

    public XgConfigChooser(boolean enableAA) {
        mEnableAA = enableAA;
    }

    public boolean usesNvCoverageSampling() {
        return mUsesNvCoverageSampling;
    }

    /**
     * With AA on the order is NV coverage, then 4x MSAA, then the fallback; with AA off it is
     * RGBA8888, then the fallback.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[][] configAttribs;
        if (mEnableAA) {
            configAttribs = new int[][]
                {
                    // configAttribs for NV-CB Antialiasing
                    CONFIG_ATTRIBS_RGBA8888_AA_NV,
                    // configAttribs for MSAA 4x Antialiasing
                    CONFIG_ATTRIBS_RGBA8888_AA,
                    // lowest configAttribs, 16-bit depth buffer
                    CONFIG_ATTRIBS_LOWEST
                };
        } else {
            configAttribs = new int[][]
                {
                    // configAttribs for RGBA 8888 mode with a 16-bit depth buffer
                    CONFIG_ATTRIBS_RGBA8888,
                    // lowest configAttribs, 16-bit depth buffer
                    CONFIG_ATTRIBS_LOWEST
                };
        }

        // get the number of configurations that match
        int[] numConfigs = new int[1];
        int[] currentConfigAttribs = null;
        for (int i = 0; i < configAttribs.length; ++i) {
            currentConfigAttribs = configAttribs[i];
            // A null config array with size 0 only writes the number of matches into
            // numConfigs[0].
            egl.eglChooseConfig(display, currentConfigAttribs, null, 0, numConfigs);

            // For example, with AA on, if the NV list gives 0 matches and the MSAA list gives 3,
            // the loop stops at i = 1 with the MSAA list selected.
            if (numConfigs[0] > 0) {
                // a matching config has been found
                break;
            } else if (i == configAttribs.length - 1) {
                // Only reached when even the last, plainest list has no match.
                throw new IllegalArgumentException("No EGL configs matched");
            }
        }
        // Identity comparison works because every entry of configAttribs is one of the static
        // arrays itself.
        if (currentConfigAttribs == CONFIG_ATTRIBS_RGBA8888_AA_NV) {
            mUsesNvCoverageSampling = true;
        }
        // allocate space for the matching configs //
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];

        // populate configs array with matching configurations
        egl.eglChooseConfig(display, currentConfigAttribs, configs, numConfigs[0], numConfigs);

        // return the first matching config
        return configs[0];
    }
}
