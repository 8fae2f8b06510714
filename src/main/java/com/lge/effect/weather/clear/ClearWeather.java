/*
 * Plays the clear-weather effect: a few textured quads that fade in, scale and rotate over about
 * three seconds, sharing one shader. onSurfaceCreated builds the shader; each onSurfaceChanged
 * recreates the objects at the new size, applies starting values and, when rendering was off,
 * starts their animations. Every frame, drawObjects first advances two global fade animators that
 * write each object's touch alpha, then advances and draws each object. Rendering switches itself
 * off once no object reports a running animation, and restart replays the sequence from that
 * state.
 */
package com.lge.effect.weather.clear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import java.util.HashMap;

public class ClearWeather extends WeatherEffect {

    private static final boolean DEBUG = false;

    private static final String TAG = "quilt " + ClearWeather.class.getSimpleName();

    /**
     * One shader shared by every object; setShader hands them this same instance.
     */
    private GLESShader mShaderClear = null;

    private ArrayList<ClearObject> mObjectList = new ArrayList<ClearObject>();

    /**
     * Name lookup used only by the init methods, which apply starting values before animations
     * begin.
     */
    private HashMap<String, ClearObject> mObjectMap = new HashMap<String, ClearObject>();

    private float mWidth = 0.0f;
    private float mHeight = 0.0f;

    /**
     * Gate for drawObjects and for whether animations are restarted; cleared automatically when
     * all object animations have ended.
     */
    private boolean mEnableRendering = false;

    private float mDefaultAngle;
    /**
     * Delay, in the same units as the animator timing arguments, added to every object's animation
     * window.
     */
    private long mClearStartOffset = 800L;

    /**
     * Holds only the fade-in and fade-out animators, so show and hide can cancel both and
     * drawObjects can advance both.
     */
    ArrayList<GLESAnimator> mAnimatorList = new ArrayList<GLESAnimator>();
    private GLESAnimator mFadeInAnimator = null;
    private GLESAnimator mFadeOutAnimator = null;
    private GLESAnimatorCallback mFadeInCallback = null;
    private GLESAnimatorCallback mFadeOutCallback = null;

    public ClearWeather(Context context) {
        super(context);
        createAnimation();
    }

    @Override
    public boolean drawObjects() {
        boolean doAnimation = false;
        if (mEnableRendering) {
            // Fades run before the objects so the touch alpha they set is used in this same
            // frame's update.
            for (GLESAnimator animator : mAnimatorList) {
                if (animator != null) {
                    animator.doAnimation();
                }
            }
            for (ClearObject clearObj : mObjectList) {
                if (clearObj.doAnimation()) {
                    doAnimation = true;
                }
                clearObj.drawObject();
            }
            // Only the objects' animators decide whether rendering continues; the fade animators
            // are advanced but their state is not counted.
            if (!doAnimation) {
                mEnableRendering = false;
            }
        }
        return doAnimation;
    }

    @Override
    public void onSurfaceCreated() {
        StringBuilder dataPath = GLESUtils.getDataPathName(mContext);
        // The cache path is built from the weather_clear key and passed to load along with the raw
        // vertex and fragment shader resources.
        String cachePosition = GLESUtils.makeLockScreenStringPath(
                mContext, dataPath, WeatherConfig.CLEAR_TRANSPARENT_BINARY_FILE_NAME);
        mShaderClear = new GLESShader(mContext);
        mShaderClear.setShadersFromResource(R.raw.weather_clear_vs, R.raw.weather_clear_fs);
        mShaderClear.load(cachePosition);
    }

    @Override
    public synchronized void onSurfaceChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        // Reset before the objects are created so the rotation applied by initFlareObjects starts
        // from zero.
        mDefaultAngle = 0.0f;

        mObjectList.clear();
        mObjectMap.clear();

        createFlareObjects();
        // Objects are recreated on every size change because positions such as the shine object's
        // height-based start depend on the new size.
        createShineObjects();

        for (ClearObject clearObj : mObjectList) {
            clearObj.setupSpace(GLESConfig.ProjectionType.ORTHO, width, height);
            // The mesh is built at the texture's pixel size, which setTexture and setSize recorded
            // on the object.
            clearObj.createMesh(GLESConfig.MeshType.PLANE, 0.0f, 0.0f,
                    clearObj.getWidth(), clearObj.getHeight(), -1);

            clearObj.show();

        }
        // Starting values and animation start happen only when rendering was off; setScale and
        // setAlpha here precede startAnimation, which does not reset them.
        if (!mEnableRendering) {
            initFlareObjects();
            initShineObjects();
            for (ClearObject clearObj : mObjectList) {
                clearObj.startAnimation();
            }
        }

