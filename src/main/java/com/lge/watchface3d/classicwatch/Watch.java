/*
 * Base for watch models; the Context is static, so the last constructed Watch sets it for all.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;

public class Watch {
    protected static Context mCtx = null;
    protected MainDial3D mMainDial = null;
    public Watch(Context ctx) {
        mCtx = ctx;
    }
}
