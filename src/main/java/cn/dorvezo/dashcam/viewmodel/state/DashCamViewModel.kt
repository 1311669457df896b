/*
 * Holds state shared across the dash-cam screens: device and connection info, record lists,
 * checklist item data, ADAS/DMS status and parameters, and one-shot events. It has no methods.
 * Callers set and read the plain fields directly, observers receive the EventLiveData events, and
 * two AtomicInteger counters can be changed from any thread.
 */
package cn.dorvezo.dashcam.viewmodel.state

import cn.dorvezo.dashcam.data.body.ADASParameter
import cn.dorvezo.dashcam.data.body.ADASStatus
import cn.dorvezo.dashcam.data.body.AdasCalBody
import cn.dorvezo.dashcam.data.body.AdasNewBody
import cn.dorvezo.dashcam.data.response.AdasAndDmsNewStatusResp
import cn.dorvezo.dashcam.data.response.AdasAndDmsParaResp
import cn.dorvezo.dashcam.data.response.AdasAndDmsStatusResp
import cn.dorvezo.dashcam.data.response.RecordFileItem
import cn.dorvezo.dashcam.data.response.SysInfoResponse
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class DashCamViewModel : BaseViewModel() {
    var sysInfo: SysInfoResponse? = null

    var ssid = ""

    var ipAddress: String = ""

    var fileListFragTitle: String = ""

    /**
     * Both record lists start empty rather than null and are replaced as whole lists.
     */
    var norRecordList: List<RecordFileItem> = emptyList()

    var alaRecordList: List<RecordFileItem> = emptyList()

    var isBackFromNotExist = false

    var isBackToFilelist = false

    var bDvir = false

    /**
     * The login credentials start with fixed defaults and are vars, so they can be replaced.
     */
    var username = "admin"

    var password = "123"

    var detectOrRegister: Int = 0

    var faceRecUsername: String? = null

    var registerWifiListener = false

    var bNewVersion = false

    var transType = 1

    var isActionExceptionToSelectPic = false

    var isActionChecklistToException = false

    var isItemHasPic = false

    var seatPosition: Int = 0

    val isLocalMediaInitSuccess = EventLiveData<Boolean>()

    var localMediaNum = 0

    /**
     * This is a val, so the list instance never changes; callers mutate it in place.
     */
    val liveVideoList: MutableList<RecordFileItem> = ArrayList()

    val needReAddFrag = EventLiveData<Boolean>()

    val isOpenStreamFail: EventLiveData<Boolean> = EventLiveData()

    val wifiLostEvent = EventLiveData<Boolean>()

    /**
     * The close counters are atomic so they can be changed from different threads without a lock.
     */
    val closeCount = AtomicInteger()

    val playbackCloseCount = AtomicInteger()

    val needRefreshUserList = EventLiveData<Int>()

    var sid = ""

    var isStartRec = false

    var videoPath: String = ""

    var selectPicList: MutableList<String> = ArrayList()

    /**
     * Unlike selectPicList, entries here may be null.
     */
    var picPreviewList: MutableList<String?> = ArrayList()

    var abbre: String = ""

    var checkItem: String = ""

    var itemPicPath: String = ""

    var itemDescribeText: String = ""

    var checkItemIndex: Int = 0

    var adasStatus: ADASStatus? = null

    var adasPara: ADASParameter? = null

    var calibrationStatus: Boolean = false

    var bigWindowSD: Boolean = false

    var goAlarm: Boolean = false

    var goNormal: Boolean = false

    var adasNewBody: AdasNewBody? = null
    var adasCalBody: AdasCalBody? = null

    var language_index: Int = 0

    var adasDmsNewStatus: AdasAndDmsNewStatusResp? = null

    var adasDmsStatus: AdasAndDmsStatusResp? = null

    var adasDmsPara: AdasAndDmsParaResp? = null

    var previewPosition: Int = 0

}
