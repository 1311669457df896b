/*
 * Holds multi-window playback state: an observable window count, plus plain fields for the
 * big-window mode, stream type, audio channel and item selection.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData

class CmsMultiPlayViewModel: BaseViewModel() {

    var windowCount: EventLiveData<Int> = EventLiveData()
    var bigWindowMode: Boolean = false
    var curStreamType: Int = 0//当前窗口取流类型
    var curAudioChannel: Int = 0//当前音频通道
    var isLoginStreamServer: Boolean = false//是否登录流媒体服务器

    /**
     * Both selection fields start at -1, before any item is chosen.
     */
    var initSelectItem: Int = -1
    var lastSelectItem: Int = -1
}
