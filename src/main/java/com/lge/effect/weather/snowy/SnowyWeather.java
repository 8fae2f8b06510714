/*
 * Runs the snow weather effect on a GL surface by combining a SnowController with three animators.
 * The constructor builds the controller and the animators. onSurfaceCreated compiles the shader
 * and sets blending, and onSurfaceChanged creates the particles and starts rendering, so drawing
 * begins only after both surface calls. A timeout animator feeds the controller its normalized
 * time and turns rendering off when it finishes. Separate fade-in and fade-out animators drive the
 * overall alpha for show and hide.
 */
package com.lge.effect.weather.snowy;

import android.content.Context;
import android.opengl.GLES20;

import com.lge.effect.weather.WeatherConfig;
import com.lge.effect.weather.WeatherEffect;
import com.lge.gles.GLESAnimator;
import com.lge.gles.GLESAnimatorCallback;
import com.lge.gles.GLESConfig;
import com.lge.gles.GLESShader;
import com.lge.gles.GLESUtils;
import com.lge.gles.GLESVector;
import com.lge.watchface3d.R;

import java.util.ArrayList;

/**
 * Snowy Weather Effect
 *
 * @see			SnowController
 */
public class SnowyWeather extends WeatherEffect {

	@SuppressWarnings("unused")
	private static final String TAG = "quilt SnowyWeather";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	
	/**
	 * Shader
	 */
	private GLESShader mShaderSnowy = null;
	
	/**
	 * Controller
	 */
	private SnowController mSnowController = null;
	
	/**
	 * Holds only the fade-in and fade-out animators. The timeout animator is kept out of this list
	 * so that show, hide and hideWhenTimeout can cancel the fades without stopping the timeline.
	 */
	ArrayList<GLESAnimator> mAnimatorList = new ArrayList<GLESAnimator>();
	private GLESAnimator mFadeInAnimator = null;
	private GLESAnimator mFadeOutAnimator = null;
	private GLESAnimator mTimeOutAnimator = null;
	private GLESAnimatorCallback mFadeInCallback = null;
	private GLESAnimatorCallback mFadeOutCallback = null;
	private GLESAnimatorCallback mTimeOutCallback = null;
	/**
	 * Gates drawObjects: it is set once the surface is sized or on restart, and cleared when the
	 * timeout animator finishes.
	 */
	private boolean mEnableRendering = false;

	public SnowyWeather(Context context) {
		super(context);
		
		//
		// 컨트롤러 인스턴스 생성
		// 
		mSnowController = new SnowController(mContext);
		mSnowController.reset();
		
		createAnimation();
	}

	@Override
	public boolean drawObjects() {
		boolean res = false;
		
		if (mEnableRendering) {
			
			// Advances the timeline before the fades, so both alpha sources are updated before the
			// controller draws this frame.
			if(mTimeOutAnimator != null) {
				mTimeOutAnimator.doAnimation();
			}
			
			for(GLESAnimator animator : mAnimatorList) {
			    if(animator != null) {
			        animator.doAnimation();
			    }
			}
			
			mSnowController.drawObject();
			res = true;	
		}
		
		return res;
	}
	
	@Override
	public void onSurfaceCreated() {
		
		//
		// 쉐이더 객체 생성 및 컴파일
		//
		StringBuilder pathname = GLESUtils.getDataPathName(mContext);
		String cacheFileName = GLESUtils.makeLockScreenStringPath(mContext, pathname, WeatherConfig.WEATHER_BINARY_FILE_NAME);
		mShaderSnowy = new GLESShader(mContext);
		mShaderSnowy.setShadersFromResource(R.raw.weather_vs, R.raw.weather_fs);
		mShaderSnowy.load(cacheFileName);
		
		if(mSnowController != null) {
			// Color and alpha both use ONE / ONE_MINUS_SRC_ALPHA, which is the premultiplied-alpha
			// blend.
			mSnowController.enableAlphaBlending(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
			mSnowController.setShader(mShaderSnowy);
		}
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		mSnowController.setupSpace(GLESConfig.ProjectionType.ORTHO, width, height);
		mSnowController.create(width, height);
		mSnowController.show();
		mSnowController.setAlpha(1.0f);
		
		hideWhenTimeout();
		
		mEnableRendering = true;
	}
	
	@Override
	public void show() {
		resume();
	    
	    // Cancels any running fade first, so fade-in and fade-out never both write the controller
	    // alpha.
	    for(GLESAnimator animator : mAnimatorList) {
	        if(animator != null)
	            animator.cancel();
	    }
	    
	    if(mFadeInAnimator != null) {
	    	mFadeInAnimator.setDuration(0, WeatherConfig.FADEIN_DURATION);
	    	mFadeInAnimator.start(0.0f, 1.0f);
	    }
	}

	@Override
	public void hide() {
	    for(GLESAnimator animator : mAnimatorList) {
	        if(animator != null)
	            animator.cancel();
	    }
	    
	    if(mFadeOutAnimator != null) {
	        mFadeOutAnimator.setDuration(0, WeatherConfig.FADEOUT_DURATION_WHEN_TOUCH);
	        mFadeOutAnimator.start(1.0f, 0.0f);
	    }
	}
	
	@Override
	public void hideWhenTimeout() {
	    for(GLESAnimator animator : mAnimatorList) {
	        if(animator != null)
	            animator.cancel();
	    }
	    
	    if(mTimeOutAnimator != null) {
	    	// Starts the timeline at 0, so each set replays its fade-in, hold and fade-out over
	    	// the 0..1 range.
	    	mTimeOutAnimator.setDuration(0, WeatherConfig.FADEOUT_DURATION_WHEN_TIMEOUT_FOR_SNOW);
	    	mTimeOutAnimator.start(0.0f, 1.0f);
	    }
	}
	
	private void createAnimation() {
		
		mTimeOutCallback = new GLESAnimatorCallback() {

			@Override
			public void onAnimation(final GLESVector currentValue) {
				mSnowController.setNormalizedTime(currentValue.mX);
			}

			@Override
			public void onFinished() {

				// At the end of the timeline the controller is hidden and its alpha is restored to
				// 1, so a later show or restart begins from full opacity; drawObjects returns
				// false from then on.
				mSnowController.hide();
				mSnowController.setAlpha(1.0f);
				mEnableRendering = false;
			}

			@Override
			public void onCancel() {
			}
		};
		
		mTimeOutAnimator = new GLESAnimator(mTimeOutCallback);

		
		mFadeOutCallback = new GLESAnimatorCallback() {

			@Override
			public void onAnimation(final GLESVector currentValue) {
				mSnowController.setAlpha(currentValue.mX);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onCancel() {
			}
		};
		
		mFadeOutAnimator = new GLESAnimator(mFadeOutCallback);
		mAnimatorList.add(mFadeOutAnimator);
		
		
		mFadeInCallback = new GLESAnimatorCallback() {

			@Override
			public void onAnimation(final GLESVector currentValue) {
				mSnowController.setAlpha(currentValue.mX);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onCancel() {
			}
		};
		
		mFadeInAnimator = new GLESAnimator(mFadeInCallback);
		mAnimatorList.add(mFadeInAnimator);
	}

	@Override
	public void restart() {
		resume();
		// Repeats the steps of onSurfaceChanged without the setupSpace and create calls, so it
		// relies on the particle sets already existing.
		mSnowController.reset();
		mSnowController.setAlpha(1.0f);
		mSnowController.show();
		hideWhenTimeout();
		mEnableRendering = true;
	}
	
}
