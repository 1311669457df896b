/*
 * Wi-Fi entry built from an optional scan result, keeping the SSID, a 0–4 signal level and
 * password state.
 */
package com.example.a32app.data.bean

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import java.util.Objects

class WifiBean {
    var ssid = ""
    var signal = 0
    var save = false //是否已经存储密码
    var password = ""

    constructor(result: ScanResult? = null) {
        this.ssid = result?.SSID ?: ""
        this.signal =
            result?.let { WifiManager.calculateSignalLevel(it.level, 5) } ?: (5.div(2) + 1)
    }

    /**
     * Equal SSIDs collapse in sets, whatever their signal or password.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WifiBean
        return ssid == other.ssid
    }

    override fun hashCode(): Int {
        return Objects.hash(ssid)
    }


}
