/*
 * When the show animation ends, schedules the fragment's hide-thumb task on the same view four
 * seconds later.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class ThumbShowAnimationListener(private val fragment: SvPlayFragment) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        super.onAnimationEnd(view)
        view?.postOnAnimationDelayed(fragment.mAnimationHiddenThumbTask, 4 * 1000L)
    }
}
