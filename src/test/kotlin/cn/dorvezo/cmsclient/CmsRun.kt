package cn.dorvezo.cmsclient

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.CmsServer

/**
 * The program's way to the CMS client for tests: the CMS stand-in on loopback, the main screen's
 * server button, the login screen with the server's address, the login.
 */
class CmsRun(private val app: AppTestRule) : ExternalResource() {
    lateinit var server: CmsServer

    override fun before() {
        System.setProperty("server.host", "127.0.0.1")
        server = CmsServer(tickMs = 300, autoOnline = false)
    }

    override fun after() {
        // the process-wide native login handle of one test is not the next test's
        DorvezoSingleton.get().setDorvezoNull()
        server.close()
    }

    /** Taps the main screen's server button; returns the login screen once it shows the server's address. */
    fun open(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(cn.dorvezo.vehicleviewer.R.id.btn_server).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CmsClientActivity::class.java.name, started.component!!.className)
        val cms = Robolectric.buildActivity(CmsClientActivity::class.java, started).setup().get()
        app.idleUntil { cms.findViewById<TextView>(R.id.ied_server_ip)?.text?.toString() == "127.0.0.1" }
        return cms
    }

    /** Opens the CMS client and logs in as DEMO; returns when the home screen shows. */
    fun loggedIn(): Activity = open().apply {
        logIn("88888888")
        app.idleUntil { findViewById<View>(R.id.home_bottom_navigation)?.isShown == true }
    }
}

/** Types [password] on the login screen and taps login. */
fun Activity.logIn(password: String) {
    findViewById<TextView>(R.id.ied_password).text = password
    findViewById<View>(R.id.btn_login).performClick()
}
