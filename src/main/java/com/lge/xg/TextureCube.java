/*
 * Wraps a native cube-map texture built from an ImageCube, whose image is read back as a handle
 * and mapped to its Java object.
 */
package com.lge.xg;

public final class TextureCube extends Texture {
	private static native int _getImageBase(int handle);
	
	private static native int create(ImageCube image);
	
	protected native void finalize();

	public ImageCube getImage() {
		// Null comes back both when the mapped object is another ImageBase and when it is null,
		// since instanceof is false for null.
		ImageBase image = getImageBase();
		if (image instanceof ImageCube) {
			return (ImageCube)image;
		}
		return null;
	}

	public ImageBase getImageBase() {
		return (ImageBase)getNativeObject(_getImageBase(nativeHandle), 0);
	}
	
	public native void setImage(ImageCube image);

	public TextureCube(ImageCube image) {
		nativeHandle = create(image);
		addNativeObject(this);
	}

	public TextureCube(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
}
