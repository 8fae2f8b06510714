/*
 * Drives a six-digit seven-segment display on a mesh by replacing the shader on the mesh's first
 * exterior with a digits program that takes one boolean per segment. The constructor copies the
 * mesh material's diffuse colour into the new shader and uploads the initial segment states.
 * update splits hours, minutes and seconds into digits, and setDigit re-uploads the state array
 * only when a segment changed.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;

import com.lge.xg.FragmentShader;
import com.lge.xg.Material;
import com.lge.xg.Mesh;
import com.lge.xg.ShaderExterior;
import com.lge.xg.ShaderProgram;
import com.lge.xg.ShaderUniforms;
import com.lge.xg.ShaderVariable;
import com.lge.xg.VertexShader;

public class DigitalClock {

    private static final String VS_NAME = "shader/digits.vs";
    private static final String FS_NAME = "shader/digits.fs";

    private static final String UNIFORM_DIFFUSE = "uColorDiffuse";
    private static final String UNIFORM_SEGMENTS = "uSegments";

    /**
     * Indexed by digit value 0 to 9; bit i of an entry is the on state of segment i for that
     * digit.
     */
    private static final int[] SEVEN_SEG_CODES = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

    Mesh mSegments = null;
    /**
     * Slots 0 to 41 hold six digits of seven segments each. Slot 42 is set once in the constructor
     * and never touched by setDigit.
     */
    boolean[] mSegmentStates = new boolean[43];

    private ShaderExterior mExterior = new ShaderExterior();
    private ShaderUniforms mUniforms = new ShaderUniforms();
    private int mUniformDiffuse = -1;
    private int mUniformSegments = -1;

    public DigitalClock(Context context, Mesh segments) {
        mSegments = segments;

        mSegmentStates[42] = true;

        final VertexShader vs = new VertexShader(Utils.getResourceString(context, VS_NAME));
        final FragmentShader fs = new FragmentShader(Utils.getResourceString(context, FS_NAME));
        final ShaderProgram sp = new ShaderProgram(vs, fs);

        mUniformDiffuse = mUniforms.addUniform(UNIFORM_DIFFUSE, ShaderVariable.VEC4, 0);
        mUniformSegments = mUniforms.addUniform(UNIFORM_SEGMENTS, ShaderVariable.BOOL, 43);

        mExterior.setShaderProgram(sp);
        mExterior.addShaderUniforms(mUniforms);

        final float[] diffuse = new float[4];
        Utils.unpackColor(mSegments.getExterior(0).getMaterial().getColor(Material.MAT_COLOR_DIFFUSE), diffuse);

        mUniforms.setUniformValueArray(mUniformDiffuse, diffuse);
        mUniforms.setUniformValueArray(mUniformSegments, mSegmentStates);
        mSegments.setShaderExterior(0, mExterior);
    }

    private void setDigit(int digit, int value) {
        // Out-of-range values leave the digit unchanged instead of indexing past the code table.
        if (value > 9 || value < 0)
            return;

        boolean dirty = false;
        int code = SEVEN_SEG_CODES[value];

        for (int i = 0; i < 7; i++) {
            // Example: digit 2, the tens of minutes, uses slots 14 to 20.
            final int index = digit * 7 + i;
            final boolean state = ((code >>> i) & 1) != 0;

            if (state != mSegmentStates[index]) {
                dirty = true;
                mSegmentStates[index] = state;
            }
        }

        // The whole 43-entry array is uploaded, not only the changed digit.
        if (dirty) {
            mUniforms.setUniformValueArray(mUniformSegments, mSegmentStates);
        }
    }

    public void update(int hrs, int min, int sec) {
        // Example: 13:07:45 yields the digits 1, 3, 0, 7, 4, 5. An hour of 100 or more gives a
        // tens value above 9, which setDigit ignores.
        setDigit(0, hrs / 10);
        setDigit(1, hrs % 10);
        setDigit(2, min / 10);
        setDigit(3, min % 10);
        setDigit(4, sec / 10);
        setDigit(5, sec % 10);
    }

    public ShaderExterior getExterior() {
        return mExterior;
    }
}
