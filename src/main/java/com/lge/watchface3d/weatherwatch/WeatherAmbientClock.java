/*
 * Draws the simplified ambient-mode face with OpenGL ES 2.0. It draws a background quad, then
 * city, weather icon, temperature and logo quads stacked on the vertical centre line, then two
 * rotating hands on top. The constructor packs each vertex array into a direct buffer.
 * surfaceChanged loads the fixed textures from resources, while the city, temperature and icon
 * textures arrive later through the three setters that WeatherRenderer calls. drawFrame reads
 * those texture ids on every call, so a setter takes effect on the next ambient frame.
 */
package com.lge.watchface3d.weatherwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.lge.watchface3d.AmbientClock;
import com.lge.watchface3d.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class WeatherAmbientClock extends AmbientClock{
	/**
	 * Each array holds two triangles (6 vertices of 5 floats, 30 floats) that form one quad
	 * centred on the origin. V is 1 on the bottom edge and 0 on the top, so bitmaps appear
	 * upright. The half-extents set the on-screen size, here 1.2 by 0.33 units.
	 */
	private final float[] mCityVerticesData = {
	// X, Y, Z, U, V
		-0.600f, -0.165f, 0.0f, 0.f, 1.f,
		-0.600f, 0.165f, 0.0f, 0.f, 0.f,
		0.600f, -0.165f, 0.0f, 1.f, 1.f,
		0.600f, -0.165f, 0.0f, 1.f, 1.f,
		-0.600f, 0.165f, 0.0f, 0.f, 0.f,
		0.600f, 0.165f, 0.0f, 1.f, 0.f

	};
	
	private final float[] mTemperatureVerticesData = {
	// X, Y, Z, U, V
		-0.125f, -0.0583f, 0.0f, 0.f, 1.f,
		-0.125f, 0.0583f, 0.0f, 0.f, 0.f,
		0.125f, -0.0583f, 0.0f, 1.f, 1.f,
		0.125f, -0.0583f, 0.0f, 1.f, 1.f,
		-0.125f, 0.0583f, 0.0f, 0.f, 0.f,
		0.125f, 0.0583f, 0.0f, 1.f, 0.f

	};
	
	private final float[] mIconVerticesData = {
	// X, Y, Z, U, V
		-0.161f, -0.165f, 0.0f, 0.f, 1.f,
		-0.161f, 0.165f, 0.0f, 0.f, 0.f,
		0.161f, -0.165f, 0.0f, 1.f, 1.f,
		0.161f, -0.165f, 0.0f, 1.f, 1.f,
		-0.161f, 0.165f, 0.0f, 0.f, 0.f,
		0.161f, 0.165f, 0.0f, 1.f, 0.f

	};

	/**
	 * The hand quad runs the full height from -1 to 1 and is centred on the origin, so turning it
	 * about the origin pivots it at the middle of the face. The hour and minute hands share this
	 * geometry.
	 */
	private final float[] mClockHandVerticesData = {
	// X, Y, Z, U, V
		-0.1125f, -1f, 0.0f, 0.f, 1.f,
		-0.1125f, 1f, 0.0f, 0.f, 0.f,
		0.1125f, -1f, 0.0f, 1.f, 1.f,
		0.1125f, -1f, 0.0f, 1.f, 1.f,
		-0.1125f, 1f, 0.0f, 0.f, 0.f,
		0.1125f, 1f, 0.0f, 1.f, 0.f

	};
	
	private final float[] mAccuLogoData = {
		// X, Y, Z, U, V
			-0.32f, -0.05f, 0.0f, 0.f, 1.f,
			-0.32f, 	0.05f, 0.0f, 0.f, 0.f,
			0.32f, 	-0.05f, 0.0f, 1.f, 1.f,
			0.32f, 	-0.05f, 0.0f, 1.f, 1.f,
			-0.32f,		0.05f, 0.0f, 0.f, 0.f,
			0.32f, 	0.05f, 0.0f, 1.f, 0.f

		};
	
	private FloatBuffer mCityVertices;
	private FloatBuffer mTemperatureVertices;
	private FloatBuffer mIconVertices;
	private FloatBuffer mClockHandVertices;
	private FloatBuffer mAccuLogoVertices;
	
	/**
	 * Texture ids stay 0 until surfaceChanged or a setter assigns them.
	 */
	private int mCityTex = 0;
	private int mIconTex = 0;
	private int mTemperatureTex = 0;
	private int mAccuLogoTex = 0;
	
	public WeatherAmbientClock(Context ctx) {
		super(ctx);
		// Four bytes per float. The buffer is direct and in native byte order so GL can read it,
		// and the position is reset to 0 after put so reading starts at the first vertex.
		mClockHandVertices = ByteBuffer.allocateDirect(mClockHandVerticesData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) mClockHandVertices.put(mClockHandVerticesData)).position(0);
		
		mTemperatureVertices = ByteBuffer.allocateDirect(mTemperatureVerticesData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) mTemperatureVertices.put(mTemperatureVerticesData)).position(0);
		
		mCityVertices = ByteBuffer.allocateDirect(mCityVerticesData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) mCityVertices.put(mCityVerticesData)).position(0);
		
		mIconVertices = ByteBuffer.allocateDirect(mIconVerticesData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) mIconVertices.put(mIconVerticesData)).position(0);
		
		mAccuLogoVertices = ByteBuffer.allocateDirect(mAccuLogoData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) mAccuLogoVertices.put(mAccuLogoData)).position(0);
	}
	
	@Override
	public void drawFrame() {
    	GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);			
		GLES20.glUseProgram(mProgram);
		checkGlError("glUseProgram");
		
		// Culling is off so the quads draw whatever their winding. Blending mixes colour by source
		// alpha, while destination alpha accumulates as src + dst × (1 − srcAlpha).
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        // clock hands
        calcHandsAngle();
        
        // Draw order is paint order: background first, then the labels at fixed vertical offsets
        // (city 0.460 above centre; icon, temperature and logo below), and the hands last so they
        // sit on top. The hands use the angles that calcHandsAngle has just computed.
        drawObject(mClockFaceTex, 0, mTriangleVertices, null);
        drawObject(mCityTex, 0, mCityVertices, setTranslate(0f, 0.460f, 0f));
        drawObject(mIconTex, 0, mIconVertices, setTranslate(0f, -0.435f, 0f));
        drawObject(mTemperatureTex, 0, mTemperatureVertices, setTranslate(0f, -0.631f, 0f));
        drawObject(mAccuLogoTex, 0, mAccuLogoVertices, setTranslate(0f, -0.820f, 0f));
        drawObject(mClockHourTex, mHourAngle, mClockHandVertices, null);        
        drawObject(mClockMinuteTex, mMinuteAngle, mClockHandVertices, null);
        GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	/**
	 * Builds a fresh x, y, z offset array on every call, so each frame allocates four of them.
	 */
	private float[] setTranslate(float x, float y, float z)
	{
		float[] translate = new float[3];
		translate[0] = x;
		translate[1] = y;
		translate[2] = z;
		return translate;
	}

	@Override
	public void surfaceChanged(int width, int height) {
        super.surfaceChanged(width, height);
        
        // Reloads the hand, background and logo textures from resources whenever the surface
        // changes. The city, temperature and icon textures are not reloaded here and depend on the
        // setters.
        Bitmap clockHourBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_hands_hour);
        mClockHourTex = makeTexture(clockHourBitmap, true);
        
        Bitmap clockMinBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_hands_min);
        mClockMinuteTex = makeTexture(clockMinBitmap, true);
        
        Bitmap clockBgBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_bg);
        mClockFaceTex = makeTexture(clockBgBitmap, true);
        
        Bitmap accuBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_accu);
        mAccuLogoTex = makeTexture(accuBitmap, true);
	}
	
	/**
	 * A null bitmap is ignored and the previous texture id is kept.
	 */
	void setCityBitmap(Bitmap bitmap) {
		if (null != bitmap) {
			GLES20.glDeleteTextures(1, new int[] { mCityTex }, 0);
			mCityTex = makeTexture(bitmap, false);
		}
	}
	
	void setTemperatureBitmap(Bitmap bitmap) {
		if (null != bitmap) {
			GLES20.glDeleteTextures(1, new int[] { mTemperatureTex }, 0);
			mTemperatureTex = makeTexture(bitmap, false);
		}
	}
	
	void setWeatherBitmap(Bitmap bitmap) {
		if (null != bitmap) {
			GLES20.glDeleteTextures(1, new int[] { mIconTex }, 0);
			mIconTex = makeTexture(bitmap, false);
		}
	}
}
