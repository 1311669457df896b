/*
 * Covers the dash cam session from launch to the main shell. Each test builds a DashcamRun on a
 * chosen Wi-Fi, opens DashCamActivity through it, and checks the view model, the stored account
 * and the camera server's sessions. Some tests set server fields such as password or runningMode
 * before login, so the app meets them on its first requests. The activity's private timer task is
 * reached by reflection and run at once, so the test need not wait for its schedule.
 */
package cn.dorvezo.dashcam

import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.shownDialog
import cn.dorvezo.vehicleviewer.start.views
import com.hjq.bar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimerTask

/** The dash cam: launch and Wi-Fi guard, login, the main shell. */
@RunWith(RobolectricTestRunner::class)
class DashcamSessionTest {
    @get:Rule val app = AppTestRule()
    private lateinit var run: DashcamRun

    /**
     * Closes the camera server. The Wi-Fi test reassigns run, so only the last run is closed here.
     */
    @After
    fun stop() = run.close()

    @Test
    fun theDeviceButtonOpensTheSessionOnTheCamerasWifiAndTheTimerRenewsTheCookie() {
        run = DashcamRun(app)
        // The intent comes from the main screen's device button, so its component shows which
        // activity the app chose.
        val intent = run.tapDevice()
        assertEquals(DashCamActivity::class.java.name, intent.component?.className)
        val activity = run.login()
        // The view model keeps the SSID that DashcamRun gave the Wi-Fi shadow.
        assertEquals(DashcamRun.SSID, activity.viewModel.ssid)
        val sid = activity.viewModel.sid
        // sid is a cookie pair, and only its prefix is fixed.
        assertTrue(sid.startsWith("sid="))
        // the 5-minute re-login, run now
        (DashCamActivity::class.java.getDeclaredField("task").apply { isAccessible = true }.get(activity) as TimerTask).run()
        // Waits for sid to change instead of assuming how long the re-login takes.
        app.idleUntil { activity.viewModel.sid != sid }
        // Two server sessions exist: one from the login and one from the timer's re-login.
        assertEquals(2, run.camera.sessions.size)
    }

    @Test
    fun onAnotherWifiTheCodesDialogClosesTheSession() {
        run = DashcamRun(app)
        // The intent is taken while on the camera's Wi-Fi. That run is then closed and a second
        // one built on another network, so the same intent opens the session there.
        val intent = run.tapDevice()
        run.close()
        run = DashcamRun(app, ssid = "HomeWifi")
        val activity = run.open(intent).get()
        app.idleUntil { shownDialog() != null }
        val dialog = shownDialog()!!
        // The message must name both the current network and the expected camera SSID.
        assertTrue(texts(dialog.window!!.decorView).any { it.contains("HomeWifi") && it.contains(DashcamRun.SSID) })
        dialog.findViewById<android.view.View>(com.afollestad.materialdialogs.R.id.md_button_positive).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginTakesTheStoredAccountAndAWrongPasswordShowsTheCodesMessage() {
        run = DashcamRun(app)
        val activity = run.open().get()
        // The stored account fills the form asynchronously, so the test waits for the password
        // field to read 123.
        app.idleUntil { activity.findViewById<EditText>(R.id.et_password)?.text?.toString() == "123" }
        assertEquals("admin", activity.findViewById<EditText>(R.id.et_username).text.toString())
        // the eye shows the password
        val password = activity.findViewById<EditText>(R.id.et_password)
        activity.findViewById<android.view.View>(R.id.fl_eye).performClick()
        // A null transformation method means the password shows as plain text.
        assertEquals(null, password.transformationMethod)

        password.setText("999")
        activity.findViewById<android.view.View>(R.id.btn_login).performClick()
        app.idleUntil { shownDialog()?.findViewById<TextView>(R.id.tv_msg) != null }
        assertEquals("Login failed", shownDialog()!!.findViewById<TextView>(R.id.tv_msg).text.toString())
        // The destination stays on the login fragment.
        assertEquals(R.id.dcLoginFragment, run.destination(activity))
        // The failed attempt leaves no session on the server.
        assertTrue(run.camera.sessions.isEmpty())
    }

    @Test
    fun aSuccessfulLoginStoresTheAccountReadsTheSettingsAndSetsTheLiveMode() {
        run = DashcamRun(app)
        // The server now expects 4321 and starts in running mode 5. The login must switch it to
        // mode 0, as asserted below.
        run.camera.password = "4321"
        run.camera.runningMode = 5
        val activity = run.login("4321")
        assertEquals(0, run.camera.runningMode)
        assertTrue(activity.viewModel.bDvir)
        // version 20240801_610: the new calibration screens
        assertTrue(activity.viewModel.bNewVersion)
        var stored: String? = null
        // A background thread is used because Room refuses main-thread queries by default. join
        // makes stored visible before the assertion.
        kotlin.concurrent.thread {
            stored = AppDataBase.getDatabase(ApplicationProvider.getApplicationContext()).dashcamInfoDao().foundDashcamInfo("dorvezo")?.password
        }.join()
        assertEquals("4321", stored)
    }

    @Test
    fun oldFirmwareAndNoDvirAreReadFromTheSettings() {
        // The setting JSON replaces the server's default and carries an older ADAS version string
        // and bDvir 0.
        run = DashcamRun(app, setting = """{"System":{"Ai":{"ADAS":{"version":"20231101_300"}},"DVIR":{"bDvir":0}}}""")
        val activity = run.login()
        assertFalse(activity.viewModel.bNewVersion)
        assertFalse(activity.viewModel.bDvir)
    }

    @Test
    fun theMainShellSwitchesItsFourTabsAndOpensLocalMedia() {
        run = DashcamRun(app)
        val activity = run.login()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager2)
        assertEquals(DashcamRun.SSID, activity.findViewById<TitleBar>(R.id.title_bar).title.toString())
        // Each radio button is paired with the pager page it must select. rbtn_video comes last,
        // so the loop also proves a return to page 0.
        listOf(R.id.rbtn_status to 1, R.id.rbtn_playback to 2, R.id.rbtn_settings to 3, R.id.rbtn_video to 0).forEach { (tab, page) ->
            activity.findViewById<android.view.View>(tab).performClick()
            app.idleUntil { pager.currentItem == page }
        }
        // The title bar's right view opens the local videos fragment, and back returns to the main
        // fragment.
        activity.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        app.idleUntil { run.destination(activity) == R.id.dcVideosFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { run.destination(activity) == R.id.dcMainFragment }
    }

    /**
     * Gathers the text of every TextView under the view, in the order views() returns them.
     */
    private fun texts(view: android.view.View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
