// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): the stream source object and the
// frame/media/OSD records it hands to its SourceCallBack. openStream connects to the URL's host and
// port (554 when none) and asks for its path in the device stand-ins' own framing (not RTSP; see
// stubs/run/stubs/server/VideoStream.kt); each frame that arrives goes to the callback as an H.264
// frame (codec 27) with its key flag, time stamp (µs), the picture size of the last SPS (read by the
// vendor's VideoHeader) and the overlay its SEI carries. A failed open answers after the SDK's one
// second: -1 when nothing answers, -12 when the device hasn't the recording.
package org.jalrinix.video;

import android.content.Context;

import com.android.VideoCodec.VideoHeader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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

    private volatile SourceCallBack callBack;
    private String url;
    private volatile Socket socket;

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

    /** Opens url (type 1 TCP, 2 UDP: the stand-ins' framing is TCP either way); 0 when the device streams. */
    public int openStream(int channel, String url, int type) {
        closeStream();
        this.url = url;
        long began = System.currentTimeMillis();
        Socket s = new Socket();
        int status = -1;
        try {
            URI uri = URI.create(url);
            s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 554 : uri.getPort()), 5000);
            s.getOutputStream().write((uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            status = in.readInt();
            if (status == 0) {
                socket = s;
                SourceCallBack cb = callBack;
                // the stand-ins' streams carry no audio
                if (cb != null) cb.onMediaInfoCallBack(channel, new MediaInfo());
                Thread thread = new Thread(() -> receive(s, in, channel), "Client-" + channel);
                thread.setDaemon(true);
                thread.start();
                return 0;
            }
        } catch (IOException | IllegalArgumentException e) {
            // nothing answered
        }
        try {
            s.close();
            Thread.sleep(Math.max(0, 1000 - (System.currentTimeMillis() - began)));
        } catch (IOException | InterruptedException ignored) {
            // nothing more to close or wait for
        }
        return status;
    }

    private void receive(Socket s, DataInputStream in, int channel) {
        VideoHeader header = new VideoHeader();
        short width = 0;
        short height = 0;
        try {
            while (socket == s) {
                long time = in.readLong();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                FrameInfo frame = new FrameInfo();
                frame.codec = 27;
                frame.stamp = time * 1000;
                frame.timestamp_sec = time / 1000;
                frame.buffer = payload;
                frame.length = payload.length;
                FrameAndAlgInfo info = new FrameAndAlgInfo();
                info.frameInfo = frame;
                for (int[] nal : nals(payload)) {
                    int type = payload[nal[0]] & 0x1f;
                    if (type == 5) frame.type = 1;
                    if (type == 7) {
                        header.parseHeader(payload);
                        width = (short) header.getWidth();
                        height = (short) header.getHeight();
                    }
                    if (type == 6) info.algInfo = osd(payload, nal[0], nal[1]);
                }
                frame.width = width;
                frame.height = height;
                SourceCallBack cb = callBack;
                if (cb != null && socket == s) cb.onSourceCallBack(channel, channel, 1, info);
            }
        } catch (IOException | RuntimeException e) {
            // the stream ended or was closed
        }
    }

    /** The NAL units of an Annex-B frame (4-byte start codes): [first byte, end). */
    private static List<int[]> nals(byte[] b) {
        List<int[]> units = new ArrayList<>();
        int start = -1;
        for (int i = 0; i + 3 < b.length; i++) {
            if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 0 && b[i + 3] == 1) {
                if (start >= 0) units.add(new int[]{start, i});
                start = i + 4;
                i += 3;
            }
        }
        if (start >= 0 && start < b.length) units.add(new int[]{start, b.length});
        return units;
    }

    /** The overlay of an SEI's user data ("P x y colour", "R x y w h colour", "T x y size colour text"), or null. */
    private static AlgOsdInfo osd(byte[] b, int from, int to) {
        int i = from + 1;
        int type = 0;
        while (b[i] == (byte) 0xff) type += b[i++] & 0xff;
        type += b[i++] & 0xff;
        int size = 0;
        while (b[i] == (byte) 0xff) size += b[i++] & 0xff;
        size += b[i++] & 0xff;
        if (type != 5 || size < 16 || i + size > to) return null;
        List<PointInfo> points = new ArrayList<>();
        List<RectInfo> rects = new ArrayList<>();
        List<FontInfo> fonts = new ArrayList<>();
        for (String item : new String(b, i + 16, size - 16, StandardCharsets.UTF_8).split(";")) {
            String[] f = item.trim().split(" ", 6);
            if (f[0].equals("P") && f.length >= 4) {
                PointInfo p = new PointInfo();
                p.u32X = Integer.parseInt(f[1]);
                p.u32Y = Integer.parseInt(f[2]);
                p.color = Short.parseShort(f[3]);
                points.add(p);
            } else if (f[0].equals("R") && f.length >= 6) {
                RectInfo r = new RectInfo();
                r.u32X = Integer.parseInt(f[1]);
                r.u32Y = Integer.parseInt(f[2]);
                r.u32W = Integer.parseInt(f[3]);
                r.u32H = Integer.parseInt(f[4]);
                r.color = Short.parseShort(f[5]);
                rects.add(r);
            } else if (f[0].equals("T") && f.length >= 6) {
                FontInfo t = new FontInfo();
                t.u32X = Integer.parseInt(f[1]);
                t.u32Y = Integer.parseInt(f[2]);
                t.u32Size = Integer.parseInt(f[3]);
                t.color = Short.parseShort(f[4]);
                t.content = f[5].getBytes(StandardCharsets.UTF_8);
                fonts.add(t);
            }
        }
        AlgOsdInfo osd = new AlgOsdInfo();
        osd.points = points.toArray(new PointInfo[0]);
        osd.u16PointNum = osd.points.length;
        osd.rects = rects.toArray(new RectInfo[0]);
        osd.u16RectNum = osd.rects.length;
        osd.fonts = fonts.toArray(new FontInfo[0]);
        osd.u16FontNum = osd.fonts.length;
        return osd;
    }

    public void closeStream() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public void close() {
        closeStream();
    }
}