        mEnableRendering = true;
    }

    @Override
    public void show() {
        resume();
        // Cancelling both fades first keeps a running fade-out from overwriting the new fade-in's
        // touch alpha.
        for (GLESAnimator animator : mAnimatorList) {
            if (animator != null) {
                animator.cancel();
            }
        }

        if (mFadeInAnimator != null) {
            // Fades touch alpha from 0 to 1 over the second argument of 500, starting immediately.
            mFadeInAnimator.setDuration(0L, WeatherConfig.FADEIN_DURATION);
            mFadeInAnimator.start(0.0f, 1.0f);
        }

        mEnableRendering = true;
    }

    @Override
    public void hide() {
        for (GLESAnimator animator : mAnimatorList) {
            if (animator != null) {
                animator.cancel();
            }
        }
        if (mFadeOutAnimator != null) {
            // The animated value runs 0 to 1 and the fade-out callback inverts it, so touch alpha
            // goes from 1 to 0 over 200; rendering itself stays on.
            mFadeOutAnimator.setDuration(0L, WeatherConfig.FADEOUT_DURATION_WHEN_TOUCH);
            mFadeOutAnimator.start(0.0f, 1.0f);
        }
    }

    @Override
    public void hideWhenTimeout() {
    }

    private void createFlareObjects() {
        // With the offset of 800, each alpha fade-in gets the window arguments 800 and 1800, each
        // fade-out 2800 and 3800, and scale and rotation 800 and 3800.
        long startOffset = mClearStartOffset;
        ClearObject clearObj = new ClearObject(mContext, true, false, GLESConfig.ObjectType.TRANPARENT);
        mObjectList.add(clearObj);
        clearObj.setShader(mShaderClear);
        Bitmap texture = BitmapFactory.decodeResource(mRes, R.drawable.weather_sunny_lens_flare01);
        texture = GLESUtils.checkAndReplaceBitmap(texture);
        clearObj.setTexture(texture, false, false);
        String name = new String("lensFlare1");
        clearObj.setName(name);
        mObjectMap.put(name, clearObj);

        float textureWidth = texture.getWidth() * 1.0f;
        float textureHeight = texture.getHeight() * 1.0f;

        clearObj.setSize(textureWidth, textureHeight);
        // The anchor is derived as 0 percent of the texture size along each axis.
        clearObj.setAnchorPoint(GLESUtils.getPixelsFromPercentage(0.0f, textureWidth), GLESUtils.getPixelsFromPercentage(0.0f, textureHeight));
        clearObj.setInitPosition(30.0f, 55.0f);

        clearObj.setScale(1.0f);
        clearObj.setScaleAnimation(1.0f, 0.9f, 0 + startOffset, 3000 + startOffset);

        // Opacity starts at zero so nothing shows before the delayed fade-in begins.
        clearObj.setAlpha(0.0f);
        clearObj.setAlphaAnimation(0.0f, 1.0f, 0 + startOffset, 1000 + startOffset);
        clearObj.setAlphaAnimation(1.0f, 0.0f, 2000 + startOffset, 3000 + startOffset);

        clearObj.setRotate(0.0f);
        clearObj.setRotateAnimation(0.0f, -10.0f, 0 + startOffset, 3000 + startOffset);

        clearObj = new ClearObject(mContext, true, false, GLESConfig.ObjectType.TRANPARENT);
        mObjectList.add(clearObj);
        clearObj.setShader(mShaderClear);
        name = new String("lensFlare3");
        clearObj.setName(name);
        mObjectMap.put(name, clearObj);
        texture = BitmapFactory.decodeResource(mRes, R.drawable.weather_sunny_lens_flare02);

        texture = GLESUtils.checkAndReplaceBitmap(texture);

        // Unlike the first flare, this texture is passed with the recycle flag set.
        clearObj.setTexture(texture, true, false);

        textureWidth = texture.getWidth() * 1.0f;
        textureHeight = texture.getHeight() * 1.0f;

        clearObj.setSize(textureWidth, textureHeight);
        clearObj.setAnchorPoint(GLESUtils.getPixelsFromPercentage(0.0f, textureWidth), GLESUtils.getPixelsFromPercentage(0.0f, textureHeight));
        clearObj.setInitPosition(136.0f, 90.0f);

        clearObj.setScaleAnimation(1.0f, 1.5f, startOffset, 3000 + startOffset);

        clearObj.setAlpha(0.0f);
        clearObj.setAlphaAnimation(0.0f, 1.0f, startOffset, 1000 + startOffset);
        clearObj.setAlphaAnimation(1.0f, 0.0f, 2000 + startOffset, 3000 + startOffset);

        clearObj.setRotate(10.0f);
        clearObj.setRotateAnimation(10.0f, -10.0f, 0 + startOffset, 3000 + startOffset);
    }

    private void createShineObjects() {
        long startOffset = mClearStartOffset;
        ClearObject clearObj = new ClearObject(mContext, true, false, GLESConfig.ObjectType.TRANPARENT);
        mObjectList.add(clearObj);
        clearObj.setShader(mShaderClear);

        String name = new String("shine1");
        clearObj.setName(name);
        mObjectMap.put(name, clearObj);

        Bitmap texture = BitmapFactory.decodeResource(mRes, R.drawable.weather_sunny_shine01);
        texture = GLESUtils.checkAndReplaceBitmap(texture);
        clearObj.setTexture(texture, true, false);

        float textureWidth = texture.getWidth() * 1.0f;
        float textureHeight = texture.getHeight() * 1.0f;

        clearObj.setSize(textureWidth, textureHeight);
        clearObj.setAnchorPoint(GLESUtils.getPixelsFromPercentage(0.0f, textureWidth), GLESUtils.getPixelsFromPercentage(0.0f, textureHeight));
        // The start y depends on the view height, which onSurfaceChanged stores before calling
        // this method.
        clearObj.setInitPosition(-70.0f, -mHeight * 0.6f);

        clearObj.setAlpha(0.0f);
        clearObj.setAlphaAnimation(0.0f, 1.0f, 0 + startOffset, 1000 + startOffset);
        clearObj.setAlphaAnimation(1.0f, 0.0f, 2000 + startOffset, 3000 + startOffset);

        clearObj.setRotate(0.0f);
        clearObj.setRotateAnimation(0.0f, -10.0f, 0 + startOffset, 3000 + startOffset);
    }

    /**
     * Names that were never created here, such as lensFlare1-1 and lensFlare4, give null and are
     * skipped, so only existing objects receive starting values.
     */
    private void initFlareObjects() {

        ClearObject clearObj = mObjectMap.get("lensFlare1");
        if (clearObj != null) {
            clearObj.setScale(1.8f);
            clearObj.setAlpha(0.0f);
        }

        clearObj = mObjectMap.get("lensFlare1-1");
        if (clearObj != null) {
            clearObj.setScale(1.8f);
            clearObj.setAlpha(0.0f);
        }

        clearObj = mObjectMap.get("lensFlare3");
        if (clearObj != null) {
            clearObj.setAlpha(0.0f);
            // With mDefaultAngle at 0 this starts the flare at -9 degrees.
            clearObj.setRotate(mDefaultAngle + -9.0f);
        }

        clearObj = mObjectMap.get("lensFlare4");
        if (clearObj != null) {
            clearObj.setScale(1.8f);
            clearObj.setAlpha(0.0f);
            clearObj.setRotate(mDefaultAngle + -9.0f);
        }
    }

    /**
     * Same lookup pattern as the flares; only shine1 exists, so shine2 is skipped.
     */
    private void initShineObjects() {

        ClearObject clearObj = mObjectMap.get("shine1");
        if (clearObj != null) {
            clearObj.setScale(3.0f);
            clearObj.setAlpha(0.0f);
        }

        clearObj = mObjectMap.get("shine2");
        if (clearObj != null) {
            clearObj.setScale(3.0f);
            clearObj.setAlpha(0.0f);
        }
    }

    private void createAnimation() {

        // Both fade callbacks set the same touch factor on every current object, so they must not
        // run at once, which show and hide ensure by cancelling.
        mFadeOutCallback = new GLESAnimatorCallback() {
            private float mAlpha = 0.0f;

            @Override
            public void onFinished() {
            }

            @Override
            public void onAnimation(GLESVector currentValue) {
                // Inverts progress, for example a value of 0.25 gives touch alpha 0.75.
                mAlpha = 1.0f - currentValue.mX;
                for (ClearObject clearObj : mObjectList) {
                    clearObj.setTouchAlpha(mAlpha);
                }
            }

            @Override
            public void onCancel() {
            }
        };
        mFadeOutAnimator = new GLESAnimator(mFadeOutCallback);

        mAnimatorList.add(mFadeOutAnimator);

        mFadeInCallback = new GLESAnimatorCallback() {
            private float mAlpha = 0.0f;

            @Override
            public void onFinished() {
            }

            @Override
            public void onAnimation(GLESVector currentValue) {
                mAlpha = currentValue.mX;
                for (ClearObject clearObj : mObjectList) {
                    clearObj.setTouchAlpha(mAlpha);
                }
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
        if (!mEnableRendering) {
            initFlareObjects();
            initShineObjects();
            for (ClearObject clearObj : mObjectList) {
                clearObj.startAnimation();
            }
        }
        mEnableRendering = true;
    }
}
