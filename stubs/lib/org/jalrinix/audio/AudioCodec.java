// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): its audio decoder. It decodes
// nothing: each frame gives no PCM (size 0), so the player plays silence.
package org.jalrinix.audio;

public class AudioCodec {
    private AudioCodec() {}

    /** Returns a handle for the codec; 0 would mean failure. */
    public static long create(int codec, int sampleRate, int channels, int bitsPerSample) {
        return 1;
    }

    /** size[0] receives the PCM length written into dst (always 0 here). Returns 0. */
    public static int decode(long codec, byte[] src, int offset, int length, byte[] dst, int[] size) {
        if (size != null && size.length > 0) size[0] = 0;
        return 0;
    }

    public static void close(long codec) {
    }
}
