// Stand-in for the vendor decoder's video frame holder (not served): a frame and its timestamp.
package com.sonix.decoder;

public class VideoObject {
    private final byte[] data;
    private final long timeStamp;

    public VideoObject(byte[] data, int offset, long timeStamp) {
        this.data = data;
        this.timeStamp = timeStamp;
    }

    public byte[] getData() {
        return data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
