package cn.dorvezo.vehicleviewer.start

import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadow.api.Shadow
import stubs.shadows.ShadowServiceBind
import stubs.shadows.ShadowTextureLayer
import java.time.Duration

/**
 * The phone's part that Android plays for the app: it tells the app's network callbacks about the
 * Wi-Fi the phone is on (2.4 and 5 GHz) and, with the setting cellular=true, about mobile data; it moves the phone
 * to another Wi-Fi (step `wifi <ssid>`); it runs the services the app starts (created and started
 * before anything binds them, the binder handed to bindService) and destroys those it stops; it
 * keeps Android's clock with real time (clock()); it announces the Bluetooth state when it changes; it keeps the media store (PhoneMedia); and,
 * as the display would, it tells each shown TextureView's listener of its surface. Used by the start and by tests.
 */
class Phone(private val app: Context) {
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var wifi: Network? = null
    private var nextNetId = 100
    private val cellular = System.getProperty("cellular") == "true"
    private val cellularNetwork = ShadowNetwork.newInstance(99)
    private var told = emptySet<ConnectivityManager.NetworkCallback>()
    private val services = HashMap<ComponentName, ServiceController<out Service>>()
    private var startId = 0

    /** The phone's media store (PhoneMedia), where the app saves pictures and videos to the gallery. */
    val media: PhoneMedia = Robolectric.setupContentProvider(PhoneMedia::class.java, MediaStore.AUTHORITY)

    init {
        ShadowTextureLayer.phonePlays = true
        // its Wi-Fi has the 5 GHz band too
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setIs5GHzBandSupported(true)
        System.getProperty("wifi.ssid")?.let { joinWifi(it) }
    }

    /** The phone leaves its Wi-Fi and joins [ssid]: the old network is lost, the new one comes. */
    fun joinWifi(ssid: String) {
        wifi?.let { shadowOf(connectivity).setNetworkCapabilities(it, capabilities()) }
        val manager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        manager.isWifiEnabled = true
        shadowOf(manager).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance()
            .also { shadowOf(it).setSSID(ssid) })
        wifi = ShadowNetwork.newInstance(nextNetId++)
        told = emptySet()
        tell()
    }

    /** Tells callbacks registered since the last call about the networks the phone has. */
    fun tell() {
        val callbacks = shadowOf(connectivity).networkCallbacks.toSet()
        if (callbacks == told) return
        told = callbacks
        wifi?.let {
            shadowOf(connectivity).setNetworkCapabilities(it, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
        }
        if (cellular) {
            shadowOf(connectivity).setNetworkCapabilities(cellularNetwork,
                capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET))
        }
    }

    private fun capabilities(transport: Int? = null, vararg extra: Int): NetworkCapabilities =
        ShadowNetworkCapabilities.newInstance().also { caps ->
            if (transport == null) return@also
            shadowOf(caps).addTransportType(transport)
            (listOf(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) + extra.toList()).forEach { shadowOf(caps).addCapability(it) }
        }

    /** Runs the services the app asked to start since the last call, and destroys those it stopped. */
    @Suppress("UNCHECKED_CAST")
    fun runServices() {
        val shadow = shadowOf(app as Application)
        generateSequence { shadow.nextStartedService }.forEach { intent ->
            val component = intent.component ?: return@forEach
            val controller = services.getOrPut(component) {
                Robolectric.buildService(Class.forName(component.className) as Class<out Service>, intent).create().also {
                    shadow.setComponentNameAndServiceForBindServiceForIntent(
                        Intent().setComponent(component), component, it.get().onBind(intent))
                }
            }
            // a bind creates the service if it must but does not start it
            if (!ShadowServiceBind.binds.remove(intent)) controller.withIntent(intent).startCommand(0, ++startId)
        }
        generateSequence { shadow.nextStoppedService }.forEach { intent ->
            services.remove(intent.component)?.destroy()
        }
    }

    private var bluetoothState: Int? = null

    /** Announces a change of the phone's Bluetooth state since the last call (the app turned it on) as Android does. */
    fun bluetooth() {
        val state = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.state
        bluetoothState?.takeIf { it != state }?.let { previous ->
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous))
        }
        bluetoothState = state
    }

    private var lastClock = System.currentTimeMillis()

    /** Moves Android's clock on by the real time since the last call and runs the main looper's work due. */
    fun clock() {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - lastClock).coerceAtLeast(0)))
        lastClock = now
    }

    /** The running service of [type], if the app started one. */
    fun <T : Service> running(type: Class<T>): T? = services.values.map { it.get() }.filterIsInstance(type).firstOrNull()

    /** Tells the listener of each shown TextureView under [root] of its surface, once, as the display would. */
    fun giveSurfaces(root: View) {
        if (root is TextureView && root.isShown && root.width > 0) {
            val listener = root.surfaceTextureListener ?: return
            val layer = Shadow.extract<ShadowTextureLayer>(root)
            if (layer.told === listener) return
            layer.told = listener
            val texture = root.surfaceTexture ?: SurfaceTexture(false).also { root.setSurfaceTexture(it) }
            listener.onSurfaceTextureAvailable(texture, root.width, root.height)
        }
        if (root is ViewGroup) (0 until root.childCount).forEach { giveSurfaces(root.getChildAt(it)) }
    }
}
