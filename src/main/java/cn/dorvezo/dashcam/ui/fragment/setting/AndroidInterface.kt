/*
 * Exposes methods that page JavaScript can call and forwards each call to an optional listener;
 * with no listener set, the calls do nothing.
 */
package cn.dorvezo.dashcam.ui.fragment.setting

import android.webkit.JavascriptInterface

class AndroidInterface(
    var listener: OnWebUIListener? = null
) {

    /**
     * 回到登录页
     */
    @JavascriptInterface
    fun backToLogin() {
        listener?.onBackToLogin()
    }

    /**
     * 切换登录账号
     */
    @JavascriptInterface
    fun changeAccount(username: String, password: String) {
        listener?.onChangeAccount(username, password)
    }


    /**
     * Implemented by the host to act on the page's requests.
     */
    interface OnWebUIListener {
        fun onBackToLogin()
        fun onChangeAccount(username: String, password: String)
    }

}
