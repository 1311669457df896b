/*
 * Stores the password on params first, and the field and the dialog then read it back from params.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.radar.app.protocol.protocol

/** 仅主线程：更新 RadarParams 与密码 UI。 */
internal fun RdMainFragment.applyPassword(params: protocol.RadarParams, password: String) {
    params.password = password
    viewBinding.tvPassword.text = params.password
    showPWDChangeDialog(params.password)
}
