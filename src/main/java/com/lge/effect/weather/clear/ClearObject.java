/*
 * Renders one textured, alpha-blended quad whose position, anchor-pivoted scale and rotation, and
 * opacity are driven by its own list of animators. Callers set initial values and queue animations
 * through the setters, then call startAnimation once the size and the inherited mWidth/mHeight are
 * known; each frame, doAnimation advances every animator, whose callbacks write back into the
 * fields. update then rebuilds the transform matrix from those fields and uploads the combined
 * alpha, and draw issues the quad. Opacity is the product of two independent factors: one driven
 * by the object's own alpha animations and one driven by an external touch fade.
 */
package com.lge.effect.weather.clear;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.animation.Interpolator;

import com.lge.gles.GLESAnimator;
import com.lge.gles.GLESAnimatorCallback;
import com.lge.gles.GLESConfig;
import com.lge.gles.GLESObject;
import com.lge.gles.GLESTransform;
import com.lge.gles.GLESUtils;
import com.lge.gles.GLESVector;

import java.util.ArrayList;

public class ClearObject extends GLESObject {

    private static final boolean DEBUG = false;

    private static final String TAG = "quilt " + ClearObject.class.getSimpleName();

    // For Init value
    private float mInitPosX = 0.0f;
    /**
     * Screen-pixel start position; turned into space units only in setupAnimation, so changes
     * after startAnimation have no effect until the next start.
     */
    private float mInitPosY = 0.0f;

    private float mAnchorX = 0.0f;
    /**
     * Pivot for scale and rotation, in texture pixels measured from the texture's top-left corner.
     */
    private float mAnchorY = 0.0f;

    private float mTransX = 0.0f;
    private float mTransY = 0.0f;
    private float mMoveForAnchorX = 0.0f;
    /**
     * Space-unit offset from the quad centre to the anchor, derived in setupAnimation and applied
     * around scale and rotate in update.
     */
    private float mMoveForAnchorY = 0.0f;
    private boolean mUseAnchor = false;
    private boolean mUseScale = false;
    private boolean mUseRotate = false;
    /**
     * Each flag gates one step of update, so a transform that was never set costs nothing and
     * leaves the matrix untouched.
     */
    private boolean mUseTransate = false;

    private float mScale = 1.0f;
    private float mAlpha = 1.0f;
    /**
     * Written by setAlpha and therefore by every alpha animation on this object.
     */
    private float mTimeoutAlpha = 1.0f; // alpha value for hide timeout
    private float mAngle = 0.0f;

    private float mObjectWidth = 0.0f;
    private float mObjectHeight = 0.0f;

    /**
     * Uniform location of uAlpha; stays -1 until getUniformLocations runs.
     */
    private int mAlphaHandle = -1;

    private String mObjectName = null;

    /**
     * Animators are only ever appended; nothing here removes one except init, so every
     * set*Animation call adds another animator that runs alongside the existing ones.
     */
    private ArrayList<GLESAnimator> mAnimatorList = new ArrayList<GLESAnimator>();
    /**
     * Written from outside through setTouchAlpha and multiplied with mTimeoutAlpha, so a fade can
     * dim the object without disturbing its own alpha animation.
     */
    private float mTouchAlpha = 1.0f; // alpha value only for touch event

    public ClearObject(Context context, boolean useTexture, boolean useNormal) {
        super(context, useTexture, useNormal);
        init();
    }

    public ClearObject(Context context, boolean useTexture, boolean useNormal, GLESConfig.ObjectType oType) {
        super(context, useTexture, useNormal, oType);
        init();
    }

    /**
     * Clears queued animators and returns every transform to neutral, with scale 1, angle 0 and
     * all flags off.
     */
    private void init() {
        // To clear list
        mAnimatorList.clear();

        mInitPosX = 0.0f;
        mInitPosY = 0.0f;

        mAnchorX = 0.0f;
        mAnchorY = 0.0f;

        mTransX = 0.0f;
        mTransY = 0.0f;

        mMoveForAnchorX = 0.0f;
        mMoveForAnchorY = 0.0f;

        mScale = 1.0f;
        mAlpha = 1.0f;
        mAngle = 0.0f;

        mUseScale = false;
        mUseRotate = false;
        mUseTransate = false;
        mUseAnchor = false;
    }

