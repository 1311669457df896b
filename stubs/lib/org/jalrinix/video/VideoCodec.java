// Stand-in for the EasyPlayer-style RTSP SDK (vendor, not served): its software video decoder. It
// decodes nothing: each frame draws the placeholder on the Surface and reports the frame's size.
package org.jalrinix.video;

import android.view.Surface;

public class VideoCodec {
    public static class VideoDecoderLite {
        private Surface surface;

        public int create(Surface surface, boolean h264) {
            this.surface = surface;
            return 0;
        }

        /** Shows the frame (a placeholder); size receives its width and height. Returns 0. */
        public int decodeFrame(Client.FrameInfo frame, int[] size) {
            if (size != null && size.length >= 2) {
                size[0] = frame.width;
                size[1] = frame.height;
            }
            Placeholder.draw(surface, "video " + frame.width + "x" + frame.height + " (stand-in)");
            return 0;
        }

        public void close() {
            surface = null;
        }
    }
}
