/*
 * Simulates rain particles that fall diagonally, down and to the right, through a space centred on
 * the origin, and draws them as textured GL points. onCreate places one particle per column in the
 * upper half and fills a direct buffer with x, y, alpha and size. onReset re-randomises the
 * particles in place, and onUpdate damps and advances them by elapsed time and rewrites the
 * buffer. onDraw binds the buffer and issues one point per particle. onCreate must precede the
 * other calls, and getUniformLocations must run before onUpdate so the alpha uniform location is
 * set.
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

public class FallingCParticleSet extends RainParticleSet {
    private static final String TAG = "quilt FallingCParticleSet";
    private static final boolean DEBUG = false;
    private static final int DEFAULT_DURATION_MS = 4000;
    private static final int DEFAULT_DURATION_DEVIATION = 1000;

    /**
     * Four floats per particle in a direct buffer whose position stays at 0, because updates use
     * absolute put.
     */
    private FloatBuffer mVertexBuffer = null;
    private Random   mRandom = new Random();
    private long mPrevTick = 0;
    private long mCurrentTick = 0;

    private int mAlphaHandle = -1;
    /**
     * Size of the last particle built; onUpdate multiplies this single value by mScale for every
     * particle.
     */
    private float mOriginalSize = 1f;

    public FallingCParticleSet(Context context, int numOfParticle, GLESTexture texture) {
        super(context, numOfParticle, texture);
    }

    @Override
    protected void onCreate() {
        float spaceWidth    = getSpaceWidth();
        float spaceHeight   = getSpaceHeight();

        int numOfParticle = getNumOfParticle();
        // Each vertex: x, y, alpha, size
        float verticesValues[] = new float[numOfParticle*4];

        // Seeding the tick stops the first onUpdate from measuring time from zero.
        mPrevTick = SystemClock.uptimeMillis();

        // Splits the width into one column per particle; with width 100 and 5 particles, the
        // offsets are -10, 10, 30, 50, 70.
        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        float offsetSpace = spaceWidth / (float)(numOfParticle-1);

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = new RainParticle(index);

            // Jitters within the column by up to width/(n-1), then centres on zero; in the
            // example, index 4 lands between 20 and 45.
            p.mPosX = mRandom.nextFloat() * offsetSpace + offsets[index] - 0.5f * spaceWidth;
            // Starts between 0 and half the height, i.e. in the upper half of a space that spans
            // -height/2 to +height/2.
            p.mPosY = mRandom.nextFloat() * 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            mOriginalSize = p.mSize;
            p.mAlpha = 1f;
            // mVecX of 1 makes each particle move right as well as down.
            p.mVecX  = 1;
            p.mVecY  = -1;

            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            // With a width of 500 and step of 0.222, this is about 44 units per second to the
            // right. mVelocityY with a height of 900 is 200, so the slant is roughly 1 across for
            // every 4.5 down.
            p.mVelocityX = spaceWidth * step * 0.4f;
            p.mVelocityY = spaceHeight * step;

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

        mPrevTick = SystemClock.uptimeMillis();

        float spaceUnit = spaceWidth / (float)numOfParticle;
        float spaceOffset = (spaceUnit * 0.5f);

        float offsets[] = new float[numOfParticle];
        for(int index=0 ; index<numOfParticle ; index++){
            offsets[index] = spaceUnit * index - spaceOffset;
        }

        // Column jitter width; with 5 particles over width 100 it is 25.
        float offsetSpace = spaceWidth / (float)(numOfParticle-1);

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);

            p.mPosX = mRandom.nextFloat() * offsetSpace + offsets[index] - 0.5f * spaceWidth;
            p.mPosY = mRandom.nextFloat() * 0.5f * spaceHeight;
            p.mPosZ = 1f;

            float durationAdjust = mRandom.nextFloat();

            p.mSize = getParticleSize();
            p.mVecX  = 1;
            p.mVecY  = -1;

            float duration = DEFAULT_DURATION_MS + (1f-durationAdjust)*DEFAULT_DURATION_DEVIATION;
            float step = (1000f/duration);

            p.mVelocityX = spaceWidth * step * 0.4f;
            p.mVelocityY = spaceHeight * step;

            p.mDurationInMS = (long)( (0.3f*mRandom.nextFloat()+0.7f) * duration * 2.0f);
            p.mStartTick = mPrevTick;

            // Absolute puts keep the buffer position at 0 for glVertexAttribPointer.
            mVertexBuffer.put(index * 4 + 0, p.mPosX);
            mVertexBuffer.put(index * 4 + 1, p.mPosY);
            mVertexBuffer.put(index * 4 + 2, p.mAlpha);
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
        // Seconds elapsed since the previous update, used to scale both axes of motion.
        float tAdj = (mCurrentTick - mPrevTick) * 0.001f;
        mPrevTick = mCurrentTick;

        for(int index=0 ; index<numOfParticle ; index++){
            RainParticle p = (RainParticle) mParticleList.get(index);

            {
                // Damps the fall by 1% per update. From 200 it falls below 10 after 299 updates,
                // then is refilled to 0.9 of a fresh full-crossing speed.
                p.mVelocityY = p.mVelocityY * 0.99f;

                if(p.mVelocityY < 10f){
                    float durationAdjust = mRandom.nextFloat();
                    float duration = DEFAULT_DURATION_MS + (1f - durationAdjust) * DEFAULT_DURATION_DEVIATION;
                    float step = (1000f / duration);
                    p.mVelocityY = getSpaceHeight() * step * 0.9f;
                }

                // x grows on every update because mVecX is 1, so particles drift right until
                // recycled.
                p.mPosX += p.mVecX * p.mVelocityX * tAdj;
                p.mPosY += p.mVecY * p.mVelocityY * tAdj;
                p.mPosZ = 1f;
                p.mSize = mOriginalSize * mScale;
            }

            // Only the bottom edge triggers recycling, and alpha is not changed in this method.
            // The particle re-enters at the top at a random x with a fresh vertical speed, while
            // mVelocityX is kept.
            if( (p.mPosY < -spaceHeight*0.5f)){

                p.mPosY = 0.5f * spaceHeight ;
                p.mPosX = (mRandom.nextFloat()-0.5f) * spaceWidth;
                p.mVecX  = 1;
                p.mVecY  = -1;
                p.mStartTick = mPrevTick;

                float durationAdjust = mRandom.nextFloat();
                float duration = DEFAULT_DURATION_MS + (1f - durationAdjust) * DEFAULT_DURATION_DEVIATION;
                float step = (1000f / duration);
                p.mVelocityY = spaceHeight * step ;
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

        // Disables the attribute and unbinds the texture so later draws do not inherit them.
        GLES20.glDisableVertexAttribArray(shader.getVertexAttribIndex());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void getUniformLocations(){
        // Caches the uAlpha location and sets it to 1; this reaches only the program currently in
        // use.
        mAlphaHandle = getShader().getUniformLocation("uAlpha");

        GLES20.glUniform1f(mAlphaHandle, 1);
    }
}
