/*
 * Tracks loading and login progress, which day and month record queries have succeeded, and the
 * day and month currently requested for playback.
 */
package cn.dorvezo.dashcam.viewmodel.state

import cn.dorvezo.dashcam.data.body.RecordDayBody
import cn.dorvezo.dashcam.data.body.RecordMonthBody
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class DcPlaybackViewModel : BaseViewModel() {

    /** 界面加载中 */
    var loading = true

    /** 登录成功 */
    var loginSuccess = false

    /**
     * 用于标记是否为普通录像 “日录像” 信息请求成功
     * */
    var normalDayRecordInfoSuccess = false

    /**
     * @see normalDayRecordInfoSuccess
     * */
    var alarmDayRecordInfoSuccess = false

    /** 获取过 “月录像”  */
    var monthRecordInfoSuccess = false

    var curReqYearMonDay: RecordDayBody? = null

    /**
     * Being a val, this one instance is kept for the model's lifetime; both its arguments start at
     * -1.
     */
    val curRequestYearMonth = RecordMonthBody(-1, -1)
}
