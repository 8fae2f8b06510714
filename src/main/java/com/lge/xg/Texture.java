/*
 * Abstract base for textures that exposes filter settings through native getters and setters and
 * requires subclasses to supply their image. The constructor is package-private, so only
 * subclasses in this package can exist.
 */
package com.lge.xg;

public abstract class Texture extends Transformable
{
    public native int getLevelFilter();

    public native void setFiltering(final int imageFilter, final int levelFilter);

    public native int getImageFilter();

    public abstract ImageBase getImageBase();

    public final static int FILTER_BASE_LEVEL = 0xD0;

    public final static int FILTER_LINEAR = 0xD1;

    public final static int FILTER_NEAREST = 0xD2;

    public final static int FILTER_ANISOTROPIC = 0xD3;

    Texture()
    {}
}
