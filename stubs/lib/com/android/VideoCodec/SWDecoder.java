// Stand-in for the vendor software H.264 decoder (not served): a plain stand-in that takes the
// frames, reads the picture size from each key frame's SPS, and reports what the app waits for
// (10 the size when it changes, 16 a frame ready, 17 a frame it cannot read). It keeps the size
// and the count of frames for the renderer, which draws a placeholder.
package com.android.VideoCodec;

public class SWDecoder {
    private final VideoHeader header = new VideoHeader();
    private int width;
    private int height;
    private long frames;
    private boolean open;

    public SWDecoder(int type) {
    }

    public void init() {
        open = true;
    }

    public synchronized void decode(byte[] frame, int length) {
        if (!open) return;
        if (length > 4 && (frame[4] & 0x1f) == 7) {
            try {
                header.parseHeader(frame);
            } catch (IllegalArgumentException e) {
                VideoDecoder.notify(e.getMessage(), 17);
                return;
            }
            if (header.getWidth() != width || header.getHeight() != height) {
                width = header.getWidth();
                height = header.getHeight();
                VideoDecoder.notify(width + "x" + height, 10);
            }
        }
        if (width == 0) return;
        frames++;
        VideoDecoder.notify("", 16);
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized int getHeight() {
        return height;
    }

    public synchronized long getFrames() {
        return frames;
    }

    public void dealloc() {
        open = false;
    }

    public void releaseGLES() {
    }
}
