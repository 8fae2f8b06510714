/*
 * Holds three vec3 uniforms for the tangent, binormal and normal vectors taken from a matrix. The
 * handles are registered once in the constructor, and set only refreshes their values.
 */
package com.lge.watchface3d.classicwatch;

import com.lge.xg.Matrix;
import com.lge.xg.ShaderUniforms;
import com.lge.xg.ShaderVariable;

public class TSUniforms {
    private static final String UNIFORM_TANGENT = "uTST";
    private static final String UNIFORM_BINORMAL = "uTSB";
    private static final String UNIFORM_NORMAL = "uTSN";
    private ShaderUniforms mUniforms = new ShaderUniforms();
    private float[] mValues = new float[16];
    private int uUniformTST = -1;
    private int uUniformTSB = -1;
    private int uUniformTSN = -1;
    
    public TSUniforms() {
        uUniformTST = mUniforms.addUniform(UNIFORM_TANGENT, ShaderVariable.VEC3, 0);
        uUniformTSB = mUniforms.addUniform(UNIFORM_BINORMAL, ShaderVariable.VEC3, 0);
        uUniformTSN = mUniforms.addUniform(UNIFORM_NORMAL, ShaderVariable.VEC3, 0);
    }
    /**
     * Copies the matrix into 16 floats and sends elements 0-2, 4-6 and 8-10, skipping every fourth
     * value.
     */
    public void set(Matrix ts) {
        ts.get(mValues);
        mUniforms.setUniformValue(uUniformTST, mValues[0], mValues[1], mValues[2]);
        mUniforms.setUniformValue(uUniformTSB, mValues[4], mValues[5], mValues[6]);
        mUniforms.setUniformValue(uUniformTSN, mValues[8], mValues[9], mValues[10]);
    }
    public ShaderUniforms getUniforms() {
        return mUniforms;
    }
}
