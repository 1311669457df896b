// Stand-in for LibVLC (served, but it runs only on Android's native libraries): the shared engine
// handle that players are made from.
package org.videolan.libvlc

import android.content.Context

class LibVLC(val context: Context) {
    private var released = false

    fun release() {
        released = true
    }

    fun isReleased(): Boolean = released
}
