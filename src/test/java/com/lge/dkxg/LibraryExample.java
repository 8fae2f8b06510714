/*
 * Example for the library views and the engine bindings, run by Robolectric:
 *     mvn -B -q test -Dtest=LibraryExample
 * An XGView in an Activity gets a touch and a D-pad key, an XgSurfaceView gets a renderer, and a
 * camera, a mesh and a configured particle system are built through com.lge.xg. The engine is the
 * plain stand-in (every native returns 0, false or null) and no GL thread is given a surface.
 */
package com.lge.dkxg;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lge.xg.Camera;
import com.lge.xg.Exterior;
import com.lge.xg.IndexBuffer;
import com.lge.xg.Mesh;
import com.lge.xg.VertexArray;
import com.lge.xg.VertexBuffer;
import com.lge.xg.ps.Color;
import com.lge.xg.ps.ColorUniform;
import com.lge.xg.ps.Controller;
import com.lge.xg.ps.EmissionLife;
import com.lge.xg.ps.EmitterCircle;
import com.lge.xg.ps.EmitterPoint;
import com.lge.xg.ps.MotionController;
import com.lge.xg.ps.MotionSpherical;
import com.lge.xg.ps.ParticleSystem;
import com.lge.xg.ps.ParticleSystemInfo;
import com.lge.xg.ps.TextureSingle;
import com.lge.xg.ps.Vector2;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Walks a reader through the library in one Robolectric test, printing each step rather than
 * checking it. Touch and key events go through the Activity's normal dispatch into a
 * PrintingXGView, whose queueEvent override counts each event, prints the values the queued
 * Runnable captured and runs it on the test thread. So Wrapper sees every call before the next
 * event is sent. The only assertion is that count; the renderer callbacks, engine objects and
 * particle step are printed but not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	/**
	 * The GL thread that would run queued events never gets a surface here, so this XGView runs
	 * each queued Runnable at once and prints the values it carries to Wrapper.
	 */
	static class PrintingXGView extends XGView {
		/**
		 * Incremented once per queueEvent; run() expects six by the end, one for each of the three
		 * touch actions, the two key actions and the pause.
		 */
		int queued;

		PrintingXGView(Context context) {
			super(context);
		}

		@Override
		public void queueEvent(Runnable r) {
			queued++;
			System.out.println("    queueEvent " + describe(r) + " -> Wrapper");
			// Running the Runnable here, on the test thread, instead of holding it means the
			// Wrapper call happens before queueEvent returns, so the printed order follows the
			// event order.
			r.run();
		}
	}

	/** Lists the event values an anonymous Runnable of XGView captured. */
	static String describe(Runnable r) {
		// Anonymous classes keep each captured local in a synthetic field named val$ plus the
		// local's name, so the filter keeps only those fields and strips the four-character
		// prefix. The class name is cut after its last dot, so a Runnable capturing x=100 and
		// y=200 prints as its $-numbered class name followed by { x=100 y=200 }.
		String name = r.getClass().getName();
		StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1)).append(" {");
		for (Field f : r.getClass().getDeclaredFields()) {
			if (!f.getName().startsWith("val$")) continue;
			f.setAccessible(true);
			try {
				s.append(' ').append(f.getName().substring(4)).append('=').append(f.get(r));
			} catch (IllegalAccessException e) {
				// A field that cannot be read still shows its name, with ? for the value.
				s.append(' ').append(f.getName().substring(4)).append("=?");
			}
		}
		return s.append(" }").toString();
	}

	@Test
	public void run() {
		System.out.println("1. XGView in an Activity");
		// setup() takes the Activity through create, start and resume and makes it visible, so the
		// view set as content below can be attached to its window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		PrintingXGView xgView = new PrintingXGView(activity);
		root.addView(xgView);
		activity.setContentView(root);
		System.out.println("  attached: " + xgView.isAttachedToWindow());

		// One timestamp serves as both down time and event time of all three touches; XGView works
		// from the positions, not the times.
		long t = SystemClock.uptimeMillis();
		int[][] touch = {
			{ MotionEvent.ACTION_DOWN, 100, 200 },
			{ MotionEvent.ACTION_MOVE, 110, 195 },
			{ MotionEvent.ACTION_UP, 110, 195 },
		};
		for (int[] e : touch) {
			// The int coordinates widen to float and the final 0 is the meta state. Moving from
			// 100,200 to 110,195 gives XGView a delta of 10,-5.
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], e[1], e[2], 0);
			System.out.println("  touch " + MotionEvent.actionToString(e[0]) + " at " + e[1] + "," + e[2]);
			System.out.println("    handled: " + xgView.dispatchTouchEvent(ev));
			// The event goes back to the pool and must not be used after this.
			ev.recycle();
		}
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_DPAD_LEFT);
			System.out.println("  key DPAD_LEFT (" + key.getKeyCode() + ")"
					+ (action == KeyEvent.ACTION_DOWN ? " down" : " up"));
			// dispatchKeyEvent routes down and up to onKeyDown and onKeyUp; a D-pad arrow is a key
			// XGView queues, so each action adds one to the count.
			System.out.println("    handled: " + xgView.dispatchKeyEvent(key));
		}
		System.out.println("  pause");
		// Pausing queues one more event, the sixth.
		xgView.onPause();
		System.out.println("  events queued: " + xgView.queued);

		System.out.println("2. XgSurfaceView with a renderer");
		XgSurfaceView surfaceView = new XgSurfaceView(activity, true);
		// setRenderer starts the view's GL thread, but these callbacks run only once a surface
		// exists, which never happens in this run, so none of these lines print.
		surfaceView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				System.out.println("  renderer: surface created");
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				System.out.println("  renderer: surface " + width + "x" + height);
			}

			public void onDrawFrame(GL10 gl) {
				System.out.println("  renderer: frame");
			}
		});
		root.addView(surfaceView);
		System.out.println("  renderer set (wrapped for the coverage-buffer clear); its GL thread"
				+ " waits for a surface that this run does not give");

		System.out.println("3. Engine objects through com.lge.xg (plain stand-in: handles are 0)");
		Camera camera = new Camera();
		camera.setPerspectiveProjectionMatrix(60f, 1f, 0.1f, 100f);
		camera.setTranslation(0f, 0f, 5f);
		System.out.println("  Camera, perspective 60 deg, at z=5");
		VertexArray positions = new VertexArray(VertexArray.DATA_TYPE_FLOAT, 3, 3);
		// Nine floats are three xyz points, (0,1,0), (-1,-1,0) and (1,-1,0): one triangle in the
		// z=0 plane.
		positions.set(0, 3, new float[] { 0f, 1f, 0f, -1f, -1f, 0f, 1f, -1f, 0f });
		VertexBuffer vertices = new VertexBuffer();
		vertices.setPositionsArray(positions, 1f, null);
		// Indices 0, 1 and 2 form a single run whose length array holds 3: one triangle over the
		// three positions.
		IndexBuffer triangle = new IndexBuffer(IndexBuffer.PRIM_TYPE_TRIANGLES,
				new int[] { 0, 1, 2 }, new int[] { 3 });
		Mesh mesh = new Mesh(vertices, triangle, new Exterior());
		System.out.println("  Mesh from a VertexBuffer (3 positions) and an IndexBuffer (1 triangle),"
				+ " submeshes: " + mesh.getNumSubmeshes());

		System.out.println("4. ParticleSystem configured through com.lge.xg.ps");
		// Both emitters below are handed this same Vector2 object, so moving it would move the
		// emission area of either.
		Vector2 centre = new Vector2();
		ParticleSystemInfo info = new ParticleSystemInfo();
		info.ms = new MotionSpherical();
		info.es = new EmissionLife(2f, 0.5f, 1.5f);
		info.em = new EmitterCircle(0f, 1f, 0f, (float) (2 * Math.PI), centre);
		ColorUniform colors = new ColorUniform();
		colors.add(new Color(1f, 1f, 1f), new Color(0f, 1f, 1f, 1f), 0.1f, 0.2f);
		info.cs = colors;
		info.ts = new TextureSingle();
		info.cl = new ArrayList<Controller>();
		info.cl.add(new MotionController(0.5f, 0f));
		info.nEmission = 50;
		ParticleSystem particles = new ParticleSystem();
		// initialize receives info only after every strategy and nEmission are set; the print that
		// follows reads those same fields back, not anything the engine returned.
		particles.initialize(info);
		System.out.println("  initialize: " + info.ms.getClass().getSimpleName() + ", "
				+ info.es.getClass().getSimpleName() + ", " + info.em.getClass().getSimpleName()
				+ ", " + info.cs.getClass().getSimpleName() + ", " + info.ts.getClass().getSimpleName()
				+ ", " + info.cl.size() + " controller, " + info.nEmission + " particles");
		// The Emitter overload of update replaces the circular emitter; the float overload then
		// advances by one step of 1f/30, about 0.0333 s.
		particles.update(new EmitterPoint(centre, 0.5f));
		particles.update(1f / 30);
		System.out.println("  emitter swapped for an EmitterPoint, one step of 1/30 s");
		// getMesh is printed as it is returned, with no check.
		System.out.println("  particle mesh: " + particles.getMesh() + " (the stand-in has none)");

		assertTrue(xgView.queued == 6);
		System.out.println("done");
	}
}
