package cn.dorvezo.cmsclient.ui.fragment.preview

import cn.dorvezo.cmsclient.R

import com.hjq.shape.layout.ShapeFrameLayout

import dorvezo.kato.vv.SKPlayerView

/** Captures the body of `handleOnBack` that stops the player inside the surface view. */
class HandleOnBackStopPlayer(
    private val layout: ShapeFrameLayout,
) {
    fun execute() {
        // The lookup is scoped to this one layout, so only its own player is stopped.
        layout.findViewById<SKPlayerView>(R.id.sk_player_view).stop()
    }
}
