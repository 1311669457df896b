/*
 * Holds shared state for the camera screens: connection credentials, album preview selections,
 * firmware upgrade details, recording and settings values, and list selection status. Plain var
 * fields carry values between screens. The lazily created EventLiveData fields carry upgrade
 * progress and result, checked-mode changes, title texts and media loading to observers, and each
 * is created on first access.
 */
package cn.dorvezo.inseecam.viewmodel

import cn.dorvezo.inseecam.data.bean.VideoBean
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData

class InseecamViewModel : BaseViewModel() {
    var deviceType = "662"

    var ssid: String = ""
    var password: String = ""
    var saved = true

    /**
     * 相册界面图片预览列表
     */
    var picPreviewList: MutableList<String>? = null
    var previewPosition: Int = 0

    /**
     * 相册界面录像预览
     */
    var vdoPreviewBean: VideoBean? = null

    val upgradeProgress by lazy {
        EventLiveData<Int>()
    }
    val upgradeResult by lazy {
        EventLiveData<Boolean>()
    }

    /**
     * 升级固件信息
     */
    var firmwareVersion = ""
    var firmwareSize: Int = 0
    var firmwareUrl = ""
    var firmwareMd5 = ""
    var firmwareNewVersion = ""
    var firmwareUpgrade = false


    /**
     * Raw upgrade result byte, kept apart from the Boolean upgradeResult event.
     */
    var upgradeResultData: Byte = 0

    /**
     * 摄像机是否正在录像
     */
    var record = false


    /**
     * 设置里面的声音
     */
    var mute = false
    var language_index = 0
    var sleepTime = 0

    /**
     * 列表选择状态
     */
    val inCheckedStatus by lazy {
        EventLiveData<Boolean>()
    }
    var selectAll = false
    var checkedCount = 0

    var vdoFragHasLoad = false

    val picRightTitle by lazy {
        EventLiveData<String>()
    }

    val vdoRightText by lazy {
        EventLiveData<String>()
    }
    var mediaLoading2 = false
    val mediaLoading by lazy {
        EventLiveData<Boolean>()
    }
    var inLocalMediaFragment = false


}
