// Part of the RealCam stand-in: writes the camera's frames, each an H.264 key frame in Annex-B
// form (4-byte start codes): a baseline SPS that gives the picture size, a PPS, and an IDR slice
// whose payload is left blank (the stand-in decoder only reads the SPS).
package com.rearcam;

import java.io.ByteArrayOutputStream;

final class H264 {
    private H264() {
    }

    static byte[] keyFrame(int width, int height, int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, sps(width, height));
        nal(out, new byte[]{0x68, (byte) 0xCE, 0x38, (byte) 0x80});
        byte[] idr = new byte[256];
        idr[0] = 0x65;
        idr[1] = (byte) 0x88;
        idr[2] = (byte) n;
        nal(out, idr);
        return out.toByteArray();
    }

    private static void nal(ByteArrayOutputStream out, byte[] nal) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(nal, 0, nal.length);
    }

    /** profile 66, level 31, sps 0, frame_num 4 bits, poc type 2, one reference, size in macroblocks. */
    private static byte[] sps(int width, int height) {
        Bits b = new Bits();
        b.u(8, 0x67);
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, 31);
        b.ue(0);
        b.ue(0);
        b.ue(2);
        b.ue(1);
        b.u(1, 0);
        b.ue(width / 16 - 1);
        b.ue(height / 16 - 1);
        b.u(1, 1);
        b.u(1, 1);
        b.u(1, 0);
        b.u(1, 0);
        b.u(1, 1);
        return b.bytes();
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int count;

        void u(int n, int v) {
            for (int i = n - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++count == 8) {
                    out.write(cur);
                    cur = 0;
                    count = 0;
                }
            }
        }

        void ue(int v) {
            int x = v + 1;
            int len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        byte[] bytes() {
            while (count != 0) u(1, 0);
            return out.toByteArray();
        }
    }
}
