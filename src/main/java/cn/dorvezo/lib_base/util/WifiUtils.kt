/*
 * Wraps the system Wi-Fi and location services in a singleton for SSID prefix checks, scanning,
 * status queries and joining open networks. Every call looks up its manager again from appContext
 * through getWifiManager or getLocationManager. The status and scan queries return false or an
 * empty list when no manager is available. connectWifi reuses a saved open configuration found by
 * isExistConfiguration, or else builds one with generateConfiguration, then drops the current
 * network before enabling the target.
 */
package cn.dorvezo.lib_base.util

import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.ext.util.getLocationManager
import cn.dorvezo.lib_base.ext.util.getWifiManager

object WifiUtils {

    /**
     * Each prefix check uses matches with a pattern anchored at the start, and an empty SSID
     * returns false before any regex runs; for example "ADAS-01" passes prefixADAS but "ADAS01"
     * does not, while prefixWFD and prefixMSRADAR need no dash after the prefix.
     */
    fun prefixMSRADAR(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^MSRADAR.*"))
    }

    fun prefixADAS(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^ADAS-.*"))
    }

    fun prefixWFY(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^WFY-.*"))
    }

    fun prefixWFC(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^WFC-.*"))
    }

    fun prefixWFT(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^WFT-.*"))
    }

    fun prefixWFD(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^WFD.*"))
    }

    fun prefixCreare(ssid: String): Boolean {
        return ssid.isNotEmpty() && ssid.matches(Regex("^Creare.*"))
    }

    /**
     * Returns false when no WifiManager is available; true only means the scan request was
     * accepted, and the results are read later through getScanResults.
     */
    fun startScan(): Boolean {
        return getWifiManager(appContext)?.startScan() ?: false
    }

    fun getScanResults(): List<ScanResult> {
        return getWifiManager(appContext)?.scanResults ?: listOf()
    }

    fun checkGPSStatus(): Boolean {
        // On API 28 and above the overall location switch is read; older versions check only the
        // GPS provider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getLocationManager(appContext)?.isLocationEnabled ?: false
        } else {
            getLocationManager(appContext)?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ?: false
        }
    }

    val curSsid: String
        /**
         * Without the JvmName, this property's getter would take the JVM name getCurSsid and clash
         * with the function below.
         */
        @JvmName("curSsid") get() = getCurSsid()

    fun getCurSsid(): String {
        val wifiManager = getWifiManager(appContext)
        // The platform reports the SSID in quotes, which are stripped, so "\"WFY-12\"" becomes
        // WFY-12; with Wi-Fi off or no manager, the fixed text "<unknown ssid>" is returned.
        return if (wifiManager?.isWifiEnabled == true) {
            wifiManager.connectionInfo.ssid.replace("\"", "")
        } else {
            "<unknown ssid>"
        }
    }

    fun checkSysWifiStatus(): Boolean {
        return getWifiManager(appContext)?.isWifiEnabled ?: false
    }

    fun enableSysWifi() {
        val wifiManager = getWifiManager(appContext)
        // A null manager makes this check null rather than false, so nothing is done.
        if (wifiManager?.isWifiEnabled == false) {
            getWifiManager(appContext)?.isWifiEnabled = true
        }
    }

    // Saved configurations store the SSID wrapped in quotes
    private fun isExistConfiguration(ssid: String): WifiConfiguration? {
        val wifiManager = getWifiManager(appContext)
        // Only configurations that allow NONE key management match, so a saved secured network
        // with the same SSID is not reused.
        wifiManager!!.configuredNetworks?.forEach { config ->
            if (config.SSID == "\"" + ssid + "\"" && config.allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE]) {
                return config
            }
        }
        return null
    }

    private fun generateConfiguration(
        ssid: String
    ): WifiConfiguration {
        // The bitsets are cleared first so that only the open settings below remain set: OPEN
        // auth, NONE key management, and all four group ciphers.
        val config = WifiConfiguration().apply {
            allowedAuthAlgorithms.clear()
            allowedGroupCiphers.clear()
            allowedKeyManagement.clear()
            allowedPairwiseCiphers.clear()

            SSID = "\"" + ssid + "\""
            hiddenSSID = true

            allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)

            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            wepTxKeyIndex = 0
        }
        return config
    }

    fun connectWifi(ssid: String): Boolean {
        val wifiConfig = isExistConfiguration(ssid) ?: generateConfiguration(ssid)
        val wifiManager = getWifiManager(appContext)!!
        var success = false
        // The current network is disconnected and disabled first, so the system does not fall back
        // to it while the target is enabled.
        wifiManager.disconnect()
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        if (wifiInfo != null) {
            wifiManager.disableNetwork(wifiInfo.networkId)
        }
        // A saved configuration has a non-negative id and is enabled directly, with the other
        // networks disabled. A generated one still has the default id of -1, so it goes through
        // addNetwork instead.
        if (wifiConfig.networkId >= 0) {
            success = wifiManager.enableNetwork(wifiConfig.networkId, true)
            wifiManager.updateNetwork(wifiConfig)
        } else {
            val newNetId = wifiManager.addNetwork(wifiConfig)
            // Persist the new entry before enabling it; when addNetwork returns a negative id,
            // success stays false.
            if (newNetId >= 0) {
                wifiManager.saveConfiguration()
                success = wifiManager.enableNetwork(newNetId, true)
            }
        }
        return success
    }
}
