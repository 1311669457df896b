/*
 * Decodes the password bytes in the caller's context, then applies them on the Main dispatcher.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.radar.app.protocol.protocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 解析密码字节；主线程：写入密码字段与 UI。 */
internal suspend fun RdMainFragment.loadPasswordOnMain(params: protocol.RadarParams) {
    // This password is the fragment's byte buffer, and the local on the next line shadows it; when
    // it is null, nothing is changed.
    val bufPassword = password ?: return
    val password: String = protocol.byteArray_pwCheck2str_pwCheck(bufPassword)
    withContext(Dispatchers.Main) {
        applyPassword(params, password)
    }
}
