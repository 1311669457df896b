/*
 * Finishes handling a Wi-Fi scan broadcast. It first refreshes the view model's list from the scan
 * results and saved devices. It then calls stopScan2 either immediately or after a delay that
 * shrinks as duration grows.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.net.wifi.ScanResult
import cn.dorvezo.lib_db.entity.WifiDevInfo

/**
 * 处理 wifi 扫描广播的后续流程
 */
internal fun DeviceListFragment.dealWifiBroadcastTail(
    scanResults: List<ScanResult>,
    saveList: List<WifiDevInfo>,
    success: Boolean,
    duration: Long
) {
    // 更新wifi列表
    viewModel.updateWifiBeans2(scanResults, saveList, success)

    // 根据扫描耗时，延迟停止扫描
    if (duration >= 3500) {
        stopScan2(saveList)
    } else if (duration >= 2500L) {
        // With duration 3000, stopScan2 runs 1000 ms later. With 2000, it runs after 2500 ms, and
        // with 500 it runs after 3500 ms.
        postDelayed({
            stopScan2(saveList)
        }, 1000L)
    } else if (duration >= 1000L) {
        postDelayed({
            stopScan2(saveList)
        }, 2500L)
    } else {
        postDelayed({
            stopScan2(saveList)
        }, 3500L)
    }
}
