// Stand-in for the vendor decoder's audio packet holder (not served): a packet and its timestamp.
package com.sonix.decoder;

public class AudioObject {
    private final byte[] data;
    private final long timeStamp;

    public AudioObject(byte[] data, long timeStamp) {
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
