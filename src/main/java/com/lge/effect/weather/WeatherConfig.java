/*
 * Shared constants for the weather effects: binary file names, weather mode codes, debug switches
 * and fade durations for touch and for timeouts.
 */
package com.lge.effect.weather;

public class WeatherConfig {
	public static final String WEATHER_BINARY_FILE_NAME = "weather";
	public static final String CLEAR_TRANSPARENT_BINARY_FILE_NAME = "weather_clear";
	
	/**
	 * WeatherEffect treats NONE as "draw nothing", and createWeather returns null for it.
	 */
	public static final int NONE = 0;
	public static final int SNOWY = 1;
	public static final int RAINY = 2;
	public static final int CLEAR = 3;
	
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_PERF = false;
	
	public static final long FADEIN_DURATION = 500;
	public static final long FADEOUT_DURATION_WHEN_TOUCH = 200;
	public static final long FADEOUT_DURATION_WHEN_TIMEOUT_FOR_SNOW = 5000;
	public static final long FADEOUT_DURATION_WHEN_TIMEOUT_FOR_RAIN = 4000;
}
