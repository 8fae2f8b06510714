/*
 * Static helpers for the GLES objects: the data path and file names that name shader programs,
 * the pixel to space-unit scale (one unit is 32 pixels, so a 320-pixel face is 10 units across),
 * percentages of a size, the normalized position of a value in a range, and bitmaps made ready
 * for upload as textures.
 */
package com.lge.gles;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class GLESUtils {
	private static final float PIXELS_PER_UNIT = 32.0f;

	/**
	 * The app's files directory, ending with a separator.
	 */
	public static StringBuilder getDataPathName(Context context) {
		return new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separatorChar);
	}

	/**
	 * The path of a named file in the data path; the given builder is left as it was, so it can
	 * serve several names.
	 */
	public static String makeLockScreenStringPath(Context context, StringBuilder dataPath, String name) {
		return new StringBuilder(dataPath).append(name).toString();
	}

	public static float convertScreenToSpace(float pixels) {
		return pixels / PIXELS_PER_UNIT;
	}

	/**
	 * percentage is 0..100 of size.
	 */
	public static float getPixelsFromPercentage(float percentage, float size) {
		return size * percentage / 100.0f;
	}

	/**
	 * Where value lies between start (0) and end (1).
	 */
	public static float getNormal(float start, float end, float value) {
		return (value - start) / (end - start);
	}

	/**
	 * Returns the bitmap when it is ARGB_8888, otherwise an ARGB_8888 copy of it, recycling the
	 * original, so the texture keeps full colour and alpha.
	 */
	public static Bitmap checkAndReplaceBitmap(Bitmap bitmap) {
		if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			return bitmap;
		}
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		bitmap.recycle();
		return copy;
	}
}
