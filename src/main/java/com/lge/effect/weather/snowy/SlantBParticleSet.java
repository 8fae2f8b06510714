/*
 * Animates fast slanted snow: particles fall from the top edge to the bottom edge at twice the
 * vertical rate that the duration alone gives, drift sideways, fade in the lower half and wrap
 * back to the top. onCreate allocates the particles and a direct buffer of x, y, alpha and size
 * per particle. onReset re-randomizes them in place, onUpdate advances them by a clamped frame
 * time and rewrites x, y and the faded alpha, and onDraw submits the buffer as textured points.
 * Because speeds are computed only in onCreate and onReset, a setDuration call changes motion only
 * from the next of those calls.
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

public class SlantBParticleSet extends SnowParticleSet {
    private static final boolean DEBUG = false;
    private static final String TAG = "quilt " + SlantBParticleSet.class.getSimpleName();

    private static final int DEFAULT_DURATION_MS = 5500;
    private static final int DEFAULT_DURATION_DEVIATION = 1000;

    private Random mRandom = new Random();
    private FloatBuffer mVertexBuffer = null;
    /**
     * Uptime of the last create, reset or update, used as the start of the next frame time.
     */
    private long mPrevTick = 0;
    private long mCurrentTick = 0;
    /**
     * Base crossing time in ms before the vertical doubling; setDuration replaces it.
     */
    private int mDurationMS = DEFAULT_DURATION_MS;

    private int mAlphaHandle = -1;

    public SlantBParticleSet(Context context, int numOfParticles, GLESTexture texture) {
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
            particle.mSize = getParticleSize(minSize);

            // A draw below 0.5 drifts right with a factor in [0, 0.25); otherwise the particle
            // drifts left in (-0.5, -0.25], and the same draw makes it faster.
            temp = mRandom.nextFloat();
            if (temp < 0.5f) {
                particle.mVecX = 0.5f * temp;
            } else {
                particle.mVecX = -0.5f * temp;
            }
            particle.mVecY = -1.0f;
            // The rate is 1000 / (mDurationMS + up to 1000); by default a draw of 0.5 gives 1000 /
            // 6000 ≈ 0.167 per second.
            temp = 1000.0f / (mDurationMS + DEFAULT_DURATION_DEVIATION * (1.0f - temp));

            particle.mVelocityX = temp * windowWidth;
            // Doubled vertically, so with the default duration a particle crosses the height in
            // 2.75 to 3.25 s, while horizontal speed is not doubled.
            particle.mVelocityY = temp * windowHeight * 2;
            // All particles start fully opaque, so the fade below the middle always begins from 1.
            particle.mAlpha = 1.0f;

            mParticleList.add(particle);

            data[i * 4 + 0] = particle.mPosX;
            data[i * 4 + 1] = particle.mPosY;
            data[i * 4 + 2] = particle.mAlpha;
            data[i * 4 + 3] = particle.mSize;
        }

        mVertexBuffer = ByteBuffer.allocateDirect(data.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mVertexBuffer.put(data)).position(0);

        // Set after building the buffer so that the first update measures only real frame time.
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
            particle.mVelocityY = temp * windowHeight * 2;
            particle.mAlpha = 1.0f;

            mVertexBuffer.put(i * 4 + 0, particle.mPosX);
            mVertexBuffer.put(i * 4 + 1, particle.mPosY);
            mVertexBuffer.put(i * 4 + 2, particle.mAlpha);
            // The reset rewrites the size slot as well, because getParticleSize may return a new
            // value.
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
        // A gap of over 0.5 s is treated as a single 40 ms frame, so resuming after a pause does
        // not jump the particles.
        if (dt > 0.5f) {
            dt = 0.04f;
        }
        mPrevTick = mCurrentTick;

        for (int i = 0; i < numOfParticles; i++) {
            GLESParticle particle = mParticleList.get(i);

            particle.mPosX += particle.mVecX * particle.mVelocityX * dt;
            particle.mPosY += particle.mVecY * particle.mVelocityY * dt;

            // Wrapping reuses the particle: y goes to the top edge and x and direction are
            // redrawn, but the velocities stay as computed at create or reset.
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
                // With a base of 1, y = -3 and mHeightInSpace 10, alpha is 1 - 4.5 / 10 * 1.3 =
                // 0.415; it is clamped at 0 near the bottom. The faded value goes only to the
                // buffer, so the next frame starts from mAlpha again.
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
        // A 16-byte stride and four components read x, y, alpha and size as one attribute.
        GLES20.glVertexAttribPointer(shader.getVertexAttribIndex(), 4, GLES20.GL_FLOAT, false, 16,
                mVertexBuffer);
        GLES20.glEnableVertexAttribArray(shader.getVertexAttribIndex());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexture().getTextureID());
        // One point per particle, taken from the start of the buffer; the attribute array and
        // texture are unbound afterwards.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, getNumOfParticle());

        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Zero and negative durations are ignored, which keeps the speed divisor positive.
     */
    public void setDuration(int duration) {
        if (duration > 0) {
            mDurationMS = duration;
        }
    }

    /**
     * Starts uAlpha at 1; onUpdate later sets it to mAlpha every frame on the program in use.
     */
    @Override
    public void getUniformLocations() {
        mAlphaHandle = getShader().getUniformLocation("uAlpha");
        GLES20.glUniform1f(mAlphaHandle, 1.0f);
    }

}
