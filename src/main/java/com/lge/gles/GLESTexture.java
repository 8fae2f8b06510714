/*
 * A 2D texture made from a Bitmap. The GL texture is made on first use, on the GL thread: with
 * linear filtering, edges clamped, and the bitmap's pixels uploaded. After the upload the texture
 * lets go of the bitmap and recycles it when it was made with recycle set.
 */
package com.lge.gles;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GLESTexture {
	private Bitmap mBitmap;
	private final boolean mRecycle;
	private int mTextureID = 0;

	public GLESTexture(Bitmap bitmap, boolean recycle) {
		mBitmap = bitmap;
		mRecycle = recycle;
	}

	public int getTextureID() {
		if (mTextureID == 0) {
			create();
		}
		return mTextureID;
	}

	void create() {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		mTextureID = ids[0];

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);

		if (mRecycle) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}
}
