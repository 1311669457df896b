/*
 * Bound service that holds the system WifiManager and hands itself to clients through a local
 * binder. onCreate must run first: it fetches the WifiManager and registers a non-exported
 * receiver whose handler sends scan-results broadcasts to scanResultsAvailable. Clients reach the
 * instance through LocalBinder.service. scanWifiDevices then reports only whether Wi-Fi is
 * enabled.
 */
package cn.dorvezo.inseecam.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.IBinder

class WifiBleService : Service() {
    /**
     * This is set in onCreate, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWifiManager: WifiManager
    private val mBinder: IBinder = LocalBinder()
    /**
     * Any action other than the scan-results one falls through the when and is ignored.
     */
    private val mWifiStatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    scanResultsAvailable()
                }
            }
        }
    }

    private fun wifiStatIntentFilter(): IntentFilter {
        val mIntentFilter = IntentFilter()
        // The filter gets the highest priority an app receiver may use. It is built with no
        // actions added here.
        mIntentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        return mIntentFilter
    }

    /**
     * It is an inner class so the getter can return the enclosing service instance. It only works
     * for clients in the same process.
     */
    internal inner class LocalBinder : Binder() {
        val service: WifiBleService
            get() = this@WifiBleService
    }

    /**
     * Sends an intent that carries only the action string, with no extras.
     */
    private fun broadcastUpdate(intent: String) {
        val mIntent = Intent(intent)
        sendBroadcast(mIntent)
    }

    override fun onCreate() {
        super.onCreate()
        val contentWifiService = applicationContext.getSystemService(WIFI_SERVICE)
        mWifiManager = contentWifiService as WifiManager
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the system or this app.
        registerReceiver(
            mWifiStatReceiver,
            wifiStatIntentFilter(), Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    fun scanWifiDevices(): Boolean {
        // Returns false when Wi-Fi is off and true otherwise. Nothing here starts a scan.
        if (!mWifiManager.isWifiEnabled) {
            return false
        }
        return true
    }

    private fun scanResultsAvailable() {

    }
}
