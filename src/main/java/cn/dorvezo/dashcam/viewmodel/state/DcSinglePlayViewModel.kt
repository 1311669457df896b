package cn.dorvezo.dashcam.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class DcSinglePlayViewModel : BaseViewModel() {
    /**
     * The RTSP stream URL takes its host from the device.ip system property, with a fixed
     * fallback.
     */
    var url: String = "rtsp://${System.getProperty("device.ip", "192.168.24.254")}/cam2/mainstream"

    var lastReceiveLength = 0L
    var pause = false

    var type = 2

    var sendOption = 1

    var width = 0
    var height = 0

    var ratioType: Long = 1
}
