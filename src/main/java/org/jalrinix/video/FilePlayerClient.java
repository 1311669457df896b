/*
 * Plays a media file or stream by pulling audio and video frames from a native Client through
 * source callbacks and decoding them on two consumer threads. The callback thread
 * (onRTSPSourceCallBack1) filters video until the first key frame, extracts codec config
 * (csd-0/csd-1), and pushes every frame into one timestamp-ordered blocking queue that the video
 * and audio threads drain separately. The video thread prefers a hardware MediaCodec bound to the
 * Surface and falls back to the software VideoCodec.VideoDecoderLite on any setup or decode error,
 * pacing output from frame stamps. Stream open, switch, reconnect and stop requests are serialized
 * on a dedicated HandlerThread, and a shared generation counter (changeTime) cancels retry loops
 * left over from older requests. Progress, video size and errors go back to the caller through the
 * ResultReceiver.
 */
package org.jalrinix.video;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.jalrinix.audio.AudioCodec;
import org.jalrinix.util.CodecSpecificDataUtil;
import org.jalrinix.video.Client.FrameAndAlgInfo;
import org.jalrinix.video.Client.FrameInfo;

/**
 * 文件播放用的Client
 *
 */
public class FilePlayerClient implements Client.SourceCallBack {

    private static final String TAG = "[VV EasyPlayerClient]";
    public static final String KEY_VIDEO_DECODE_TYPE = "video-decode-type";
    public static final String EXTRA_VIDEO_WIDTH = "extra-video-width";
    public static final String EXTRA_VIDEO_HEIGHT = "extra-video-height";

    /**
     * Codec id compared against each frame's codec field: when equal the frame is handled as H.264
     * (AVC mime type, SPS and PPS as csd-0 and csd-1); any other value is handled as HEVC with one
     * combined config buffer.
     */
    public static final int EASY_SDK_VIDEO_CODEC_H264 = 27;

    /**
     * Result codes passed to ResultReceiver.send; RESULT_VIDEO_DISPLAYED can be sent by the audio
     * thread, the hardware path (decode type 1) and the software path (decode type 0).
     */
    public static final int RESULT_UNSUPPORTED_RESOLUTION = 10;
    public static final int RESULT_VIDEO_DISPLAYED = 1;
    public static final int RESULT_VIDEO_SIZE = 2;
    public static final int RESULT_FRAME_RECVED = 9;
    //视频不存在
    public static final int RESULT_VIDEO_NOT_EXIST = -12;

    /**
     * Sent after each software-decoded video frame with a bundle whose FILE_PLAYED_SECOND entry
     * holds the frame's stamp, not a seconds value.
     */
    public static final int FILE_PLAYER_SECOND_EVENT = 11110;

    public static final String FILE_PLAYED_SECOND = "file_played_second";

    /**
     * Sent with a null bundle each time onMediaInfoCallBack delivers media info.
     */
    public static final int MEDIA_INFO = 10102;

    /**
     * Shared by the producer callback (put) and both consumer threads
     * (takeVideoFrame/takeAudioFrame); the flow handler and stopInternal clear it so stale frames
     * are not decoded after a reconnect or stop.
     */
    private final FrameAlgInfoQueue mQueue2;
    private final Surface mSurface;
    private final ResultReceiver mRR;
    private final Context mContext;
    private Client mClient;
    /**
     * Both consumer loops run while their own field is non-null; stopInternal nulls them before
     * interrupting, so a loop that wakes up sees null and exits.
     */
    private volatile Thread mThread;
    private volatile Thread mAudioThread;

    /**
     * True from start() until the first video frame with type 1 arrives; while true, video frames
     * only update size and codec config and are not queued.
     */
    private boolean mWaitingKeyFrame;
    /**
     * Written by the media-info callback and polled by the audio thread, which discards audio
     * frames until this becomes non-null.
     */
    private Client.MediaInfo mMediaInfo;
    private AudioTrack mAudioTrack;

    private boolean mAudioEnable = true;

    private int mHeight = 0;
    private int mWidth = 0;
    private String mUrl = "";
    private String mChannel = "";
    /**
     * Normalized by start() to 1 or 2 and passed unchanged to every Client.openStream call.
     */
    private int mType = 1;
    /**
     * Channel handle returned by registerCallback; each openStream call in the flow handler passes
     * it back.
     */
    private int _channel;

    /**
     * Stamp of the most recent frame (audio or video) handed in by the producer; the video thread
     * compares it with the frame being rendered to measure how far playback lags behind the input.
     */
    private volatile long mNewestStample;
    /**
     * Codec config buffers extracted from the first video frames; for H.264 csd-0 holds the SPS
     * and csd-1 the PPS, for HEVC csd-0 holds VPS through PPS and csd-1 stays unset.
     */
    private ByteBuffer mCSD0;
    private ByteBuffer mCSD1;
    /**
     * Running total of frame bytes received, including frames later dropped while waiting for a
     * key frame.
     */
    private volatile long mReceivedDataLength;
    private HandlerThread mHandlerThread;
    private FlowHandler mHandler;
    /**
     * Set to the first software-decoded frame's timestamp_sec; -1 until then.
     */
    private long mStartStampSec = -1;
    private long mPreStampSec;

    /**
     * Message codes handled by FlowHandler on the flow thread; each request posts one of these,
     * most with the current changeTime value in arg1.
     */
    static final int OPEN_STREAM = 0;
    static final int CHANGE_STREAM = 1;
    static final int STOP_STREAM = 2;
    static final int EXCEPTION_STREAM = 3;
    static final int CLOSE_STREAM = 4;

    /**
     * Only stores references; no threads or decoders exist until start() is called.
     */
    public FilePlayerClient(Context context, Surface surface, ResultReceiver rr) {
        mQueue2 = new FrameAlgInfoQueue();
        this.mSurface = surface;
        this.mContext = context;
        this.mRR = rr;
    }

    /**
     * Must be called before changeStream, openStream, closeStream or stop, because those use
     * mHandler which is created here; it resets per-stream state, starts both consumer threads,
     * creates the Client, and queues the first OPEN_STREAM.
     */
    public int start(String url, int type) {
        // Any value below 2 becomes 1 and anything else becomes 2, e.g. 0 maps to 1 and 5 maps to
        // 2.
        if (type < 2) type = 1;
        else {
            type = 2;
        }
        mType = type;

        mUrl = url;
        mNewestStample = 0;
        mWaitingKeyFrame = true;
        mHeight = 0;
        mWidth = 0;

        mQueue2.clear();

        // The consumer threads start before the Client exists, so they simply block on the empty
        // queue until the first frames arrive.
        startCodec();
        startAudio();

        mReceivedDataLength = 0;

        this.mClient = new Client(mContext);
        // Callbacks can start arriving on another thread once registered, so the queue and flags
        // above are reset before this point.
        _channel = this.mClient.registerCallback(this);

        mHandlerThread = new HandlerThread("flow_thread");
        mHandlerThread.start();

        mHandler = new FlowHandler(mHandlerThread.getLooper(), this);
        Message message = mHandler.obtainMessage();
        message.what = OPEN_STREAM;
        // Tags the request with the current generation so the handler's retry loop can tell when a
        // newer request has superseded it.
        message.arg1 = changeTime.get();
        mHandler.sendMessage(message);

        return 0;
    }

