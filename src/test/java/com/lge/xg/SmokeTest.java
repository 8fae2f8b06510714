package com.lge.xg;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void runs() {
        assertNull(XGBase.getNativeObject(0, 0));
        Camera c = new Camera();
        System.out.println("handle " + c.nativeHandle + " " + RuntimeEnvironment.getApplication().getPackageName());
        android.opengl.GLES20.glCreateProgram();
    }
}
