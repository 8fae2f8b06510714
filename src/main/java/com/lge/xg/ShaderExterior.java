package com.lge.xg;

/**
 * This is the exterior base class for shaders.
 */
public final class ShaderExterior extends ExteriorBase
{
    /**
     * Constructs a new shader exterior.
     */
    public ShaderExterior() {
        nativeHandle = create();
        addNativeObject(this);
    }

    private native static int create();

    protected native void finalize();

    /**
     * Sets the shader program for this exterior.
     * @param shaderProgram The shader program
     */
    public native void setShaderProgram(ShaderProgram shaderProgram);

    private static native int _getShaderProgram(int handle);

    /**
     * Returns the shader program.
     * @return The shader program
     */
    public ShaderProgram getShaderProgram() {
        return (ShaderProgram) XGBase.getNativeObject(_getShaderProgram(nativeHandle), O3D_SHADERPROGRAM);
    }

    /**
     * Adds shader uniforms to the shader exterior.
     * @param uniforms The shader uniforms
     */
    public native void addShaderUniforms(ShaderUniforms uniforms);

    /**
     * Removes all shader uniforms.
     * @see #addShaderUniforms(ShaderUniforms)
     */
    public native void removeShaderUniforms();

    private static native int _getShaderUniforms(int handle, int[] nativeObjects);

    /**
     * Returns all shader uniforms.
     * @return The shader uniforms
     */
    public ShaderUniforms[] getShaderUniforms() {
        int[] nativeObjects = null;

        int i = _getShaderUniforms(nativeHandle, nativeObjects);
        nativeObjects = new int[i];

        _getShaderUniforms(nativeHandle, nativeObjects);

        ShaderUniforms[] shaderUniforms = new ShaderUniforms[nativeObjects.length];

        while (i-- != 0) {
            shaderUniforms[i] = (ShaderUniforms) XGBase.getNativeObject(
                nativeObjects[i], O3D_SHADERUNIFORMS);
        }
        return shaderUniforms;
    }

    ShaderExterior(int handle) {
        this.nativeHandle = handle;
        _retain(this.nativeHandle);
    }
}
