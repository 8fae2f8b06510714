/*
 * Shader built from source text passed to the native create(). The package constructor instead
 * adopts an existing handle with _retain.
 */
package com.lge.xg;

public final class FragmentShader extends Shader
{
    // CONSTRUCTOR
    public
    FragmentShader(String source)
    {
        nativeHandle = create(source);
        addNativeObject(this);
    }

    public
    FragmentShader(StringBuffer buffer)
    {
        // A null buffer passes null straight to create. Otherwise the current contents are copied,
        // so later edits to the buffer do not reach the shader.
        nativeHandle = create(buffer != null ? new String(buffer) : null);
        addNativeObject(this);
    }

    // INTERNALS
    FragmentShader(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    create(String source);

    protected native void
    finalize();
}
