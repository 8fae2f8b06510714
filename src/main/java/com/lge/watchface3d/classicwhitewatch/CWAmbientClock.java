/*
 * Renders the low-power ambient face as flat textured quads with OpenGL ES 2.0: a background, a
 * battery icon, three small sub-dial hands for battery, weekday and date, and the hour and minute
 * hands. The owning renderer passes the battery level in through setBatteryLevel. Each drawFrame
 * swaps the battery texture if the level changed, recomputes every angle from the current clock,
 * then draws the layers back to front through the inherited drawObject. surfaceChanged must run
 * first, because it loads the textures and fills the eleven-entry resource list that
 * getBatteryResource indexes.
 */
package com.lge.watchface3d.classicwhitewatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.lge.watchface3d.AmbientClock;
import com.lge.watchface3d.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CWAmbientClock extends AmbientClock {
	
	private FloatBuffer mHandsVertices;
	private FloatBuffer mChronoHandsVertices;
	private FloatBuffer mBatteryVertices;
	
	private float mDayAngle = 0.0f;
	private float mDateAngle = 0.0f;
	private float mBatteryAngle = 0.0f;
	
	private int mBatteryTex = 0;
	private int mClockChronoHandTex = 0;
	
	private int mPreviousBatteryLevel = -1;
	private int mCurrentBatteryLevel = 0; 
	
	/**
	 * Weekday sub-dial step is seven positions around a full circle, about 51.43 degrees each.
	 */
	private static final float DEGREE_DAY = 360.0f/7.0f;
	/**
	 * Date sub-dial step is 31 positions, about 11.61 degrees each, so day 31 sits one step short
	 * of a full turn.
	 */
	private static final float DEGREE_DATE = 360.0f/31.0f;
	
	/**
	 * Holds eleven drawable ids in 10 percent steps, added in ascending order by surfaceChanged,
	 * so index level / 10 picks the matching icon.
	 */
	private List<Integer> mLevelResourceList = new ArrayList<Integer>();
	
	/**
	 * Each row is one vertex as x, y, z, u, v. Two triangles make a quad 0.2 wide and 2 tall,
	 * centred on the origin, with v running from 0 at the top to 1 at the bottom.
	 */
	private final float[] mHandsVerticesData = {
		-0.1f, -1.0f,  0.0f,	0.0f, 1.0f,
		-0.1f,  1.0f,  0.0f,	0.0f, 0.0f,
		 0.1f, -1.0f,  0.0f,	1.0f, 1.0f,
		 0.1f, -1.0f,  0.0f,	1.0f, 1.0f,
		-0.1f,  1.0f,  0.0f,	0.0f, 0.0f,
		 0.1f,  1.0f,  0.0f,	1.0f, 0.0f, };
	
	/**
	 * Same quad layout scaled to 0.1 by 0.5 for the sub-dial hands.
	 */
	private final float[] mChronoHandsVerticesData = {
			-0.05f, -0.25f,  0.0f,	0.0f, 1.0f,
			-0.05f,  0.25f,  0.0f,	0.0f, 0.0f,
			 0.05f, -0.25f,  0.0f,	1.0f, 1.0f,
			 0.05f, -0.25f,  0.0f,	1.0f, 1.0f,
			-0.05f,  0.25f,  0.0f,	0.0f, 0.0f,
			 0.05f,  0.25f,  0.0f,	1.0f, 0.0f,  };
	
	private final float[] mBatteryVerticesData = {
			-0.0365f, -0.056f,  0.0f,	0.0f, 1.0f,
			-0.0365f,  0.056f,  0.0f,	0.0f, 0.0f,
			 0.0365f, -0.056f,  0.0f,	1.0f, 1.0f,
			 0.0365f, -0.056f,  0.0f,	1.0f, 1.0f,
			-0.0365f,  0.056f,  0.0f,	0.0f, 0.0f,
			 0.0365f,  0.056f,  0.0f,	1.0f, 0.0f,  };
	
	public CWAmbientClock(Context context) {
		super(context);

		// Uses four bytes per float. GLES20 reads vertex data from direct buffers in native byte
		// order, and position(0) rewinds after put so reading starts at the first vertex.
		mHandsVertices = ByteBuffer.allocateDirect(mHandsVerticesData.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mHandsVertices.put(mHandsVerticesData).position(0);

		mChronoHandsVertices = ByteBuffer.allocateDirect(mChronoHandsVerticesData.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mChronoHandsVertices.put(mChronoHandsVerticesData).position(0);

		mBatteryVertices = ByteBuffer.allocateDirect(mBatteryVerticesData.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mBatteryVertices.put(mBatteryVerticesData).position(0);
	}
	
	@Override
	public void drawFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(mProgram);
		checkGlError("glUseProgram");
		
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Colour uses ordinary alpha blending, while destination alpha builds up as the source
		// alpha plus the remaining destination alpha.
		GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        // Runs before any drawing so that the battery quad below uses a texture matching the
        // latest level.
        checkBattery();
        
		calcHandsAngle();

		// Layers go back to front: the face first, then the icon and sub-dials, and the hour and
		// minute hands last so they blend over everything else.
		drawObject(mClockFaceTex, 0.0f, mTriangleVertices, null);
		
		// The battery icon and its gauge hand share the lower axis, and the weekday and date hands
		// sit at mirrored x offsets of ±0.396.
		drawObject(mBatteryTex, 0.0f, mBatteryVertices, setTranslate(0.0f, -0.565f, 0.0f));
 		drawObject(mClockChronoHandTex, mBatteryAngle, mChronoHandsVertices, setTranslate(0.0f, -0.396f, 0.0f));
 		
 		drawObject(mClockChronoHandTex, mDayAngle, mChronoHandsVertices, setTranslate(0.396f, 0.083f, 0.0f));
		drawObject(mClockChronoHandTex, mDateAngle, mChronoHandsVertices, setTranslate(-0.396f, 0.083f, 0.0f));

		drawObject(mClockHourTex, mHourAngle, mHandsVertices, null);
		drawObject(mClockMinuteTex, mMinuteAngle, mHandsVertices, null);
		
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	@Override
	protected void calcHandsAngle() {
		Calendar currentTime = Calendar.getInstance();
		// Calendar.HOUR is the 12-hour field (0 to 11), so one full turn of the hour hand covers
		// twelve hours.
		int hour = currentTime.get(Calendar.HOUR);
		int min = currentTime.get(Calendar.MINUTE);
		int sec = currentTime.get(Calendar.SECOND);

		// Each angle is 360 minus the clockwise dial position, and the 0.5 and 0.1 terms let the
		// hands creep between marks. Example: 3:30:00 gives hour 360 − (90 + 15) = 255 and minute
		// 360 − 180 = 180.
		mHourAngle = 360.0f - ((float) hour * 30.0f + (float) min * 0.5f);
		mMinuteAngle = 360.0f - ((float) min * 6.0f + (float) sec * 0.1f);
		// DAY_OF_WEEK is 1 for Sunday, so Sunday maps to 360 and Saturday to about 51.43. The date
		// hand likewise puts day 1 at 360 and day 31 at about 11.61.
		mDayAngle = 360.0f - ((float) (currentTime.get(Calendar.DAY_OF_WEEK) - 1) * DEGREE_DAY);
		mDateAngle = 360.0f - ((float) (currentTime.get(Calendar.DAY_OF_MONTH) - 1) * DEGREE_DATE);
		// The gauge sweeps 120 degrees: level 0 gives 60, level 50 gives 0 and level 100 gives
		// −60.
		mBatteryAngle = 60.0f - ((float) mCurrentBatteryLevel * 1.2f);
	}
	
	/**
	 * Only stores the level; the texture is rebuilt on the next drawFrame through checkBattery.
	 */
	void setBatteryLevel(int level) {
		mCurrentBatteryLevel = level;
	}
	
	private void checkBattery() {
		// A bitmap is decoded and uploaded only when the level differs from the last one uploaded,
		// not on every frame.
		if (mPreviousBatteryLevel != mCurrentBatteryLevel) {
			Bitmap battery = BitmapFactory.decodeResource(mContext.getResources(), getBatteryResource(mCurrentBatteryLevel));
	        GLES20.glDeleteTextures(1, new int[] { mBatteryTex }, 0);
	        mBatteryTex = makeTexture(battery, true);
	        mPreviousBatteryLevel = mCurrentBatteryLevel;
		}
	}
	
	private float[] setTranslate(float x, float y, float z) {
		return new float[] { x, y, z };
	}
	
	private int getBatteryResource(int batteryLevel) {
		int batteryResourceId = -1;
		
		int level = 0;
		
		// Clamps the level to 0..100 before dividing. Examples: 57 gives index 5 (the 50 icon),
		// 100 gives 10 (the last entry), −3 gives 0 and 250 gives 10.
		if (batteryLevel < 0) level = 0;
		else level = batteryLevel > 100 ? 100 : batteryLevel; 
		
		int index = level / 10;
		
		try {
			batteryResourceId = mLevelResourceList.get(index);
		} catch (IndexOutOfBoundsException e) {
			// resources not loaded yet; keep -1
		}
	
		return batteryResourceId;
	}
	
	@Override
	public void surfaceChanged(int width, int height) {
		super.surfaceChanged(width, height);

		// Loads the fixed textures here; the battery texture is built later by checkBattery from
		// the current level.
		Bitmap clockhour = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wf_handle_hour);
		mClockHourTex = makeTexture(clockhour, true);

		Bitmap clockmin = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wf_handle_min);
		mClockMinuteTex = makeTexture(clockmin, true);

		Bitmap clockbg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wf_bg);
		mClockFaceTex = makeTexture(clockbg, true);
		
		Bitmap chrono = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wf_watch_small_handle);
		mClockChronoHandTex = makeTexture(chrono, true);
		
		// Order matters, because each id's list position must equal level / 10.
		mLevelResourceList.add(R.drawable.wf_watch_battery_0);
		mLevelResourceList.add(R.drawable.wf_watch_battery_10);
		mLevelResourceList.add(R.drawable.wf_watch_battery_20);
		mLevelResourceList.add(R.drawable.wf_watch_battery_30);
		mLevelResourceList.add(R.drawable.wf_watch_battery_40);
		mLevelResourceList.add(R.drawable.wf_watch_battery_50);
		mLevelResourceList.add(R.drawable.wf_watch_battery_60);
		mLevelResourceList.add(R.drawable.wf_watch_battery_70);
		mLevelResourceList.add(R.drawable.wf_watch_battery_80);
		mLevelResourceList.add(R.drawable.wf_watch_battery_90);
		mLevelResourceList.add(R.drawable.wf_watch_battery_100);
	}
	
	@Override
	public void destroy() {
		mLevelResourceList.clear();
		mLevelResourceList = null;
	}
}
