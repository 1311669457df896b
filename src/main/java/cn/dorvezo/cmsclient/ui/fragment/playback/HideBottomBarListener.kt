/*
 * Animation listener that hides the fragment's bottom bar when the animation ends, using GONE so
 * it takes no space.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.view.View
import android.view.animation.Animation

class HideBottomBarListener(private val fragment: CmsRemoteFileListFragment) : CmsRemoteFileListFragment.SampleAnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        fragment.viewBinding.llBottomBar.visibility = View.GONE
    }
}
