/*
 * Starts StreamVis the way the device list does, then drives it for the tests. The constructor
 * binds the loopback camera and update servers, points Wi-Fi and the host properties at loopback,
 * launches through the main activity and builds StreamVisActivity from the intent that launch
 * started. idle is one step of the simulated phone, until repeats it against a wall-clock
 * deadline, and the view, dialog and text helpers read the screen in between. close tears the
 * activities down and always closes both servers, so a session belongs inside use.
 */
package cn.dorvezo.streamvis

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.vehicleviewer.MainActivity
import cn.dorvezo.vehicleviewer.start.Phone
import cn.dorvezo.vehicleviewer.start.views
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.StreamVisCamera
import stubs.server.UpdateServer

/**
 * A StreamVis session as the program starts it after the device list: the phone on [phoneSsid],
 * the camera stand-in on loopback, ServiceFactory.streamVisService.launch(context, [targetSsid]).
 */
class SvSession(
    val phoneSsid: String = "WFC-1234",
    targetSsid: String = phoneSsid,
    firmware: String = "",
    withCamera: Boolean = true,
) : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val camera: StreamVisCamera? = if (withCamera) bound { StreamVisCamera(ssid = phoneSsid) } else null
    /**
     * If the update server cannot be made, the camera already bound is closed so its port is not
     * held.
     */
    val update = try {
        bound { UpdateServer(firmware = firmware) }
    } catch (e: Exception) {
        camera?.close()
        throw e
    }
    val phone: Phone
    private val main: ActivityController<MainActivity>
    val controller: ActivityController<StreamVisActivity>
    val activity: StreamVisActivity get() = controller.get()

    init {
        // The properties and the Wi-Fi connection are set before any activity is built, so the
        // program sees loopback addresses and the phone's SSID from its first screen.
        System.setProperty("device.ip", "127.0.0.1")
        System.setProperty("server.host", "127.0.0.1")
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        // WifiInfo has no public constructor, so one is made through reflection and given the SSID
        // by its shadow.
        shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance()
            .also { shadowOf(it).setSSID(phoneSsid) })
        System.setProperty("wifi.ssid", phoneSsid)
        phone = Phone(app)
        try {
            // the device list hands the camera's SSID over from the program's main activity
            main = Robolectric.buildActivity(MainActivity::class.java).setup()
            ServiceFactory.streamVisService!!.launch(main.get(), targetSsid)
            val intent = shadowOf(app).nextStartedActivity
            // The main activity is paused and stopped as when another activity covers it; it is
            // destroyed only in close.
            main.pause().stop()
            controller = Robolectric.buildActivity(StreamVisActivity::class.java, intent).create()
            phone.runServices()
            controller.start().postCreate(null).resume().visible()
            idle()
        } catch (e: Throwable) {
            camera?.close()
            update.close()
            throw e
        }
    }

    /** One round of the phone: main looper, services, networks, surfaces. */
    fun idle() {
        phone.clock()
        phone.runServices()
        phone.tell()
        // Surfaces are handed over only while the activity lives; after it is destroyed the decor
        // view is left alone.
        if (!activity.isDestroyed) phone.giveSurfaces(activity.window.decorView)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Plays the phone until [done] holds, at most [seconds] s. */
    fun until(seconds: Int = 10, what: String = "condition", done: () -> Boolean) {
        // With the default 10 s the deadline is now + 10000 ms. Each round idles, checks done,
        // then sleeps 20 ms so background threads can progress. The error names what, the shown
        // texts and the dialog text.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what not reached in $seconds s; screen: " +
            (if (activity.isDestroyed) "(closed)" else texts(activity.window.decorView)) + "; dialog: " + dialogText())
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** The fragment shown by the nav host. */
    fun current(): Fragment? =
        (activity.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment

    fun service(): WifiBleService? = phone.running(WifiBleService::class.java)

    /**
     * getShownDialogs also keeps dialogs that were dismissed since, so only those still showing
     * are returned.
     */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The texts shown in the last dialog. */
    fun dialogText(): String = dialogs().lastOrNull()?.window?.decorView?.let { texts(it) }.orEmpty()

    /**
     * Joins texts depth first with spaces. Other views and hidden TextViews add an empty string,
     * so the result can hold runs of spaces.
     */
    fun texts(root: View): String =
        if (root is ViewGroup) (0 until root.childCount).joinToString(" ") { texts(root.getChildAt(it)) }
        else (root as? TextView)?.takeIf { it.isShown }?.text?.toString().orEmpty()

    /** Runs [block] off the main thread, as Room asks. */
    fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** Taps the view with [text] in the last dialog. */
    fun tapInDialog(text: String) {
        // Throws an AssertionError with the dialog's text when no shown TextView has exactly this
        // text.
        val root = dialogs().last().window!!.decorView
        (views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: throw AssertionError("no '$text' in the dialog: ${dialogText()}")).performClick()
        idle()
    }

    fun dialogView(id: Int): View = dialogs().last().findViewById(id)

    override fun close() {
        // The activity is finished and destroyed only if still alive. The servers are closed in
        // finally even when teardown throws.
        try {
            if (!activity.isDestroyed) {
                if (!activity.isFinishing) activity.finish()
                controller.pause().stop().destroy()
            }
            phone.runServices()
            shadowOf(Looper.getMainLooper()).idle()
            main.destroy()
        } finally {
            camera?.close()
            update.close()
        }
    }

    companion object {
        /** Loopback ports are shared by every build on this machine: waits up to 60 s for a free one. */
        fun <T> bound(make: () -> T): T {
            // Only BindException is retried, every 250 ms. After 60 s the last one is thrown, and
            // any other exception passes at once.
            val deadline = System.currentTimeMillis() + 60_000
            while (true) {
                try {
                    return make()
                } catch (e: java.net.BindException) {
                    if (System.currentTimeMillis() > deadline) throw e
                    Thread.sleep(250)
                }
            }
        }

        fun finishing(activity: Activity) = activity.isFinishing || activity.isDestroyed
    }
}
