/*
 * Base for watch models: stores the context statically, shared by every instance, plus a
 * MainDial3D reference.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

public class Watch {

  public static final String FLD_B = "ocean/";

  protected static Context mCtx = null;

  protected MainDial3D mMainDial = null;

  public Watch(Context ctx) {
    mCtx = ctx;
  }


 
}
