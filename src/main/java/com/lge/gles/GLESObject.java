/*
 * Base of a textured quad drawn with one shader. setupSpace sets the orthographic space for the
 * view's pixel size, createMesh builds the plane (centre, size in pixels, z in space units) as a
 * four-vertex triangle strip with texture coordinates, v running down the bitmap. setShader puts
 * the program in use and lets the subclass look up its uniforms; setTexture makes the texture,
 * at once when create is set and otherwise on first draw. drawObject draws only while shown:
 * the subclass's update sets its uniforms and transform, then its draw issues the quad. The
 * normal flag and the object type are taken for the subclasses' constructors; the quad has no
 * normals.
 */
package com.lge.gles;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GLESObject {
	protected Context mContext;
	protected GLESShader mShader = null;
	protected GLESTexture mTexture = null;
	protected GLESTransform mTransform = new GLESTransform();
	protected FloatBuffer mVertexBuffer = null;
	protected FloatBuffer mTexCoordBuffer = null;
	/**
	 * View size in pixels, from setupSpace.
	 */
	protected int mWidth = 0;
	protected int mHeight = 0;

	private final boolean mUseTexture;
	private boolean mVisible = false;

	public GLESObject(Context context, boolean useTexture, boolean useNormal) {
		this(context, useTexture, useNormal, null);
	}

	public GLESObject(Context context, boolean useTexture, boolean useNormal,
			GLESConfig.ObjectType objectType) {
		mContext = context;
		mUseTexture = useTexture;
	}

	protected abstract void update();

	protected abstract void draw();

	protected abstract void getUniformLocations();

	public void setShader(GLESShader shader) {
		mShader = shader;
		mShader.use();
		mTransform.setMatrixHandle(mShader.getUniformLocation("uMVPMatrix"));
		getUniformLocations();
	}

	public void setTexture(Bitmap bitmap, boolean recycle, boolean create) {
		mTexture = new GLESTexture(bitmap, recycle);
		if (create) {
			mTexture.create();
		}
	}

	public void setupSpace(GLESConfig.ProjectionType type, int width, int height) {
		mWidth = width;
		mHeight = height;
		mTransform.setOrtho(width, height);
	}

	public void createMesh(GLESConfig.MeshType type, float x, float y, float width, float height, float z) {
		float left = GLESUtils.convertScreenToSpace(x - width * 0.5f);
		float right = GLESUtils.convertScreenToSpace(x + width * 0.5f);
		float bottom = GLESUtils.convertScreenToSpace(y - height * 0.5f);
		float top = GLESUtils.convertScreenToSpace(y + height * 0.5f);

		mVertexBuffer = toBuffer(new float[] {
				left, bottom, z,
				right, bottom, z,
				left, top, z,
				right, top, z });
		if (mUseTexture) {
			mTexCoordBuffer = toBuffer(new float[] {
					0.0f, 1.0f,
					1.0f, 1.0f,
					0.0f, 0.0f,
					1.0f, 0.0f });
		}
	}

	public void show() {
		mVisible = true;
	}

	public void hide() {
		mVisible = false;
	}

	public void drawObject() {
		if (!mVisible) {
			return;
		}
		mShader.use();
		update();
		draw();
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) buffer.put(values)).position(0);
		return buffer;
	}
}
