/*
 * Hides the loading indicator and shows a localized message through the fragment's showMessage
 * extension; faceRecDisabledMain runs it directly.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

class FaceRecNotDms(private val fragment: DcPlayFragment) {
    fun execute(){
        fragment.dismissLoading()
        fragment.showMessage(fragment.getString(R.string.dc_calibrat_not_dms))
    }
}

fun faceRecDisabledMain(fragment: DcPlayFragment) = FaceRecNotDms(fragment).execute()
