/*
 * A 2D texture built over a Bitmap or VideoImage, with wrapping, blending and a combiner stored
 * natively. Getters for objects map native handles back to Java wrappers through getNativeObject.
 * getImage and getVideoImage both derive their result from getImageBase.
 */
package com.lge.xg;

public final class Texture2D extends Texture
{
    private static final native int _create(final int image);

    public final native void setWrapping(final int wrapS, final int wrapT);

    public final native int getWrappingS();

    public final native int getWrappingT();

    public final native void setBlendColor(final int color);

    public final native int getBlendColor();

    public final native void setBlendFunc(final int function);

    public final native int getBlendFunc();

    private final static native int _getCombiner(final int handle);

    private final static native int _getImageBase(final int handle);

    public final native void setCombiner(final TextureCombiner combiner);

    /**
     * Converts the combiner's native handle to its registered TextureCombiner wrapper.
     */
    public final TextureCombiner getCombiner()
    { return (TextureCombiner)getNativeObject(_getCombiner(nativeHandle), 0); }

    /**
     * Returns null when the image is a VideoImage or any other ImageBase type that is not a
     * Bitmap.
     */
    public final Bitmap getImage()
    {
        Bitmap image = null;
        final ImageBase base = getImageBase();
        if (base instanceof Bitmap)
            image = (Bitmap)base;
        return image;
    }

    /**
     * The counterpart of getImage, returning null unless the image is a VideoImage.
     */
    public final VideoImage getVideoImage()
    {
        VideoImage image = null;
        final ImageBase base = getImageBase();
        if (base instanceof VideoImage)
            image = (VideoImage)base;
        return image;
    }

    @Override
    public final ImageBase getImageBase()
    { return (ImageBase)getNativeObject(_getImageBase(nativeHandle), 0); }

    private final static native void setImage(final int texture, final int image);

    /**
     * Both overloads use the same static native setter with raw handles, and a null image throws
     * NullPointerException when its handle is read.
     */
    public final void setImage(final Bitmap image)
    { setImage(nativeHandle, image.nativeHandle); }

    public final void setImage(final VideoImage image)
    { setImage(nativeHandle, image.nativeHandle); }

    public final static int FUNC_ADD = 0xE0;

    public final static int FUNC_BLEND = 0xE1;

    public final static int FUNC_DECAL = 0xE2;

    public final static int FUNC_MODULATE = 0xE3;

    public final static int FUNC_REPLACE = 0xE4;

    public final static int WRAP_CLAMP = 0xF0;

    public final static int WRAP_REPEAT = 0xF1;

    public final static int WRAP_MIRROR = 0xF2;

    public Texture2D(final Bitmap image)
    {
        // Both public constructors pass only the image's handle to _create, so the Bitmap and
        // VideoImage forms differ only in their Java parameter type.
        nativeHandle = _create(image.nativeHandle);
        addNativeObject(this);
    }

    public Texture2D(final VideoImage image)
    {
        nativeHandle = _create(image.nativeHandle);
        addNativeObject(this);
    }

    /**
     * Wraps an existing handle and calls _retain on it. getUniformValue can obtain these wrappers
     * through getNativeObject.
     */
    Texture2D(final int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    @Override
    protected native void finalize();
}
