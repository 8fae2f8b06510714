/*
 * Scene node that draws text with a RasterFont. The text reaches native code as a char array plus
 * a length, staged through one static buffer that all instances share. Alignment, wrap width and
 * line spacing are set natively.
 */
package com.lge.xg;

public final class RasterText extends SceneNode {

    /**
     * Alignment values are bit flags. ALIGN_CENTER is 36, which is ALIGN_HCENTER (4) plus
     * ALIGN_VCENTER (32).
     */
    public static final int ALIGN_BOTTOM = 16;

    public static final int ALIGN_CENTER = 36;

    public static final int ALIGN_HCENTER = 4;

    public static final int ALIGN_LEFT = 1;

    public static final int ALIGN_RIGHT = 2;

    public static final int ALIGN_TOP = 8;

    public static final int ALIGN_VCENTER = 32;

    RasterText(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    public RasterText() {
        this.nativeHandle = _create();
        addNativeObject(this);
    }

    public native void setFont(final int face, final RasterFont font, final int textures_dec);

    private native void setText(final char [] text, int len);

    /**
     * The buffer only ever grows. After setText with 200 chars and then with 5, it stays 200 long,
     * and only the first len chars are passed on.
     */
    private static char[] tmpChars_s = null;

    public void setText(String str) {
        final int len = str.length();
        reserve(len);
        // reserve must run first, so the buffer holds at least len chars before getChars copies
        // into it.
        str.getChars(0, len, tmpChars_s, 0);
        setText(tmpChars_s, len);
    }

    public void setText(StringBuilder sb) {
        final int len = sb.length();
        reserve(len);
        sb.getChars(0, len, tmpChars_s, 0);
        setText(tmpChars_s, len);
    }

    private void reserve(int len) {
        // An empty string on the first call allocates a zero-length buffer, and any longer request
        // later replaces it.
        if (tmpChars_s == null)
            tmpChars_s = new char[len];
        else if (tmpChars_s.length < len)
            tmpChars_s = new char[len];
    }

    public native void setLineSpacing(final int lines);

    public native void setWrapWidth(final int dim);

    public native void crop(final Mesh out);

    public native int getWidth();

    public native int getHeight();

    public native void setAlignment(final int align);

    public native int getLineSpacing();

    private static native int _create();

    protected native void finalize();
}
