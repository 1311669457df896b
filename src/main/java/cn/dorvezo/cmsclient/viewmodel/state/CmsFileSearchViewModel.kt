/*
 * Holds file-search criteria and results as plain fields: a time range, a source type, file-type
 * and channel filters, Int sets for normal and alarm entries, and the requested date.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsFileSearchViewModel: BaseViewModel() {
    var beginTime:String = ""
    var endTime:String = ""
    var fromType: String = "Server"//（都适用）RemoteType
    var fileTypeFilter = mutableListOf<Boolean>(true, true)

    var channelFilter: IntArray? = null

    val normalList = mutableSetOf<Int>()
    val alarmList = mutableSetOf<Int>()
    /**
     * Year, month and day all start at -1, before any request has been made.
     */
    var curReqYear: Int = -1
    var curReqMonth: Int = -1
    var curReqDay: Int = -1

    var normalMonthPreview: Boolean = false
    var alarmMonthPreview: Boolean = false

    var normalFromServer: Boolean = false
    var alarmFromServer: Boolean = false
    var normalFromDevice: Boolean = false
    var alarmFromDevice: Boolean = false
}
