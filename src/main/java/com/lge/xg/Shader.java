package com.lge.xg;

/**
 * This is the common base shader class for vertex shader, or fragment shaders.
 * @see VertexShader
 * @see FragmentShader
 */
public abstract class Shader extends XGBase
{
    Shader() {}

    /**
     * Returns the source code of the shader.
     * @return The source code
     */
    public native String getSource();

    /**
     * Returns the shader log.
     * @return The shader log
     */
    public native String getInfoLog();
}
