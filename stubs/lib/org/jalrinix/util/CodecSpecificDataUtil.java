// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): picks the colour format a hardware
// decoder is set up with.
package org.jalrinix.util;

import android.media.MediaCodecInfo;

public final class CodecSpecificDataUtil {
    private CodecSpecificDataUtil() {}

    /** The codec's first YUV 4:2:0 format for mime, else its first format, else 0. */
    public static int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        if (codecInfo == null) return 0;
        int[] formats = codecInfo.getCapabilitiesForType(mimeType).colorFormats;
        for (int format : formats) {
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                    return format;
                default:
            }
        }
        return formats.length > 0 ? formats[0] : 0;
    }
}
