/*
 * Animation listener that makes the fragment's bottom bar visible only once the animation ends, by
 * setting it VISIBLE then.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.view.View
import android.view.animation.Animation

class ShowBottomBarListener(private val fragment: CmsRemoteFileListFragment) : CmsRemoteFileListFragment.SampleAnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        fragment.viewBinding.llBottomBar.visibility = View.VISIBLE
    }
}
