/*
 * Calls Client.deleteObj first, then hides loading and finishes the hosting activity;
 * requireActivity throws if the fragment is detached.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import org.jalrinix.video.Client

class HandleOnBackFinish(private val fragment: DcPlayFragment) {

    fun execute() {
        Client.deleteObj()
        fragment.dismissLoading()
        fragment.requireActivity().finish()
    }

}

fun handleOnBackMain(fragment: DcPlayFragment) = HandleOnBackFinish(fragment).execute()
