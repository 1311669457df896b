package com.example.a32app.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import com.example.a32app.data.response.ConfigResponse

/**
 * State shared by the screens of Ada32Activity: the camera's SSID, the session cookie from the
 * login and the configuration read from the camera.
 */
class ADA32ViewModel : BaseViewModel() {
    var ssid = ""

    /**
     * The whole Set-Cookie value of the login reply, sent back as the Cookie header.
     */
    var sid = ""

    var config: ConfigResponse? = null

    private val transType = 1

    fun getTransType(): Int = transType
}
