/*
 * Records a player view's new decoded size as a width_height tag on the view, then asks the
 * fragment to lay the view out again inside its parent.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import com.hjq.shape.layout.ShapeFrameLayout

import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.SkPlayer

/**
 * skplayerView.setOnSourceSizeChangeListener — called when decoded resolution changes.
 */
class SourceSizeChangeListener(
    private val skplayerView: SKPlayerView,
    private val fragment: CmsMultiPlayFragment,
    private val parentView: ShapeFrameLayout,
) : SkPlayer.OnSourceSizeChangeListener {
    override
    fun onSourceSizeChange(width: Int, height: Int) {
        // For example, 1920 by 1080 becomes the tag "1920_1080".
        skplayerView.tag = "${width}_$height"
        fragment.onVideoSizeChange(parentView = parentView, skplayerView = skplayerView)
    }
}
