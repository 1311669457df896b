// Stand-in for the vendor video library's header parser (not served): reads the picture size
// from the SPS of an Annex-B key frame and keeps the SPS and PPS units (with start codes).
package com.android.VideoCodec;

import java.io.ByteArrayOutputStream;

/**
 * Scans an Annex-B buffer for four-byte start codes only, keeps each SPS (type 7) and PPS (type 8)
 * unit with its start code in spsPps, and reads the picture size from the SPS bit by bit. A
 * truncated SPS or one with scaling lists throws IllegalArgumentException before width, height and
 * spsPps change, so they keep the last good values.
 */
public class VideoHeader {
    private int width;
    private int height;
    private byte[] spsPps = new byte[0];

    public void parseHeader(byte[] frame) {
        ByteArrayOutputStream units = new ByteArrayOutputStream();
        int i = 0;
        while ((i = next(frame, i)) >= 0) {
            int end = next(frame, i + 4);
            int stop = end < 0 ? frame.length : end;
            int type = frame[i + 4] & 0x1f;
            if (type == 7) {
                sps(frame, i + 5, stop);
                units.write(frame, i, stop - i);
            } else if (type == 8) {
                units.write(frame, i, stop - i);
            }
            if (end < 0) break;
            i = end;
        }
        spsPps = units.toByteArray();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getSPSPPS() {
        return spsPps;
    }

    private static int next(byte[] b, int from) {
        for (int i = from; i + 4 < b.length; i++) {
            if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 0 && b[i + 3] == 1) return i;
        }
        return -1;
    }

    /** Baseline-style SPS: profile, constraints, level, then the Exp-Golomb fields up to the size. */
    private void sps(byte[] b, int from, int to) {
        Reader r = new Reader(b, from, to);
        int profile = r.u(8);
        r.u(8);
        r.u(8);
        r.ue();
        if (profile == 100 || profile == 110 || profile == 122 || profile == 244) {
            if (r.ue() == 3) r.u(1);
            r.ue();
            r.ue();
            r.u(1);
            if (r.u(1) == 1) throw new IllegalArgumentException("scaling lists");
        }
        r.ue();
        int poc = r.ue();
        if (poc == 0) {
            r.ue();
        } else if (poc == 1) {
            r.u(1);
            r.se();
            r.se();
            int n = r.ue();
            for (int k = 0; k < n; k++) r.se();
        }
        r.ue();
        r.u(1);
        int w = (r.ue() + 1) * 16;
        int mapUnits = r.ue() + 1;
        int frameMbsOnly = r.u(1);
        int h = (2 - frameMbsOnly) * mapUnits * 16;
        if (frameMbsOnly == 0) r.u(1);
        r.u(1);
        if (r.u(1) == 1) {
            int left = r.ue(), right = r.ue(), top = r.ue(), bottom = r.ue();
            w -= 2 * (left + right);
            h -= 2 * (2 - frameMbsOnly) * (top + bottom);
        }
        width = w;
        height = h;
    }

    private static final class Reader {
        private final byte[] b;
        private final int end;
        private int bit;

        Reader(byte[] b, int from, int to) {
            this.b = b;
            this.bit = from * 8;
            this.end = to * 8;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (bit >= end) throw new IllegalArgumentException("short SPS");
                v = (v << 1) | ((b[bit >> 3] >> (7 - (bit & 7))) & 1);
                bit++;
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) zeros++;
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int v = ue();
            return (v & 1) == 1 ? (v + 1) / 2 : -(v / 2);
        }
    }
}
