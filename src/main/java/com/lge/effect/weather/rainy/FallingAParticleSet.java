/*
 * Simulates a set of rain particles that fall straight down through a space centred on the origin,
 * and feeds them to OpenGL ES as textured points. onCreate builds the particles and a direct float
 * buffer holding x, y, alpha and size for each one. onReset re-randomises the same particles in
 * place, and onUpdate advances them by elapsed time and rewrites the buffer. onDraw binds that
 * buffer and the texture and draws one point per particle. onCreate must run before the other
 * calls, since they read mParticleList and mVertexBuffer, and getUniformLocations must run before
 * onUpdate so mAlphaHandle is set.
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

public class FallingAParticleSet extends RainParticleSet {
    private static final String TAG = "quilt FallingAParticleSet";
    private static final boolean DEBUG = false;
    private static final int DEFAULT_DURATION_MS = 4000;
    private static final int DEFAULT_DURATION_DEVIATION = 1000;

    /**
     * Direct, native-ordered buffer of four floats per particle. Its position stays at 0 because
     * later writes use absolute put, and glVertexAttribPointer reads from that position.
     */
    private FloatBuffer mVertexBuffer = null;
    private Random   mRandom = new Random();
    /**
     * Uptime of the previous update; onUpdate subtracts it from mCurrentTick to get the frame
     * time.
     */
    private long mPrevTick = 0;
    private long mCurrentTick = 0;

    private int mAlphaHandle = -1;
    /**
     * Size of the last particle built in onCreate; onUpdate derives every particle's size from
     * this one value times mScale.
     */
    private float mOriginalSize = 1f;

    public FallingAParticleSet(Context context, int numOfParticle, GLESTexture texture) {
        super(context, numOfParticle, texture);
    }

    @Override
    protected void onCreate() {
        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();

        int numOfParticle = getNumOfParticle();
        // Each vertex: x, y, alpha, size
        float verticesValues[] = new float[numOfParticle*4];

        // Seeding the tick here keeps the first onUpdate from measuring time from zero, which
        // would move every particle far off screen in one step.
        mPrevTick = SystemClock.uptimeMillis();

        // Splits the width into equal columns, one per particle; with width 100 and 5 particles
        // the unit is 20 and the offsets are -10, 10, 30, 50, 70.
        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        float offsetSpace = spaceWidth / (float)(numOfParticle-1);

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = new RainParticle(index);

            // Jitters each particle within its column, then shifts left by half the width so x is
            // centred on zero; in the example offsetSpace is 25, so index 0 lands between -60 and
            // -35.
            p.mPosX = mRandom.nextFloat() * offsetSpace + offsets[index] - 0.5f * spaceWidth;
            // Starts in the upper half, between 0 and half the height, because the space runs from
            // -height/2 to +height/2.
            p.mPosY = mRandom.nextFloat() * 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            mOriginalSize = p.mSize;
            p.mAlpha = 1f;
            p.mVecX  = 0;
            p.mVecY  = -1;

            // duration falls between 4000 and 5000 ms, and step is the fraction of the space
            // crossed per second. For example, u = 0.5 gives 4500 ms and step of about 0.222, so a
            // height of 900 yields mVelocityY of 200 units per second.
            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            p.mVelocityX = spaceWidth * step * 0.2f;
            p.mVelocityY = spaceHeight * step;

            // Lifetime before fading is 0.7 to 1.0 times twice duration, e.g. 0.85 * 4500 * 2 =
            // 7650 ms.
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

        mPrevTick = SystemClock.uptimeMillis();

        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        float offsetSpace = spaceWidth / (float)(numOfParticle-1);

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);

            p.mPosX = mRandom.nextFloat() * offsetSpace + offsets[index] - 0.5f * spaceWidth;
            p.mPosY = mRandom.nextFloat() * 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            p.mAlpha = 1f;
            p.mVecX  = 0;
            p.mVecY  = -1;

            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            p.mVelocityX = spaceWidth * step * 0.2f;
            p.mVelocityY = spaceHeight * step;

            p.mDurationInMS = (long)( (0.3f*mRandom.nextFloat()+0.7f) * duration * 2.0f);
            p.mStartTick = mPrevTick;

            // Only position and alpha are rewritten here; the size slot keeps its old value until
            // onUpdate refreshes it.
            mVertexBuffer.put(index*4 + 0, p.mPosX);
            mVertexBuffer.put(index*4 + 1, p.mPosY);
            mVertexBuffer.put(index*4 + 2, p.mAlpha);
        }
    }

    @Override
    protected void onUpdate() {

        // Pushes the inherited set-wide alpha to the shader on every update.
        GLES20.glUniform1f(mAlphaHandle, mAlpha);

        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();
        int numOfParticle = getNumOfParticle();

        mCurrentTick = SystemClock.uptimeMillis();
        // Elapsed seconds since the previous update, so motion follows wall-clock time rather than
        // frame count.
        float tAdj = (mCurrentTick - mPrevTick) * 0.001f;
        mPrevTick = mCurrentTick;

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);

            {
                // Slows the fall by 1% per update, not per second. Starting at 200, it drops below
                // 10 after 299 updates and is then refilled to 0.9 of a fresh full-crossing speed.
                p.mVelocityY = p.mVelocityY * 0.99f;

                if(p.mVelocityY < 10f){
                    float durationAdjust = mRandom.nextFloat();
                    float duration = DEFAULT_DURATION_MS + (1f - durationAdjust) * DEFAULT_DURATION_DEVIATION;
                    float step = (1000f / duration);
                    p.mVelocityY = getSpaceHeight() * step * 0.9f;
                }

                p.mPosX += p.mVecX * p.mVelocityX * tAdj;
                p.mPosY += p.mVecY * p.mVelocityY * tAdj;
                p.mPosZ = 1f;
                p.mSize = mOriginalSize * mScale;
            }

            // A particle is recycled when it passes the bottom edge or has faded below zero alpha.
            // It re-enters at the top edge at a random x, with full alpha and a new speed.
            if( (p.mPosY < -spaceHeight*0.5f) || (p.mAlpha<0) ){

                p.mPosY = 0.5f * spaceHeight;
                p.mPosX = (mRandom.nextFloat()-0.5f) * spaceWidth ;
                p.mVecX  = 0;
                p.mVecY  = -1;
                p.mAlpha = 1.0f;
                p.mStartTick = mPrevTick;

                float durationAdjust = mRandom.nextFloat();
                float duration = DEFAULT_DURATION_MS + (1f - durationAdjust) * DEFAULT_DURATION_DEVIATION;
                float step = (1000f / duration);
                p.mVelocityY = spaceHeight * step ;
            }

            // Once its lifetime has passed, alpha drops by 0.05 per update, so a particle fades
            // out over about twenty updates before the check above recycles it.
            if(p.mDurationInMS < (mCurrentTick - p.mStartTick)){
                p.mAlpha -= 0.05f;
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

        // Reads 4 floats per vertex with a 16-byte stride, straight from the client-side buffer.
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

        // Disables the attribute and unbinds the texture so later draws do not inherit this state.
        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void getUniformLocations(){
        // Caches the uAlpha location and sets it to 1. glUniform1f acts on the program currently
        // in use, so this shader must be bound.
        mAlphaHandle = getShader().getUniformLocation("uAlpha");

        GLES20.glUniform1f(mAlphaHandle, 1);
    }
}
