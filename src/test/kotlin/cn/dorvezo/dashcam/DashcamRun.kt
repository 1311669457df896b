package cn.dorvezo.dashcam

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.DashcamServer

/**
 * The program's way to the dash cam for tests: the phone on the camera's Wi-Fi, the camera
 * stand-in on loopback, the main screen's device button, then the session the app starts.
 */
class DashcamRun(val app: AppTestRule, ssid: String = SSID, setting: String? = null) : AutoCloseable {
    companion object {
        const val SSID = "WFD-ADA44"
    }

    private val context: Application = ApplicationProvider.getApplicationContext()
    val camera: DashcamServer

    init {
        System.setProperty("device.ip", "127.0.0.1")
        if (setting == null) System.clearProperty("dashcam.setting") else System.setProperty("dashcam.setting", setting)
        camera = DashcamServer()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance()
            .also { shadowOf(it).setSSID(ssid) })
    }

    /** Taps the main screen's device button and returns the intent of the activity it starts. */
    fun tapDevice(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<Button>(cn.dorvezo.vehicleviewer.R.id.btn_device).performClick()
        var started: Intent? = null
        app.idleUntil { shadowOf(context).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** The session's activity, as the last open() started it. */
    lateinit var controller: ActivityController<DashCamActivity>

    fun open(intent: Intent = tapDevice()): ActivityController<DashCamActivity> =
        Robolectric.buildActivity(DashCamActivity::class.java, intent).setup().also { controller = it }

    /** Opens the session and logs in with [password]; returns when the main shell shows. */
    fun login(password: String = "123"): DashCamActivity {
        val activity = open().get()
        app.idleUntil { activity.findViewById<EditText>(R.id.et_password)?.text?.isNotEmpty() == true }
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        activity.findViewById<View>(R.id.btn_login).performClick()
        app.idleUntil { destination(activity) == R.id.dcMainFragment }
        return activity
    }

    fun destination(activity: DashCamActivity) =
        Navigation.findNavController(activity, R.id.dashcam_host_fragment).currentDestination?.id

    /** Gives each shown TextureView its surface, as the display would. */
    fun giveSurfaces(view: View) {
        if (view is TextureView && view.isShown && !view.isAvailable) {
            view.surfaceTextureListener?.let { listener ->
                val texture = SurfaceTexture(false)
                view.setSurfaceTexture(texture)
                listener.onSurfaceTextureAvailable(texture, 320, 180)
            }
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { giveSurfaces(view.getChildAt(it)) }
    }

    override fun close() {
        camera.close()
    }
}
