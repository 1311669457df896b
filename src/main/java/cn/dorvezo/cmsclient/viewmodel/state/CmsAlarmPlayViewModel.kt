/*
 * Plain state holder for alarm playback: alarm record files grouped under an Int key, the chosen
 * files, an optional channel filter and a channel count.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsAlarmPlayViewModel: BaseViewModel()  {
    val alarmRecordFileList: MutableMap<Int, MutableList<AlarmRecordFile>> = mutableMapOf()
    val selectFileList: MutableList<AlarmRecordFile> = mutableListOf()
    var channelFilter: IntArray? = null
    var channelNum = 0//通道数
}
