// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): the stream source object and the
// frame/media/OSD records it hands to its SourceCallBack. It connects to nothing: openStream takes the
// call and succeeds, and no frames arrive.
package org.jalrinix.video;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class Client {
    private static final AtomicInteger CHANNELS = new AtomicInteger();

    public interface SourceCallBack {
        void onSourceCallBack(int channel, int channelPtr, int frameType, FrameAndAlgInfo frame);

        void onMediaInfoCallBack(int channel, MediaInfo info);

        void onExceptionCallBack(int channel, int errorCode);
    }

    /** One audio or video frame: codec 27 is H.264 (else H.265), type 1 a key frame, stamp in µs. */
    public static class FrameInfo {
        public int codec;
        public int type;
        public boolean audio;
        public int sample_rate;
        public int channels;
        public int bits_per_sample;
        public short width;
        public short height;
        public long stamp;
        public long timestamp_sec;
        public byte[] buffer;
        public int offset;
        public int length;
    }

    public static class FrameAndAlgInfo {
        public FrameInfo frameInfo;
        public AlgOsdInfo algInfo;
    }

    public static class MediaInfo {
        public int sample;
        public int channel;
    }

    /** The camera's algorithm overlay: points, rectangles and texts in a 1920x1080 space. */
    public static class AlgOsdInfo {
        public int u16PointNum;
        public PointInfo[] points = new PointInfo[0];
        public int u16RectNum;
        public RectInfo[] rects = new RectInfo[0];
        public int u16FontNum;
        public FontInfo[] fonts = new FontInfo[0];
    }

    public static class PointInfo {
        public int u32X;
        public int u32Y;
        public short color;
    }

    public static class RectInfo {
        public int u32X;
        public int u32Y;
        public int u32W;
        public int u32H;
        public short color;
    }

    public static class FontInfo {
        public byte[] content = new byte[0];
        public int u32Size;
        public int u32X;
        public int u32Y;
        public short color;

        /** The text, up to its first NUL byte. */
        public String contentToString() {
            int end = 0;
            while (end < content.length && content[end] != 0) end++;
            return new String(content, 0, end, StandardCharsets.UTF_8);
        }
    }

    private SourceCallBack callBack;
    private String url;

    public Client(Context context) {
    }

    /** Releases the SDK's shared state. */
    public static void deleteObj() {
    }

    public int registerCallback(SourceCallBack callBack) {
        this.callBack = callBack;
        return CHANNELS.incrementAndGet();
    }

    public void unregisterCallback(SourceCallBack callBack) {
        if (this.callBack == callBack) this.callBack = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int open() {
        return 0;
    }

    /** Returns 0 (opened); this stand-in receives no frames. */
    public int openStream(int channel, String url, int type) {
        this.url = url;
        return 0;
    }

    public void closeStream() {
    }

    public void close() {
    }
}
