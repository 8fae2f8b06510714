/*
 * Wraps a shader program and its uniform set for a mesh exterior. Subclasses first call
 * createExterior to compile vertex and fragment sources read through Utils.getResourceString. They
 * then call setupUniforms to register the camera, light and tangent-space uniforms and attach them
 * to the exterior. After that, setUniforms turns a rotation into tangent, binormal and normal
 * vectors on each call. Calling any setter before both setup steps reaches a null mUniforms or
 * handles still at -1.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

import com.lge.xg.FragmentShader;
import com.lge.xg.Matrix;
import com.lge.xg.ShaderExterior;
import com.lge.xg.ShaderProgram;
import com.lge.xg.ShaderUniforms;
import com.lge.xg.ShaderVariable;
import com.lge.xg.VertexShader;

public class BaseExterior {

	/**
	 * Path of a shared vertex shader source, package-visible so subclasses can pass it to
	 * createExterior.
	 */
	static final String COMMON_VS = "shader/common.vs";

	private Matrix mMatrix = new Matrix();
	/**
	 * Scratch output for mMatrix.get, reused on every setUniforms call, so no array is allocated
	 * per frame.
	 */
	protected float[] mValues = new float[16];

	protected ShaderUniforms mUniforms = null;
	protected ShaderExterior mExt = null;

	private static final String UNIFORM_TANGENT = "uTST";
	private static final String UNIFORM_BINORMAL = "uTSB";
	private static final String UNIFORM_NORMAL = "uTSN";
	private static final String UNIFORM_CAMERA_POS = "uCameraPos";
	private static final String UNIFORM_LIGHT_POS = "uLightPos";

	/**
	 * Handles returned by addUniform; they stay -1 until setupUniforms runs.
	 */
	private int uUniformTST = -1;
	private int uUniformTSB = -1;
	private int uUniformTSN = -1;
	private int mUniformCameraPos = -1;
	private int mUniformLightPos = -1;

	public BaseExterior() {
	}

	protected void createExterior(Context context, final String vertexShaderName, final String fragmentShaderName) {
		final VertexShader vs = new VertexShader(Utils.getResourceString(context, vertexShaderName));
		final FragmentShader fs = new FragmentShader(Utils.getResourceString(context, fragmentShaderName));
		final ShaderProgram sp = new ShaderProgram(vs, fs);
		mExt = new ShaderExterior();
		mExt.setShaderProgram(sp);
		// Starts as an empty uniform set; setupUniforms must run afterwards to register the
		// uniforms and attach the set to mExt.
		mUniforms = new ShaderUniforms();
	}

	protected void setupUniforms() {
		mUniformCameraPos = mUniforms.addUniform(UNIFORM_CAMERA_POS, ShaderVariable.VEC3, 0);
		mUniformLightPos = mUniforms.addUniform(UNIFORM_LIGHT_POS, ShaderVariable.VEC3, 0);
		uUniformTST = mUniforms.addUniform(UNIFORM_TANGENT, ShaderVariable.VEC3, 0);
		uUniformTSB = mUniforms.addUniform(UNIFORM_BINORMAL, ShaderVariable.VEC3, 0);
		uUniformTSN = mUniforms.addUniform(UNIFORM_NORMAL, ShaderVariable.VEC3, 0);
		mExt.addShaderUniforms(mUniforms);
	}

	public void setUniforms(float[] rotation, float camera, float[] scalBias) {
		// Places the camera on the z axis at distance camera from the origin.
		setCameraPos(0.0F, 0.0F, camera);
		mMatrix.setIdentity();
		// Each axis angle is offset by scalBias[0..2] and then scaled by scalBias[3], so rotation
		// needs at least three entries and scalBias four. Example: rotation x 0.2, bias 0.1 and
		// scale 2 give 0.6 about x.
		mMatrix.postRotateQuat((rotation[0] + scalBias[0]) * scalBias[3], 1.0f, 0.0f, 0.0f);
		mMatrix.postRotateQuat((rotation[1] + scalBias[1]) * scalBias[3], 0.0f, 1.0f, 0.0f);
		mMatrix.postRotateQuat((rotation[2] + scalBias[2]) * scalBias[3], 0.0f, 0.0f, 1.0f);
		// The first three entries of each of the first three groups of four become the tangent,
		// the binormal and the normal.
		mMatrix.get(mValues);
		setTST(mValues[0], mValues[1], mValues[2]);
		setTSB(mValues[4], mValues[5], mValues[6]);
		setTSN(mValues[8], mValues[9], mValues[10]);
	}

	public ShaderExterior getShaderExterior() {
		return mExt;
	}

	public void setLightPos(float x, float y, float z) {
		mUniforms.setUniformValue(mUniformLightPos, x, y, z);
	}

	public void setCameraPos(float x, float y, float z) {
		mUniforms.setUniformValue(mUniformCameraPos, x, y, z);
	}

	protected void setTST(float x, float y, float z) {
		mUniforms.setUniformValue(uUniformTST, x, y, z);
	}

	protected void setTSB(float x, float y, float z) {
		mUniforms.setUniformValue(uUniformTSB, x, y, z);
	}

	protected void setTSN(float x, float y, float z) {
		mUniforms.setUniformValue(uUniformTSN, x, y, z);
	}
}
