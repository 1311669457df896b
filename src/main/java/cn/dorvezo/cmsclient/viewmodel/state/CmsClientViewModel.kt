/*
 * Shared client state with almost no logic: language, login and session data, device lists,
 * playback sources and file lists, alarm counts and a Flutter MethodChannel handle. Most members
 * are plain vars, while canSwitchFragment, onlineCount and alarmFragmentVisible are EventLiveData
 * that can be observed. Only number computes anything, by summing the channel lists held in
 * channels. File lists are kept for each source (server or device) and kind (normal or alarm),
 * each with a matching filter list, and the four TargetFileListType values line up with those four
 * pairs.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.cmsclient.data.brv.alarm.AlarmModel
import cn.dorvezo.cmsclient.data.playback.DevicePlayBackFile
import cn.dorvezo.cmsclient.data.playback.ServerPlayBackFile
import cn.dorvezo.cmsclient.data.response.DeviceResponse
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListItem
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListItem
import cn.dorvezo.cmsclient.data.response.LoginResponse2
import cn.dorvezo.cmsclient.data.response.DorvezoPortInfo
import cn.dorvezo.cmsclient.data.response.TrackInfoResponse
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrGroupedItem
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData
import io.flutter.plugin.common.MethodChannel

class CmsClientViewModel: BaseViewModel() {
    var language:String = ""
    //最大通道数
    val m_MaxChannelCount: Int = 16

    //是否可以切换Fragment
    var canSwitchFragment: EventLiveData<Boolean> = EventLiveData()

    //轨迹list
    var historyGpsList: List<TrackInfoResponse>? = null

    //当前所有设备list
    var deviceMap: Map<String,List<DvrGroupedItem.ItemInfo>> = mutableMapOf()

    //当前登录账户
    var loginRsp: LoginResponse2? = null
    //在线设备数量
    var onlineCount: EventLiveData<Int> = EventLiveData()

    var deviceIds: ArrayList<DeviceResponse> = arrayListOf()

    var clickDevice: DeviceResponse? = null

    var bSSL:Boolean = false

    var serverNormalFileList:List<GetRecordFilesListItem>? = null//普通录像
    var serverAlarmFileList: List<GetRecordFilesListItem>? = null//报警录像
    var deviceNormalFileList: List<GetDeviceFileListItem>? = null//普通
    var deviceAlarmFileList: List<GetDeviceFileListItem>? = null//报警

    //回放关键类
    var portInfo: DorvezoPortInfo? = null
    /**
     * There is one playback file holder for each source, device and server, and both stay null
     * until assigned.
     */
    var devicePlayBackFile:DevicePlayBackFile? = null
    var serverPlayBackFile: ServerPlayBackFile? = null

    var deviceList: List<DeviceResponse>? =null

    var methodChannel: MethodChannel? = null//Flutter 通道

    //channel channels Map
    val channels: MutableMap<Long, List<Int>> = mutableMapOf()

    var alarmModel: AlarmModel? = null

    //徽标
    var alarmBadgerCount: Int = 0

    var isVoiceTalk = false

    enum class PlayBackOnlineSource{
        SERVER, DEVICE
    }
    //在线回放来源，SERVER是服务器录像，DEVICE是设备卡录像
    var playBackOnlineSource: PlayBackOnlineSource = PlayBackOnlineSource.SERVER

    enum class TargetFileListType{
        SERVER_NORMAL, SERVER_ALARM, DEVICE_NORMAL, DEVICE_ALARM
    }
    /**
     * Unlike the nullable source lists above, the filter lists start empty and mutable, so items
     * can be added without a null check.
     */
    var deviceNormalFileListFilter: MutableList<GetDeviceFileListItem> = mutableListOf()
    var deviceAlarmFileListFilter: MutableList<GetDeviceFileListItem> = mutableListOf()
    var serverNormalFileListFilter: MutableList<GetRecordFilesListItem> = mutableListOf()
    var serverAlarmFileListFilter: MutableList<GetRecordFilesListItem> = mutableListOf()
    /**
     * Defaults to SERVER_NORMAL, the same server default that playBackOnlineSource uses.
     */
    var targetFileListType: TargetFileListType = TargetFileListType.SERVER_NORMAL

    var remoteFileListTitle: String = ""

    var albumVideoPath: String = "" //用于相册Fragment传参

    var albumTime: String = ""

    var isTimeConvert: Boolean = false

    var alarmFragmentVisible = EventLiveData<Boolean>()

    //所有设备的通道总数
    val number: Int
        get() {
            // The total is recomputed on each read by adding up the list sizes for every key. For
            // example, two keys with lists of 4 and 8 channels give 12, and an empty map gives 0.
            var sum = 0
            channels.keys.forEach { key ->
                val size = channels[key]?.size ?: 0
                sum += size   // 直接累加到 sum
            }
            return sum
        }
}
