package cn.dorvezo.vehicleviewer.start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.shadows.ShadowPhoneNetworks
import java.time.Duration

/**
 * The phone's part that Android plays for the app, beside ShadowPhoneNetworks: it tells the app's
 * network callbacks that the Wi-Fi is lost when the phone leaves it (step `wifi <ssid>`); it runs
 * the services the app starts (created and started before anything binds them, the binder handed to
 * bindService) and destroys those it stops; it keeps Android's clock with real time (clock(), for
 * tests); and, as the display would, it gives each shown TextureView its surface.
 */
class Phone(private val app: Context) {
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val services = HashMap<ComponentName, ServiceController<out Service>>()
    private var startId = 0

    /** The phone has left its Wi-Fi: the app's network callbacks hear that the network is lost. */
    fun wifiLost() {
        shadowOf(connectivity).networkCallbacks.toList().forEach { callback ->
            Handler(Looper.getMainLooper()).post { callback.onLost(ShadowPhoneNetworks.WIFI) }
        }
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
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        generateSequence { shadow.nextStoppedService }.forEach { intent ->
            services.remove(intent.component)?.destroy()
        }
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

    /** Gives each shown TextureView under [root] that has none its surface, as the display would. */
    fun giveSurfaces(root: View) {
        if (root is TextureView && root.isShown && !root.isAvailable && root.width > 0) {
            val listener = root.surfaceTextureListener ?: return
            val texture = SurfaceTexture(false)
            root.setSurfaceTexture(texture)
            listener.onSurfaceTextureAvailable(texture, root.width, root.height)
        }
        if (root is ViewGroup) (0 until root.childCount).forEach { giveSurfaces(root.getChildAt(it)) }
    }
}
