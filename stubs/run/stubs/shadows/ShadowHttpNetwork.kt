// Stand-in for the phone's per-network HTTP stack: android.net.Network.openConnection hands the
// request to the platform's own HTTP client (libcore), which android-all leaves out; here the JVM's
// HttpURLConnection takes it (loopback only, as every run). Otherwise Robolectric's ShadowNetwork.
package stubs.shadows

import android.net.Network
import java.net.URL
import java.net.URLConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork

@Implements(Network::class)
class ShadowHttpNetwork : ShadowNetwork() {
    @Implementation
    protected fun openConnection(url: URL): URLConnection = url.openConnection()
}
