/*
 * Wraps a native vertex shader made from source text. The StringBuffer constructor copies the
 * buffer's contents into a String and then takes the same path as the String one.
 */
package com.lge.xg;

public final class VertexShader extends Shader {
	private static native int create(String source);
	
	protected native void finalize();
	
	public VertexShader(StringBuffer buffer)
	{
		nativeHandle = create(new String(buffer));
		addNativeObject(this);
	}
	
	public VertexShader(String code)
	{
		nativeHandle = create(code);
		addNativeObject(this);
	}
	
    VertexShader(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(nativeHandle);
    }
}
