// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): the RTSP player of a Surface. It
// connects to nothing: start/changeStream/resume draw a placeholder frame and report through the
// ResultReceiver what the callers wait for: the video size (RESULT_VIDEO_SIZE, extra-video-width/
// height) and then the frame shown (RESULT_VIDEO_DISPLAYED, video-decode-type 0 soft / 1 hard).
// stop() reports the close to the close listener.
package org.jalrinix.video;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.Surface;

public class EasyPlayerClient {
    public static final String KEY_VIDEO_DECODE_TYPE = "video-decode-type";
    public static final String EXTRA_VIDEO_WIDTH = "extra-video-width";
    public static final String EXTRA_VIDEO_HEIGHT = "extra-video-height";
    public static final int RESULT_VIDEO_DISPLAYED = 1;
    public static final int RESULT_VIDEO_SIZE = 2;
    /** Placeholder frame size and the data rate the stand-in counts while playing. */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final int FPS = 25;
    private static final long BYTES_PER_SECOND = 256 * 1024;

    public interface OnAlgOsdListener {
        void onAlgOsd(Client.AlgOsdInfo algOsdInfo);
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final Surface surface;
    private final ResultReceiver resultReceiver;
    private OnAlgOsdListener algOsdListener;
    private OnCloseListener closeListener;
    private volatile String url;
    private volatile boolean hardDecode;
    private volatile boolean udp;
    private volatile boolean playing;
    private long playedBytes;
    private long playingSince;

    public EasyPlayerClient(Context context, Surface surface, ResultReceiver resultReceiver) {
        this.surface = surface;
        this.resultReceiver = resultReceiver;
    }

    /** Plays url; transType 1 is TCP, 2 and above UDP. Returns 0. */
    public int start(String url, int transType) {
        this.url = url;
        this.udp = transType >= 2;
        play();
        return 0;
    }

    public void changeStream(String url) {
        this.url = url;
        play();
    }

    public void changeUDPMode(boolean udp) {
        this.udp = udp;
        if (playing) play();
    }

    /** Stops rendering and keeps the stream (resume shows it again). */
    public synchronized void closeDelay() {
        count();
        playing = false;
    }

    public synchronized void pause() {
        closeDelay();
    }

    public void resume() {
        if (url != null && !playing) play();
    }

    public void stop() {
        synchronized (this) {
            count();
            playing = false;
            url = null;
        }
        OnCloseListener listener = closeListener;
        if (listener != null) listener.onClose();
    }

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public boolean isHardDecode() {
        return hardDecode;
    }

    public int getFps() {
        return playing ? FPS : 0;
    }

    public synchronized long receivedDataLength() {
        return playedBytes + (playing ? (SystemClock.elapsedRealtime() - playingSince) * BYTES_PER_SECOND / 1000 : 0);
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnAlgOsdListener(OnAlgOsdListener listener) {
        algOsdListener = listener;
    }

    private synchronized void count() {
        if (playing) playedBytes += (SystemClock.elapsedRealtime() - playingSince) * BYTES_PER_SECOND / 1000;
    }

    private void play() {
        synchronized (this) {
            count();
            playing = true;
            playingSince = SystemClock.elapsedRealtime();
        }
        String shown = url;
        Thread thread = new Thread(() -> {
            Placeholder.draw(surface, "RTSP " + (udp ? "UDP" : "TCP") + " (stand-in)");
            if (!playing || shown == null || !shown.equals(url) || resultReceiver == null) return;
            Bundle size = new Bundle();
            size.putInt(EXTRA_VIDEO_WIDTH, WIDTH);
            size.putInt(EXTRA_VIDEO_HEIGHT, HEIGHT);
            resultReceiver.send(RESULT_VIDEO_SIZE, size);
            Bundle displayed = new Bundle();
            displayed.putInt(KEY_VIDEO_DECODE_TYPE, hardDecode ? 1 : 0);
            resultReceiver.send(RESULT_VIDEO_DISPLAYED, displayed);
        }, "EasyPlayerClient");
        thread.setDaemon(true);
        thread.start();
    }
}
