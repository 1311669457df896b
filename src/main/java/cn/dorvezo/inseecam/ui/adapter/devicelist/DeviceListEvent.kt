package cn.dorvezo.inseecam.ui.adapter.devicelist

import cn.dorvezo.inseecam.data.bean.DeviceBean

/**
 * Holds an optional device; peekContent returns it on every read, handle is true only once, so a
 * click is acted on once and not again for a later view of the list.
 */
class DeviceListEvent(private var bean: DeviceBean? = null) {
    private var handled = false
    fun peekContent(): DeviceBean? = bean
    fun handle(): Boolean = !handled.also { handled = true }
}
