// Stand-in for the RealCam camera library (vendor SDK, not served) together with the WFY- camera
// it talks to: the library's wire protocol is not visible here, so this class keeps the camera's
// state itself and answers the calls the app makes from that state. A session (libInit,
// setWEP, sendStartCmd) streams H.264 key frames (SPS+PPS+IDR of the current resolution) and
// 16 kHz PCM audio to the callback from a worker thread, as the native library does; TWC
// commands set or query the camera's settings and are answered with onNotify; a firmware image
// pushed with updateFw reports its progress and then its result, and becomes the camera's
// firmware. The camera is only there while the phone is on a WFY- Wi-Fi: elsewhere libInit waits
// out its timeout and fails, and nothing answers. Settings: wfy.password (the stream password,
// default none), wfy.type (device type, default 897), wfy.fw (firmware version, default 1.0.0.80),
// wfy.battery (percent, default 80).
package com.rearcam;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RealCam {
    public interface Callback {
        void onVideo(long ts, byte[] data);

        void onAudio(long ts, byte[] data);

        void onNotify(int opcode, byte[] data);

        void onFWInfo(byte[] fw);

        void onHeartBeatEvent(int event);

        void onUpdateFWPercent(int total, int now);
    }

    public static int mSyncThreadSleep = 1000;
    public static int packetSize = 16;
    public static final byte[] BEACON_DATA = {'B', 'E', 'A', 'C', 'O', 'N', 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] BEACON_DATA1 = {'B', 'E', 'A', 'C', 'O', 'N', 1};
    public static final byte[] BEACON_DATA2 = new byte[32];
    public static int[] DEVICE_FW_TX_VERSION = new int[4];

    /** The tag every firmware image of this camera starts with. */
    private static final byte[] FW_TAG = {'R', 'C', 'F', 'W'};

    private static final int WIDTH_HD = 1280, HEIGHT_HD = 720, WIDTH_VGA = 640, HEIGHT_VGA = 480;

    // The camera's state.
    private static String password;
    private static int[] type;
    private static String firmware;
    private static int battery;
    private static int charging;
    private static int mirrorFlip;
    private static int resolution;
    private static int sleepSeconds;
    private static final int[] image = new int[4];
    private static String ssid;

    // The session.
    private static Context context;
    private static volatile Callback callback;
    private static volatile boolean init;
    private static DatagramSocket socket;
    private static byte[] wep = new byte[0];
    private static Thread stream;
    private static Thread update;
    private static volatile boolean streaming;
    private static volatile boolean syncing;
    private static byte[] heartBeat = new byte[0];
    private static int sentBytes;
    private static int bitrate;
    private static long second;

    static {
        reset();
    }

    private static synchronized void reset() {
        password = System.getProperty("wfy.password", "");
        String t = System.getProperty("wfy.type", "897");
        type = new int[]{Integer.parseInt(t.substring(0, t.length() - 2), 16), Integer.parseInt(t.substring(t.length() - 2), 16)};
        firmware = System.getProperty("wfy.fw", "1.0.0.80");
        battery = Integer.parseInt(System.getProperty("wfy.battery", "80"));
        charging = 0;
        mirrorFlip = 0;
        resolution = 1;
        sleepSeconds = 60;
        Arrays.fill(image, 128);
        ssid = null;
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void audio32EncodeInit() {
    }

    public static void setHeartBeatSleep(int sleep, byte[] data) {
        mSyncThreadSleep = sleep;
        heartBeat = data;
    }

    public static boolean isInit() {
        return init;
    }

    public static int libInit(Activity activity, int timeout) {
        context = activity.getApplicationContext();
        if (!onCamera()) {
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return 0;
        }
        synchronized (RealCam.class) {
            try {
                socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            } catch (Exception e) {
                return 0;
            }
            init = true;
            return 1;
        }
    }

    /** Whether the phone is on a WFY- camera's Wi-Fi, where the camera answers. */
    private static boolean onCamera() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.isWifiEnabled() && wifi.getConnectionInfo().getSSID().replace("\"", "").startsWith("WFY-");
    }

    public static synchronized int getUdpPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public static byte[] intToByteShort(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static synchronized void setWEP(byte[] key) {
        wep = key == null ? new byte[0] : key;
    }

    /** The camera checks the stream password, then streams until the session stops. */
    public static synchronized void sendStartCmd(byte[] port) {
        if (!init || streaming || !onCamera()) return;
        if (!password.equals(new String(wep, StandardCharsets.UTF_8))) {
            later(200, () -> notify(1, new byte[]{2}));
            return;
        }
        streaming = true;
        stream = new Thread(RealCam::stream, "RealCamStream");
        stream.start();
    }

    public static void sendSyncCmd() {
        syncing = true;
    }

    public static void sendStopCmd() {
        streaming = false;
    }

    public static void stopSyncCmd() {
        syncing = false;
    }

    public static void stopStartCmd() {
        streaming = false;
    }

    public static synchronized void libUninit() {
        streaming = false;
        syncing = false;
        init = false;
        if (socket != null) socket.close();
        socket = null;
    }

    /** The bytes of the last full second; none when nothing came for longer. */
    public static synchronized int getBitrate() {
        return System.currentTimeMillis() / 1000 - second > 1 ? 0 : bitrate;
    }

    public static void sendTWCCmd(byte op, byte[] data) {
        sendTWCCmd(op, data, data.length);
    }

    /** A query is data [0x01]; a setting is [0x00, value] (rename and password as the app sends them). */
    public static void sendTWCCmd(byte op, byte[] data, int len) {
        int code = op & 0xff;
        boolean query = len >= 1 && data[0] == 1 && len == 1;
        byte[] answer = null;
        synchronized (RealCam.class) {
            switch (code) {
                case 0x30:
                    if (!query) mirrorFlip = data[1] & 0xff;
                    answer = new byte[]{(byte) mirrorFlip};
                    break;
                case 0x80: case 0x81: case 0x82: case 0x83:
                    if (!query) image[code - 0x80] = data[1] & 0xff;
                    answer = new byte[]{(byte) image[code - 0x80]};
                    break;
                case 0x8F:
                    ssid = new String(data, 2, data[1] & 0xff, StandardCharsets.UTF_8);
                    break;
                case 0x90:
                    password = new String(data, 1, data[0] & 0xff, StandardCharsets.UTF_8);
                    break;
                case 0x93:
                    answer = new byte[]{(byte) battery, (byte) charging};
                    break;
                case 0x94:
                    if (!query) sleepSeconds = data[1] & 0xff;
                    answer = new byte[]{(byte) sleepSeconds};
                    break;
                case 0x95:
                    answer = new byte[]{(byte) type[0], (byte) type[1]};
                    break;
                case 0x96:
                    if (!query) resolution = data[1] & 0xff;
                    answer = new byte[]{(byte) resolution};
                    break;
                case 0x97:
                    reset();
                    streaming = false;
                    break;
                case 22:
                    interruptUpdateFw();
                    break;
                default:
                    break;
            }
        }
        if (answer != null && init && onCamera()) {
            byte[] a = answer;
            later(50, () -> notify(code, a));
        }
    }

    public static boolean checkFw(byte[] fw) {
        if (fw == null || fw.length < 30) return false;
        for (int i = 0; i < FW_TAG.length; i++) if (fw[i] != FW_TAG[i]) return false;
        int n = fw[28] & 0xff;
        return 29 + n <= fw.length;
    }

    /** Takes the image in chunks, reporting progress; then checks it and runs it as its firmware. */
    public static synchronized int updateFw(int a, int size, int b, byte[] fw, String version) {
        if (!init || update != null) return 0;
        update = new Thread(() -> {
            int chunk = Math.max(1, size / 20);
            try {
                for (int now = 0; now < size; now += chunk) {
                    Callback cb = callback;
                    if (cb != null) cb.onUpdateFWPercent(size, now);
                    Thread.sleep(100);
                }
                Callback cb = callback;
                if (cb != null) cb.onUpdateFWPercent(size, size);
                if (checkFw(fw)) {
                    synchronized (RealCam.class) {
                        firmware = new String(fw, 29, fw[28] & 0xff, StandardCharsets.US_ASCII);
                    }
                    notify(21, new byte[]{0});
                } else {
                    notify(22, new byte[]{4});
                }
            } catch (InterruptedException e) {
                // interrupted by the app
            } finally {
                synchronized (RealCam.class) {
                    update = null;
                }
            }
        }, "RealCamUpdate");
        update.start();
        return 1;
    }

    public static synchronized void interruptUpdateFw() {
        if (update != null) update.interrupt();
    }

    private static void notify(int opcode, byte[] data) {
        Callback cb = callback;
        if (cb != null) cb.onNotify(opcode, data);
    }

    private static void later(long ms, Runnable r) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            r.run();
        }, "RealCamNotify");
        t.setDaemon(true);
        t.start();
    }

    private static void stream() {
        byte[] fw = firmware.getBytes(StandardCharsets.US_ASCII);
        byte[] info = new byte[fw.length + 1];
        info[0] = (byte) fw.length;
        System.arraycopy(fw, 0, info, 1, fw.length);
        Callback cb = callback;
        if (cb != null) cb.onFWInfo(info);
        long start = System.currentTimeMillis();
        int n = 0;
        try {
            while (streaming && onCamera()) {
                long ts = System.currentTimeMillis() - start;
                boolean hd;
                synchronized (RealCam.class) {
                    hd = resolution == 1;
                }
                byte[] frame = H264.keyFrame(hd ? WIDTH_HD : WIDTH_VGA, hd ? HEIGHT_HD : HEIGHT_VGA, n++);
                byte[] audio = pcm(ts);
                cb = callback;
                if (cb != null) {
                    cb.onVideo(ts, frame);
                    cb.onAudio(ts, audio);
                }
                count(frame.length + audio.length);
                Thread.sleep(66);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private static synchronized void count(int bytes) {
        long now = System.currentTimeMillis() / 1000;
        if (now != second) {
            bitrate = sentBytes;
            sentBytes = 0;
            second = now;
        }
        sentBytes += bytes;
    }

    /** 66 ms of a quiet 440 Hz tone, 16 kHz mono 16-bit little-endian. */
    private static byte[] pcm(long ts) {
        int samples = 16000 * 66 / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream(samples * 2);
        for (int i = 0; i < samples; i++) {
            double t = (ts * 16 + i) / 16000.0;
            short s = (short) (Math.sin(2 * Math.PI * 440 * t) * 2000);
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
        return out.toByteArray();
    }
}
