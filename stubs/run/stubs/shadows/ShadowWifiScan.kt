// The phone's Wi-Fi scan as Android reports it: Robolectric's WifiManager shadow announces scan
// results without EXTRA_RESULTS_UPDATED, which Android sets to true after a successful scan, and
// announces none when the scan found no network. This shadow keeps everything else of Robolectric's
// and announces every scan with the extra.
package stubs.shadows

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiManager

@Implements(WifiManager::class)
class ShadowWifiScan : ShadowWifiManager() {
    @Implementation
    override fun startScan(): Boolean {
        Handler(Looper.getMainLooper()).post {
            RuntimeEnvironment.getApplication().sendBroadcast(
                Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)
            )
        }
        return true
    }
}
