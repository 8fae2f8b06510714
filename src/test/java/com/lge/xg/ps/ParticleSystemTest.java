/*
 * The ps type tags: each emitter, strategy and controller carries its own tag (1 to 18), and a
 * ParticleSystem configured through its Java code hands the engine objects with those tags. A
 * shadow declared here records what reaches the engine and gives it a mesh handle.
 */
package com.lge.xg.ps;

import static org.junit.Assert.*;

import com.lge.xg.Mesh;
import com.lge.xg.XGBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Both shadows are active for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ParticleSystemTest.ShadowParticleSystem.class,
		ParticleSystemTest.ShadowXGBase.class })
public class ParticleSystemTest {

	@Implements(ParticleSystem.class)
	public static class ShadowParticleSystem {
		/**
		 * Keeps, in call order, the info given to initialize and each emitter or motion strategy
		 * given to update.
		 */
		static final List<Object> received = new ArrayList<>();

		@Implementation
		protected void initialize(ParticleSystemInfo info) {
			received.add(info);
		}

		@Implementation
		protected void update(Emitter es) {
			received.add(es);
		}

		@Implementation
		protected void update(MotionStrategy ms) {
			received.add(ms);
		}

		@Implementation
		protected int getMeshPS() {
			// getMesh builds its wrapper from the handle 77 that this returns.
			return 77;
		}
	}

	@Implements(XGBase.class)
	public static class ShadowXGBase {
		/** The engine's type code of a mesh (XGBase.O3D_MESH). */
		@Implementation
		protected static int _getO3DType(int handle) {
			// Every handle reports the mesh code, so the wrapper getMesh builds is a Mesh.
			return 0x0F0000;
		}
	}

	@Test
	public void everyKindCarriesItsOwnTag() {
		Vector2 v = new Vector2();
		// Classes with two constructors are listed twice, to show that the tag does not depend on
		// which constructor runs.
		TypeStrategyRegistrator[] kinds = { new BubbleController(), new BubbleController(0, 1, 0, 1),
				new ColorAttribute(), new ColorMaskController(null), new ColorUniform(),
				new EmitterCircle(0, 1, 0, 1, v), new EmitterComposite(), new EmitterPlane(1, 1, v),
				new EmitterPoint(), new EmitterPoint(v, 1), new MotionCartesian(),
				new MotionSpherical(), new TextureAttribute(), new TextureCompose(),
				new TextureSingle(), new TextureUniform(), new EmitterMesh(null, null),
				new EmissionLife(1, 0, 1), new EmissionPeriod(1, 0, 1), new MotionController(),
				new MotionController(1, 1) };
		// Tags pair with kinds by position: both BubbleControllers get 1, both EmitterPoints 8 and
		// both MotionControllers 18, while the kinds in between run from 2 to 17 in order.
		int[] tags = { 1, 1, 2, 3, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 18 };
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i].getClass().getSimpleName(), tags[i], kinds[i].type);
	}

	@Test
	public void configurationReachesTheEngineWithItsTags() {
		ShadowParticleSystem.received.clear();
		ParticleSystemInfo info = new ParticleSystemInfo();
		info.ms = new MotionCartesian();
		info.es = new EmissionPeriod(0.5f, 0f, 1f);
		EmitterComposite composite = new EmitterComposite();
		composite.add(new EmitterPlane(2, 1, new Vector2()));
		info.em = composite;
		info.cs = new ColorAttribute();
		info.ts = new TextureUniform();
		ParticleSystem ps = new ParticleSystem();
		// initialize and the two update calls reach the shadow in this order, at positions 0, 1
		// and 2 of received.
		ps.initialize(info);
		ps.update(new EmitterPoint());
		ps.update(new MotionSpherical());

		List<Object> got = ShadowParticleSystem.received;
		// The engine receives the same info object that was configured.
		assertSame(info, got.get(0));
		ParticleSystemInfo sent = (ParticleSystemInfo) got.get(0);
		// The expected tags are MotionCartesian 9, EmissionPeriod 17, EmitterComposite 6 (its
		// plane child's 7 does not replace it), ColorAttribute 2 and TextureUniform 14.
		assertArrayEquals(new int[] { 9, 17, 6, 2, 14 }, new int[] { sent.ms.type, sent.es.type,
				sent.em.type, sent.cs.type, sent.ts.type });
		assertEquals(8, ((Emitter) got.get(1)).type);
		assertEquals(10, ((MotionStrategy) got.get(2)).type);

		Mesh mesh = ps.getMesh();
		assertNotNull(mesh);
		// A second getMesh returns the same object.
		assertSame(mesh, ps.getMesh());
	}
}
