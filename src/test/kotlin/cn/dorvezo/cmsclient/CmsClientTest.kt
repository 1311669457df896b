package cn.dorvezo.cmsclient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.widget.CustomNav
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.CmsServer

/** The CMS client from the main screen's server button against the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
class CmsClientTest {
    @get:Rule val app = AppTestRule()
    private lateinit var server: CmsServer

    @Before
    fun startServer() {
        System.setProperty("server.host", "127.0.0.1")
        server = CmsServer(tickMs = 300)
    }

    @After
    fun stopServer() = server.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    private fun openCms(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(cn.dorvezo.vehicleviewer.R.id.btn_server).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CmsClientActivity::class.java.name, started.component!!.className)
        val cms = Robolectric.buildActivity(CmsClientActivity::class.java, started).setup().get()
        app.idleUntil { cms.findViewById<TextView>(R.id.ied_server_ip)?.text?.toString() == "127.0.0.1" }
        return cms
    }

    private fun Activity.logIn(password: String) {
        findViewById<TextView>(R.id.ied_password).text = password
        findViewById<View>(R.id.btn_login).performClick()
    }

    private fun loggedIn(): Activity = openCms().apply {
        logIn("88888888")
        app.idleUntil { findViewById<View>(R.id.home_bottom_navigation) != null }
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpensHomeAndIsKeptInTheHistory() {
        val cms = openCms()
        cms.logIn("1234")
        app.idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).any { t -> t.contains("Password mistake") } } == true }
        ShadowDialog.getLatestDialog().dismiss()

        cms.logIn("88888888")
        app.idleUntil { cms.findViewById<View>(R.id.home_bottom_navigation) != null }
        val history = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<List<cn.dorvezo.lib_db.entity.CmsHistoryInfo>> { AppDataBase.getDatabase(cms).cmsHistoryInfoDao().loadAllHistoryInfo() }.get()
        assertEquals(listOf("127.0.0.1" to "DEMO"), history.map { it.server_ip to it.username })
    }

    @Test
    fun anEmptyFieldIsAskedFor() {
        val cms = openCms()
        cms.findViewById<TextView>(R.id.ied_username).text = ""
        cms.findViewById<View>(R.id.btn_login).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains("Enter the user name") } == true }
    }

    @Test
    fun theVehicleListGroupsVehiclesAndFollowsTheOnlinePush() {
        val cms = loggedIn()
        app.idleUntil { texts(cms.window.decorView).containsAll(listOf("PLATE-A1", "PLATE-B2", "Fleet A", "Fleet B", "1/2")) }
        // PLATE-B2 comes online at the server's third tick: its group counts 2 of 2
        app.idleUntil { texts(cms.window.decorView).contains("2/2") }
    }

    @Test
    fun anAlarmPushRaisesTheBadgeOfTheAlarmTab() {
        val cms = loggedIn()
        val nav = cms.findViewById<CustomNav>(R.id.home_bottom_navigation)
        app.idleUntil { nav.getBadge(R.id.menu_alarm)?.let { it.isVisible && it.number >= 1 } == true }
    }
}
