/*
 * Hides the loading indicator, then opens the face-recognition screen only when the current
 * destination is the main fragment; anywhere else, nothing navigates.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.ext.nav

class FaceRecNavigation(private val fragment: DcPlayFragment) {
    fun execute() {

        fragment.dismissLoading()
        val navController = fragment.nav()
        val currentId = navController.currentDestination?.id
        val targetId = R.id.dcMainFragment

        // The main-fragment check keeps the action from being fired from a destination that may
        // not define it.
        if (currentId == targetId) {
            fragment.nav().navigate(R.id.action_dcMain_to_dcFaceRecognition)
        }
    }
}

fun faceRecEnabledMain(fragment: DcPlayFragment) = FaceRecNavigation(fragment).execute()
