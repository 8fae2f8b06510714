/*
 * Animates snow falling at a slant: each particle drops from the top edge of the space to the
 * bottom edge at its own speed, drifts sideways, fades in the lower half and then wraps back to
 * the top. onCreate builds the particles and a direct buffer of x, y, alpha and size per particle.
 * onReset re-randomizes them in place, onUpdate moves them by a clamped frame time and rewrites x,
 * y and the faded alpha, and onDraw draws the buffer as textured points. Speeds are derived from
 * mDurationMS only in onCreate and onReset, so setDuration must come before those calls to have
 * any effect.
 */
package com.lge.effect.weather.snowy;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.lge.gles.GLESParticle;
import com.lge.gles.GLESShader;
import com.lge.gles.GLESTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public class SlantAParticleSet extends SnowParticleSet {
    private static final boolean DEBUG = false;
    private static final String TAG = "quilt " + SlantAParticleSet.class.getSimpleName();

    private static final int DEFAULT_DURATION_MS = 5500;
    private static final int DEFAULT_DURATION_DEVIATION = 1000;

    private Random mRandom = new Random();
    private FloatBuffer mVertexBuffer = null;
    /**
     * Uptime of the last create, reset or update; onUpdate measures its frame time from this
     * value.
     */
    private long mPrevTick = 0;
    private long mCurrentTick = 0;
    /**
     * Base time in ms for a particle to cross the full height; the per-particle spread adds up to
     * 1000 ms to it.
     */
    private int mDurationMS = DEFAULT_DURATION_MS;

    private int mAlphaHandle = -1;

    public SlantAParticleSet(Context context, int numOfParticles, GLESTexture texture) {
        super(context, numOfParticles, texture);
    }

    public void onCreate() {
        float windowWidth = getSpaceWidth();
        float windowHeight = getSpaceHeight();
        float minSize = 2.0f;

        int numOfParticles = getNumOfParticle();
        float[] data = new float[numOfParticles * 4];

        for (int i = 0; i < numOfParticles; i++) {
            GLESParticle particle = new GLESParticle(i);

            float temp = mRandom.nextFloat();
            particle.mPosX = (temp - 0.5f) * windowWidth;
            particle.mPosY = (0.5f - mRandom.nextFloat()) * windowHeight;
            particle.mPosZ = 1.0f;
            // The size is fixed for the particle's life, because onUpdate never rewrites the size
            // slot.
            particle.mSize = getParticleSize(minSize);

            // One draw picks both direction and speed: below 0.5 the drift is rightward in [0,
            // 0.25), otherwise it is leftward in (-0.5, -0.25], so the stronger leftward drift
            // always pairs with the faster particles.
            temp = mRandom.nextFloat();
            if (temp < 0.5f) {
                particle.mVecX = 0.5f * temp;
            } else {
                particle.mVecX = -0.5f * temp;
            }
            particle.mVecY = -1.0f;
            // Crossings per second: by default the denominator spans 5500 to 6500 ms, so a draw of
            // 0.2 gives 1000 / 6300 ≈ 0.159, or one window height every 6.3 s.
            temp = 1000.0f / (mDurationMS + DEFAULT_DURATION_DEVIATION * (1.0f - temp));

            // Scaling by the window size keeps the crossing time the same whatever the space
            // dimensions are.
            particle.mVelocityX = temp * windowWidth;
            particle.mVelocityY = temp * windowHeight;

            // Per-particle base alpha in [0.6, 1.0); the fade in onUpdate is measured from it.
            particle.mAlpha = 0.6f + 0.4f * mRandom.nextFloat();

            mParticleList.add(particle);

            data[i * 4 + 0] = particle.mPosX;
            data[i * 4 + 1] = particle.mPosY;
            data[i * 4 + 2] = particle.mAlpha;
            data[i * 4 + 3] = particle.mSize;
        }

        mVertexBuffer = ByteBuffer.allocateDirect(data.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mVertexBuffer.put(data)).position(0);

        // Taken after the loop so that the first update's frame time does not include the setup.
        mPrevTick = SystemClock.uptimeMillis();
    }

    public void onReset() {
        float windowWidth = getSpaceWidth();
        float windowHeight = getSpaceHeight();

        int numOfParticles = getNumOfParticle();

        for (int i = 0; i < numOfParticles; i++) {
            GLESParticle particle = mParticleList.get(i);

            float temp = mRandom.nextFloat();
            particle.mPosX = (temp - 0.5f) * windowWidth;
            particle.mPosY = (0.5f - mRandom.nextFloat()) * windowHeight;
            particle.mPosZ = 1.0f;
            particle.mSize = getParticleSize(2.0f);

            temp = mRandom.nextFloat();
            if (temp < 0.5f) {
                particle.mVecX = 0.5f * temp;
            } else {
                particle.mVecX = -0.5f * temp;
            }
            particle.mVecY = -1.0f;
            temp = 1000.0f / (mDurationMS + DEFAULT_DURATION_DEVIATION * (1.0f - temp));

            particle.mVelocityX = temp * windowWidth;
            particle.mVelocityY = temp * windowHeight;
            particle.mAlpha = 0.6f + 0.4f * mRandom.nextFloat();

            // Absolute puts keep the buffer position at 0 for onDraw; unlike an update, a reset
            // also refreshes the size slot.
            mVertexBuffer.put(i * 4 + 0, particle.mPosX);
            mVertexBuffer.put(i * 4 + 1, particle.mPosY);
            mVertexBuffer.put(i * 4 + 2, particle.mAlpha);
            mVertexBuffer.put(i * 4 + 3, particle.mSize);
        }

        mPrevTick = SystemClock.uptimeMillis();
    }

    public void onUpdate() {
        GLES20.glUniform1f(mAlphaHandle, mAlpha);

        float windowWidth = getSpaceWidth();
        float windowHeight = getSpaceHeight();

        int numOfParticles = getNumOfParticle();

        mCurrentTick = SystemClock.uptimeMillis();
        // TODO : time correction
        float dt = (mCurrentTick - mPrevTick) * 0.001f;
        // A gap of more than half a second, such as after a pause, is replaced by one 40 ms step
        // so particles do not leap across the space.
        if (dt > 0.5f) {
            dt = 0.04f;
        }
        mPrevTick = mCurrentTick;

        for (int i = 0; i < numOfParticles; i++) {
            GLESParticle particle = mParticleList.get(i);

            particle.mPosX += particle.mVecX * particle.mVelocityX * dt;
            particle.mPosY += particle.mVecY * particle.mVelocityY * dt;

            // Below the bottom edge the particle respawns at the top edge with a new x and
            // direction; its speed keeps the value from create or reset.
            if (particle.mPosY < (-0.5f * windowHeight)) {
                particle.mPosY = 0.5f * windowHeight;
                particle.mPosX = (mRandom.nextFloat() - 0.5f) * windowWidth;

                float temp = mRandom.nextFloat();
                if (temp < 0.5f) {
                    particle.mVecX = 0.5f * temp;
                } else {
                    particle.mVecX = -0.5f * temp;
                }
                particle.mVecY = -1.0f;
            }

            particle.mPosZ = 1.0f;

            // Fade out particles in the lower half of the space
            float alpha;
            if (particle.mPosY < 0.f) {
                // Adds 1.95 * y / mHeightInSpace, so particles grow more transparent with depth;
                // with mHeightInSpace 10, y -2 and base 0.8, alpha is 0.8 - 0.39 = 0.41. Only the
                // buffer receives this value, so mAlpha stays the base and the fade never
                // accumulates.
                alpha = particle.mAlpha + (particle.mPosY * 1.5f) / mHeightInSpace * 1.3f;
                if (alpha < 0.f) {
                    alpha = 0.f;
                }
            } else {
                alpha = particle.mAlpha;
            }

            mVertexBuffer.put(i * 4 + 0, particle.mPosX);
            mVertexBuffer.put(i * 4 + 1, particle.mPosY);
            mVertexBuffer.put(i * 4 + 2, alpha);
        }
    }

    public void onDraw() {
        GLESShader shader = getShader();
        // The 16-byte stride matches the four floats per particle written above.
        GLES20.glVertexAttribPointer(shader.getVertexAttribIndex(), 4, GLES20.GL_FLOAT, false, 16,
                mVertexBuffer);
        GLES20.glEnableVertexAttribArray(shader.getVertexAttribIndex());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexture().getTextureID());
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, getNumOfParticle());

        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Non-positive values are ignored, which keeps the speed denominator above zero.
     */
    public void setDuration(int duration) {
        if (duration > 0) {
            mDurationMS = duration;
        }
    }

    /**
     * Until this runs the handle is -1, and GL ignores glUniform1f at location -1, so the
     * per-frame alpha has no effect before then.
     */
    public void getUniformLocations() {
        mAlphaHandle = getShader().getUniformLocation("uAlpha");
        GLES20.glUniform1f(mAlphaHandle, 1.0f);
    }

}
