/*
 * Both styles' ScreenMesh: each mesh compiles the fragment source of its own filter, so a plain
 * mesh built after a blur one samples the texture directly. A shadow records the source handed
 * to libxg.
 */
package com.lge.watchface3d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.xg.FragmentShader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenMeshTest.ShadowFragmentShader.class)
public class ScreenMeshTest {

	@Implements(FragmentShader.class)
	public static class ShadowFragmentShader {
		static final List<String> sources = new ArrayList<>();

		@Implementation
		protected static int create(String s) {
			sources.add(s);
			return 0;
		}
	}

	private static String lastSource() {
		return ShadowFragmentShader.sources.get(ShadowFragmentShader.sources.size() - 1);
	}

	@Test
	public void aPlainMeshAfterABlurOneCompilesThePlainShader() {
		new com.lge.watchface3d.classicwatch.ScreenMesh(com.lge.watchface3d.classicwatch.ScreenMesh.Filter.BOX_BLUR);
		assertTrue(lastSource().contains("Sum"));
		new com.lge.watchface3d.classicwatch.ScreenMesh();
		assertFalse(lastSource().contains("Sum"));

		new com.lge.watchface3d.oceanwatch.ScreenMesh(com.lge.watchface3d.oceanwatch.ScreenMesh.Filter.GAUSSIAN_BLUR);
		assertTrue(lastSource().contains("Sum"));
		new com.lge.watchface3d.oceanwatch.ScreenMesh(com.lge.watchface3d.oceanwatch.ScreenMesh.Filter.NONE);
		assertFalse(lastSource().contains("Sum"));
	}
}
