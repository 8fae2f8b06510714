/*
 * A GLSL program built from two raw resources. setShadersFromResource names the vertex and
 * fragment sources; load reads, compiles and links them, logging the compile or link messages
 * under the given name on failure, and looks up the position and texture coordinate attributes.
 * Both shaders of a program use the names aPosition and aTextureCoord for these.
 */
package com.lge.gles;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GLESShader {
	private static final String TAG = "GLESShader";

	private final Context mContext;
	private int mVertexShaderResId = 0;
	private int mFragmentShaderResId = 0;

	private int mProgram = 0;
	private int mVertexAttribIndex = -1;
	private int mTexCoordAttribIndex = -1;

	public GLESShader(Context context) {
		mContext = context;
	}

	public void setShadersFromResource(int vertexShaderResId, int fragmentShaderResId) {
		mVertexShaderResId = vertexShaderResId;
		mFragmentShaderResId = fragmentShaderResId;
	}

	public void load(String name) {
		// A compile, link or read failure is only logged and load carries on, so the program
		// handle may not be usable.
		int vertexShader = compile(name, GLES20.GL_VERTEX_SHADER, readResource(mVertexShaderResId));
		int fragmentShader = compile(name, GLES20.GL_FRAGMENT_SHADER, readResource(mFragmentShaderResId));

		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, vertexShader);
		GLES20.glAttachShader(mProgram, fragmentShader);
		GLES20.glLinkProgram(mProgram);
		int[] status = new int[1];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, name + ": link failed: " + GLES20.glGetProgramInfoLog(mProgram));
		}
		// GL only flags shaders still attached to a program for deletion and frees them once they
		// are detached, so the linked program keeps working.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);

		// These stay -1 when the linked program has no active attribute of that name.
		mVertexAttribIndex = GLES20.glGetAttribLocation(mProgram, "aPosition");
		mTexCoordAttribIndex = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
	}

	/**
	 * Package-private because glUniform calls act on the program in use, so GLESObject and
	 * GLESParticleController call this before setting uniforms.
	 */
	void use() {
		GLES20.glUseProgram(mProgram);
	}

	public int getProgram() {
		return mProgram;
	}

	public int getVertexAttribIndex() {
		return mVertexAttribIndex;
	}

	public int getTexCoordAttribIndex() {
		return mTexCoordAttribIndex;
	}

	/**
	 * Returns -1 for a name that is not an active uniform; GL ignores glUniform calls given -1.
	 */
	public int getUniformLocation(String name) {
		return GLES20.glGetUniformLocation(mProgram, name);
	}

	/**
	 * Returns the shader handle whether or not compilation succeeded; the caller attaches it
	 * anyway.
	 */
	private static int compile(String name, int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, name + ": compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	private String readResource(int resId) {
		StringBuilder text = new StringBuilder();
		// try-with-resources closes the stream even when reading throws; the reader wraps that
		// same stream.
		try (InputStream in = mContext.getResources().openRawResource(resId)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so one is added back; without it a GLSL line
				// comment or #directive would swallow the lines after it.
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read shader resource " + resId, e);
		}
		return text.toString();
	}
}
