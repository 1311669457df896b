// Stand-in for the vendor video library's notification hook (not served): the decoder reports
// through it (10 picture size "WxH", 16 a frame is ready, 17 a decoder error).
package com.android.VideoCodec;

public class VideoDecoder {
    public interface OnNotifyCallback {
        void onNotify(String message, int code);
    }

    private static volatile OnNotifyCallback callback;

    public static void setNotifyCallback(OnNotifyCallback cb) {
        callback = cb;
    }

    static void notify(String message, int code) {
        OnNotifyCallback cb = callback;
        if (cb != null) cb.onNotify(message, code);
    }
}