    @Override
    protected void update() {
        // Combines both factors, for example timeout alpha 0.5 and touch alpha 0.8 give 0.4 for
        // the shader.
        mAlpha = mTimeoutAlpha * mTouchAlpha;
        GLES20.glUniform1f(mAlphaHandle, mAlpha);
        // The matrix is rebuilt from identity every frame, so it always reflects the current field
        // values and never accumulates.
        mTransform.setIdentity();
        if (mUseTransate) {
            mTransform.translate(mTransX, mTransY, 0.0f);
        }
        if (mUseAnchor) {
            // The two anchor translations bracket scale and rotate, so both pivot about the anchor
            // offset rather than the quad's own origin.
            mTransform.translate(-mMoveForAnchorX, -mMoveForAnchorY, 0.0f);
        }
        if (mUseScale) {
            mTransform.scale(mScale, mScale, 1.0f);
        }
        if (mUseRotate) {
            mTransform.rotate(mAngle, 0.0f, 0.0f, 1.0f);
        }
        if (mUseAnchor) {
            mTransform.translate(mMoveForAnchorX, mMoveForAnchorY, 0.0f);
        }

        mTransform.sync();
    }

    @Override
    protected void draw() {
        // The source factor of GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends colours that are already
        // premultiplied by alpha.
        GLESTransform.enableAlphaBlending(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
        // Bind Texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Unit 0 is used because the draw binds only one texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture.getTextureID());

        // Set the vertex positions.
        GLES20.glVertexAttribPointer(mShader.getVertexAttribIndex(), 3,
                GLES20.GL_FLOAT, false, 12, mVertexBuffer);

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mShader.getVertexAttribIndex());

        // Set the texture coordinates
        GLES20.glVertexAttribPointer(mShader.getTexCoordAttribIndex(),
                2, GLES20.GL_FLOAT, false,
                8, mTexCoordBuffer);

        // Enable a handle to the triangle texture coordinates
        GLES20.glEnableVertexAttribArray(mShader.getTexCoordAttribIndex());

        // Draw the square
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mShader.getVertexAttribIndex());

