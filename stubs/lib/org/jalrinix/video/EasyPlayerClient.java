// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): the RTSP player of a Surface. It
// plays through Client: start/changeStream/resume open the URL, and from the frames that arrive it
// reports through the ResultReceiver what the callers wait for: the stream's media info (MEDIA_INFO),
// the video size of its SPS (RESULT_VIDEO_SIZE, extra-video-width/height), then the frame shown
// (RESULT_VIDEO_DISPLAYED, video-decode-type 0 soft / 1 hard); each key frame draws the placeholder
// picture, the overlay a frame carries goes to the OSD listener, getFps() counts the frames of the
// last second and receivedDataLength() the bytes. A camera that doesn't answer reports nothing.
// closeDelay/pause close the stream (resume opens it again); stop() reports the close to the close
// listener.
package org.jalrinix.video;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Surface;

import java.util.ArrayDeque;

public class EasyPlayerClient implements Client.SourceCallBack {
    public static final String KEY_VIDEO_DECODE_TYPE = "video-decode-type";
    public static final String EXTRA_VIDEO_WIDTH = "extra-video-width";
    public static final String EXTRA_VIDEO_HEIGHT = "extra-video-height";
    public static final int RESULT_VIDEO_DISPLAYED = 1;
    public static final int RESULT_VIDEO_SIZE = 2;
    public static final int MEDIA_INFO = 10102;

    public interface OnAlgOsdListener {
        void onAlgOsd(Client.AlgOsdInfo algOsdInfo);
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final Surface surface;
    private final ResultReceiver resultReceiver;
    private final Client client;
    private final int channel;
    private OnAlgOsdListener algOsdListener;
    private OnCloseListener closeListener;
    private volatile String url;
    private volatile boolean hardDecode;
    private volatile boolean udp;
    private volatile boolean playing;
    /** Raised by every open and close: a frame or an open of an older one is dropped. */
    private volatile int session;
    private int shownSession = -1;
    private int width;
    private int height;
    private long receivedBytes;
    /** When the frames of the last second arrived (ns). */
    private final ArrayDeque<Long> frameTimes = new ArrayDeque<>();

    public EasyPlayerClient(Context context, Surface surface, ResultReceiver resultReceiver) {
        this.surface = surface;
        this.resultReceiver = resultReceiver;
        this.client = new Client(context);
        this.channel = client.registerCallback(this);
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

    /** Stops rendering and closes the stream (resume opens it again). */
    public void closeDelay() {
        playing = false;
        session++;
        client.closeStream();
    }

    public void pause() {
        closeDelay();
    }

    public void resume() {
        if (url != null && !playing) play();
    }

    public void stop() {
        closeDelay();
        url = null;
        client.unregisterCallback(this);
        OnCloseListener listener = closeListener;
        if (listener != null) listener.onClose();
    }

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public boolean isHardDecode() {
        return hardDecode;
    }

    /** The frames that arrived in the last second. */
    public synchronized int getFps() {
        long since = System.nanoTime() - 1_000_000_000L;
        while (!frameTimes.isEmpty() && frameTimes.peekFirst() < since) frameTimes.pollFirst();
        return frameTimes.size();
    }

    public synchronized long receivedDataLength() {
        return receivedBytes;
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnAlgOsdListener(OnAlgOsdListener listener) {
        algOsdListener = listener;
    }

    /** Opens the current url on a thread of its own (Client connects and waits for the device). */
    private void play() {
        playing = true;
        int mine = ++session;
        String shown = url;
        boolean overUdp = udp;
        Thread thread = new Thread(() -> {
            synchronized (client) {
                if (mine == session) client.openStream(channel, shown, overUdp ? 2 : 1);
                // closed or opened again meanwhile
                if (mine != session) client.closeStream();
            }
        }, "EasyPlayerClient");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onSourceCallBack(int channel, int channelPtr, int frameType, Client.FrameAndAlgInfo frame) {
        Client.FrameInfo info = frame.frameInfo;
        int mine = session;
        if (frameType != 1 || info == null || !playing) return;
        boolean sized;
        boolean first;
        synchronized (this) {
            receivedBytes += info.length;
            getFps();
            frameTimes.addLast(System.nanoTime());
            first = info.width != 0 && shownSession != mine;
            if (first) shownSession = mine;
            sized = info.width != 0 && (first || info.width != width || info.height != height);
            if (sized) {
                width = info.width;
                height = info.height;
            }
        }
        if (sized && resultReceiver != null) {
            Bundle size = new Bundle();
            size.putInt(EXTRA_VIDEO_WIDTH, info.width);
            size.putInt(EXTRA_VIDEO_HEIGHT, info.height);
            resultReceiver.send(RESULT_VIDEO_SIZE, size);
        }
        if (info.type == 1) Placeholder.draw(surface, "video " + info.width + "x" + info.height + " (stand-in)");
        if (first && resultReceiver != null) {
            Bundle displayed = new Bundle();
            displayed.putInt(KEY_VIDEO_DECODE_TYPE, hardDecode ? 1 : 0);
            resultReceiver.send(RESULT_VIDEO_DISPLAYED, displayed);
        }
        OnAlgOsdListener listener = algOsdListener;
        if (listener != null && frame.algInfo != null) listener.onAlgOsd(frame.algInfo);
    }

    @Override
    public void onMediaInfoCallBack(int channel, Client.MediaInfo info) {
        if (resultReceiver != null) resultReceiver.send(MEDIA_INFO, null);
    }

    @Override
    public void onExceptionCallBack(int channel, int errorCode) {
    }
}
