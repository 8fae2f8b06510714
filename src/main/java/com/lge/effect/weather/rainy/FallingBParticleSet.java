/*
 * Simulates rain particles that fall straight down quickly through a space centred on the origin,
 * and renders them as textured GL points. onCreate places each particle at a random spot anywhere
 * in the space and fills a direct buffer with x, y, alpha and size. onReset re-randomises the same
 * particles, and onUpdate moves them by elapsed time and writes the buffer back. onDraw binds the
 * buffer and draws one point per particle. onCreate has to come first, since the other methods
 * read mParticleList and mVertexBuffer, and getUniformLocations must run before onUpdate to set
 * mAlphaHandle.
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

public class FallingBParticleSet extends RainParticleSet {
    private static final String TAG = "quilt FallingBParticleSet";
    private static final boolean DEBUG = false;
    private static final int DEFAULT_DURATION_MS = 4000;
    private static final int DEFAULT_DURATION_DEVIATION = 1000;

    /**
     * Four floats per particle in a direct, native-ordered buffer whose position stays at 0,
     * because all later writes use absolute put.
     */
    private FloatBuffer mVertexBuffer = null;
    private Random   mRandom = new Random();
    private long mPrevTick = 0;
    private long mCurrentTick = 0;

    private int mAlphaHandle = -1;
    /**
     * Size of the last particle created; onUpdate scales every particle from this value by mScale.
     */
    private float mOriginalSize = 1f;

    public FallingBParticleSet(Context context, int numOfParticle, GLESTexture texture) {
        super(context, numOfParticle, texture);
    }

    @Override
    protected void onCreate() {
        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();

        int numOfParticle = getNumOfParticle();
        // Each vertex: x, y, alpha, size
        float verticesValues[] = new float[numOfParticle*4];

        // Seeding the tick keeps the first onUpdate's elapsed time small instead of measuring from
        // zero.
        mPrevTick = SystemClock.uptimeMillis();

        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = new RainParticle(index);

            // Uniform over the whole space: x runs from -width/2 to width/2 and y from -height/2
            // to height/2, so rain already covers the view on the first frame.
            p.mPosX = mRandom.nextFloat() * spaceWidth - 0.5f * spaceWidth;
            p.mPosY = mRandom.nextFloat() * spaceHeight - 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            mOriginalSize = p.mSize;
            p.mAlpha = 1f;
            p.mVecX  = 0;
            p.mVecY  = -1;

            // duration lies between 4000 and 5000 ms; step is the fraction of the space crossed
            // per second at that duration.
            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            p.mVelocityX = spaceWidth * step * 0.2f;
            // Five times a full-crossing speed. With a height of 900 and a duration of 4500 ms,
            // step is about 0.222 and the speed about 1000 units per second, so the space is
            // crossed in under a second.
            p.mVelocityY = spaceHeight * step * 5.0f;

            // Lifetime is 0.7 to 1.0 times twice duration, e.g. 0.85 * 4500 * 2 = 7650 ms.
            p.mDurationInMS = (long)( (0.3f*mRandom.nextFloat()+0.7f) * duration * 2.0f);
            p.mStartTick = mPrevTick;

            mParticleList.add(p);

            verticesValues[index*4 + 0] = p.mPosX;
            verticesValues[index*4 + 1] = p.mPosY;
            verticesValues[index*4 + 2] = p.mAlpha;
            verticesValues[index*4 + 3] = p.mSize;
        }

        mVertexBuffer = ByteBuffer.allocateDirect(verticesValues.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mVertexBuffer.put(verticesValues)).position(0);
    }

    @Override
    protected void onReset() {

        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();
        int numOfParticle = getNumOfParticle();

        // Restarting the tick here means the next onUpdate measures time from the reset.
        mPrevTick = SystemClock.uptimeMillis();

        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);

            p.mPosX = mRandom.nextFloat() * spaceWidth - 0.5f * spaceWidth;
            p.mPosY = mRandom.nextFloat() * spaceHeight - 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            p.mVecX  = 0;
            p.mVecY  = -1;

            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            p.mVelocityX = spaceWidth * step * 0.2f;
            p.mVelocityY = spaceHeight * step * 5.0f;

            p.mDurationInMS = (long)( (0.3f*mRandom.nextFloat()+0.7f) * duration * 2.0f);
            p.mStartTick = mPrevTick;

            // Absolute puts leave the buffer position at 0 for glVertexAttribPointer.
            mVertexBuffer.put(index*4 + 0, p.mPosX);
            mVertexBuffer.put(index*4 + 1, p.mPosY);
            mVertexBuffer.put(index*4 + 2, p.mAlpha);
        }
    }

    @Override
    protected void onUpdate() {

        // Sends the inherited set-wide alpha to the shader on every update.
        GLES20.glUniform1f(mAlphaHandle, mAlpha);

        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();
        int numOfParticle = getNumOfParticle();

        mCurrentTick = SystemClock.uptimeMillis();
        // Seconds since the last update, so the distance moved matches real time.
        float tAdj = (mCurrentTick - mPrevTick) * 0.001f;
        mPrevTick = mCurrentTick;

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);
            // No damping is applied, so a particle keeps the speed it was given until it is
            // recycled; mVecX is 0, so x does not change.
            p.mPosX += p.mVecX * p.mVelocityX * tAdj;
            p.mPosY += p.mVecY * p.mVelocityY * tAdj;
            p.mPosZ = 1f;
            p.mSize = mOriginalSize * mScale;

            // When a particle is off the bottom or faded, it re-spawns at a random point anywhere
            // in the space rather than at the top edge, with full alpha. The speed set in onCreate
            // or onReset is kept.
            if( (p.mPosY < -spaceHeight*0.5f) || (p.mAlpha<0) ){

                p.mPosX = mRandom.nextFloat() * spaceWidth - 0.5f * spaceWidth;
                p.mPosY = mRandom.nextFloat() * spaceHeight - 0.5f * spaceHeight;
                p.mVecX  = 0;
                p.mVecY  = -1;
                p.mAlpha = 1.0f;
                p.mStartTick = mPrevTick;
                float durationAdjust = mRandom.nextFloat();

                float duration = DEFAULT_DURATION_MS + (1f - durationAdjust) * DEFAULT_DURATION_DEVIATION;
                float step = (1000f / duration);
            }

            mVertexBuffer.put(index*4 + 0, p.mPosX);
            mVertexBuffer.put(index*4 + 1, p.mPosY);
            mVertexBuffer.put(index*4 + 2, p.mAlpha);
            mVertexBuffer.put(index*4 + 3, p.mSize);
        }
    }

    @Override
    protected void onDraw() {
        GLESShader shader = getShader();

        // Four floats per vertex with a 16-byte stride, read from the client-side buffer.
        GLES20.glVertexAttribPointer (
                shader.getVertexAttribIndex(),
                4,
                GLES20.GL_FLOAT,
                false,
                4 * Float.BYTES,
                mVertexBuffer);
        GLES20.glEnableVertexAttribArray(shader.getVertexAttribIndex());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTexture().getTextureID());

        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, getNumOfParticle());

        // Disables the attribute and unbinds the texture so later draws start from clean GL state.
        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void getUniformLocations(){
        // Caches the uAlpha location and sets it to 1; the shader's program must be in use for
        // glUniform1f to reach it.
        mAlphaHandle = getShader().getUniformLocation("uAlpha");

        GLES20.glUniform1f(mAlphaHandle, 1);
    }
}
