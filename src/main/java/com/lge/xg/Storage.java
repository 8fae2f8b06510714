/*
 * Loads scenes and images by file name through a native object created from the Context's
 * AssetManager. Each getter maps the returned handle to its Java wrapper with
 * XGBase.getNativeObject and then calls _release on that wrapper's handle before returning it.
 */
package com.lge.xg;

import android.content.Context;
import android.content.res.AssetManager;

public final class Storage
{
    private static final native int _create(final AssetManager assets);

    private final native int _getScene(final String filename);

    private final native int _getImage(final String filename, final boolean mipmap);

    private final native int _getImageCube(final String filename, final boolean mipmap);

    private int nativeHandle;

    AssetManager mgr;

    public static native void setGlobalAssetManager(AssetManager mgr);

    public Storage(Context context) {
        // The AssetManager is kept in mgr and also handed to native creation.
        mgr = context.getResources().getAssets();
        // XG.getInstance runs before _create, so that singleton exists before the native storage
        // is made.
        XG.getInstance();
        nativeHandle = _create(mgr);
    }

    public Scene getScene(String filename)
    {
        // A handle with no registered wrapper would give null here, and the next line would then
        // throw NullPointerException.
        Scene scene = (Scene)XGBase.getNativeObject(_getScene(filename),0);
        Scene._release(scene.nativeHandle);
        return scene;
    }

    public ImageBase getImage(String filename, boolean mipmap)
    {
        ImageBase image = (ImageBase)XGBase.getNativeObject(_getImage(filename,mipmap),0);
        ImageBase._release(image.nativeHandle);
        return image;
    }

    public ImageCube getImageCube(String filename, boolean mipmap)
    {
        ImageCube imageCube = (ImageCube)XGBase.getNativeObject(_getImageCube(filename,mipmap),0);
        ImageCube._release(imageCube.nativeHandle);
        return imageCube;
    }

    @Override
    protected native void finalize();
}
