/*
 * Loads the native xg library and reports the Java-side and native version strings.
 */
package com.lge.xg;

public final class XG {
	private static final String VERSION = "1.2.2";
	private static XG mInstance = null;

	static {
		// Runs once at class initialization, so the library is loaded before any native method of
		// XG is called.
		System.loadLibrary("xg");
	}
	
	private static native String nativeGetVersion();
	
	public static native void registerNativeCrashHandler();

	private XG() {
    }
	
	public static XG getInstance() {
    	if (mInstance == null)
    	{
    		mInstance = new XG();
    	}
        
    	return mInstance;
    }
	
	public String getJavaVersion()
	{
		return VERSION;
	}
	
	public String getNativeVersion()
	{
		return nativeGetVersion();
	}

	public static void onCrash() {
		// The exception is only printed and never thrown, so control returns to the caller.
		new RuntimeException("libxg.so crashed with SIGSEGV").printStackTrace();
	}
}
