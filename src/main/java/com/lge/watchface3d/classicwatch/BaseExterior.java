/*
 * Wraps one shader program and its uniform set, adding camera and light position vectors that
 * callers update each frame. The required order is createExterior, then setTSUniforms, then
 * setupUniforms. createExterior compiles the shaders and makes an empty uniform set, and
 * setTSUniforms hands over a shared uniform group. setupUniforms registers both sets on the
 * exterior, and the position setters work only after it has run.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;

import com.lge.xg.FragmentShader;
import com.lge.xg.ShaderExterior;
import com.lge.xg.ShaderProgram;
import com.lge.xg.ShaderUniforms;
import com.lge.xg.ShaderVariable;
import com.lge.xg.VertexShader;

public class BaseExterior {
    static final String COMMON_VS = "shader/common.vs";
    
    private static final String UNIFORM_CAMERA_POS = "uCameraPos";
    private static final String UNIFORM_LIGHT_POS = "uLightPos";
    
    protected float[] mValues = new float[16];
    protected ShaderUniforms mUniforms = null;
    protected ShaderExterior mExt = null;
    
    /**
     * Handles returned by addUniform stay at -1 until setupUniforms runs, so the position setters
     * must not be called before it.
     */
    private int mUniformCameraPos = -1;
    private int mUniformLightPos = -1;
    
    private TSUniforms mTSUniforms = null;

    protected void createExterior(Context ctx, String vertexShaderName, String fragmentShaderName) {
        String vs_str = Utils.getResourceString(ctx, vertexShaderName);
        String fs_str = Utils.getResourceString(ctx, fragmentShaderName);
        
        VertexShader vs = new VertexShader(vs_str);
        FragmentShader fs = new FragmentShader(fs_str);
        ShaderProgram sp = new ShaderProgram(vs, fs);

        mExt = new ShaderExterior();
        mExt.setShaderProgram(sp);
        
        mUniforms = new ShaderUniforms();
    }
    
    protected void setupUniforms() {
        mUniformCameraPos = mUniforms.addUniform(UNIFORM_CAMERA_POS, ShaderVariable.VEC3, 0);
        mUniformLightPos = mUniforms.addUniform(UNIFORM_LIGHT_POS, ShaderVariable.VEC3, 0);
        
        mExt.addShaderUniforms(mUniforms);
        // The shared set is attached here as well, so setTSUniforms must already have been called
        // or this line throws a NullPointerException.
        mExt.addShaderUniforms(mTSUniforms.getUniforms());
    }
    
    public void setTSUniforms(TSUniforms u) {
        mTSUniforms = u;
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
}
