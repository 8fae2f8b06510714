/*
 * Static helpers for the watch face: angle and interpolation math, reading text assets, and
 * building textures, cube maps and scenes through the xg Storage loader. The loaders catch their
 * own exceptions and print or log them instead of throwing. They return an empty string, null or a
 * partly filled array, so callers must expect missing results.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;
import android.util.Log;

import com.lge.xg.Bitmap;
import com.lge.xg.ImageBase;
import com.lge.xg.ImageCube;
import com.lge.xg.Matrix;
import com.lge.xg.Scene;
import com.lge.xg.Storage;
import com.lge.xg.Texture;
import com.lge.xg.Texture2D;
import com.lge.xg.TextureCube;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static final String TAG = "ClassicWatch";
    public static final Matrix IDENTITY = new Matrix();
    /**
     * Returns the vector's angle from the positive x axis, in 0 to 2π: it normalises, takes acos
     * of x, then mirrors when y is negative, so (0, -1) gives 3π/2. A zero vector keeps x at 0 and
     * gives π/2.
     */
    public static float azimuth(float dx, float dy) {
        final float length = (float) Math.sqrt(dx * dx + dy * dy);
        float x = dx;
        float y = dy;
        if (length > 0.0f) {
            x /= length;
            y /= length;
        }
        float phi = (float) Math.acos(x);
        if (y < 0.0f) {
            phi = (float) (2 * Math.PI - phi);
        }
        return phi;
    }
    public static String getResourceString(Context ctx, String resourceName) {
        if (resourceName == null)
            throw new NullPointerException("No asset name provided");
        
        InputStream is = null;
        final StringBuffer out = new StringBuffer();
        
        try {
            is = ctx.getAssets().open(resourceName);
            final byte[] b = new byte[4096];
            // Reads 4 KB chunks until read reports end of stream, decoding each chunk with the
            // platform default charset.
            for (int n; (n = is.read(b)) != -1;) {
                out.append(new String(b, 0, n));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return out.toString();
    }
    public static Texture2D createRTTexture(int width, int height) {
        final Bitmap bm = new Bitmap(ImageBase.IMG_FMT_NO_MIPMAPS | ImageBase.IMG_FMT_RGBA, width, height);
        Texture2D tex = new Texture2D(bm);
        tex.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
        return tex;
    }
    private static Bitmap[] createTextureCubeFaces(Context ctx, String[] sourceUris) {
        // Always six slots: fewer URIs leave trailing nulls, and a failed load stops the loop and
        // leaves the remaining slots null.
        Bitmap[] bitmap = new Bitmap[6];
        try {
            final Storage storage = new Storage(ctx);
            for (int i = 0; i < sourceUris.length; ++i) {
                bitmap[i] = (Bitmap) storage.getImage(sourceUris[i], false);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap; 
    }
    public static TextureCube createTextureCube(Context ctx, String[] sourceUris) {
        final Bitmap[] cubeFaces = createTextureCubeFaces(ctx, sourceUris);
        // The cube size comes from the first face's width, so the first face must have loaded.
        final int size = cubeFaces[0].getWidth();
        final ImageCube cubeImage = new ImageCube(ImageBase.IMG_FMT_RGB, size);
        int i = 0;
        // Six consecutive cube face ids, one per loaded bitmap
        for (int face = ImageCube.POS_X; face <= ImageCube.NEG_Z; ++face) {
            cubeImage.set(face, cubeFaces[i++]);
        }
        return new TextureCube(cubeImage);
    }
    
    public static Bitmap fromAndroidBitmap(android.graphics.Bitmap bitmap, boolean bMipMaps) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] rgbData = new int[width * height];
        bitmap.getPixels(rgbData, 0, width, 0, 0, width, height);
        return new Bitmap(width, height, rgbData, bMipMaps);
    }
    public static Bitmap createImage(Context ctx, String sourceUri, boolean bMipMaps) {
        InputStream is = null;
        Bitmap image = null;
        
        try {
            final Storage storage = new Storage(ctx);
            // image stays null when loading fails, and that null is returned.
            image = (Bitmap) storage.getImage(sourceUri, bMipMaps);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return image;
    }
    public static Texture2D createTexture(Context ctx, String sourceURI, boolean bMipmap) {
        final Bitmap image = createImage(ctx, sourceURI, bMipmap);
        Texture2D texture = new Texture2D(image);
        texture.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
        return texture;
    }
    public static Scene loadScene(Context ctx, String fileName) { 
        Storage storage;
        Scene scene = null;
        try {
            storage = new Storage(ctx);
            // On failure the error is logged and null is returned.
            scene = storage.getScene(fileName);
        } catch (Exception e) {
            Log.e("AssetProvider", "Error while loading file: " + fileName);
        }
        return scene;
    }
    public static float mix(float x, float y, float a) {
        // Linear interpolation: a of 0 gives x, a of 1 gives y, and mix(10, 20, 0.25) gives 12.5.
        return x * (1.0f - a) + y * a;
    }
    public static float clamp(float val, float valMin, float valMax) {
        // clamp(5, 0, 3) gives 3; if valMin exceeds valMax, any value below valMin returns valMin.
        return (val < valMin ? valMin : (val > valMax ? valMax : val));
    }
}
