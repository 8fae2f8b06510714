/*
 * Base for the snowy, rainy and clear effects, each built by createWeather from a WeatherConfig
 * mode code. draw wraps the subclass's drawObjects in depth testing and back-face culling and
 * turns both off again afterwards. Two mode fields are kept: pause clears only the rendering mode,
 * so draw stops calling drawObjects while the current mode stays as it was, and restart and show
 * bring it back through resume.
 */
package com.lge.effect.weather;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;

import com.lge.effect.weather.clear.ClearWeather;
import com.lge.effect.weather.rainy.RainyWeather;
import com.lge.effect.weather.snowy.SnowyWeather;

public abstract class WeatherEffect {
	private static final String TAG = "quilt WeatherEffect";
	private static final boolean DEBUG = WeatherConfig.DEBUG;
	
	protected Context mContext = null;
	protected Resources mRes = null;
	
	/**
	 * Set only by setWeather and never cleared by pause.
	 */
	private int mCurrentWeatherMode = WeatherConfig.NONE;
	/**
	 * Once pause sets this to NONE, draw returns false without drawing until resume restores it.
	 */
	private int mRenderingWeatherMode = WeatherConfig.NONE;
	
	protected WeatherEffect(Context context) {
		mContext = context;
		mRes = context.getResources();
	}
	
	// return null if fail to set weather
	public static WeatherEffect createWeather(Context context, int weather) {
		WeatherEffect createdWeather = null;
		
		// Any code other than SNOWY, RAINY or CLEAR, including NONE, leaves the result null.
		switch(weather) {
			case WeatherConfig.SNOWY:
				createdWeather = new SnowyWeather(context);
				createdWeather.setWeather(weather);
				break;
			case WeatherConfig.RAINY:
				createdWeather = new RainyWeather(context);
				createdWeather.setWeather(weather);
				break;
			case WeatherConfig.CLEAR:
				createdWeather = new ClearWeather(context);
				createdWeather.setWeather(weather);
				break;
			default:
				break;
		}
		
		return createdWeather;
	}
	
	public static int getWeather() {
		// The default is fixed at RAINY, so as shown this method always returns RAINY.
		int defaultWeatherType = WeatherConfig.RAINY;
		
		int weatherType = 0;
		
		switch(defaultWeatherType) {
			case WeatherConfig.SNOWY:
				weatherType = WeatherConfig.SNOWY;
				break;
			case WeatherConfig.RAINY:
				weatherType = WeatherConfig.RAINY;
				break;
			case WeatherConfig.CLEAR:
				weatherType = WeatherConfig.CLEAR;
				break;
			default:
				weatherType = WeatherConfig.NONE;
				break;
		}
		
		return weatherType;
	}
	
	/**
	 * Returns false when nothing is rendered; otherwise it returns what drawObjects reports.
	 */
	public boolean draw() {
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		boolean up2day = false;
		
		if(mRenderingWeatherMode != WeatherConfig.NONE) {
			up2day = drawObjects();
		}
		
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		return up2day;
	}
	
	public abstract void onSurfaceCreated();
	public abstract void onSurfaceChanged(int width, int height);
	
	/**
	 * Called only from createWeather, right after the subclass is built.
	 */
	private void setWeather(int weatherMode) {
		mRenderingWeatherMode = mCurrentWeatherMode = weatherMode;
	}
	
	public abstract boolean drawObjects();
	public abstract void restart();
	
	public void pause() {
		mRenderingWeatherMode = WeatherConfig.NONE;
	}
	
	/**
	 * Called by restart and show, so that drawing goes on after pause.
	 */
	protected void resume() {
		mRenderingWeatherMode = mCurrentWeatherMode;
	}
	
	public abstract void show();
	public abstract void hide();
	public abstract void hideWhenTimeout();
}
