/*
 * Checks the rules the weather effects rest on: animator windows and callbacks, the GLESUtils
 * helpers and particle size ranges.
 */
package com.lge.gles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Each test runs on Robolectric's paused clock, which moves only through advance, so animator
 * fractions come out exact. The animator test records every callback as text and checks the full
 * sequence. The helpers test checks worked values, and the particle test samples sizes 200 times
 * against their bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class GLESTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	private static void advance(long ms) {
		ShadowSystemClock.advanceBy(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void animatorRunsInItsWindowThenFinishesOrIsCancelled() {
		List<String> events = new ArrayList<String>();
		GLESAnimator animator = new GLESAnimator(new GLESVector(0f, 20f, 0f), new GLESVector(10f, 0f, 0f),
				new GLESAnimatorCallback() {
					public void onAnimation(GLESVector value) {
						events.add(value.mX + "/" + value.mY);
					}

					public void onFinished() {
						events.add("finished");
					}

					public void onCancel() {
						events.add("cancel");
					}
				});
		// Before start nothing runs: doAnimation returns false, and this cancel adds no callback,
		// as the first recorded event shows.
		assertFalse(animator.doAnimation());
		animator.cancel();

		// Window 800..1800 ms after start: waits before it, ends with the end value after it.
		animator.setDuration(800, 1800);
		animator.start();
		// At 0 ms, before the window, the animator keeps running without a callback.
		assertTrue(animator.doAnimation());
		// At 1300 ms the fraction is (1300-800)/1000 = 0.5, so x going 0 to 10 gives 5 and y going
		// 20 to 0 gives 10.
		advance(1300);
		assertTrue(animator.doAnimation());
		// At 2000 ms the window is over: the end value and finished are reported, and the call
		// after that returns false.
		advance(700);
		assertTrue(animator.doAnimation());
		assertFalse(animator.doAnimation());
		assertEquals(Arrays.asList("5.0/10.0", "10.0/0.0", "finished"), events);

		events.clear();
		// With f*f the same 0.5 becomes 0.25, so x is 2.5 and y is 20-5=15.
		animator.setInterpolator(f -> f * f);
		animator.start(0f, 10f);
		advance(1300);
		animator.doAnimation();
		animator.cancel();
		// A second cancel adds no second cancel event.
		animator.cancel();
		assertFalse(animator.doAnimation());
		assertEquals(Arrays.asList("2.5/15.0", "cancel"), events);
	}

	@Test
	public void utilsHelpers() {
		// (1050-800)/(1800-800) = 0.25.
		assertEquals(0.25f, GLESUtils.getNormal(800f, 1800f, 1050f), 1e-6f);
		// 25 percent of 120.
		assertEquals(30f, GLESUtils.getPixelsFromPercentage(25f, 120f), 1e-6f);

		// One data path serves several names.
		StringBuilder path = GLESUtils.getDataPathName(mContext);
		// The builder is reused; the second call's result holds only the new name, so nothing of
		// the first is left in it.
		GLESUtils.makeLockScreenStringPath(mContext, path, "weather");
		assertEquals(new File(mContext.getFilesDir(), "weather_clear").getPath(),
				GLESUtils.makeLockScreenStringPath(mContext, path, "weather_clear"));

		Bitmap argb = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		assertSame(argb, GLESUtils.checkAndReplaceBitmap(argb));
		Bitmap rgb = Bitmap.createBitmap(4, 2, Bitmap.Config.RGB_565);
		// An RGB_565 bitmap comes back as an ARGB_8888 copy of the same width and the original is
		// recycled; an ARGB_8888 one is returned as it is.
		Bitmap replaced = GLESUtils.checkAndReplaceBitmap(rgb);
		assertEquals(Bitmap.Config.ARGB_8888, replaced.getConfig());
		assertEquals(4, replaced.getWidth());
		assertTrue(rgb.isRecycled());
	}

	@Test
	public void particleSizesStayInTheirRange() {
		GLESParticleSet set = new GLESParticleSet(mContext, 1, null) {
			protected void onCreate() {}
			protected void onReset() {}
			protected void onUpdate() {}
			protected void onDraw() {}
			public void setAlpha(float alpha) {}
		};
		set.setParticleSizeRange(5f, 15f);
		// Over 200 samples, sizes fall in [5, 15), and a size asked for with minimum 10 never goes
		// below 10.
		for (int i = 0; i < 200; i++) {
			float size = set.getParticleSize();
			assertTrue(size >= 5f && size < 15f);
			assertTrue(set.getParticleSize(10f) >= 10f);
		}
		set.setParticleSizeRange(0.5f, 1f);
		// When the minimum lies above the whole range, exactly the minimum is returned.
		assertEquals(2f, set.getParticleSize(2f), 0f);
		set.setParticleSize(30f);
		// A fixed size set afterwards is what getParticleSize returns.
		assertEquals(30f, set.getParticleSize(), 0f);
	}
}
