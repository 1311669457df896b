// The phone's networks as Android announces them: Robolectric's ConnectivityManager shadow keeps
// the callbacks an app registers but never calls them. This shadow keeps everything else of
// Robolectric's and, like Android, tells a callback onAvailable when a network it asks for is
// there: Wi-Fi while the phone is on a Wi-Fi (WifiManager's connection has an SSID). Mobile data
// (setting cellular=true) is told by the start's Phone.
package stubs.shadows

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork

@Implements(ConnectivityManager::class)
class ShadowPhoneNetworks : ShadowConnectivityManager() {
    @Implementation
    override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
        super.registerNetworkCallback(request, callback)
        announce(request, callback)
    }

    @Implementation
    override fun requestNetwork(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
        super.requestNetwork(request, callback)
        announce(request, callback)
    }

    private fun announce(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
        val network = when {
            request.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && onWifi() -> WIFI
            else -> return
        }
        Handler(Looper.getMainLooper()).post {
            if (networkCallbacks.contains(callback)) callback.onAvailable(network)
        }
    }

    private fun onWifi(): Boolean {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifi.connectionInfo?.ssid?.replace("\"", "")
        return wifi.isWifiEnabled && !ssid.isNullOrEmpty() && ssid != WifiManager.UNKNOWN_SSID
    }

    companion object {
        private val WIFI: Network = ShadowNetwork.newInstance(100)
    }
}
