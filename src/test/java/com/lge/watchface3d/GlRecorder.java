/*
 * Test helper: Robolectric shadows that record what the ambient clocks draw. Each glDrawArrays
 * becomes a Draw holding the bound texture, the drawable that texture was uploaded from (-1 for a
 * bitmap made in code) and the angle and offset read from the MVP matrix. frame() draws within one
 * clock second so expected angles can be computed from the returned time.
 */
package com.lge.watchface3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class GlRecorder {
	public static final class Draw {
		public final int texture, resId;
		public final float angle, x, y;

		Draw(int texture, float[] m) {
			this.texture = texture;
			this.resId = RES_OF_TEXTURE.getOrDefault(texture, 0);
			this.angle = (float) Math.toDegrees(Math.atan2(m[1], m[0]));
			this.x = m[12];
			this.y = m[13];
		}
	}

	public static final List<Draw> draws = new ArrayList<>();
	static final Map<Integer, Integer> RES_OF_TEXTURE = new HashMap<>();
	static int bound;
	static float[] mvp = new float[16];

	@Implements(GLES20.class)
	public static class Gles extends ShadowGLES20 {
		@Implementation
		protected static void glBindTexture(int target, int texture) {
			bound = texture;
		}

		@Implementation
		protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
			System.arraycopy(value, offset, mvp, 0, 16);
		}

		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			draws.add(new Draw(bound, mvp));
		}
	}

	@Implements(GLUtils.class)
	public static class Utils {
		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			RES_OF_TEXTURE.put(bound, shadowOf(bitmap).getCreatedFromResId());
		}
	}

	/**
	 * Clears the record and runs draw, again if the clock second changed meanwhile.
	 */
	public static Calendar frame(Runnable draw) {
		Calendar before, after;
		do {
			draws.clear();
			before = Calendar.getInstance();
			draw.run();
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		return after;
	}

	/**
	 * Counter-clockwise degrees that put a hand drawn pointing up at the hour and minute of t.
	 */
	public static float hourAngle(Calendar t) {
		return 360f - (t.get(Calendar.HOUR) * 30f + t.get(Calendar.MINUTE) * 0.5f);
	}

	public static float minuteAngle(Calendar t) {
		return 360f - (t.get(Calendar.MINUTE) * 6f + t.get(Calendar.SECOND) * 0.1f);
	}

	/**
	 * Asserts a draw's texture (made, and from resId), its angle (modulo 360) and offset.
	 */
	public static void assertDraw(Draw d, int resId, float angle, float x, float y) {
		assertNotEquals(0, d.texture);
		assertEquals(resId, d.resId);
		assertEquals(0f, ((d.angle - angle) % 360f + 540f) % 360f - 180f, 1e-3f);
		assertEquals(x, d.x, 1e-5f);
		assertEquals(y, d.y, 1e-5f);
	}
}
