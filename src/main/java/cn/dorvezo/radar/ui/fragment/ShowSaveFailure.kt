/*
 * Hides the loading indicator and shows the localized save-failure message.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

fun RdMainFragment.showSaveFailure(){
    dismissLoading()
    showMessage(getString(R.string.rd_saveFail))
}
