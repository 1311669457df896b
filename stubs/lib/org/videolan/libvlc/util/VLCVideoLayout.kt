// Stand-in for LibVLC's VLCVideoLayout (LibVLC runs only on Android's native libraries): the
// frame a player draws into; here a plain dark placeholder.
package org.videolan.libvlc.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class VLCVideoLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(Color.rgb(0x24, 0x24, 0x26))
    }
}
