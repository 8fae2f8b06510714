/*
 * Base for native objects with a position, orientation and scale, and every operation runs in
 * native code on nativeHandle. Getters write into a caller-supplied array or Matrix instead of
 * returning a new one, so the caller must allocate it. No length check happens in Java.
 */
package com.lge.xg;

public abstract class Transformable extends XGBase {
	public native void getCompositeTransform(Matrix matrix);

	public native void getOrientation(float[] axisAndAngle);
	
	public native void getOrientationQuat(float[] quaternion);
	
	public native void getScale(float[] scale);
	
	public native void getTransform(Matrix matrix);
	
	public native void getTranslation(float[] translation);
	
	public native void postRotate(float angle, float ax, float ay, float az);
	
	/**
	 * Quaternion arguments come in w, x, y, z order here and in the other Quat methods.
	 */
	public native void postRotateQuat(float qw, float qx, float qy, float qz);
	
	public native void preRotate(float angle, float ax, float ay, float az);
	
	public native void preRotateQuat(float qw, float qx, float qy, float qz);
	
	public native void scale(float sx, float sy, float sz);
	
	public native void setOrientation(float angle, float ax, float ay, float az);

	public native void setOrientationLookAt(float ex, float ey, float ez,
			float tx, float ty, float tz);

	public native void setOrientationQuat(float qw, float qx, float qy, float qz);

	public native void setScale(float sx, float sy, float sz);
	
	public native void setTransform(Matrix transform);
	
	public native void setTranslation(float tx, float ty, float tz);

	public native void translate(float tx, float ty, float tz);
	
	/**
	 * Package-private, so subclasses must be declared in com.lge.xg.
	 */
	Transformable() {
	}
}