        GLESTransform.disableAlphaBlending();
    }

    /**
     * Seeds uAlpha with 1 so the quad is fully opaque until the first update uploads the real
     * value.
     */
    @Override
    protected void getUniformLocations() {
        mAlphaHandle = mShader.getUniformLocation("uAlpha");
        GLES20.glUniform1f(mAlphaHandle, 1.0f);
    }

    @Override
    public void setTexture(Bitmap bitmap, boolean recycle, boolean create) {
        super.setTexture(bitmap, recycle, create);
        // The bitmap must be non-null; its pixel size becomes the object size that the anchor
        // midpoint and createMesh rely on.
        mObjectWidth = bitmap.getWidth();
        mObjectHeight = bitmap.getHeight();
    }

    void setName(String name) {
        mObjectName = name;
    }

    void setInitPosition(float x, float y) {
        mInitPosX = x;
        mInitPosY = y;
        mUseTransate = true;
    }

    void setAnchorPoint(float x, float y) {
        mAnchorX = x;
        mAnchorY = y;
        mUseAnchor = true;
    }

    void setPosition(float x, float y) {
        // Moves the origin to the view centre and flips y before conversion, for example x=100,
        // y=50 in a 320x320 view give -60 and 110 pixels.
        mTransX = GLESUtils.convertScreenToSpace(x - (mWidth * 0.5f));
        mTransY = GLESUtils.convertScreenToSpace((mHeight * 0.5f) - y);
        mUseTransate = true;
    }

    void setScale(float scale) {
        mScale = scale;
        mUseScale = true;
    }

    void setAlpha(float alpha) {
        mTimeoutAlpha = alpha;
    }

    void setTouchAlpha(float alpha) {
        mTouchAlpha = alpha;
    }

    void setRotate(float angle) {
        mAngle = angle;
        mUseRotate = true;
    }

    float getWidth() {
        return mObjectWidth;
    }

    float getHeight() {
        return mObjectHeight;
    }

    void setSize(float width, float height) {
        mObjectWidth = width;
        mObjectHeight = height;
    }

    /**
     * setupAnimation must run first so the translation and anchor offsets match the current size;
     * the queued animators are then started together.
     */
    public void startAnimation() {
        setupAnimation();
        // To start animation
        for (GLESAnimator animator : mAnimatorList) {
            animator.start();
        }
    }

    private void setupAnimation() {

        // Uses the same centre-origin, y-up mapping as setPosition, so a move animation or a later
        // setPosition call overwrites this start.
        mTransX = GLESUtils.convertScreenToSpace(mInitPosX - (mWidth * 0.5f));
        mTransY = GLESUtils.convertScreenToSpace((mHeight * 0.5f) - mInitPosY);

        if (mUseAnchor) {
            float midX = (mObjectWidth * 0.5f);
            float midY = (mObjectHeight * 0.5f);
            mMoveForAnchorX = GLESUtils.convertScreenToSpace(midX - mAnchorX);
            // The y difference is reversed relative to x because screen y grows downward; with a
            // 200x100 texture and anchor (0,0), the offsets come from 100 and -50 pixels.
            mMoveForAnchorY = GLESUtils.convertScreenToSpace(mAnchorY - midY);

            // An anchor exactly at the centre needs no pivot shift, so the flag is cleared and
            // update skips both extra translations.
            if (Float.compare(mMoveForAnchorX, 0.0f) == 0
                    && Float.compare(mMoveForAnchorY, 0.0f) == 0) {
                mUseAnchor = false;
            }
        }
    }

    /**
     * Every animator is advanced even after one reports true, so all properties stay in step; the
     * result is true if any animator's doAnimation returned true.
     */
    public boolean doAnimation() {
        boolean doAnimation = false;
        for (GLESAnimator animator : mAnimatorList) {
            boolean ret = animator.doAnimation();
            if (ret) {
                doAnimation = true;
            }
        }

        return doAnimation;
    }

    /**
     * The animated values are screen pixels and go through setPosition each frame, which also
     * turns translation on.
     */
    void setMoveAnimation(float startX, float startY, float endX, float endY, long start,
            long duration) {
        GLESAnimator moveAnimator = new GLESAnimator(
                new GLESVector(startX, startY, 0.0f),
                new GLESVector(endX, endY, 0.0f),
                new GLESAnimatorCallback() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onAnimation(GLESVector currentValue) {
                        setPosition(currentValue.mX, currentValue.mY);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        moveAnimator.setDuration(start, duration);
        mAnimatorList.add(moveAnimator);
    }

    /**
     * Drives the timeout factor through setAlpha, so the touch factor still scales the result.
     */
    void setAlphaAnimation(float startAlpha, float endAlpha, long start, long duration) {
        GLESAnimator alphaAnimator = new GLESAnimator(
                startAlpha,
                endAlpha,
                new GLESAnimatorCallback() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onAnimation(GLESVector currentValue) {
                        setAlpha(currentValue.mX);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        alphaAnimator.setDuration(start, duration);
        mAnimatorList.add(alphaAnimator);
    }

    void setScaleAnimation(float startScale, float endScale, long start, long duration) {
        GLESAnimator scaleAnimator = new GLESAnimator(
                startScale,
                endScale,
                new GLESAnimatorCallback() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onAnimation(GLESVector currentValue) {
                        setScale(currentValue.mX);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        scaleAnimator.setDuration(start, duration);
        mAnimatorList.add(scaleAnimator);
    }

    void setRotateAnimation(float startAngle, float endAngle, long start, long duration) {
        GLESAnimator rotateAnimator = new GLESAnimator(
                startAngle,
                endAngle,
                new GLESAnimatorCallback() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onAnimation(GLESVector currentValue) {
                        setRotate(currentValue.mX);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        rotateAnimator.setDuration(start, duration);
        mAnimatorList.add(rotateAnimator);
    }

    /**
     * A null interpolator leaves the animator with whatever interpolation it uses by default.
     */
    void setRotateAnimation(float startAngle, float endAngle, long start, long duration,
            Interpolator interpolator) {
        GLESAnimator rotateAnimator = new GLESAnimator(
                startAngle,
                endAngle,
                new GLESAnimatorCallback() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onAnimation(GLESVector currentValue) {
                        setRotate(currentValue.mX);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        rotateAnimator.setDuration(start, duration);
        if (interpolator != null) {
            rotateAnimator.setInterpolator(interpolator);
        }
        mAnimatorList.add(rotateAnimator);
    }

}
