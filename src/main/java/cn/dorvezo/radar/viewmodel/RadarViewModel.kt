/*
 * Holds view-model state with no logic of its own: two event live-data values plus plain mutable
 * fields that start empty, zero, false or null until other code assigns them.
 */
package cn.dorvezo.radar.viewmodel

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData
import cn.dorvezo.radar.app.protocol.protocol

class RadarViewModel:BaseViewModel() {
    val wifiLostEvent = EventLiveData<Boolean>()
    //是否连接上直连热点
    var isClientConnect:EventLiveData<Boolean> = EventLiveData()

    var versionName:String = ""     //版本号
    var ssid:String = ""            //wifi热点名

    /**
     * Null until assigned, so every reader must handle its absence.
     */
    var params:protocol. RadarParams? = null

    var max_speed:Int = 0   //最大车速
    var max_zoneLength:Int = 0  //最大区间长度
    var isUK = false//是否为英制单位

    var isChangeparams = false
}
