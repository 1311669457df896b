/*
 * Loads one native library when the class initializes, and declares native create, decode and
 * close calls that share a long handle.
 */
package com.dranono.media;

public class AudioCodec {
	static {
		System.loadLibrary("AudioCodec");
	}
	
	public static native long create(int bitrate,int samplerate,int channel,int flag);
	
	public static native int decode(long codec,byte[] srcbuf,int offset,int nLen, byte[] dstbuf, int[] size);
	
	public static native void close(long codec);
}