    public boolean isAudioEnable() {
        return this.mAudioEnable;
    }

    /**
     * Pausing and flushing discards buffered PCM so re-enabling does not replay stale sound; the
     * audio thread also checks the flag and skips writes while disabled.
     */
    public void setAudioEnable(boolean audioEnable) {
        this.mAudioEnable = audioEnable;
        final AudioTrack _track = this.mAudioTrack;
        if (_track != null) {
            Log.i(TAG, String.format("audio will be %s", audioEnable ? "enabled" : "disabled"));

            // Locks on the track itself, the same monitor the audio thread holds while nulling and
            // releasing it, so pause/play cannot run concurrently with release.
            synchronized (_track) {
                if (!audioEnable) {
                    _track.pause();
                    _track.flush();
                } else {
                    _track.flush();
                    _track.play();
                }
            }
        }
    }

    /**
     * Called from the video thread with the alg info of the frame just decoded, throttled to about
     * one call per 50000 stamp units.
     */
    private OnAlgOsdListener mAlgOsdListener = null;
    public void setOnAlgOsdListener(OnAlgOsdListener listener){
        mAlgOsdListener = listener;
    }

    public interface OnAlgOsdListener {
        void onAlgOsd(Client.AlgOsdInfo algOsdInfo);
    }

    /**
     * Invoked on the flow thread after a STOP_STREAM request finishes tearing everything down.
     */
    private OnCloseClientListener mCloseListener = null;

    public interface OnCloseClientListener {
        void onClosed();
    }

    public void setOnCloseListener(OnCloseClientListener listener){
        mCloseListener = listener;
    }

    /**
     * Bumps the generation, tells the Client the new URL, drops pending open/change requests and
     * queues CHANGE_STREAM; a retry loop already running for the old generation stops after its
     * next failed openStream.
     */
    public void changeStream(String url) {
        synchronized (this) {
            changeTime.incrementAndGet();
        }
        mUrl = url;
        if (mClient != null) {
            mClient.setUrl(url);
        }
        mHandler.removeMessages(OPEN_STREAM);
        mHandler.removeMessages(CHANGE_STREAM);
        Message message = mHandler.obtainMessage();
        message.what = CHANGE_STREAM;
        message.arg1 = changeTime.get();
        mHandler.sendMessage(message);
    }

    /**
     * Like changeStream but posts OPEN_STREAM, sets the channel label used in logs, does not call
     * setUrl on the Client, and also cancels a pending CLOSE_STREAM.
     */
    public void openStream(String url) {
        synchronized (this) {
            changeTime.incrementAndGet();
        }
        mUrl = url ;
        mChannel = "CH";
        Message message = mHandler.obtainMessage();
        message.what = OPEN_STREAM;
        message.arg1 = changeTime.get();
        mHandler.removeMessages(OPEN_STREAM);
        mHandler.removeMessages(CHANGE_STREAM);
        mHandler.removeMessages(CLOSE_STREAM);
        mHandler.sendMessage(message);
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }


    /**
     * Cancels pending open/change/close requests and queues CLOSE_STREAM; the consumer threads and
     * the Client object stay alive, so openStream can reuse them afterwards.
     */
    public void closeStream() {
        synchronized (this) {
            changeTime.incrementAndGet();
        }
        Message message = mHandler.obtainMessage();
        message.arg1 = changeTime.get();
        message.what = CLOSE_STREAM;
        mHandler.removeMessages(OPEN_STREAM);
        mHandler.removeMessages(CHANGE_STREAM);
        mHandler.removeMessages(CLOSE_STREAM);
        mHandler.sendMessage(message);
    }

    /**
     * Asynchronous: the actual teardown runs in stopInternal on the flow thread, and the close
     * listener is called there when it completes.
     */
    public void stop() {
        synchronized (this) {
            changeTime.incrementAndGet();
        }
        mHandler.removeMessages(OPEN_STREAM);
        mHandler.removeMessages(CHANGE_STREAM);
        mHandler.sendEmptyMessage(STOP_STREAM);
    }

    /**
     * Bytes counted by the producer since start(); read without locking from the volatile field.
     */
    public long receivedDataLength() {
        return this.mReceivedDataLength;
    }

