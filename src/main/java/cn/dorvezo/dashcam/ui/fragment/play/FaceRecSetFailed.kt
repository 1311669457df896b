/*
 * Hides the loading indicator and shows a localized set-failed toast; faceRecFailedMain is a
 * one-call wrapper around it.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import cn.dorvezo.lib_i18n.R
import com.hjq.toast.ToastUtils

class FaceRecSetFailed(private val fragment: DcPlayFragment) {
    fun execute(){
        fragment.dismissLoading()
        ToastUtils.show(R.string.dc_calibrat_set_failed)
    }
}

fun faceRecFailedMain(fragment: DcPlayFragment) = FaceRecSetFailed(fragment).execute()
