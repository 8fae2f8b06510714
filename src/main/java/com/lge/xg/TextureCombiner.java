/*
 * Wraps a native texture combiner whose color and alpha functions, indexed sources and scaling are
 * read and written only through native methods on nativeHandle. The int constants are values for
 * those methods. The public constructor creates a new native object, while the package one wraps
 * an existing handle.
 */
package com.lge.xg;

public final class TextureCombiner extends XGBase {
	public static final int PREVIOUS = 30;
	public static final int ADD = 16;
	public static final int ADD_SIGNED = 17;
	public static final int SUBTRACT = 23;
	public static final int DOT3_RGB = 18;
	public static final int DOT3_RGBA = 19;
	public static final int INTERPOLATE = 20;
	public static final int MODULATE = 21;
	public static final int REPLACE = 22;
	public static final int PRIMARY = 29;
	public static final int TEXTURE = 31;
	public static final int CONSTANT = 28;
	/**
	 * ALPHA and INVERT sit at bits 9 and 8, above every other constant here (at most 31), so their
	 * bits never overlap those values.
	 */
	public static final int ALPHA = 0x200;
	public static final int INVERT = 0x100;

	private static native int _create();

	protected native void finalize();

	public native int getAlphaFunction();

	public native int getAlphaSource(int index);

	public native int getColorFunction();

	public native int getColorSource(int index);
	
	public native int getScaling();

	public native void setAlphaSource(int index, int source);
	
	public native void setColorSource(int index, int source);
	
	public native void setFunctions(int colorFunction, int alphaFunction);
	
	public native void setScaling(int colorScale, int alphaScale);
	
	TextureCombiner() {
		nativeHandle = _create();
		addNativeObject(this);
	}
	
	TextureCombiner(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
}
