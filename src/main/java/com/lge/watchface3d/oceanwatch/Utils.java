/*
 * Static helpers shared by the watch face: an angle calculation, text and image loading through
 * the Android asset manager and Storage, texture and cube-map creation, scene loading, linear
 * interpolation and ARGB colour unpacking. Most loaders catch exceptions and return null or
 * partial results instead of throwing, so callers receive whatever was obtained.
 */
package com.lge.watchface3d.oceanwatch;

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

  public static final String TAG = "OceanFace";

  // identity Matrix
  public static final Matrix IDENTITY = new Matrix();

  /**
   * Returns the angle of (vx, vy) from the positive x axis in [0, 2π). The vector is normalised,
   * acos gives 0..π, and a negative y mirrors the result, so (0, -1) gives 2π - π/2 = 3π/2. A zero
   * vector skips normalising and yields π/2.
   */
  public static float azimuth(float vx, float vy) {

    float len = (float) Math.sqrt(vx * vx + vy * vy);

    if (len > 0.0f) {
      vx /= len;
      vy /= len;
    }

    float a = (float) Math.acos(vx);
    if (vy < 0.0f) {
      a = (float) (Math.PI * 2 - a);
    }

    return a;
  }

  public static String getResourceString(Context ctx, final String resourceName) {

    if (resourceName == null) {
      throw new NullPointerException("No asset name provided");
    }

    InputStream is = null;
    StringBuffer out = new StringBuffer();

    // Reads in 4096-byte chunks and decodes each chunk with the platform default charset. On an
    // IOException the trace is printed and whatever was read so far, possibly an empty string, is
    // returned.
    try {
      is = ctx.getAssets().open(resourceName);
      byte[] b = new byte[4096];
      for (int n; (n = is.read(b)) != -1;) {
        out.append(new String(b, 0, n));
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return out.toString();
  }

  public static Texture2D createRTTexture(int width, int height) {
    Bitmap bm = new Bitmap(ImageBase.IMG_FMT_NO_MIPMAPS | ImageBase.IMG_FMT_RGBA, width, height);
    Texture2D tex = new Texture2D(bm);
    tex.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
    return tex;
  }

  private static Bitmap[] createTextureCubeFaces(Context ctx, String[] sourceUris) {
    // Always six slots; a load failure prints the stack trace and leaves the remaining entries
    // null.
    Bitmap[] bitmap = new Bitmap[6];
    try {
      Storage storage = new Storage(ctx);
      for (int i = 0; i < sourceUris.length; i++) {
        bitmap[i] = (Bitmap) storage.getImage(sourceUris[i], false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  public static TextureCube createTextureCube(Context ctx, String[] sourceUris) {
    Bitmap[] cubeFaces = createTextureCubeFaces(ctx, sourceUris);

    // The first face's width sets the cube size, so all six images are expected to share it.
    int size = cubeFaces[0].getWidth();
    ImageCube cubeImage = new ImageCube(ImageBase.IMG_FMT_RGB, size);
    // faces 56..61 are the six cube sides in the order of sourceUris
    for (int face = ImageCube.POS_X, i = 0; face <= ImageCube.NEG_Z; face++, i++) {
      cubeImage.set(face, cubeFaces[i]);
    }

    return new TextureCube(cubeImage);
  }

  public static Bitmap fromAndroidBitmap(android.graphics.Bitmap bitmap, boolean bMipMaps) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Pixels are copied row by row, with a stride of width, into one int per pixel.
    int[] rgbData = new int[width * height];
    bitmap.getPixels(rgbData, 0, width, 0, 0, width, height);

    return new Bitmap(width, height, rgbData, bMipMaps);
  }

  public static Bitmap createImage(Context ctx, String sourceUri, boolean bMipMaps) {
    Bitmap bitmap = null;
    try {
      Storage storage = new Storage(ctx);
      // Returns null if Storage throws.
      bitmap = (Bitmap) storage.getImage(sourceUri, bMipMaps);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return bitmap;
  }


  public static Texture2D createTexture(Context ctx, String sourceURI, boolean bMipmap) {
    Texture2D tex = new Texture2D(Utils.createImage(ctx, sourceURI, bMipmap));
    tex.setFiltering(Texture.FILTER_LINEAR, Texture.FILTER_LINEAR);
    return tex;
  }

  public static Scene loadScene(Context ctx, String fileName) {
    Scene scene = null;
    try {
      Storage storage = new Storage(ctx);
      scene = storage.getScene(fileName);
    } catch (Exception e) {
      // A failure is logged under the file name and null is returned.
      Log.e("AssetProvider", "Error while loading file: " + fileName);
    }
    return scene;
  }


  /**
   * Linear interpolation: mix(0, 8, 0.25) = 2; an a outside 0..1 extrapolates.
   */
  public static float mix(float x, float y, float a) {
    return x * (1.0f - a) + y * a;
  }

  public static float[] unpackColor(int src, float[] dst) {
    // Reads ARGB from the int into RGBA order in dst, each scaled to 0..1, so 0x80FF0000 gives {1,
    // 0, 0, 128/255 ≈ 0.50}. The unsigned shift keeps alpha positive when its top bit is set. dst
    // needs at least four slots.
    dst[3] = (src & 0xff000000) >>> 24;
    dst[3] /= 255.0f;

    dst[0] = (src & 0x00ff0000) >> 16;
    dst[0] /= 255.0f;

    dst[1] = (src & 0x0000ff00) >> 8;
    dst[1] /= 255.0f;

    dst[2] = (src & 0x000000ff) >> 0;
    dst[2] /= 255.0f;

    return dst;
  }
}
