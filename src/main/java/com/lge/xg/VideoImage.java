/*
 * Image fed by a video at a URI, with playback started, paused, stopped and queried through native
 * calls. autoPlay is handed to native creation unchanged.
 */
package com.lge.xg;

public class VideoImage extends ImageBase {
	private static native int create(String uri, boolean autoPlay);
	
	protected native void finalize();
	
	public native long getCurrentPlaybackTime();

	public native boolean isPaused();

	public native boolean isPlaying();

	public native boolean isStopped();
	
	public native void pause();

	public native void play();
	
	public native void stop();

	VideoImage(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
	
	public VideoImage(String uri, boolean autoPlay)
	{
		nativeHandle = create(uri, autoPlay);
		addNativeObject(this);
	}
}
