/*
 * XGBase's handle table (getNativeObject, release, releaseAll, findAll) and the type masks, with
 * the natives it asks (_getO3DType, _release, _findAll) answered by a shadow declared here.
 */
package com.lge.xg;

import static org.junit.Assert.*;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The handle table is static, and releaseAll runs before each test, so each test starts from an
 * empty table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XGBaseTest.ShadowXGBase.class)
public class XGBaseTest {

	@Implements(XGBase.class)
	public static class ShadowXGBase {
		static final List<Integer> released = new ArrayList<>();
		/**
		 * matches sets how many objects _findAll reports; findAllCalls and findAllType record how
		 * often it was called and with which type code.
		 */
		static int matches, findAllCalls, findAllType;

		@Implementation
		protected static int _getO3DType(int handle) {
			// Every handle claims to be a light, so a request with type 0 builds a Light.
			return XGBase.O3D_LIGHT;
		}

		@Implementation
		protected static void _release(int handle) {
			released.add(handle);
		}

		/** Reports all matches, fills as many handles (1000, 1001, ...) as the array holds. */
		@Implementation
		protected static int _findAll(int handle, int type, int[] handles) {
			findAllCalls++;
			findAllType = type;
			// Only as many slots as the array holds are filled, but the full count is returned, so
			// a caller with 100 slots learns that there are 150 matches.
			for (int i = 0; i < Math.min(matches, handles.length); i++)
				handles[i] = 1000 + i;
			return matches;
		}
	}

	@Before
	public void emptyTable() {
		XGBase.releaseAll();
		ShadowXGBase.released.clear();
		ShadowXGBase.findAllCalls = 0;
	}

	@Test
	public void tableKeepsOneLiveWrapperPerHandle() {
		// Handle 0 gives no wrapper.
		assertNull(XGBase.getNativeObject(0, XGBase.O3D_CAMERA));
		Object camera = XGBase.getNativeObject(10, XGBase.O3D_CAMERA);
		assertTrue(camera instanceof Camera);
		// Handle 10 is already cached as a Camera, so a request with the mesh code returns the
		// same object; the type only matters when the wrapper is first built.
		assertSame(camera, XGBase.getNativeObject(10, XGBase.O3D_MESH));
		// Type 0 asks the engine, which answers O3D_LIGHT here.
		assertTrue(XGBase.getNativeObject(11, 0) instanceof Light);
		// A code without a class builds nothing and caches nothing.
		assertNull(XGBase.getNativeObject(12, XGBase.O3D_NODE));
		// The O3D_NODE request cached nothing, so handle 12 can still be built as a Mesh.
		assertTrue(XGBase.getNativeObject(12, XGBase.O3D_MESH) instanceof Mesh);
	}

	@Test
	public void releaseAndReleaseAllDropTheEntries() {
		XGBase camera = (XGBase) XGBase.getNativeObject(20, XGBase.O3D_CAMERA);
		camera.release();
		// release zeroes the handle and drops the table entry, so handle 20 is built again, this
		// time as a Mesh.
		assertEquals(0, camera.nativeHandle);
		assertTrue(XGBase.getNativeObject(20, XGBase.O3D_MESH) instanceof Mesh);

		XGBase a = (XGBase) XGBase.getNativeObject(21, XGBase.O3D_CAMERA);
		XGBase b = (XGBase) XGBase.getNativeObject(22, XGBase.O3D_CAMERA);
		XGBase.releaseAll();
		assertEquals(0, a.nativeHandle);
		assertEquals(0, b.nativeHandle);
		// Handle 20 was released by release itself, and 21 and 22 by releaseAll.
		assertTrue(ShadowXGBase.released.containsAll(List.of(20, 21, 22)));
		assertTrue(XGBase.getNativeObject(21, XGBase.O3D_MESH) instanceof Mesh);
	}

	@Test
	public void findAllRegrowsPastHundredAndRefusesUnknownClasses() {
		XGBase root = (XGBase) XGBase.getNativeObject(30, XGBase.O3D_SET);
		ShadowXGBase.matches = 150;
		XGBase[] found = root.findAll(Mesh.class);
		// findAll passes the engine the type code of the class it was given.
		assertEquals(XGBase.O3D_MESH, ShadowXGBase.findAllType);
		assertEquals(150, found.length);
		assertEquals(1000, found[0].nativeHandle);
		// All 150 reported matches come back, in handle order from 1000 to 1149.
		assertEquals(1149, found[149].nativeHandle);

		ShadowXGBase.findAllCalls = 0;
		assertThrows(IllegalArgumentException.class, () -> root.findAll(Blender.class));
		// Blender has no type code, so findAll throws before asking the engine, and the call count
		// stays at zero.
		assertEquals(0, ShadowXGBase.findAllCalls);
	}

	/**
	 * A class's mask holds the mask bits of each of its superclasses, whose masks have a zero
	 * lower half; the code of a concrete class builds that class, that of an abstract one nothing.
	 */
	@Test
	public void typeMasksFollowTheClassTreeAndBuildTheirClass() {
		Class<?>[] classes = { XGBase.class, Transformable.class, SceneNode.class, Mesh.class,
				MorphingMesh.class, SkinnedMesh.class, Set.class, Scene.class, Camera.class,
				Light.class, Billboard.class, RasterText.class, RasterFont.class,
				IndexBuffer.class, TriangleStripArray.class, ExteriorBase.class, Exterior.class,
				Texture.class, Texture2D.class, TextureCube.class, ImageBase.class, Bitmap.class,
				ImageCube.class, VideoImage.class, Animator.class, AnimationTrack.class,
				KeyframeChain.class, ViewportCleaner.class, CompositingMode.class, Fog.class,
				Material.class, PolygonSettings.class, PointSpriteMode.class,
				TextureCombiner.class, VertexArray.class, VertexBuffer.class };
		int handle = 100;
		for (Class<?> c : classes) {
			int mask = XGBase.getO3DTypeMaskForClass(c);
			// Walks every superclass up to Object.
			for (Class<?> s = c.getSuperclass(); s != Object.class; s = s.getSuperclass()) {
				int base = XGBase.getO3DTypeMaskForClass(s);
				// A superclass's mask has nothing in its low 16 bits.
				assertEquals(c + " under " + s, 0, base & 0xFFFF);
				// Every bit of the superclass's mask must also be set in the subclass's mask.
				assertEquals(c + " under " + s, base, mask & base);
			}
			// A new handle is used for each class, so no wrapper cached for another class can be
			// returned.
			Object o = XGBase.getNativeObject(handle++, mask);
			if (Modifier.isAbstract(c.getModifiers()))
				assertNull(c.getName(), o);
			else
				assertEquals(c, o.getClass());
		}
	}
}
