/*
 * Listener that makes the animated view INVISIBLE, which keeps its layout space, once the
 * animation ends.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class HideThumbAnimationListener : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        super.onAnimationEnd(view)
        view?.visibility = View.INVISIBLE
    }
}
