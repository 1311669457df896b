// Stand-in for the video callback of the LibVLC build used here: receives each decoded frame.
package org.videolan.libvlc.media

import java.nio.ByteBuffer

interface MediaPlayCallback {
    fun onDisplay(buffer: ByteBuffer)
}
