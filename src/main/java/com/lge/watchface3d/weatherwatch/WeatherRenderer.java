/*
 * Renders the 3D weather face: a NormalWatch scene driven by the clock and the accelerometer, with
 * an optional WeatherEffect animation over it, and in ambient mode the flat WeatherAmbientClock
 * instead. setCity, setTemperature and setWeather only store values and raise dirty flags.
 * checkImageChanged runs at the start of every drawFrame, turns those values into bitmaps (text is
 * rendered through an offscreen TextView) and hands each one to both the watch mesh and the
 * ambient clock. surfaceCreated must run before drawFrame because it creates mWatch. Animation
 * changes are applied by checkWeather on the next normal frame, on a surface change or on leaving
 * ambient mode.
 */
package com.lge.watchface3d.weatherwatch;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.effect.weather.WeatherEffect;
import com.lge.watch3d.NormalWatch;
import com.lge.watch3d.WatchData;
import com.lge.watchface3d.WatchFaceRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherRenderer extends WatchFaceRenderer{

	/**
	 * Pixel values used by drawTextToBitmap. Text measuring 240 px or more wraps onto two lines,
	 * the TextView is then 241 px wide, and the first wrapped line is shifted by the indent.
	 */
	private static final int TEXT_LINE_HEIGHT = 32;
	private static final int STRING_TEXTVIEW_LENGTH = 241;
	private static final int STRING_MAX_LENGTH = 240;
	private static final int TEXT_FIRST_LINE_INDENT = 15;	
    /**
     * White for a real temperature and grey when none is set. mFontColor is shared, so the city
     * text also takes the colour chosen by the last setTemperature.
     */
    private static final int ACTIVATE_FONT_COLOR = Color.rgb(255, 255, 255);
    private static final int DEACTIVATE_FONT_COLOR = Color.rgb(179, 179, 179);
	
	private final static String TAG = "WeatherRenderer";
	
	private NormalWatch mWatch = null;
    private WatchData mData = new WatchData();
    private WeatherEffect mWeather = null;
    
    // weather data
    private static final String LOCATION_MESH = "location";
    private static final String PROVIDER_MESH = "provider";
    private static final String TEMPERATURE_MESH = "temperature";
    private static final String WEATHER_ICON_MESH = "Weather_Icon";
    
    /**
     * Per-item dirty flags, plus mChangedImage as a summary flag. checkImageChanged does nothing
     * unless mChangedImage is set, and it clears each flag after rebuilding that bitmap.
     */
    private boolean mChangedCity = false;
    private boolean mChangedTemperature = false;
    private boolean mChangedIcon = false;
    private boolean mChangedImage = false;
    
    /**
     * Set by setWeather and cleared by checkWeather, so a pending animation change is applied
     * once, on the next normal frame.
     */
    private boolean mSetWeather = false;
    
    /**
     * Asset names indexed by the chrono weather value passed to setWeather; index 0 is the initial
     * image.
     */
    private List<String> mWeatherIconList = new ArrayList<String>();
    
    private Bitmap mCityBitmap = null;
    private Bitmap mTemperatureBitmap = null;
    private Bitmap mIconBitmap = null;
    
    /**
     * Starts at -1 so the first setWeather call always loads an icon. Both animation indices start
     * at 0, so no WeatherEffect is created until some index other than 0 is requested.
     */
    private int mPreviousIconWeather = -1;
    private int mCurrentAnimWeather = 0;
    private int mChangedAnimWeather = 0;
    private int mIconIndex = 0;
    
    private String mCityName = null;
    private String mTemperature = null;
    
    private LinearLayout mTextLayout = null;
    private TextView mTextView = null;
    private int mFontColor = DEACTIVATE_FONT_COLOR;

    static {
        System.loadLibrary("watch3d");
    }

	public WeatherRenderer(Context ctx) {
		super(ctx);
		mAmbientClock = new WeatherAmbientClock(mCtx);
		// Set the accelerometer as the preferred sensor.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        registerSensor();

		// The asset manager is given to NormalWatch here, before surfaceCreated builds the watch
		// from scene files.
		NormalWatch.setAssetManager(ctx.getAssets());
	    
	    mWeatherIconList.add("weather_initial_chrono.png");
	    mWeatherIconList.add("weather_icon_fair_day.png");
	    mWeatherIconList.add("weather_icon_hot.png");
	    mWeatherIconList.add("weather_icon_fair_night.png");
	    mWeatherIconList.add("weather_icon_partial_cloudy_day.png");
	    mWeatherIconList.add("weather_icon_partial_cloudy_night.png");
	    mWeatherIconList.add("weather_icon_foggy.png");
	    mWeatherIconList.add("weather_icon_cloudy.png");
	    mWeatherIconList.add("weather_icon_windy.png");
	    mWeatherIconList.add("weather_icon_rainy.png");
	    mWeatherIconList.add("weather_icon_snow_rain.png");
	    mWeatherIconList.add("weather_icon_cloudy_with_snow.png");
	    mWeatherIconList.add("weather_icon_rain_to_clear.png");
	    mWeatherIconList.add("weather_icon_sonw_to_clear.png");
	    mWeatherIconList.add("weather_icon_sonw_rain_to_clear.png");
	    mWeatherIconList.add("weather_icon_snow_rain_mixed.png");
	    mWeatherIconList.add("weather_icon_cold.png");
	    mWeatherIconList.add("weather_icon_thunderstorm.png");
	    mWeatherIconList.add("weather_icon_dont_show_again.png");
	    mWeatherIconList.add("weather_icon_deny.png");
	    
	    // initialize text layout
	    mTextLayout = new LinearLayout(mCtx);
	    // The layout and TextView are not shown on screen here; drawTextToBitmap measures, lays
	    // out and draws them into bitmaps by hand.
	    ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(STRING_TEXTVIEW_LENGTH, 80);
	    mTextLayout.setLayoutParams(param);

	    mTextView = new TextView(mCtx);
	    mTextView.setVisibility(TextView.VISIBLE);
	    mTextView.setBackgroundColor(Color.TRANSPARENT);
	    mTextView.setMaxWidth(STRING_TEXTVIEW_LENGTH);
	    mTextView.setGravity(Gravity.CENTER);
	    
	    // set font
	    AssetManager mngr = mCtx.getAssets();
		Typeface font = Typeface.createFromAsset(mngr, "fonts/Roboto-Regular.ttf");
		mTextView.setTypeface(font);

	    mTextLayout.addView(mTextView);
	    
	    // default weather setting
	    setWeather(0, 0);
	    // default temperature setting
	    setTemperature("");
	}
	
	@Override
	public void drawFrame() {
    	// Pending bitmaps are rebuilt before either path draws, so the ambient and normal faces
    	// both show the latest city, temperature and icon.
    	checkImageChanged();
    	if (mAmbient) {
    		mAmbientClock.drawFrame();
    	}
    	else {
    		limitFPS();
    		
			if (mSetWeather) {
				checkWeather();
			}
    		
            // get time
            Calendar cal = Calendar.getInstance();
            mData.seconds = cal.get(Calendar.SECOND);
            mData.minutes = cal.get(Calendar.MINUTE);
            // Calendar.HOUR gives the 12-hour value, 0–11.
            mData.hours = cal.get(Calendar.HOUR);
            mData.milliseconds = cal.get(Calendar.MILLISECOND);
            mData.date = cal.get(Calendar.DATE);
            mData.day = cal.get(Calendar.DAY_OF_WEEK);
            mData.month = cal.get(Calendar.MONTH);
            
            mWatch.update(mData);
            mWatch.onDraw();
             
            // The effect stays null until a non-zero animation index is created, and it may remain
            // null if createWeather gets none back.
            if (null != mWeather ) {
            	mWeather.draw();
            }
    	}
    }
	 
	@Override
	public void surfaceChanged(int width, int height) {
		super.surfaceChanged(width, height);
		
		// Builds a pending animation, or restarts the current one, whenever the surface changes.
		checkWeather();
		
	    mWatch.onSurfaceCreated(0, width, height);
        mAmbientClock.surfaceChanged(width, height);
	}
	
	@Override
	public void setCity(String cityName) {
		mCityName = cityName;
		mTextView.invalidate();
		
		mChangedCity = true;
		mChangedImage = true;
	}
	
	@Override
	public void setTemperature(String temperature) {
		
		// An empty string becomes a single grey space. drawTextToBitmap skips empty text, so this
		// still replaces any old temperature with a blank bitmap.
		if(temperature.equals("")){
			mTemperature=" ";
			mFontColor = DEACTIVATE_FONT_COLOR;
		} else {
			mTemperature = temperature;
			mFontColor = ACTIVATE_FONT_COLOR;
		}
		
		mChangedTemperature = true;
		mChangedImage = true;
	}
	
	private void makeIconBitmap(int weatherIndex) {
		mIconIndex = weatherIndex;
		
		mChangedIcon = true;
		mChangedImage = true;
	}
	
	private void checkImageChanged() {
		if (true == mChangedImage) {
			// make city image
			if (true == mChangedCity) {
				Rect locRect = mWatch.getObjectMappingRect(LOCATION_MESH);
				// City text is drawn at font size 13 with the loc_sign.png icon, offset 20 px and
				// -6 px. The same bitmap goes to both the ambient clock and the watch mesh.
				mCityBitmap = drawTextToBitmap(locRect.width(), locRect.height(), mCityName, mFontColor, 13, "loc_sign.png", 20, -6);
				
				((WeatherAmbientClock)mAmbientClock).setCityBitmap(mCityBitmap);
				mWatch.applyUserBitmap(LOCATION_MESH, mCityBitmap);
				
				mChangedCity = false;
			}
			
			// make temperature image
			if (true == mChangedTemperature) {
				Rect tempRect = mWatch.getObjectMappingRect(TEMPERATURE_MESH);
				int fontSize = 11;
				mTemperatureBitmap = drawTextToBitmap(tempRect.width(), tempRect.height(), mTemperature, mFontColor, fontSize, "", 0, 0);
				((WeatherAmbientClock)mAmbientClock).setTemperatureBitmap(mTemperatureBitmap);
				mWatch.applyUserBitmap(TEMPERATURE_MESH, mTemperatureBitmap);
				mChangedTemperature = false;
				
			}
			
			if (true == mChangedIcon) {
				
				InputStream is = null;
				try {
					is = mCtx.getAssets().open(mWeatherIconList.get(mIconIndex));
					mIconBitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				((WeatherAmbientClock)mAmbientClock).setWeatherBitmap(mIconBitmap);
				mWatch.applyUserBitmap(WEATHER_ICON_MESH, mIconBitmap);
				
				if (mCurrentAnimWeather != mChangedAnimWeather) {
					createWeather();
				}
				mChangedIcon = false;
			}
			
			mChangedImage = false;
		}
	}
	
    @Override
    public void setAmbient(boolean ambient) {
        mAmbient = ambient;
        // The accelerometer is unregistered in ambient mode. On leaving ambient mode the listener
        // is registered again and the weather animation is rebuilt or restarted.
        if (ambient) {
            mSensorManager.unregisterListener(this);
        }
        else {
            registerSensor();
            
			checkWeather();
        }
    }
	 
	private void testSetting() {
		setCity("Gasan-Dong");
		setTemperature(String.format("%d\u00b0C", 30));
		if (mCurrentAnimWeather <= 1) {
			setWeather(2, -1);
		}
		else if (mCurrentAnimWeather == 2) {
			setWeather(3, -2);
		}
		else {
			setWeather(1, 11);
		}
	}
	
	private void checkWeather() {
		mSetWeather = false;
		// For example, setWeather(2, ...) while index 0 is current makes the two indices differ,
		// so a new effect is created; otherwise the existing effect, if any, is restarted.
		if (mCurrentAnimWeather != mChangedAnimWeather) {
			createWeather();
		}
		else {
			if (null != mWeather) {
				mWeather.restart();
			}
		}
	}
	
	private void createWeather()
	{
		// The current index is updated first so that later checks see no pending change. The
		// factory may return null, so the surface callbacks run only on a real effect, using the
		// inherited width and height.
		mCurrentAnimWeather = mChangedAnimWeather;
		mWeather = WeatherEffect.createWeather(mCtx, mCurrentAnimWeather);
     	if (null != mWeather) {
     		mWeather.onSurfaceCreated();
     		mWeather.onSurfaceChanged(mWidth, mHeight);
     	}
	}
	
	@Override
	public void setWeather(int animWeather, int chronoWeather) {
		// Once destroyNotification has cleared mCtx, calls are ignored.
		if (null != mCtx) {
			
			// negative indices count back from the end of the icon list
			if (chronoWeather < 0) {
				// For example, with 20 entries, -1 becomes 19 (weather_icon_deny.png) and -2
				// becomes 18.
				chronoWeather += mWeatherIconList.size();
			}
			
			mChangedAnimWeather = animWeather;
			mSetWeather = true;
			
			// The icon is rebuilt only when its index changes, but the animation index is always
			// recorded.
			if (mPreviousIconWeather != chronoWeather) {
				makeIconBitmap(chronoWeather);
				mPreviousIconWeather = chronoWeather;
			}
		}
	}
	
	@Override
	public void surfaceCreated() {
		mWatch = new NormalWatch("scenes/weather/scene.xg", "scenes/weather/scene.lst");
		mAmbientClock.surfaceCreated();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Update the rotation matrix to reflect the latest values read from
		// the sensors.
		if (mWatch != null) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				mWatch.setRotation(event.values[0], event.values[1], event.values[2], NormalWatch.ACCELEROMETER);
			}
		}
	}

	@Override
	protected void registerSensor() {
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);		
	}
		
	@Override
	protected void destroyNotification() {
	    // Drops references. After this, setWeather does nothing and drawTextToBitmap returns null.
	    mWeatherIconList.clear();
	    mWeatherIconList = null;
				
		mCtx = null;
		mRenderer = null;
		mTarget = null;
		mAmbientClock = null;
	}

	/**
	 * Renders txt into a width × height ARGB bitmap by laying out mTextView and drawing
	 * mTextLayout onto a canvas. Returns null and logs when the context is gone or txt is empty.
	 * Paint is used only to measure the text and to decide wrapping and position.
	 */
	private Bitmap drawTextToBitmap(int width, int height, String txt, int color, int fontSize, String strIcon, int iconX, int iconY)
	{
		Bitmap out = null;
		Canvas canvas = null;
		int lineHeight;
		if (null != mCtx && 0 != txt.length()) {
			Resources resources = mCtx.getResources();
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float scale = resources.getDisplayMetrics().density;
			// Font size is scaled by display density and truncated; for example, 13 at density 2.0
			// gives 26 px.
			paint.setTextSize((int)(fontSize * scale));
			
			boolean bIsMultiline = false;
			Rect bounds = new Rect();
			paint.getTextBounds(txt, 0, txt.length(), bounds);
			int text_width = bounds.width();
			
			if (text_width >= STRING_MAX_LENGTH) {
				bIsMultiline = true;
				mTextView.setWidth(STRING_TEXTVIEW_LENGTH);
				
				// breakText gives how many characters fit in 240 px. The loop walks back from
				// there to the nearest space at index 1 or higher.
				int breakIndex = paint.breakText(txt, true, STRING_MAX_LENGTH, null);
				int spaceIndex = 0;
				
				for (int i=breakIndex; i>0; --i) {
					if (txt.charAt(i) == ' ') {
						spaceIndex = i;
						break;
					}
				}
				
				// The newline goes before that space, which stays at the start of line two. No
				// break is added if there is no earlier space or if the break already lands on a
				// space.
				if (spaceIndex != breakIndex && spaceIndex != 0) {
					txt = txt.substring(0, spaceIndex) + "\n" + txt.substring(spaceIndex, txt.length());
				}
			}
			else {
				// Single-line text gets a TextView 10 px wider than its measured width.
				mTextView.setWidth(text_width + 10);
			}
			
			// measure and draw the text view
			out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(out);
			
			paint.setColor(color);
			mTextView.setTextColor(color);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scale);
			mTextView.setText(txt);
			mTextLayout.measure(canvas.getWidth(), canvas.getHeight());
			mTextLayout.layout(0, 0, canvas.getWidth(), canvas.getHeight());
			
			paint.setTextSize((int)(fontSize * scale));
			int x = width / 2;
			int y = 0;
			int first_character_x = iconX;
			// calculate x
			paint.getTextBounds(txt, 0, txt.length(), bounds);
			text_width = bounds.width();
			lineHeight = TEXT_LINE_HEIGHT;
			
			// For two lines, the first line's width comes from the TextView layout and sets the
			// horizontal shift; a 200 px line gives (240 − 200) / 2 + 15 = 35. Otherwise the shift
			// is iconX.
			if (true == bIsMultiline) {
				Layout layout = mTextView.getLayout();
				String firstLine = txt.substring(0, layout.getLineEnd(0));
				paint.getTextBounds(firstLine, 0, firstLine.length(), bounds);
				text_width = bounds.width();
				
				first_character_x = ((STRING_MAX_LENGTH - text_width) / 2) + TEXT_FIRST_LINE_INDENT;
			}
			
			// x starts at the bitmap centre minus half the text width, so the text is centred
			// before the icon adjustment.
			x = x - text_width / 2;
			
			// position text relative to icon image
			InputStream is = null;
			// The icon is decoded only for its size and is never drawn. It centres the text
			// vertically: height 80 with a 24 px icon gives y = (80 − 24) / 2 − 8 = 20 on one
			// line, while two lines first subtract the 32 px line height. It also moves x right by
			// half the icon width. If opening fails, y stays 0.
			if (0 != strIcon.length()) {
				try {
					is = mCtx.getAssets().open(strIcon);
					Bitmap icon = BitmapFactory.decodeStream(is);
					
					if (true == bIsMultiline) {
						y = ((height - lineHeight) - icon.getHeight()) / 2;
					}
					else {
						y = ((height - icon.getHeight()) / 2) - 8;
					}
					
					// revise
					x = x + icon.getWidth() / 2;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (null != is) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}				 
					}
				}
			}
	 		
			// The TextView is placed relative to the layout origin, offset by the shift and by
			// iconY, before the whole layout is drawn into the bitmap.
			mTextView.setX(x - first_character_x);
			mTextView.setY(y + iconY);
			
			mTextLayout.draw(canvas);
		}
		else {
			Log.e(TAG, "Error to make texture bitmap");
		}
		
		return out;
	}
}
