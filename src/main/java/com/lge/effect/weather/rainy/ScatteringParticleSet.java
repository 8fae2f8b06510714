/*
 * Scatters rain particles at random over a space centred on the origin and slides them sideways at
 * one constant speed, drawing them as textured GL points. onCreate builds the particle list and a
 * direct float buffer that holds x, y, alpha and size for each particle. onReset re-randomizes the
 * same particles in place, onUpdate advances x by the elapsed uptime, and onDraw hands the buffer
 * to the shader's vertex attribute. onCreate must run first, since the other methods index
 * mParticleList and mVertexBuffer by particle number.
 */
package com.lge.effect.weather.rainy;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.lge.gles.GLESShader;
import com.lge.gles.GLESTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public class ScatteringParticleSet extends RainParticleSet {
    private static final boolean DEBUG = false;
    private static final String TAG = "quilt " + ScatteringParticleSet.class.getSimpleName();

    private static final float DEFAULT_DURATION_MS = 2000.0f;
    private static final int DEFAULT_DURATION_DEVIATION = 2000;

    /**
     * Interleaved vertex data of four floats (x, y, alpha, size) per particle, which is 16 bytes
     * each; it is direct and in native order so GL can read it through a client pointer.
     */
    private FloatBuffer mVertexBuffer = null;
    private Random mRandom = new Random();
    /**
     * Uptime of the previous frame; the difference to the current uptime gives the frame time.
     */
    private long mPrevTick = 0;
    private long mCurrentTick = 0;

    private int mAlphaHandle = -1;

    public ScatteringParticleSet(Context context,  int numOfParticles, GLESTexture texture) {
        super(context, numOfParticles, texture);
    }

    protected void onCreate() {
        float spaceWidth = getSpaceWidth();
        float spaceHeight = getSpaceHeight();
        int numOfParticles = getNumOfParticle();
        float[] data = new float[numOfParticles * 4];

        mPrevTick = SystemClock.uptimeMillis();
        for (int i = 0; i < numOfParticles; i++) {
            RainParticle particle = new RainParticle(i);

            // x falls in [-w/2, w/2) and y in (-h/2, h/2]; for a height of 10 and a draw of 0.8, y
            // is (0.5 - 0.8) * 10 = -3.
            particle.mPosX = (mRandom.nextFloat() - 0.5f) * spaceWidth;
            particle.mPosY = (0.5f - mRandom.nextFloat()) * spaceHeight;
            particle.mPosZ = 0.0f;
            particle.mAlpha = 1.0f;
            particle.mSize = getParticleSize();
            // Lifetime between 1400 and 2000 ms; a draw of 0.5 gives 2000 * 0.85 = 1700.
            particle.mDurationInMS = (long) (DEFAULT_DURATION_MS * (0.7f + 0.3f * mRandom.nextFloat()));
            particle.mStartTick = mPrevTick;
            particle.mVecX = 1.0f;
            // 12 * 0.5 * 0.2 = 1.2 space units per second along +x, because mVecX is 1; at 60
            // frames per second that is about 0.02 per frame.
            particle.mVelocityX = 12 * 0.5f * 0.2f;

            mParticleList.add(particle);

            data[i * 4 + 0] = particle.mPosX;
            data[i * 4 + 1] = particle.mPosY;
            data[i * 4 + 2] = particle.mAlpha;
            data[i * 4 + 3] = particle.mSize;
        }

        // Allocates four bytes per float; position(0) rewinds after the bulk put so GL reads from
        // the first particle.
        mVertexBuffer = ByteBuffer.allocateDirect(data.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mVertexBuffer.put(data)).position(0);
    }

    protected void onReset() {
        float spaceWidth = getSpaceWidth();
        float spaceHeight = getSpaceHeight();
        int numOfParticles = getNumOfParticle();

        mPrevTick = SystemClock.uptimeMillis();
        for (int i = 0; i < numOfParticles; i++) {
            RainParticle particle = (RainParticle)mParticleList.get(i);

            particle.mPosX = (mRandom.nextFloat() - 0.5f) * spaceWidth;
            particle.mPosY = (0.5f - mRandom.nextFloat()) * spaceHeight;
            particle.mPosZ = 0.0f;
            particle.mAlpha = 1.0f;
            particle.mSize = getParticleSize();
            particle.mDurationInMS = (long)(DEFAULT_DURATION_MS * (0.7f + 0.3f * mRandom.nextFloat()));
            particle.mStartTick = mPrevTick;
            particle.mVecX = 1.0f;
            particle.mVelocityX = 12 * 0.5f * 0.2f;

            // Absolute puts leave the buffer position untouched, so onDraw still starts at
            // particle 0.
            mVertexBuffer.put(i * 4 + 0, particle.mPosX);
            mVertexBuffer.put(i * 4 + 1, particle.mPosY);
            mVertexBuffer.put(i * 4 + 2, particle.mAlpha);
        }
    }

    protected void onUpdate() {
        // Pushes the set's overall alpha every frame; glUniform1f acts on the program currently in
        // use.
        GLES20.glUniform1f(mAlphaHandle, mAlpha);

        int numOfParticles = getNumOfParticle();

        mCurrentTick = SystemClock.uptimeMillis();
        // TODO : time correction
        float dt = (mCurrentTick - mPrevTick) * 0.001f;
        mPrevTick = mCurrentTick;

        for (int i = 0; i < numOfParticles; i++) {
            RainParticle particle = (RainParticle) mParticleList.get(i);

            // Only x changes; y and alpha keep the values set at creation or reset.
            particle.mPosX += particle.mVecX * particle.mVelocityX * dt;
            mVertexBuffer.put(i * 4 + 0, particle.mPosX);
            mVertexBuffer.put(i * 4 + 1, particle.mPosY);
            mVertexBuffer.put(i * 4 + 2, particle.mAlpha);
        }
    }

    protected void onDraw() {
        GLESShader shader = getShader();
        // The 16-byte stride matches the four-float layout, so one vec4 attribute carries
        // position, alpha and size together.
        GLES20.glVertexAttribPointer(shader.getVertexAttribIndex(), 4, GLES20.GL_FLOAT, false, 16, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(shader.getVertexAttribIndex());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexture().getTextureID());
        // Draws one point per particle; the attribute array and texture binding are released
        // afterwards so they do not carry into later draws.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, getNumOfParticle());

        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Looks up uAlpha and starts it at full opacity; onUpdate overwrites it with mAlpha each
     * frame.
     */
    public void getUniformLocations() {
        mAlphaHandle = getShader().getUniformLocation("uAlpha");
        GLES20.glUniform1f(mAlphaHandle, 1.0f);
    }

}
