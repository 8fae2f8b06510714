/*
 * Base of the low-power ambient clocks, drawn with OpenGL ES 2.0 as flat textured quads.
 * surfaceCreated builds the shader program from R.raw.clock_vs and clock_fs with GLESShader, and
 * surfaceChanged stores the size and sets the viewport; subclasses load their textures there.
 * drawFrame clears, draws the background from getBGTexture and then the hour and minute hands,
 * each on the full-face quad mTriangleVertices. drawObject draws one quad rotated about its centre by an angle
 * in degrees (counter-clockwise, about z) and then moved by an optional translation.
 */
package com.lge.watchface3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.lge.gles.GLESShader;
import com.lge.gles.GLESTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Calendar;

public abstract class AmbientClock {
	private static final String TAG = "AmbientClock";

	/**
	 * Each vertex is x, y, z, u, v: five floats of four bytes.
	 */
	private static final int FLOAT_SIZE_BYTES = 4;
	private static final int VERTEX_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES;
	private static final int VERTEX_UV_OFFSET = 3;
	private static final int QUAD_VERTEX_COUNT = 6;

	protected Context mContext = null;
	protected int mWidth = 0;
	protected int mHeight = 0;
	/**
	 * Day of month of the background last built; -1 makes the first frame build it.
	 */
	protected int mLastDay = -1;
	protected Bitmap mTexBitmap = null;

	protected int mClockFaceTex = 0;
	protected int mClockHourTex = 0;
	protected int mClockMinuteTex = 0;

	protected int mProgram = 0;
	private int muMVPMatrixHandle = 0;
	private int maPositionHandle = 0;
	private int maTextureHandle = 0;
	private int msTextureHandle = 0;

	/**
	 * The whole face, -1 to 1 on both axes, as two triangles, with v 0 at the top so bitmaps
	 * appear upright.
	 */
	private final float[] mTriangleVerticesData = {
		// X, Y, Z, U, V
		-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
		-1.0f,  1.0f, 0.0f, 0.0f, 0.0f,
		 1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
		 1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
		-1.0f,  1.0f, 0.0f, 0.0f, 0.0f,
		 1.0f,  1.0f, 0.0f, 1.0f, 0.0f, };
	protected FloatBuffer mTriangleVertices;

	/**
	 * Counter-clockwise degrees about z, as calcHandsAngle leaves them: 360 minus the clockwise
	 * position on the dial.
	 */
	protected float mHourAngle = 0.0f;
	protected float mMinuteAngle = 0.0f;

	private final float[] mMVPMatrix = new float[16];

	public AmbientClock(Context context) {
		mContext = context;
		mTriangleVertices = ByteBuffer.allocateDirect(mTriangleVerticesData.length * FLOAT_SIZE_BYTES)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mTriangleVertices.put(mTriangleVerticesData).position(0);
	}

	public void surfaceCreated() {
		GLESShader shader = new GLESShader(mContext);
		shader.setShadersFromResource(R.raw.clock_vs, R.raw.clock_fs);
		shader.load(TAG);
		mProgram = shader.getProgram();
		maPositionHandle = shader.getVertexAttribIndex();
		maTextureHandle = shader.getTexCoordAttribIndex();
		muMVPMatrixHandle = shader.getUniformLocation("uMVPMatrix");
		msTextureHandle = shader.getUniformLocation("sTexture");
	}

	public void surfaceChanged(int width, int height) {
		mWidth = width;
		mHeight = height;
		GLES20.glViewport(0, 0, width, height);
		// The background is built at the surface size, and a new surface may bring a new GL
		// context, so the next frame builds it again.
		mLastDay = -1;
	}

	public void drawFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glUseProgram(mProgram);
		checkGlError("glUseProgram");

		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		calcHandsAngle();

		// -1 means there is no background this frame, so only the hands are drawn.
		int bg = getBGTexture();
		if (bg != -1) {
			drawObject(bg, 0.0f, mTriangleVertices, null);
		}
		drawObject(mClockHourTex, mHourAngle, mTriangleVertices, null);
		drawObject(mClockMinuteTex, mMinuteAngle, mTriangleVertices, null);

		GLES20.glDisable(GLES20.GL_BLEND);
	}

	/**
	 * Calendar.HOUR is 0 to 11. Example: 3:30:00 gives hour 360 - (90 + 15) = 255 and minute
	 * 360 - 180 = 180.
	 */
	protected void calcHandsAngle() {
		Calendar currentTime = Calendar.getInstance();
		int hour = currentTime.get(Calendar.HOUR);
		int min = currentTime.get(Calendar.MINUTE);
		int sec = currentTime.get(Calendar.SECOND);

		mHourAngle = 360.0f - ((float) hour * 30.0f + (float) min * 0.5f);
		mMinuteAngle = 360.0f - ((float) min * 6.0f + (float) sec * 0.1f);
	}

	protected int getBGTexture() {
		return mClockFaceTex;
	}

	/**
	 * Uploads the bitmap into a new linear, edge-clamped texture and returns its id; with recycle
	 * the bitmap is freed afterwards.
	 */
	protected int makeTexture(Bitmap bitmap, boolean recycle) {
		return new GLESTexture(bitmap, recycle).getTextureID();
	}

	/**
	 * Draws the six vertices of quad with texture, rotated by angle degrees about the quad's
	 * origin (its centre) and then moved by translate (x, y, z) when that is not null.
	 */
	protected void drawObject(int texture, float angle, FloatBuffer quad, float[] translate) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(msTextureHandle, 0);

		quad.position(0);
		GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, VERTEX_STRIDE_BYTES, quad);
		GLES20.glEnableVertexAttribArray(maPositionHandle);
		quad.position(VERTEX_UV_OFFSET);
		GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, VERTEX_STRIDE_BYTES, quad);
		GLES20.glEnableVertexAttribArray(maTextureHandle);
		quad.position(0);

		// translateM then rotateM gives T * R: the quad turns about its centre, then moves.
		Matrix.setIdentityM(mMVPMatrix, 0);
		if (translate != null) {
			Matrix.translateM(mMVPMatrix, 0, translate[0], translate[1], translate[2]);
		}
		Matrix.rotateM(mMVPMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
		GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, mMVPMatrix, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, QUAD_VERTEX_COUNT);
		checkGlError("glDrawArrays");
	}

	/**
	 * Logs every pending GL error, naming the operation that preceded it.
	 */
	protected void checkGlError(String op) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
		}
	}

	public void destroy() {
		if (mTexBitmap != null && !mTexBitmap.isRecycled()) {
			mTexBitmap.recycle();
		}
		mTexBitmap = null;
	}
}
