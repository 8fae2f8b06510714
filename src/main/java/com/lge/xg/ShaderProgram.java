package com.lge.xg;

/**
 * A shader program links a vertex shader and a fragment shader. Once
 * linked, it can be attached to {@link ShaderExterior} using
 * {@link ShaderExterior#setShaderProgram(ShaderProgram)}.
 * Note: At the moment only exactly one vertex and fragment shader is allowed per shader program.
 *
 * @see ShaderExterior
 * @see VertexShader
 * @see FragmentShader
 */
public final class ShaderProgram extends XGBase
{

    private native static int create(
        VertexShader vertexShader, FragmentShader fragmentShader);

    protected native void finalize();

    static final int GET_UNIFORM_COUNT = 1;
    static final int GET_UNIFORM_NAME = 2;
    static final int GET_UNIFORM_TYPE = 3;
    static final int GET_UNIFORM_LENGTH = 4;
    static final int GET_ATTRIBUTE_COUNT = 5;
    static final int GET_ATTRIBUTE_NAME = 6;
    static final int GET_ATTRIBUTE_TYPE = 7;
    static final int GET_ATTRIBUTE_LENGTH = 8;

    /**
     * Returns the shader log.
     * @return The shader log
     */
    public native String getInfoLog();

    private native int getInteger(int getInfo, int index);

    private native String getString(int getInfo, int index);

    /**
     * Creates a shader program from a vertex shader and a fragment shader.
     * Note: At the moment only exactly one vertex and fragment shader is allowed per shader program.
     * @param vertexShader The vertex shader
     * @param fragmentShader The fragment shader
     */
    public ShaderProgram(VertexShader vertexShader, FragmentShader fragmentShader) {
        nativeHandle = create(vertexShader, fragmentShader);
        addNativeObject(this);
    }

    private static native int _getVertexShader(int handle);

    /**
     * Returns the vertex shader bound to this shader program.
     * @return The vertex shader
     * @see VertexShader
     */
    public VertexShader getVertexShader() {
        return (VertexShader) XGBase.getNativeObject(
            _getVertexShader(nativeHandle), O3D_VERTEXSHADER);
    }

    private static native int _getFragmentShader(int handle);

    /**
     * Returns the fragment shader bound to this shader program.
     * @return The fragment shader
     * @see FragmentShader
     */
    public FragmentShader getFragmentShader() {
        return (FragmentShader) XGBase.getNativeObject(
            _getFragmentShader(nativeHandle), O3D_FRAGMENTSHADER);
    }

    /**
     * Returns the shader attributes.
     * @return The shader attributes
     * @see ShaderVariable
     */
    public ShaderVariable[] getAttributes() {
        int numAttributes = getInteger(GET_ATTRIBUTE_COUNT, 0);
        ShaderVariable[] attributes = new ShaderVariable[numAttributes];

        for (int i = 0; i < numAttributes; ++i) {
            attributes[i] = new ShaderVariable(
                getString(  GET_ATTRIBUTE_NAME, i),
                getInteger( GET_ATTRIBUTE_TYPE, i),
                getInteger( GET_ATTRIBUTE_LENGTH, i));
        }
        return attributes;
    }

    /**
     * Returns the shader uniforms.
     * @return The shader uniforms
     * @see ShaderVariable
     */
    public ShaderVariable[] getUniforms() {
        int numUniforms = getInteger(GET_UNIFORM_COUNT, 0);
        ShaderVariable[] uniforms = new ShaderVariable[numUniforms];

        for (int i = 0; i < numUniforms; ++i) {
            uniforms[i] = new ShaderVariable(
                getString(  GET_UNIFORM_NAME, i),
                getInteger( GET_UNIFORM_TYPE, i),
                getInteger( GET_UNIFORM_LENGTH, i));
        }
        return uniforms;
    }

    ShaderProgram(int handle) {
        this.nativeHandle = handle;
        _retain(this.nativeHandle);
    }

}
