/*
 * Native bindings whose library LCSign loads when the class initializes.
 */
package com.lc.sign.jni;

public class LCSign {
	static {
		System.loadLibrary("LCSign");
	}
	
	public static native long getTimeOffset();
	public static native void setTimeOffset(long offset);
	public static native String randomString(int len);
	public static native String randomStringTs(int len);
}
