/*
 * Stand-in for the native renderer libwatch3d behind NormalWatch, not a rebuild of it: a
 * Robolectric shadow (listed in robolectric.properties) that prints what the watch faces hand to
 * the native side and answers getObjectMappingRect with a plain texture rectangle for each mesh.
 * Every other native method of NormalWatch is a no-op through instrumentedPackages=com.lge.
 */
package com.lge.watch3d;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NormalWatch.class)
public class ShadowNormalWatch {

	@Implementation
	protected static void _update(int handle, WatchData data) {
		System.out.printf("NormalWatch update: %02d:%02d:%02d.%03d day %d date %d month %d battery %d%n",
				data.hours, data.minutes, data.seconds, data.milliseconds, data.day, data.date,
				data.month, data.batteryLevel);
	}

	@Implementation
	protected void applyUserBitmap(String stlName, Bitmap bitmap) {
		System.out.println("NormalWatch applyUserBitmap: " + stlName + " "
				+ (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
	}

	@Implementation
	protected Rect getObjectMappingRect(String nodeName) {
		switch (nodeName) {
		case "location":
			return new Rect(0, 0, 256, 80);
		case "temperature":
			return new Rect(0, 0, 128, 40);
		default:
			return new Rect(0, 0, 128, 128);
		}
	}

	@Implementation
	protected void setRotation(float x, float y, float z, int type) {
		System.out.printf("NormalWatch setRotation: %.2f %.2f %.2f type %d%n", x, y, z, type);
	}
}
