/*
 * Builds a Wi-Fi entry from an optional scan result. Without one, the SSID is empty and the signal
 * is 3. Equality and hashing use only the SSID, so entries that differ in signal or password count
 * as duplicates.
 */
package cn.dorvezo.inseecam.data.bean

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import java.util.Objects

class WifiBean(scanResult: ScanResult? = null) {
    var ssid = scanResult?.SSID ?: ""
    var signal = if (scanResult != null) {
        // Maps the scan's RSSI in dBm to one of 5 levels, 0 to 4.
        WifiManager.calculateSignalLevel(scanResult.level, 5)
    } else {
        3
    }
    var save = false
    var password = ""

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val wifiBean = o as WifiBean
        return ssid == wifiBean.ssid
    }

    override fun hashCode(): Int {
        return Objects.hash(ssid)
    }


}
