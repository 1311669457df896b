/*
 * Robolectric tests of the main screen's about page: the measurement unit and language menus, the
 * app update check against a loopback update server, back and exit, the device button with no
 * device answering, and crash logging. openAbout builds a fresh MainActivity and taps the title
 * bar's right button until the about rows exist. choose waits for the latest dialog to show an
 * item and then taps it, and row reads a SettingBar's right text. Every wait goes through
 * AppTestRule.idleUntil, which fails after 30 s.
 */
package cn.dorvezo.vehicleviewer

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.vehicleviewer.app.App
import cn.dorvezo.vehicleviewer.fragment.AppMainFragment
import cn.dorvezo.lib_base.widget.layout.SettingBar
import cn.dorvezo.vehicleviewer.start.views
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.UpdateServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    @get:Rule val app = AppTestRule()

    /**
     * Matches the whole text, so "UK" does not match a longer item.
     */
    private fun text(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    private fun openAbout(): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        app.idleUntil { activity.findViewById<View>(R.id.sb_measure) != null }
        return activity
    }

    private fun Activity.row(id: Int) = findViewById<SettingBar>(id).rightText.toString()

    /** Taps [item] in the menu dialog that is showing. */
    private fun choose(item: String) {
        app.idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { text(it, item) } != null }
        text(ShadowDialog.getLatestDialog().window!!.decorView, item)!!.performClick()
    }

    @Test
    fun theMeasurementUnitIsStoredAndShownAgainAfterARestart() {
        val about = openAbout()
        // Metric is shown before any choice. The second openAbout builds a new activity, so UK
        // showing there means the choice was stored, not just held by the first screen.
        app.idleUntil { about.row(R.id.sb_measure) == "Metric" }
        about.findViewById<View>(R.id.sb_measure).performClick()
        choose("UK")
        app.idleUntil { about.row(R.id.sb_measure) == "UK" }

        val again = openAbout()
        app.idleUntil { again.row(R.id.sb_measure) == "UK" }
    }

    @Test
    fun aLanguageFromTheMenuRestartsTheMainScreenInThatLanguage() {
        val about = openAbout()
        about.findViewById<View>(R.id.sb_language).performClick()
        choose("日本語")
        // Choosing a language finishes the about activity. The intent it started opens a main
        // screen whose device button reads in Japanese.
        app.idleUntil { about.isFinishing }
        val restart = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("デバイス", main.findViewById<TextView>(R.id.btn_device).text.toString())
        main.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        app.idleUntil { main.findViewById<View>(R.id.sb_language) != null }
        assertEquals("日本語", main.row(R.id.sb_language))
    }

    @Test
    fun theUpdateCheckComparesTheServersVersionWithTheAppsVersion() {
        // server.host points the check at loopback, where each block below binds its own
        // UpdateServer.
        System.setProperty("server.host", "127.0.0.1")
        val about = openAbout()
        assertEquals("2.3.3", about.row(R.id.sb_about_app))
        // Of the two entries this server is given, the dialog must name 2.3.4 against the app's
        // 2.3.3, not 9.9.9.
        UpdateServer("3:V2.3.4,1:V9.9.9").use {
            about.findViewById<View>(R.id.sb_about_app).performClick()
            app.idleUntil { ShadowDialog.getShownDialogs().any { d -> d.isShowing && text(d.window!!.decorView, "New version 2.3.4 is available. Update now?") != null } }
        }
        // a version with one more part is newer too
        UpdateServer("3:V2.3.3.1").use {
            about.findViewById<View>(R.id.sb_about_app).performClick()
            app.idleUntil { ShadowDialog.getShownDialogs().any { d -> d.isShowing && text(d.window!!.decorView, "New version 2.3.3.1 is available. Update now?") != null } }
        }
        // An equal version gives the latest-version toast. Once this block has closed the server,
        // the last check fails.
        UpdateServer("3:V2.3.3").use {
            about.findViewById<View>(R.id.sb_about_app).performClick()
            app.idleUntil { ShadowToast.getTextOfLatestToast() == "This is the latest version" }
        }
        about.findViewById<View>(R.id.sb_about_app).performClick()
        app.idleUntil { ShadowToast.getTextOfLatestToast() == "Check for updates failed" }
    }

    @Test
    fun backReturnsToTheMainScreenAndExitClosesTheApp() {
        val about = openAbout()
        // The left bar button goes back: the main fragment returns with its title and two buttons,
        // then the right button and exit finish the activity.
        about.findViewById<View>(com.hjq.bar.R.id.bar_left).performClick()
        app.idleUntil { about.findViewById<View>(R.id.btn_device) != null }
        val host = (about as MainActivity).supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AppMainFragment)
        assertEquals("Vehicle Viewer", about.findViewById<TitleBar>(R.id.title_bar).title.toString())
        assertEquals("Device", about.findViewById<TextView>(R.id.btn_device).text.toString())
        assertEquals("Server", about.findViewById<TextView>(R.id.btn_server).text.toString())
        about.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        app.idleUntil { about.findViewById<View>(R.id.sbtn_exit) != null }
        about.findViewById<View>(R.id.sbtn_exit).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun theDeviceButtonOnADeviceWifiWithNoDeviceAnsweringKeepsTheMainScreen() {
        // A loopback device IP and an SSID starting with "WFD-" give a device Wi-Fi where nothing
        // answers. The crash files are counted first, so any log written during the tap would
        // change the count.
        System.setProperty("device.ip", "127.0.0.1")
        val wifi = ApplicationProvider.getApplicationContext<App>().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance().also { shadowOf(it).setSSID("WFD-0001") })
        val crashes = File(BaseApp.crashDir).listFiles()?.size ?: 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_device).performClick()
        // The loading dialog must be showing right after the tap.
        assertTrue(shownDialog() != null)
        // the failed type query takes the loading dialog away, and the app does not crash
        app.idleUntil { shownDialog() == null }
        assertEquals(crashes, File(BaseApp.crashDir).listFiles()?.size ?: 0)
    }

    @Test
    fun anUncaughtExceptionIsWrittenToTheCrashFolder() {
        // Getting the context makes sure the App exists before its default handler is called.
        // single() requires exactly one log in the crash folder, which is new for each test.
        ApplicationProvider.getApplicationContext<App>()
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val log = File(BaseApp.crashDir).listFiles()!!.single().readText()
        assertTrue(log.contains("java.lang.IllegalStateException: boom"))
    }
}
