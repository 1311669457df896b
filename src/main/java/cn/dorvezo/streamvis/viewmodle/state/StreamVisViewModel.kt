/*
 * Mutable state for a stream device screen, with a live event that carries Wi-Fi loss.
 */
package cn.dorvezo.streamvis.viewmodle.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData
import cn.dorvezo.lib_db.entity.StreamVisInfo

class StreamVisViewModel :BaseViewModel() {
    var streamVisInfo: StreamVisInfo? = null
    var ssid = ""
    var firmwareUpdateNoNotify = false //固件更新设备不提示
    var notDialogNotify = false //不再弹窗提示
    val wifiLostEvent = EventLiveData<Boolean>()
    var previewFilePath = ""
    var videoFilePath = ""

    /**
     * Starts as an empty JSON object rather than an empty string.
     */
    var configJson:String = """{}"""
}
