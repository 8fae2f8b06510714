/*
 * Builds the snow effect from six particle sets and passes one shared timeline value to all of
 * them. createParticleSet decodes each snow drawable and wraps it in a GLESTexture. It then
 * registers a slanted set with its particle count, size range and the same fade-in and fade-out
 * timing. The first drawable feeds two sets, one SlantA and one SlantB. setNormalizedTime then
 * pushes a single 0..1 time value into every registered set, and that value drives each set's fade
 * alpha.
 */
package com.lge.effect.weather.snowy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lge.gles.GLESParticleController;
import com.lge.gles.GLESTexture;
import com.lge.watchface3d.R;

/**
 * Snow Effect Controller.
 * 
 * Lowest level of controller.
 * Controls actual animation.
 * 
 * @see			GLESParticleController
 * @see			SnowyWeather
 */
public class SnowController extends GLESParticleController {

    private static final String TAG = "quilt SnowController";
    private static final boolean DEBUG = false;
    /**
     * Fade timing in the layout that SnowParticleSet reads: start value, end value, start time,
     * end time, total time. Both times are divided by the total, so this array ramps alpha from 0
     * to 1 over normalized time 0 to 0.2 (1000/5000).
     */
    private static final float[] ANIM_INFO_WHEN_TIMEOUT_A = { 0.0f, 1.0f, 0.0f, 1000.0f, 5000.0f };
    /**
     * Fade-out timing in the same layout: alpha goes from 1 to 0 between normalized time 0.8
     * (4000/5000) and 1.0 (5000/5000), so the snow stays fully visible from 0.2 to 0.8 of the
     * timeline.
     */
    private static final float[] ANIM_INFO_WHEN_TIMEOUT_B = {1.0f, 0.0f, 4000.0f, 5000.0f, 5000.0f};

    public SnowController(Context context) {
        super(context);
    }

    /**
     * Creates 140 particles in all (30 + 30 + 4 × 20). A drawable that fails to decode is logged
     * and its set is skipped, so the effect comes up with fewer sets instead of failing.
     */
    @Override
    protected void createParticleSet() {
        Bitmap bitmap = null;
        int resId = 0;
        SlantAParticleSet weatherSlantAParticleSet;
        SlantBParticleSet weatherSlantBParticleSet;

        //
        // add snow 1-A(right down slant)  
        //
        // image resId 를 같지만 blend mode 를 다르게 해서 particle 을 분리했음
        // using same snow resource, but different blend mode to divide particles
        resId = R.drawable.weather_snowy_snow01;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            weatherSlantAParticleSet = new SlantAParticleSet(mContext, 30, new GLESTexture(bitmap, false));
            weatherSlantAParticleSet.setParticleSizeRange(10.0f, 25.0f);
            weatherSlantAParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantAParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantAParticleSet);
        }
        else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }

        //
        // add snow 1-B(left down slant)  
        //
        // image resId 를 같지만 blend mode 를 다르게 해서 particle 을 분리했음
        // using same snow resource, but different blend mode to divide particles 
        if (bitmap != null) {
            // Reuses the bitmap decoded for snow01, so this set is added only when that decode
            // succeeded; if it failed, the same null error is logged a second time. This set also
            // gets a narrower 10 to 20 size range than the SlantA set above.
            weatherSlantBParticleSet = new SlantBParticleSet(mContext, 30, new GLESTexture(bitmap, true));
            weatherSlantBParticleSet.setParticleSizeRange(10.0f, 20.0f);
            weatherSlantBParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantBParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantBParticleSet);
        }
        else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }

        //
        // add snow 2(right down slant)  
        //
        resId = R.drawable.weather_snowy_snow02;
        // From here on, each drawable gets one SlantA set of 20 particles, and the bitmap variable
        // is overwritten after the snow01 sets have already been given their own GLESTexture.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            weatherSlantAParticleSet = new SlantAParticleSet(mContext, 20, new GLESTexture(bitmap, true));
            weatherSlantAParticleSet.setParticleSizeRange(5.0f, 15.0f);
            weatherSlantAParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantAParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantAParticleSet);
        } else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }

        //
        // add snow 3(right down slant)  
        //
        resId = R.drawable.weather_snowy_snow03;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            weatherSlantAParticleSet = new SlantAParticleSet(mContext, 20, new GLESTexture(bitmap, true));
            weatherSlantAParticleSet.setParticleSizeRange(8.0f, 15.0f);
            weatherSlantAParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantAParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantAParticleSet);
        } else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }

        //
        // add snow 4(right down slant)  
        //
        resId = R.drawable.weather_snowy_snow04;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            weatherSlantAParticleSet = new SlantAParticleSet(mContext, 20, new GLESTexture(bitmap, true));
            weatherSlantAParticleSet.setParticleSizeRange(8.0f, 15.0f);
            weatherSlantAParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantAParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantAParticleSet);
        } else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }

        //
        // add snow 5(right down slant)  
        //
        resId = R.drawable.weather_snowy_snow05;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            weatherSlantAParticleSet = new SlantAParticleSet(mContext, 20, new GLESTexture(bitmap, true));
            weatherSlantAParticleSet.setParticleSizeRange(8.0f, 15.0f);
            weatherSlantAParticleSet.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
            weatherSlantAParticleSet.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
            addParticleSet(weatherSlantAParticleSet);
        } else {
            Log.e(TAG, "createParticleSet() bitmap is null");
        }
    }

    /**
     * Casts every registered set to SnowParticleSet, so any set added to this controller must be
     * one or this throws ClassCastException. The value is expected in 0..1, matching the offsets
     * built from the anim-info arrays.
     */
    public void setNormalizedTime(float normal) {
        int cntParticleSet = getParticleSetList().size();
        SnowParticleSet particleSet;
        for (int i = 0; i < cntParticleSet; i++) {
            particleSet = (SnowParticleSet)getParticleSetList().get(i);
            particleSet.setNormalizedTime(normal);
        }
    }
}