    /**
     * 音频
     */
    private void startAudio() {
        // Audio consumer: requests focus, waits for media info, creates the AudioTrack and native
        // audio decoder from the first usable frame, then decodes and writes PCM until
        // mAudioThread is nulled or the blocking take is interrupted.
        mAudioThread = new Thread("AUDIO_CONSUMER") {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

                // Gain restores full volume and resumes a paused track, loss pauses a playing
                // track, and a duckable transient loss halves the volume; other focus changes are
                // ignored.
                AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            AudioTrack ref = mAudioTrack;
                            if (ref != null) {
                                ref.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                                int st = ref.getPlayState();
                                if (st == AudioTrack.PLAYSTATE_PAUSED) {
                                    ref.flush();
                                    ref.play();
                                }
                            }
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            AudioTrack ref = mAudioTrack;
                            if (ref != null) {
                                int st = ref.getPlayState();
                                if (st == AudioTrack.PLAYSTATE_PLAYING) {
                                    ref.pause();
                                }
                            }
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            AudioTrack ref = mAudioTrack;
                            if (ref != null) {
                                ref.setStereoVolume(AudioTrack.getMaxVolume() / 2, AudioTrack.getMaxVolume() / 2);
                            }
                        }
                    }
                };

                long audioCodec = 0;
                try {
                    // If focus is not granted the thread skips playback entirely and goes straight
                    // to the cleanup in finally.
                    if (audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        FrameInfo fr;
                        int sampleRate = 0;
                        int channels = 0;
                        int bits = 0;
                        // 等待媒体信息，在此之前取到的音频帧被丢弃
                        do {
                            // Each pass blocks for one audio frame; frames taken before media info
                            // arrives are dropped, but the last one taken is kept in fr and
                            // decoded first.
                            FrameAndAlgInfo frameAlgInfo = mQueue2.takeAudioFrame();
                            fr = frameAlgInfo.frameInfo;
                        } while (mMediaInfo == null);

                        // The track is built once per thread; the playback rate is the media
                        // sample rate times 1.001 (8000 Hz becomes 8008), while the minimum buffer
                        // size is queried with the unscaled rate.
                        if (mAudioTrack == null) {
                            //采样率放大0.1%
                            sampleRate = (int) (mMediaInfo.sample * 1.001);
                            //声道数量
                            channels = (mMediaInfo.channel == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
                            bits = AudioFormat.ENCODING_PCM_16BIT;
                            //初始化AudioTrack播放器
                            int minBufferSizeInBytes = AudioTrack.getMinBufferSize(
                                    mMediaInfo.sample, channels, bits);

                            // Uses eight times the platform minimum to give non-blocking writes
                            // more room before the track buffer fills.
                            int bufferSizeInBytes = minBufferSizeInBytes * 8;

                            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channels,
                                    bits, bufferSizeInBytes, AudioTrack.MODE_STREAM);
                        }
                        mAudioTrack.play();
                        // The native decoder is configured from the first kept frame's codec,
                        // sample rate, channel count and sample width; the handle stays 0 if this
                        // throws, so close is skipped in finally.
                        audioCodec = AudioCodec.create(fr.codec, fr.sample_rate, fr.channels, fr.bits_per_sample);

                        // Reports the stream as displayed as soon as audio starts, with no
                        // decode-type bundle.
                        ResultReceiver ref2 = mRR;
                        Log.w(TAG, "POST VIDEO_DISPLAYED IN AUDIO THREAD!!!");

                        if (ref2 != null) {
                            ref2.send(RESULT_VIDEO_DISPLAYED, null);
                        }

                        // Reused for every frame; decode receives its capacity in outLen and
                        // writes back the number of PCM bytes produced.
                        final byte[] outputBuffer = new byte[16000];
                        while (mAudioThread != null) {
                            // fr is non-null only on the first pass (the frame kept from the wait
                            // loop); later passes block here for the next audio frame.
                            if (fr == null) {
                                FrameAndAlgInfo frameAlgInfo = mQueue2.takeAudioFrame();
                                fr = frameAlgInfo.frameInfo;
                            }

                            int[] outLen = new int[]{16000};

                            /**
                             * 将语音帧转码
                             */
                            long now = SystemClock.currentThreadTimeMillis();
                            //调用音频解码库解码
                            int rev = AudioCodec.decode(audioCodec,
                                    fr.buffer, 0, fr.length, outputBuffer, outLen);

                            // Only a zero return counts as success; with WRITE_NON_BLOCKING the
                            // track may accept fewer bytes than offered when its buffer is full,
                            // and the remainder is not retried.
                            if (rev == 0 && mAudioEnable) {
                                //利用audioTrack播放pcm数据
                                mAudioTrack.write(outputBuffer, 0, outLen[0], AudioTrack.WRITE_NON_BLOCKING);
                            }
                            fr = null;
                        }
                    }
                } catch (Exception e) {
                    // An InterruptedException from the blocking take after stopInternal interrupts
                    // this thread ends up here, then the finally block releases everything.
                    e.printStackTrace();
                } finally {
                    audioManager.abandonAudioFocus(listener);

                    if (audioCodec != 0) {
                        AudioCodec.close(audioCodec);
                    }

                    // Nulls the field while holding the track's monitor so setAudioEnable, which
                    // locks the same object, does not act on a track being released.
                    AudioTrack ref = mAudioTrack;
                    if (ref != null) {
                        synchronized (ref) {
                            mAudioTrack = null;
                            ref.release();
                        }
                    }
                }
            }
        };

        mAudioThread.start();
    }

    /**
     * HEVC NAL unit types for VPS, SPS and PPS, read from bits 1..6 of the first header byte after
     * a start code.
     */
    private static final int NAL_VPS = 32;
    private static final int NAL_SPS = 33;
    private static final int NAL_PPS = 34;

    /**
     * Copies one NAL unit of the given type (matched on the low four bits of its header byte) out
     * of config[offset..max), including its start code, into decoded and returns the index where
     * the next unit begins; -1 means the type was not found, -2 that no following start code
     * exists, -3 that the unit is longer than ioLength[0].
     */
    private static int getXPS(byte[] config, int offset, int max, byte[] decoded, int[] ioLength, int forType) {
        max = Math.min(max, config.length);
        int xpsIndex = -1;
        for (int i = offset; i < max - 4; i++) {
            // Matches a three-byte 00 00 01 start code followed by the header byte; the loop stops
            // four bytes short of max so i + 3 stays in range.
            if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2] && forType == (config[i + 3] & 0x0f)) {
                xpsIndex = i;
                break;
            }
        }

        if (-1 == xpsIndex) return -1;

        // Widens the match to a four-byte 00 00 00 01 start code when the byte before it is zero,
        // so the copy keeps the full start code.
        if (xpsIndex > 0 && config[xpsIndex - 1] == 0) {
            xpsIndex--;
        }

        int xpsEndIndex = -1;
        // The unit ends at the next start code of any type; searching from xpsIndex + 4 skips the
        // unit's own start code.
        for (int i = xpsIndex + 4; i < max - 4; i++) {
            if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2]) {
                xpsEndIndex = i;
                break;
            }
        }

        if (-1 == xpsEndIndex || xpsEndIndex == 0) {
            return -2;
        }

        // Drops the leading zero of a four-byte start code belonging to the next unit, e.g. SPS at
        // 0 followed by 00 00 00 01 at 20 gives an end index of 20 instead of 21.
        if (config[xpsEndIndex - 1] == 0) {
            xpsEndIndex--;
        }

        final int xpsLength = xpsEndIndex - xpsIndex;

        // ioLength[0] holds the caller's buffer capacity on entry and the copied length on
        // success.
        if (xpsLength > ioLength[0]) {
            return -3;
        }

        decoded[0] = 0;
        System.arraycopy(config, xpsIndex, decoded, 0, xpsLength);
        ioLength[0] = xpsLength;
        return xpsEndIndex;
    }

    /**
     * Returns one array holding the VPS, SPS and PPS units (with their start codes) as they lie
     * contiguously in config, from the VPS start up to the next start code after the PPS; null if
     * any of the three is missing.
     */
    private static byte[] getvps_sps_pps(byte[] config, int offset, int max) {
        max = Math.min(max, config.length);
        int vpsIndex = -1, spsIndex = -1, ppsIndex = -1;
        // The loop body runs at most once: it breaks out when all three indexes are found and
        // returns null otherwise.
        while (true) {
            if (vpsIndex == -1) {
                for (int i = offset; i < max - 4; i++) {
                    if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2] && (((config[i + 3] >> 1) & 0x3f) == NAL_VPS)) {
                        // Backs up one byte to include a four-byte start code; if the preceding
                        // byte is not zero the index is moved forward again to the three-byte
                        // start code.
                        vpsIndex = i - 1;
                        if (config[vpsIndex] == 0) {
                            break;
                        }

                        vpsIndex++;
                        break;
                    }
                }

            }

            if (vpsIndex != -1 && spsIndex == -1) {
                // SPS and PPS searches start from the previously found unit, so they must appear
                // in VPS, SPS, PPS order.
                for (int i = vpsIndex; i < max - 4; i++) {
                    if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2] && (((config[i + 3] >> 1) & 0x3f) == NAL_SPS)) {
                        spsIndex = i - 1;
                        if (config[spsIndex] == 0) {
                            break;
                        }

                        spsIndex++;
                        break;
                    }
                }

            }

            if (spsIndex != -1 && ppsIndex == -1) {
                for (int i = spsIndex; i < max - 4; i++) {
                    if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2] && (((config[i + 3] >> 1) & 0x3f) == NAL_PPS)) {
                        ppsIndex = i - 1;
                        if (config[ppsIndex] == 0) {
                            break;
                        }

                        ppsIndex++;
                        break;
                    }
                }
            }

            if (vpsIndex != -1 && spsIndex != -1 && ppsIndex != -1) break;

            return null;
        }

        int ppsEndIndex = -1;
        for (int i = ppsIndex + 4; i < max - 4; i++) {
            if (config[i] == 0 && config[i + 1] == 0 && 0x00000001 == config[i + 2]) {
                ppsEndIndex = i;
                break;
            }
        }

        // Requires an end marker after the PPS so the copied block has a defined length.
        if (-1 == ppsEndIndex || ppsEndIndex < vpsIndex) {
            return null;
        }

        if (ppsEndIndex > 0 && config[ppsEndIndex - 1] == 0) {
            ppsEndIndex--;
        }

        // Length runs from the VPS start to the end of the PPS, e.g. VPS at 0 and next start code
        // at 80 preceded by a zero gives 79 bytes.
        final int xpsLength = ppsEndIndex - vpsIndex;

        final byte[] bb = new byte[xpsLength];
        System.arraycopy(config, vpsIndex, bb, 0, bb.length);
        return bb;
    }

    /**
     * Returns the first decoder (encoders are skipped) in MediaCodecList order that lists the MIME
     * type, comparing case-insensitively; null if none does.
     */
    @SuppressWarnings("deprecation")
    private static android.media.MediaCodecInfo selectCodec(String mimeType) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }

        return null;
    }

    /**
     * Read by the video thread at the top of each loop pass: true makes it try MediaCodec, false
     * makes it use the software decoder; the video thread and CHANGE_STREAM also reset it to
     * false.
     */
    private volatile boolean mHardDecode = false;

    public void setHardDecode(boolean hard) {
        synchronized (this) {
            this.mHardDecode = hard;
        }
    }

    public boolean isHardDecode() {
        return this.mHardDecode;
    }

    /**
     * Generation counter: every public stream request and exception callback increments it, and
     * handler retry loops keep retrying only while it still equals the value their message
     * carried.
     */
    private final AtomicInteger changeTime = new AtomicInteger(0);

    /**
     * Runs on flow_thread, so requests execute one after another; a long retry loop delays later
     * messages until a newer request changes the generation.
     */
    private class FlowHandler extends Handler {

        WeakReference<FilePlayerClient> clientWrf;

        public FlowHandler(Looper looper, FilePlayerClient client) {
            super(looper);
            clientWrf = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int changeTime;
            switch (msg.what) {
                case OPEN_STREAM:
                    changeTime = msg.arg1;
                    Log.d("[VV EasyPlayerClient]", "OPEN_STREAM " + changeTime);
                    FilePlayerClient client = clientWrf.get();
                    Client _client = client.mClient;
                    if (_client != null) {
                        int result = _client.openStream(client._channel, client.mUrl, client.mType);
                        Log.d("第一次openStream返回值", "" + result);
                        // Retries close, reopen and openStream until one succeeds or a newer
                        // request bumps changeTime; without that bump the loop continues
                        // indefinitely on the flow thread.
                        while ((result != 0) && changeTime == client.changeTime.get()) {
                            /**
                             * 先关闭再重新打开rtsp流
                             */
                            _client.closeStream();
                            _client.close();
                            _client.open();
                            result = _client.openStream(client._channel, client.mUrl, client.mType);
                            Log.d("失败openStream返回值", "" + result);

                            ResultReceiver ref2 = mRR;
                            // RESULT_VIDEO_NOT_EXIST is reported for each failed retry that
                            // returns that code, so the receiver can see it repeatedly.
                            if (result == RESULT_VIDEO_NOT_EXIST && ref2 != null) {
                                ref2.send(RESULT_VIDEO_NOT_EXIST, null);
                            }
                        }
                    }
                    break;
                case CHANGE_STREAM:
                    changeTime = msg.arg1;
                    Log.d("[VV EasyPlayerClient]", "CHANGE_STREAM ");
                    client = clientWrf.get();
                    // Switching streams forces the video thread back to software decoding on its
                    // next loop pass.
                    client.mHardDecode = false;
                    _client = client.mClient;
                    if (_client != null) {
                        /**
                         * 先关闭再重新打开rtsp流
                         */
                        _client.closeStream();
                        _client.close();
                        _client.open();
                        int result = _client.openStream(client._channel, client.mUrl, client.mType);
                        while ((result != 0) && changeTime == client.changeTime.get()) {
                            /**
                             * 先关闭再重新打开rtsp流
                             */
                            _client.closeStream();
                            _client.close();
                            _client.open();
                            result = _client.openStream(client._channel, client.mUrl, client.mType);
                        }
                    }
                    break;
                // Teardown runs here rather than on the caller's thread because stopInternal joins
                // the consumer threads and quits this handler's own looper.
                case STOP_STREAM:
                    long currentTime = System.currentTimeMillis();
                    client = clientWrf.get();
                    client.stopInternal();
                    Log.d("[VV EasyPlayerClient]", "STOP_STREAM " + (System.currentTimeMillis() - currentTime));
                    if (null != client.mCloseListener) client.mCloseListener.onClosed();
                    break;
                case EXCEPTION_STREAM:
                    changeTime = msg.arg1;
                    Log.e(TAG, "EXCEPTION_STREAM " + changeTime);
                    client = clientWrf.get();
                    _client = client.mClient;

                    // Clearing before and after the reconnect drops frames queued from the failed
                    // session and any that arrived while reconnecting.
                    client.mQueue2.clear();

                    if (_client != null) {
                        _client.closeStream();
                        _client.close();
                        _client.open();
                        int result = _client.openStream(client._channel, client.mUrl, client.mType);
                        while ((result != 0) && changeTime == client.changeTime.get()) {
                            /**
                             * 先关闭再重新打开rtsp流
                             */
                            _client.closeStream();
                            _client.close();
                            _client.open();
                            result = _client.openStream(client._channel, client.mUrl, client.mType);
                        }
                    }

                    client.mQueue2.clear();
                    break;
                // Only the stream and the SDK session are closed; the queue is cleared on both
                // sides so nothing from the closed stream remains for the consumers.
                case CLOSE_STREAM:
                    client = clientWrf.get();
                    _client = client.mClient;
                    client.mQueue2.clear();
                    if (_client != null) {
                        /**
                         * 关闭rtsp流
                         */
                        _client.closeStream();
                        /**
                         * 再将SDK中的流关闭
                         */
                        _client.close();

                    }
                    client.mQueue2.clear();
                    break;
            }

        }
    }

    /**
     * Order matters: consumer threads are stopped and joined first so no decoder is in use, then
     * the Client is unregistered and closed, and finally the flow thread's looper is quit.
     */
    private void stopInternal() {
        Thread threadRef = this.mThread;
        this.mThread = null;

        if (threadRef != null) {
            // Interrupting wakes a consumer blocked in the queue's lockInterruptibly or await,
            // whose InterruptedException ends its run method.
            threadRef.interrupt();

            try {
                threadRef.join();
            } catch (InterruptedException e) {
                Log.d(TAG, "stopInternal: " + e.getMessage());
            }
        }

        Thread audioThreadRef = this.mAudioThread;
        this.mAudioThread = null;
        if (audioThreadRef != null) {
            audioThreadRef.interrupt();

            try {
                audioThreadRef.join();
            } catch (InterruptedException e) {
                Log.d(TAG, "stopInternal: " + e.getMessage());
            }
        }

        // Cleared again after the Client closes because callbacks may have queued frames during
        // the shutdown.
        mQueue2.clear();

        Client _client = this.mClient;
        if (_client != null) {
            _client.unregisterCallback(this);
            _client.closeStream();
            _client.close();
        }

        mQueue2.clear();

        this.mClient = null;
        mNewestStample = 0;
        // quitSafely lets already-due messages finish, then ends flow_thread; this handler is not
        // usable afterwards, so start() must be called again to create a new one.
        mHandlerThread.quitSafely();


    }

    // 按时间戳排序的阻塞队列，音频帧和视频帧分别取出
    private static class FrameAlgInfoQueue extends PriorityQueue<FrameAndAlgInfo> {

        /**
         * Starts with room for 300 entries and blocks producers once 500 frames (audio and video
         * together) are waiting.
         */
        public static final int INITIAL_CAPACITY = 300;
        public static final int CAPACITY = 500;
        /**
         * One lock guards the heap; notFull wakes producers, notVideo and notAudio wake the two
         * consumers.
         */
        final ReentrantLock lock = new ReentrantLock();
        final java.util.concurrent.locks.Condition notFull = lock.newCondition();
        final java.util.concurrent.locks.Condition notVideo = lock.newCondition();
        final java.util.concurrent.locks.Condition notAudio = lock.newCondition();

        public FrameAlgInfoQueue() {
            // Orders by frame stamp, so the head is the earliest frame of either kind and the
            // queue interleaves audio and video in time order.
            super(INITIAL_CAPACITY, new Comparator<FrameAndAlgInfo>() {
                @Override
                public int compare(FrameAndAlgInfo lhs, FrameAndAlgInfo rhs) {
                    return (int) (lhs.frameInfo.stamp - rhs.frameInfo.stamp);
                }
            });
        }

        @Override
        public int size() {
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                return super.size();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Wakes at most as many blocked producers as entries were removed, and only while some are
         * waiting.
         */
        @Override
        public void clear() {
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                int before = super.size();
                super.clear();
                while (before-- > 0 && lock.hasWaiters(notFull)) {
                    notFull.signal();
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Blocks while 500 frames are queued; an interrupt while waiting propagates and the frame
         * is not added.
         */
        public void put(FrameAndAlgInfo e) throws InterruptedException {
            final ReentrantLock lock = this.lock;
            lock.lockInterruptibly();
            try {
                while (super.size() == CAPACITY) {
                    Log.v(TAG, "queue full:" + CAPACITY);
                    notFull.await();
                }
                offer(e);
                if (e.frameInfo.audio) {
                    notAudio.signal();
                } else {
                    notVideo.signal();
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Blocks until the earliest queued frame is video; if the head is audio the video thread
         * waits until the audio thread removes it, which is why each take signals the other
         * consumer.
         */
        public FrameAndAlgInfo takeVideoFrame() throws InterruptedException {
            final ReentrantLock lock = this.lock;
            lock.lockInterruptibly();
            try {
                FrameAndAlgInfo p;
                while ((p = peek()) == null ||
                        (p.frameInfo.audio)) {
                    notVideo.await();
                }
                // Signalling notAudio after removal lets the audio thread recheck the new head,
                // which may now be an audio frame it was waiting for.
                remove();
                notFull.signal();
                // 彼此阻塞的方法是直接互相影响的，
                // 所以，必须在此通知一下
                notAudio.signal();
                return p;
            } finally {
                lock.unlock();
            }
        }
        /**
         * Waits at most ms only while the queue is empty and returns null on timeout; if the head
         * is an audio frame it waits on notVideo without a time limit.
         */
        public FrameAndAlgInfo takeVideoFrame(long ms) throws InterruptedException {
            final ReentrantLock lock = this.lock;
            lock.lockInterruptibly();
            try {
                FrameAndAlgInfo p;
                while (true) {
                    if ((p = peek()) != null) {
                        if (!(p.frameInfo.audio)) {
                            remove();
                            notFull.signal();
                            // 彼此阻塞的方法是直接互相影响的，
                            // 所以，必须在此通知一下
                            notAudio.signal();
                            return p;
                        } else {
                            notVideo.await();
                        }
                    } else {
                        if(!notVideo.await(ms, TimeUnit.MILLISECONDS)){
                            return null;
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Mirror of takeVideoFrame: blocks until the head is an audio frame, removes it and wakes
         * both a producer and the video consumer.
         */
        public FrameAndAlgInfo takeAudioFrame() throws InterruptedException {
            final ReentrantLock lock = this.lock;
            lock.lockInterruptibly();
            try {
                FrameAndAlgInfo p;
                while ((p = peek()) == null ||
                        (!p.frameInfo.audio)) {
                    notAudio.await();
                }
                remove();
                notFull.signal();
                // 彼此阻塞的方法是直接互相影响的，
                // 所以，必须在此通知一下
                notVideo.signal();
                return p;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 视频解码线程
     */
    private void startCodec() {
        // Video consumer: each pass picks or creates a decoder, takes the next video frame, feeds
        // it to MediaCodec (rendering on the Surface with pacing) or to the software decoder, and
        // repeats until mThread is nulled.
        mThread = new Thread("VIDEO_CONSUMER") {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                VideoCodec.VideoDecoderLite decoder = null;
                MediaCodec decode = null;
                int _width = mWidth;
                int _height = mHeight;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                try {
                    // lastRender stays 0 until the first frame is rendered, which marks the
                    // first-frame notifications; afterwards it holds the stamp or presentation
                    // time of the last rendered frame.
                    long lastRender = 0;
                    long lastStample = 0;
                    long lastAlgOsdNotify = 0;
                    // 用于初始化解码器的帧
                    FrameInfo fr = null;
                    // 上一轮的fr
                    FrameInfo lastFr = null;
                    short lastWidth = 0;
                    short lastHeight = 0;
                    Client.AlgOsdInfo lastAlgOsdInfo = null;
                    loop:
                    while (mThread != null) {
                        // Honours mode changes made from outside: switching to hardware closes the
                        // software decoder so the next pass tries MediaCodec, switching to
                        // software releases MediaCodec.
                        if (mHardDecode) {
                            if (decode == null && decoder != null) {
                                decoder.close();
                                decoder = null;
                            }
                        } else {
                            if (decode != null && decoder == null) {
                                decode.release();
                                decode = null;
                            }
                        }

                        // 本轮要解码的帧
                        FrameInfo curFr;
                        // With no decoder, the frame kept in fr (or a newly taken one) is used to
                        // set up a decoder, then decoded in this same pass.
                        if (decode == null && decoder == null) {
                            if (fr == null) {
                                FrameAndAlgInfo frameAlgInfo = mQueue2.takeVideoFrame();
                                fr = frameAlgInfo.frameInfo;
                                lastAlgOsdInfo = frameAlgInfo.algInfo;
                            }

                            String mime = "";
                            try {
                                if (mHardDecode) {
                                    if (fr.codec == EASY_SDK_VIDEO_CODEC_H264)
                                        mime = MediaFormat.MIMETYPE_VIDEO_AVC;
                                    else
                                        mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
                                    MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime,
                                            mWidth, mHeight);

                                    // csd buffers come from the producer's first video frames;
                                    // without csd-0, or without csd-1 for H.264, setup throws and
                                    // the software decoder is used instead.
                                    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                                    mediaFormat.setInteger(MediaFormat.KEY_PUSH_BLANK_BUFFERS_ON_STOP, 1);
                                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                                            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

                                    if (mCSD0 != null) {
                                        mediaFormat.setByteBuffer("csd-0", mCSD0);
                                        if (mCSD1 != null) {
                                            mediaFormat.setByteBuffer("csd-1", mCSD1);
                                        } else if (fr.codec == EASY_SDK_VIDEO_CODEC_H264) {
                                            throw new InvalidParameterException("csd-1 is invalid.");
                                        }
                                    } else {
                                        throw new InvalidParameterException("csd-0 is invalid.");
                                    }

                                    // Picks the first matching platform decoder; if none exists
                                    // the following call on it throws and the catch below falls
                                    // back to software.
                                    MediaCodecInfo selectCodec = selectCodec(mime);
                                    CodecSpecificDataUtil.selectColorFormat(selectCodec, mime);

                                    // 检查硬解码器是否支持该分辨率
                                    MediaCodecInfo.VideoCapabilities mVidCap = selectCodec.getCapabilitiesForType(mime).
                                            getVideoCapabilities();
                                    boolean supportedSize = mVidCap.isSizeSupported(mWidth, mHeight);
                                    Log.i(TAG, "media codec " + selectCodec.getName() + (supportedSize ? "support" : "not support") + mWidth + "*" + mHeight);
                                    // When the exact size is rejected, hardware is still used as
                                    // long as width and height each lie in the codec's supported
                                    // ranges; otherwise the caller is told and hardware mode is
                                    // turned off for later passes.
                                    if (!supportedSize) {
                                        boolean result = mVidCap.getSupportedWidths().contains(mWidth);
                                        boolean result0 = mVidCap.getSupportedHeights().contains(mHeight);
                                        if (!result || !result0) {
                                            ResultReceiver ref = mRR;
                                            if (ref != null) {
                                                Bundle b = new Bundle();
                                                b.putString("result-data",
                                                        "Hardware decode not support " + mWidth + "*" + mHeight);
                                                ref.send(RESULT_UNSUPPORTED_RESOLUTION, b);
                                            }

                                            mHardDecode = false;
                                            throw new IllegalStateException("media codec " + selectCodec.getName() + " not support " +
                                                    mWidth + "*" + mHeight);
                                        }
                                        Log.w(TAG, ".......................................................................");
                                    }

                                    Log.i(TAG, String.format("config codec:%s", mediaFormat));

                                    // Output goes straight to mSurface, so releaseOutputBuffer
                                    // with render true is what displays a frame.
                                    decode = MediaCodec.createByCodecName(selectCodec.getName());
                                    decode.configure(mediaFormat, mSurface, null, 0);
                                    decode.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                                    decode.start();

                                } else {
                                    // Throwing routes the software-mode case into the same
                                    // fallback as a failed hardware setup.
                                    throw new IllegalStateException("user set sw codec");
                                }
                            } catch (Throwable e) {
                                // 硬解码不可用时改用软解码
                                if (decode != null) {
                                    decode.release();
                                }

                                //noinspection ConstantConditions
                                Log.e(TAG, String.format("init codec error due to %s", e.getMessage()));

                                decode = null;

                                // Any Throwable during setup ends here, including a missing csd or
                                // unsupported size; the frame in fr then goes to the software
                                // decoder in this pass.
                                decoder = new VideoCodec.VideoDecoderLite();
                                decoder.create(mSurface, fr.codec == EASY_SDK_VIDEO_CODEC_H264);
                            }
                            curFr = fr;
                        } else {
                            // With a decoder already running, waits up to 5 ms for a video frame
                            // so MediaCodec output can still be drained when input is idle.
                            FrameAndAlgInfo frameAlgInfo = mQueue2.takeVideoFrame(5);
                            if (frameAlgInfo != null) {
                                curFr = frameAlgInfo.frameInfo;
                                lastAlgOsdInfo = frameAlgInfo.algInfo;
                            } else {
                                curFr = null;
                                lastAlgOsdInfo = null;
                            }
                            fr = lastFr;
                        }

                        if (curFr != null) {
                            // A change of frame size after the first frame tears down the hardware
                            // decoder and restarts the loop with this frame in fr, so it is
                            // rebuilt with the new size; the software decoder just keeps decoding.
                            if (lastWidth != 0 && lastHeight != 0
                                    && curFr.width != 0 && curFr.height != 0
                                    && (curFr.width != lastWidth || curFr.height != lastHeight)) {
                                lastWidth = curFr.width;
                                lastHeight = curFr.height;
                                if (decode != null) {
                                    // 分辨率变化，用当前帧重新创建硬解码器
                                    decode.release();
                                    lastFr = fr;
                                    decode = null;
                                    fr = curFr;
                                    continue;
                                }
                            }
                            lastWidth = curFr.width;
                            lastHeight = curFr.height;
                            lastStample = curFr.stamp;
                        }

                        long timeoutUs = 10;
                        /************************************************************************
                         * 解码 h264、h265 原始数据
                         ************************************************************************/
                        while (decoder == null) {
                            // Hardware loop: it runs while no software decoder exists, feeding
                            // curFr once and draining output until the frame is queued and no
                            // format or buffer change is pending.
                            try {
                                if (curFr != null) {
                                    byte[] data = curFr.buffer;
                                    //返回一个可用的input buffer的index,-1->不存在
                                    int index = decode.dequeueInputBuffer(timeoutUs);
                                    // dequeueInputBuffer returns a negative index when no buffer
                                    // frees up within 10 µs; the frame then stays in curFr and is
                                    // retried on the next inner pass.
                                    if (index >= 0) {
                                        // fill inputBuffers[inputBufferIndex] with valid data
                                        @SuppressWarnings("deprecation") ByteBuffer byteBuffer = decode.getInputBuffers()[index];
                                        byteBuffer.clear();

                                        // 放不下时送入空数据
                                        if (data.length > byteBuffer.remaining()) {
                                            // Compares the whole backing array length, not the
                                            // frame's length, against the buffer space; when too
                                            // large an empty input carrying the stamp is queued
                                            // and the frame data is dropped.
                                            decode.queueInputBuffer(index, 0, 0, curFr.stamp, 0);
                                        } else {
                                            byteBuffer.put(data, curFr.offset, curFr.length);
                                            decode.queueInputBuffer(index, 0, byteBuffer.position(), curFr.stamp, 0);
                                        }

                                        // Marks the frame as consumed so the exit check below can
                                        // move on to the next frame.
                                        curFr = null;
                                    }
                                }

                                int outIndex = decode.dequeueOutputBuffer(info, timeoutUs);
                                switch (outIndex) {
                                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                        //输出缓冲区已更改，客户端需要重新指向新的输出缓冲区。
                                        Log.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                        break;

                                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                        // 通知新格式的地方就在这里
                                        MediaFormat oformat = decode.getOutputFormat();

                                        Log.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED ：" + oformat);

                                        // Visible size is derived from crop values when present,
                                        // e.g. crop-left 0 and crop-right 1919 give 1920;
                                        // slice-height, when present, replaces the cropped height.
                                        _width = oformat.getInteger(MediaFormat.KEY_WIDTH);
                                        if (oformat.containsKey("crop-left") && oformat.containsKey("crop-right")) {
                                            _width = oformat.getInteger("crop-right") + 1 - oformat.getInteger("crop-left");
                                        }

                                        _height = oformat.getInteger(MediaFormat.KEY_HEIGHT);
                                        if (oformat.containsKey("crop-top") && oformat.containsKey("crop-bottom")) {
                                            _height = oformat.getInteger("crop-bottom") + 1 - oformat.getInteger("crop-top");
                                        }

                                        if (oformat.containsKey("slice-height")) {
                                            _height = oformat.getInteger("slice-height");
                                        }
                                        break;

                                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                                        //暂时没有可用的输出
                                        break;
                                    default:
                                        if (outIndex >= 0) {
                                            // The first output frame is rendered without delay and
                                            // triggers RESULT_VIDEO_DISPLAYED with decode type 1.
                                            boolean firstRender = (lastRender == 0 ? true : false);
                                            long sleepUs = 0;

                                            if (!firstRender) {
                                                // 与最新时间戳相差不足60ms时，稍等再渲染
                                                if (mNewestStample - lastStample < 60000) {
                                                    // If fewer than 60000 stamp units (60 ms per the
                                                    // original comment) separate the newest received
                                                    // frame from the last fed one, each render waits a
                                                    // fixed 60 ms.
                                                    sleepUs = 60000;
                                                }
                                            }

                                            if (sleepUs < 0) sleepUs = 0;
                                            Thread.sleep(sleepUs / 1000);

                                            decode.releaseOutputBuffer(outIndex, true /* Surface init */);
                                            if (firstRender) {
                                                Log.i(TAG, "POST VIDEO_DISPLAYED!!!");
                                                ResultReceiver ref2 = mRR;
                                                if (ref2 != null) {
                                                    Bundle b = new Bundle();
                                                    b.putInt(KEY_VIDEO_DECODE_TYPE, 1);
                                                    ref2.send(RESULT_VIDEO_DISPLAYED, b);
                                                }
                                            }

                                            // Holds the codec's presentation time, which is the
                                            // stamp passed to queueInputBuffer.
                                            lastRender = info.presentationTimeUs;
                                        }
                                        break;
                                }

                                // 当前帧已送入解码器，取下一帧
                                if (curFr == null && outIndex >= MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    // Exits only when the input was consumed and outIndex is a
                                    // buffer index or INFO_TRY_AGAIN_LATER (-1); the
                                    // format-changed (-2) and buffers-changed (-3) codes cause
                                    // another drain first.
                                    lastFr = fr;
                                    fr = null;
                                    continue loop;
                                }
                            } catch (IllegalStateException e) {
                                // 硬解码出错，改用软解码
                                e.printStackTrace();
                                // A decode-time IllegalStateException switches to software for the
                                // rest of the session; an unconsumed curFr is then decoded by the
                                // software block below.
                                Log.e(TAG, String.format("init codec error due to %s", e.getMessage()));
                                if (decode != null) {
                                    decode.release();
                                }
                                decode = null;

                                decoder = new VideoCodec.VideoDecoderLite();
                                decoder.create(mSurface, fr.codec == EASY_SDK_VIDEO_CODEC_H264);
                            }
                        }

                        // Software path: decodes curFr onto the Surface, reports progress and OSD
                        // info, then sleeps to follow the stamp spacing between frames.
                        if (curFr != null) {
                            long decodeStartMs = SystemClock.elapsedRealtime();

                            int[] width = new int[2];
                            Log.i("帧信息解码前", "channel " + mChannel + " timestamp "
                                    + Long.toString(curFr.timestamp_sec));
                            decoder.decodeFrame(curFr, width);

                            //增加文件播放时间通知
                            ResultReceiver ref = mRR;
                            // Sent for every decoded frame, even when no ResultReceiver is set the
                            // bundle is still built.
                            Bundle bundle = new Bundle();
                            bundle.putLong(FILE_PLAYED_SECOND, curFr.stamp);
                            if (ref != null)
                                ref.send(FILE_PLAYER_SECOND_EVENT, bundle);
                            mPreStampSec = curFr.timestamp_sec;

                            long currentStample = curFr.stamp;
                            long diffMs = currentStample - lastAlgOsdNotify;

                            // Notifies on the first frame and then only when at least 50000 stamp
                            // units have passed since the last notification, e.g. stamps 0, 30000,
                            // 60000 notify at 0 and 60000.
                            if (mAlgOsdListener != null) {
                                if (lastAlgOsdNotify == 0 ||
                                        (diffMs >= 50_000)) {
                                    mAlgOsdListener.onAlgOsd(lastAlgOsdInfo);
                                    lastAlgOsdNotify = currentStample;
                                }
                            }

                            long decodeDurationMs = SystemClock.elapsedRealtime() - decodeStartMs;

                            // First software frame: records its timestamp_sec and reports display
                            // with decode type 0.
                            if (lastRender == 0) {
                                mStartStampSec = curFr.timestamp_sec;
                                ResultReceiver ref2 = mRR;
                                if (ref2 != null) {
                                    Bundle bbbb = new Bundle();
                                    bbbb.putInt(KEY_VIDEO_DECODE_TYPE, 0);
                                    ref2.send(RESULT_VIDEO_DISPLAYED, bbbb);
                                }
                            }

                            // Sleep is the stamp gap minus decode time in µs, capped at 100000;
                            // e.g. previous 1000000, current 1040000 and 10 ms decode give 30000,
                            // and fixSleepTime with no lag scales it to 31538, so the thread
                            // sleeps 31 ms.
                            if (lastRender != 0) {
                                long diff = curFr.stamp - lastRender;
                                diff -= decodeDurationMs * 1000;

                                if (diff > 100000) {
                                    diff = 100000;
                                }

                                if (diff > 0) {
                                    // When decoding took over 70 ms the remaining gap is slept
                                    // unscaled, and only if it exceeds 5000 µs.
                                    if (decodeDurationMs > 70) {
                                        if (diff > 5000) {
                                            Thread.sleep(diff / 1000);
                                        }
                                    } else {
                                        // Lag between the newest received frame and this one; a
                                        // large lag shrinks the sleep so playback catches up.
                                        long totalTimestampDifferUs = mNewestStample - curFr.stamp;

                                        // 处理时间戳差异
                                        diff = fixSleepTime(diff % 100000, totalTimestampDifferUs, 50000);

                                        // 当需要sleep的时候才sleep
                                        if (diff > 0) {
                                            Thread.sleep(diff / 1000);
                                        }
                                    }
                                }
                            }

                            lastRender = curFr.stamp;
                        }
                        // Keeps the previous and current frames so a later decoder rebuild can
                        // start from fr.
                        lastFr = fr;
                        fr = curFr;
                    }
                    return;
                } catch (Exception e) {
                    // Reached on interrupt from stopInternal or an unexpected error; decoders are
                    // released in finally either way.
                    e.printStackTrace();
                } finally {
                    if (decode != null) {
                        decode.release();
                    }

                    if (decoder != null) {
                        decoder.close();
                    }
                }
            }
        };

        mThread.start();
    }

    /**
     * Scales the sleep by exp((tolerance - lag) / 1e6): with tolerance 50000 and lag 0 the factor
     * is about 1.051, with lag 2050000 it is exp(-2) ≈ 0.135, so 30000 becomes 4060 µs; negative
     * lag is treated as 0.
     */
    private static long fixSleepTime(long currentTimestampDifferUs, long totalTimestampDifferUs, long toleranceUs) {
        if (totalTimestampDifferUs < 0) {
            Log.e(TAG, String.format("totalTimestampDifferUs is:%d, this should not be happen.", totalTimestampDifferUs));
            totalTimestampDifferUs = 0;
        }
        // 处理总的时间戳差异
        double extraTimeUs = Math.exp((double) (toleranceUs - totalTimestampDifferUs) / 1000000d);
        // 根据总的时间戳调整当前需要sleep的时间
        currentTimestampDifferUs = (long) (currentTimestampDifferUs * extraTimeUs + 0.5d);
        return currentTimestampDifferUs;
    }

    /**
     * Native errors start a reconnect: pending open/change requests are dropped and
     * EXCEPTION_STREAM is queued with a fresh generation, which also ends older retry loops.
     */
    @Override
    public void onExceptionCallBack(int channel, int error_code) {
        synchronized (this) {
            changeTime.incrementAndGet();
        }
        Message message = mHandler.obtainMessage();
        message.what = EXCEPTION_STREAM;
        message.arg1 = changeTime.get();
        mHandler.removeMessages(OPEN_STREAM);
        mHandler.removeMessages(CHANGE_STREAM);
        mHandler.sendMessage(message);
    }

    /**
     * Exceptions from frame handling are printed and swallowed so they do not propagate back into
     * the Client's callback.
     */
    @Override
    public void onSourceCallBack(int channel, int channelPtr, int frameType, FrameAndAlgInfo frame) {
        try {
            onRTSPSourceCallBack1(channel, channelPtr, frameType, frame);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return;
    }

    /**
     * Producer for the queue; frameType 1 is video and 2 is audio, other values only count toward
     * mReceivedDataLength; put can block this callback thread while 500 frames are queued.
     */
    public void onRTSPSourceCallBack1(int channel, int channelPtr, final int frameType, FrameAndAlgInfo frameAndAlgInfo) {
        final ResultReceiver _resultReceiver = mRR;
        // Renames whatever thread delivers the callback.
        Thread.currentThread().setName("PRODUCER_THREAD");

        FrameInfo frameInfo = frameAndAlgInfo.frameInfo;
        if (frameInfo != null) {
            this.mReceivedDataLength += frameInfo.length;
        }

        if (frameType == 1) {
            if (frameInfo == null) {
                return;
            }

            // Video frames without a size are discarded before any state update.
            if (frameInfo.width == 0 || frameInfo.height == 0) {
                return;
            }

            // 连续两个00 00 00 01起始码时，去掉第一个
            if (frameInfo.length >= 4 && frameInfo.buffer[0] == 0x00 && frameInfo.buffer[1] == 0x00 && frameInfo.buffer[2] == 0x00 && frameInfo.buffer[3] == 0x01
                    && frameInfo.length >= 8 && frameInfo.buffer[4] == 0x00 && frameInfo.buffer[5] == 0x00 && frameInfo.buffer[6] == 0x00 && frameInfo.buffer[7] == 0x01) {
                // For a buffer starting with two four-byte start codes, advancing offset and
                // shrinking length by 4 skips the first one without copying.
                frameInfo.offset += 4;
                frameInfo.length -= 4;
            }

            // Both video and audio frames update the newest stamp, which the video thread uses to
            // measure lag.
            this.mNewestStample = frameInfo.stamp;
            frameInfo.audio = false;

            // Before the first key frame every video frame reports its size and refreshes the
            // codec config, so csd buffers come from the frames seen up to and including that key
            // frame.
            if (this.mWaitingKeyFrame) {
                Bundle b = new Bundle();

                b.putInt(EXTRA_VIDEO_WIDTH, frameInfo.width);
                b.putInt(EXTRA_VIDEO_HEIGHT, frameInfo.height);

                this.mWidth = frameInfo.width;
                this.mHeight = frameInfo.height;

                if (_resultReceiver != null) {
                    _resultReceiver.send(RESULT_VIDEO_SIZE, b);
                }

                if (frameInfo.codec == EASY_SDK_VIDEO_CODEC_H264) {
                    byte[] decoded = new byte[128];
                    int[] length = new int[]{decoded.length};
                    // Searches only the first 256 bytes; types 7 and 8 are the H.264 SPS and PPS
                    // units, used as csd-0 and csd-1 with their start codes.
                    if (getXPS(frameInfo.buffer, 0, 256, decoded, length, 7) >= 0) {
                        ByteBuffer csd0 = ByteBuffer.allocate(length[0]);
                        csd0.put(decoded, 0, length[0]);
                        // clear() resets the position to 0 after filling so MediaFormat reads the
                        // buffer from the start.
                        csd0.clear();

                        this.mCSD0 = csd0;
                        Log.i(TAG, "CSD-0 searched");
                    }

                    length[0] = decoded.length;
                    if (getXPS(frameInfo.buffer, 0, 256, decoded, length, 8) >= 0) {
                        ByteBuffer csd1 = ByteBuffer.allocate(length[0]);
                        csd1.put(decoded, 0, length[0]);
                        csd1.clear();

                        this.mCSD1 = csd1;
                        Log.i(TAG, "CSD-1 searched");
                    }
                } else {
                    // For HEVC the combined VPS, SPS and PPS block becomes csd-0; if not found, an
                    // earlier csd-0 is kept.
                    byte[] decoded = getvps_sps_pps(frameInfo.buffer, 0, 256);
                    if (null != decoded) {
                        ByteBuffer csd1 = ByteBuffer.wrap(decoded);
                        this.mCSD0 = csd1;
                    }
                }

                // 等到关键帧才开始送入队列
                if (frameInfo.type != 1) {
                    return;
                }

                // Only a frame with type 1 ends the wait and is itself queued; earlier non-key
                // frames return before reaching the queue.
                this.mWaitingKeyFrame = false;
            } else {
                // After the wait, any change from the stored size is reported once and stored; the
                // video thread detects the change itself from the frame sizes.
                if (frameInfo.width != this.mWidth || frameInfo.height != this.mHeight) {
                    Bundle b = new Bundle();

                    b.putInt(EXTRA_VIDEO_WIDTH, frameInfo.width);
                    b.putInt(EXTRA_VIDEO_HEIGHT, frameInfo.height);

                    this.mWidth = frameInfo.width;
                    this.mHeight = frameInfo.height;

                    Log.i(TAG, String.format("RESULT_VIDEO_SIZE:%d*%d", frameInfo.width, frameInfo.height));

                    if (_resultReceiver != null) {
                        _resultReceiver.send(RESULT_VIDEO_SIZE, b);
                    }
                }
            }

            try {
                // If interrupted while the queue is full the frame is lost and only the trace is
                // printed.
                mQueue2.put(frameAndAlgInfo);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (frameType == 2) {
            // Audio frames are tagged so the queue's takeAudioFrame and takeVideoFrame route them
            // to the right consumer.
            FrameInfo frame = frameAndAlgInfo.frameInfo;
            if (frame == null) {
                return;
            }

            this.mNewestStample = frame.stamp;
            frame.audio = true;

            try {
                mQueue2.put(frameAndAlgInfo);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting mMediaInfo releases the audio thread from its discard loop on its next taken frame.
     */
    @Override
    public void onMediaInfoCallBack(int channel, Client.MediaInfo info) {
        this.mMediaInfo = info;
        ResultReceiver ref = mRR;
        if (ref != null) {
            ref.send(MEDIA_INFO, null);
        }
    }
}
