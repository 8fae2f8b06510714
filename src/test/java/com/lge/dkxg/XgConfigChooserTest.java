/*
 * XgConfigChooser's fallback order and coverage flag, against a fake EGL10 whose eglChooseConfig
 * answers a match count per kind of attribute list (nv, msaa, rgba, lowest) and records the asks.
 */
package com.lge.dkxg;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test hands XgConfigChooser a fake EGL10 and reads back the sequence of attribute-list kinds
 * it asked about. For a list that matches, the chooser asks twice: first to learn the match count,
 * then with an array of that size, and it returns element 0. A list with zero matches is dropped
 * for the next one. The fake writes the shared first config into element 0, so assertSame proves
 * the returned config came from that second call.
 */
@RunWith(RobolectricTestRunner.class)
public class XgConfigChooserTest {

	/**
	 * Kinds in call order, added by the fake and cleared between cases.
	 */
	private final List<String> asked = new ArrayList<>();
	private final EGLConfig first = new EGLConfig() {};

	/**
	 * Walks the list as key/value pairs up to EGL_NONE. Key 12512 marks nv, EGL_SAMPLES marks
	 * msaa, a red size marks rgba only if no other kind was seen before it, and a list with none
	 * of these is lowest. EGL_RENDERABLE_TYPE must carry 4, EGL_OPENGL_ES2_BIT, or the assertion
	 * fails.
	 */
	private static String kind(int[] attribs) {
		String kind = "lowest";
		boolean es2 = false;
		for (int i = 0; attribs[i] != EGL10.EGL_NONE; i += 2) {
			if (attribs[i] == 12512) kind = "nv";
			else if (attribs[i] == EGL10.EGL_SAMPLES) kind = "msaa";
			else if (attribs[i] == EGL10.EGL_RED_SIZE && kind.equals("lowest")) kind = "rgba";
			else if (attribs[i] == EGL10.EGL_RENDERABLE_TYPE) es2 = attribs[i + 1] == 4;
		}
		assertTrue("ES 2.0 asked", es2);
		return kind;
	}

	/**
	 * An EGL10 whose eglChooseConfig answers counts by kind of list; the chooser calls nothing else.
	 * (A Proxy would initialize EGL10, whose constants need the unshadowed native EGLImpl.)
	 */
	private class FakeEgl implements EGL10 {
		final Map<String, Integer> counts;

		FakeEgl(Map<String, Integer> counts) {
			this.counts = counts;
		}

		public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
			// Kinds missing from the map count 0 matches. On the fetching call the array and its
			// size must equal that count, so a chooser that allocated a different size fails here.
			int n = counts.getOrDefault(kind(attribs), 0);
			asked.add(kind(attribs));
			if (configs != null) {
				assertEquals(n, configs.length);
				assertEquals(n, size);
				configs[0] = first;
			}
			num[0] = n;
			// Always reports success; only num[0] tells the chooser whether anything matched.
			return true;
		}

		/**
		 * Any EGL call other than eglChooseConfig fails the test.
		 */
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { throw new AssertionError(); }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { throw new AssertionError(); }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { throw new AssertionError(); }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { throw new AssertionError(); }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { throw new AssertionError(); }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { throw new AssertionError(); }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { throw new AssertionError(); }
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { throw new AssertionError(); }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { throw new AssertionError(); }
		public EGLContext eglGetCurrentContext() { throw new AssertionError(); }
		public EGLDisplay eglGetCurrentDisplay() { throw new AssertionError(); }
		public EGLSurface eglGetCurrentSurface(int r) { throw new AssertionError(); }
		public EGLDisplay eglGetDisplay(Object d) { throw new AssertionError(); }
		public int eglGetError() { throw new AssertionError(); }
		public boolean eglInitialize(EGLDisplay d, int[] v) { throw new AssertionError(); }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { throw new AssertionError(); }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { throw new AssertionError(); }
		public String eglQueryString(EGLDisplay d, int n) { throw new AssertionError(); }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { throw new AssertionError(); }
		public boolean eglReleaseThread() { throw new AssertionError(); }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { throw new AssertionError(); }
		public boolean eglTerminate(EGLDisplay d) { throw new AssertionError(); }
		public boolean eglWaitGL() { throw new AssertionError(); }
		public boolean eglWaitNative(int e, Object b) { throw new AssertionError(); }
	}

	private EGL10 egl(Map<String, Integer> counts) {
		return new FakeEgl(counts);
	}

	@Test
	public void withAaTriesNvThenMsaaThenLowest() {
		XgConfigChooser chooser = new XgConfigChooser(true);
		// Only lowest matches (2), so nv and msaa each get a counting call that returns 0, then
		// lowest is counted and fetched.
		assertSame(first, chooser.chooseConfig(egl(Map.of("lowest", 2)), null));
		assertEquals(List.of("nv", "msaa", "lowest", "lowest"), asked);
		assertFalse(chooser.usesNvCoverageSampling());

		asked.clear();
		// nv matches 3, so it is counted and fetched and msaa is never asked, though it would
		// match; the chooser then reports coverage sampling.
		assertSame(first, chooser.chooseConfig(egl(Map.of("nv", 3, "msaa", 1)), null));
		assertEquals(List.of("nv", "nv"), asked);
		assertTrue(chooser.usesNvCoverageSampling());

		// With every count 0 no list is left to use, and chooseConfig throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> new XgConfigChooser(true).chooseConfig(egl(Map.of()), null));
	}

	@Test
	public void withoutAaTriesRgba8888ThenLowestAndNeverNv() {
		XgConfigChooser chooser = new XgConfigChooser(false);
		// Without antialiasing nv is never asked even though it would match 5; rgba counts 0, so
		// lowest is counted and fetched.
		assertSame(first, chooser.chooseConfig(egl(Map.of("nv", 5, "lowest", 1)), null));
		assertEquals(List.of("rgba", "lowest", "lowest"), asked);
		assertFalse(chooser.usesNvCoverageSampling());
	}
}
