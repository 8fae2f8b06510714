/*
 * Checks, through Robolectric's resource tables, that every static id in four R classes resolves
 * to an entry named after its field and typed after its class. Ids whose top byte is zero are
 * first moved into package 0x7f. It then loads a sample of each kind: a drawable, a raw resource
 * stream, a PNG asset and two font assets.
 */
package com.lge.watchface3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyIdOfRNamesItsOwnPackagedResource() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		if ((R.raw.clock_vs >>> 24) == 0) {
			R.onResourcesLoaded(0x7f);
		}
		Resources res = context.getResources();
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.raw.class, R.string.class, R.style.class }) {
			for (Field field : type.getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					continue; // Robolectric's own field on instrumented classes
				}
				int id = field.getInt(null);
				// A stale or shifted id fails here, with the field's name as the message.
				assertEquals(field.getName(), res.getResourceEntryName(id));
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
			}
		}
		assertNotNull(BitmapFactory.decodeResource(res, R.drawable.wf_bg));
		try (InputStream in = res.openRawResource(R.raw.clock_vs)) {
			// The raw resource must open as a stream whose first byte is positive; an empty stream
			// reads -1 and fails.
			assertEquals(true, in.read() > 0);
		}
		assertNotNull(BitmapFactory.decodeStream(context.getAssets().open("weather_icon_sonw_to_clear.png")));
		assertNotNull(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
		assertNotNull(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
	}
}
