package cn.dorvezo.inseecam.ui.adapter.devicelist

import cn.dorvezo.inseecam.data.bean.DeviceBean

/**
 * Holds an optional device; peekContent never clears it, so every read returns the same bean.
 */
class DeviceListEvent(private var bean: DeviceBean? = null) {
    fun peekContent(): DeviceBean? = bean
}
