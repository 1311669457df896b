/*
 * Holds the state of a track search form: the start and end times as observable text, plain string
 * copies of them, and the requested year, month and day, which start at -1.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import androidx.lifecycle.MutableLiveData

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsTrackSearchViewModel :BaseViewModel(){
    val m_StartTime = MutableLiveData("")
    val m_EndTime = MutableLiveData("")

    var curReqYear:Int = -1
    var curReqMonth:Int = -1
    var curReqDay:Int = -1

    var startTime:String = ""
    var endTime:String= ""
}
