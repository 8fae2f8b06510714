/*
 * Starts each ambient clock on a 320x320 surface under GlRecorder's GL shadows and checks what one
 * frame draws. A frame is three textured draws: the background, then the hour and minute hands,
 * each at the origin and turned to the time that GlRecorder.frame returns. The background texture
 * is kept across frames of the same day and surface and rebuilt after a surface change. It is not
 * drawn at all when getBGTexture gives -1.
 */
package com.lge.watchface3d;

import static com.lge.watchface3d.GlRecorder.assertDraw;
import static com.lge.watchface3d.GlRecorder.draws;
import static com.lge.watchface3d.GlRecorder.hourAngle;
import static com.lge.watchface3d.GlRecorder.minuteAngle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.lge.watchface3d.classicwatch.ClassicAmbientClock;
import com.lge.watchface3d.oceanwatch.OceanAmbientClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GlRecorder.Gles.class, GlRecorder.Utils.class })
public class AmbientClockTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Resource ids whose top byte is zero get the app package id 0x7f before any drawable is
		// loaded.
		if ((R.raw.clock_vs >>> 24) == 0)
			R.onResourcesLoaded(0x7f);
	}

	private static AmbientClock started(AmbientClock clock) {
		// Created first, then sized, as the clocks are driven in the app.
		clock.surfaceCreated();
		clock.surfaceChanged(320, 320);
		return clock;
	}

	@Test
	public void classicAndOceanDrawTheirFaceAndHandsAtTheTime() {
		AmbientClock[] clocks = { started(new ClassicAmbientClock(ctx)), started(new OceanAmbientClock(ctx)) };
		int[][] hands = { { R.drawable.classic_hour_amb, R.drawable.classic_minute_amb },
				{ R.drawable.ocean_hour_amb, R.drawable.ocean_minute_amb } };
		for (int i = 0; i < clocks.length; i++) {
			AmbientClock clock = clocks[i];
			// frame reruns drawFrame until it runs within a single clock second, so the angles
			// computed from t match the drawn ones.
			Calendar t = GlRecorder.frame(clock::drawFrame);

			assertNotEquals(0, clock.mProgram);
			assertEquals(3, draws.size());
			// The background is drawn from a bitmap made in code, upright and centred.
			assertEquals(clock.mClockFaceTex, draws.get(0).texture);
			assertDraw(draws.get(0), -1, 0, 0, 0);
			assertDraw(draws.get(1), hands[i][0], hourAngle(t), 0, 0);
			assertDraw(draws.get(2), hands[i][1], minuteAngle(t), 0, 0);
		}
	}

	@Test
	public void backgroundIsBuiltOncePerDayAndPerSurfaceAndSkippedWhenNone() {
		AmbientClock classic = started(new ClassicAmbientClock(ctx));
		classic.drawFrame();
		int face = classic.mClockFaceTex;
		classic.drawFrame();
		assertEquals(face, classic.mClockFaceTex);
		assertEquals(Calendar.getInstance().get(Calendar.DATE), classic.mLastDay);

		// A new surface size makes the next frame build a new face texture.
		classic.surfaceChanged(300, 300);
		classic.drawFrame();
		assertNotEquals(face, classic.mClockFaceTex);

		AmbientClock none = started(new AmbientClock(ctx) {
			@Override
			protected int getBGTexture() {
				return -1;
			}
		});
		draws.clear();
		none.drawFrame();
		// Only the two hands are drawn.
		assertEquals(2, draws.size());
	}
}
