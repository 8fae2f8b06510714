/*
 * Abstract image base whose native methods report format, width, height and mipmapping and
 * reinterpret the format, for Bitmap and ImageCube.
 */
package com.lge.xg;

public abstract class ImageBase extends XGBase
{
    // CONSTRUCTOR
    ImageBase() {}

    // PUBLIC METHODS
    public native int
    getFormat();

    public native int
    getHeight();

    public native int
    getWidth();

    public native boolean
    isMipmapped();

    public native void
    reinterpretImageFormat(int format);

    // INNER
    public static final int IMG_FMT_ALPHA = 96;
    public static final int IMG_FMT_LUMINANCE = 97;
    public static final int IMG_FMT_LUMINANCE_ALPHA = 98;
    /**
     * 32768 is bit 15 alone, above every other format value here (96 to 104). OR-ing it with
     * IMG_FMT_RGBA (100) gives 32868, from which both parts can still be recovered.
     */
    public static final int IMG_FMT_NO_MIPMAPS = 32768;
    public static final int IMG_FMT_RGB = 99;
    public static final int IMG_FMT_RGB565 = 101;
    public static final int IMG_FMT_RGBA = 100;
    public static final int IMG_FMT_RGBA4444 = 103;
    public static final int IMG_FMT_RGBA5551 = 102;
    public static final int IMG_FMT_RGB_ETC = 104;

}
