/*
 * What XGView queues to Wrapper for touch, keys, pause and its renderer's calls. A shadow declared
 * here records the Wrapper calls; the view runs each queued Runnable at once.
 */
package com.lge.dkxg;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ShadowWrapper turns each static Wrapper call into a string in one static list, and
 * DirectXGView runs every queued Runnable on the test thread. So by the time a view method
 * returns, its Wrapper calls are in the list in call order. Each test compares the whole list, so
 * an extra, missing or reordered call fails it. The list outlives each test, which is why it is
 * cleared before every one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XGViewTest.ShadowWrapper.class)
public class XGViewTest {

	@Implements(Wrapper.class)
	public static class ShadowWrapper {
		/**
		 * Static because shadow methods are static; the test class reaches the same object through
		 * its own calls field.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void initFrame(AssetManager assetMgr, boolean trueColor) {
			// Records only whether an AssetManager was passed, plus the colour flag.
			calls.add("initFrame " + (assetMgr != null) + " " + trueColor);
		}

		@Implementation
		protected static void resize(int width, int height) {
			calls.add("resize " + width + " " + height);
		}

		@Implementation
		protected static void update() {
			calls.add("update");
		}

		@Implementation
		protected static void onClick(int x, int y, int pressed) {
			calls.add("onClick " + x + " " + y + " " + pressed);
		}

		@Implementation
		protected static void onKeyDown(int key, int dir) {
			calls.add("onKeyDown " + key + " " + dir);
		}

		@Implementation
		protected static void onMouseMove(int x, int y, int deltaX, int deltaY) {
			calls.add("onMouseMove " + x + " " + y + " " + deltaX + " " + deltaY);
		}

		@Implementation
		protected static void onPause() {
			calls.add("onPause");
		}
	}

	static class DirectXGView extends XGView {
		DirectXGView(Context context) {
			super(context);
		}

		DirectXGView(Context context, boolean translucent) {
			// The translucent argument of this constructor reaches Wrapper as initFrame's
			// trueColor, as the last expected entry of pauseAndRendererReachWrapper shows.
			super(context, translucent, 24, 8);
		}

		@Override
		public void queueEvent(Runnable r) {
			r.run();
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = ShadowWrapper.calls;

	@Before
	public void clear() {
		calls.clear();
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void touchSendsClicksAndDeltasFromThePreviousPoint() {
		// Coordinates are cut to ints before they are sent, so 100.7 becomes 100. A move reports
		// the point and its int offset from the previous one: 110-100=10 and 195-200=-5, then 10
		// and 20. Down and up are clicks with pressed 1 and 0, and cancel returns false with no
		// call.
		XGView view = new DirectXGView(context);
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100.7f, 200f)));
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 110f, 195f)));
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 120f, 215f)));
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_UP, 120f, 215f)));
		assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 0f, 0f)));
		assertEquals(List.of("onClick 100 200 1", "onMouseMove 110 195 10 -5",
				"onMouseMove 120 215 10 20", "onClick 120 215 0"), calls);
	}

	@Test
	public void onlyDpadArrowsAndDigitsAreQueued() {
		XGView view = new DirectXGView(context);
		// Accepted keys queue onKeyDown with dir 1 on down and 0 on up, under Android's codes 19,
		// 22, 7 and 16; the refused ones return false and add nothing.
		int[] taken = { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
				KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_9 };
		for (int key : taken) {
			assertTrue(view.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertTrue(view.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key)));
		}
		int[] refused = { KeyEvent.KEYCODE_ENDCALL, KeyEvent.KEYCODE_STAR,
				KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_DPAD_CENTER };
		for (int key : refused)
			assertFalse(view.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		assertEquals(List.of("onKeyDown 19 1", "onKeyDown 19 0", "onKeyDown 22 1",
				"onKeyDown 22 0", "onKeyDown 7 1", "onKeyDown 7 0", "onKeyDown 16 1",
				"onKeyDown 16 0"), calls);
	}

	@Test
	public void pauseAndRendererReachWrapper() throws Exception {
		// No GL thread runs, so the renderer XGView installed is fetched from GLSurfaceView's
		// private mRenderer field and called directly; the null GL and config arguments are never
		// passed on to Wrapper.
		Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
		renderer.setAccessible(true);
		XGView plain = new DirectXGView(context);
		XGView translucent = new DirectXGView(context, true);
		plain.onPause();
		GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) renderer.get(plain);
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, 320, 240);
		r.onDrawFrame(null);
		((GLSurfaceView.Renderer) renderer.get(translucent)).onSurfaceCreated(null, null);
		// Surface created gives initFrame with assets present, surface changed gives resize and a
		// frame gives update; the translucent view's initFrame carries true.
		assertEquals(List.of("onPause", "initFrame true false", "resize 320 240", "update",
				"initFrame true true"), calls);
	}
}
