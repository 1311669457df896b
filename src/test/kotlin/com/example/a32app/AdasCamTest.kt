/*
 * Robolectric tests of the ADAS camera app on a portrait xhdpi screen: login, tab navigation, live
 * video and its bitrate, calibration of the detection outline, and the device web pages. setUp
 * binds a loopback ADAS camera with password 123456 and a dash cam server. It then launches the
 * service with the camera's SSID and builds Ada32Activity from the intent the launch started;
 * tearDown closes both servers. Tests compare the screen with what the camera server holds,
 * reading its outline through pd and outline.
 */
package com.example.a32app

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.start.views
import com.example.a32app.ui.activity.Ada32Activity
import com.example.a32app.ui.fragment.A32MainFragment
import com.example.a32app.ui.fragment.login.A32LoginFragment
import com.example.a32app.ui.fragment.video.VideoFragment
import com.example.a32app.viewmodel.state.ADA32ViewModel
import com.hjq.bar.TitleBar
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import stubs.server.AdasCamServer
import stubs.server.DashcamServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdasCamTest {
    @get:Rule val app = AppTestRule()
    private lateinit var camera: AdasCamServer
    private lateinit var dashcam: DashcamServer
    private lateinit var activity: Ada32Activity

    @Before
    fun setUp() {
        System.setProperty("device.ip", "127.0.0.1")
        camera = AdasCamServer(password = "123456")
        // behind a WFD- hotspot the dash cam's probe runs beside it (-Dstubs=dashcam,adas)
        dashcam = DashcamServer()
        // As the device list does once the phone is on the camera's Wi-Fi
        val context = ApplicationProvider.getApplicationContext<Application>()
        ServiceFactory.adasCamService.launch(context, "ADAS-A32CAM")
        activity = Robolectric.buildActivity(Ada32Activity::class.java, shadowOf(context).nextStartedActivity)
            .setup().get()
    }

    @After
    fun tearDown() {
        camera.close()
        dashcam.close()
    }

    /**
     * ViewModelProvider on the activity returns the same activity-scoped model on each read, so
     * this reads the state the screens share.
     */
    private val model get() = ViewModelProvider(activity)[ADA32ViewModel::class.java]

    private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.ada32_host_fragment)
        as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun <T : View> all(v: View, type: Class<T>): List<T> = views(v).filterIsInstance(type)

    private fun login(password: String) {
        view<EditText>(R.id.et_password).setText(password)
        view<View>(R.id.btn_login).performClick()
    }

    private fun loggedIn() {
        login("123456")
        // Logged in means the main fragment is shown with its calibration button, not just that
        // the login reply came back.
        app.idleUntil { screen() is A32MainFragment && activity.findViewById<View>(R.id.btn_calibration) != null }
    }

    /**
     * True only while the latest dialog is showing and one of its TextViews contains the text;
     * false if no dialog was ever shown.
     */
    private fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.let { d -> all(d, TextView::class.java).any { it.text.contains(text) } } == true

    /** A finger on the centre of the view, moved by dx, dy pixels. */
    private fun drag(v: View, dx: Float, dy: Float) {
        // Events go to the root view in window coordinates: a down at the centre, ten moves and an
        // up, 20 ms apart. With dx = -60 the moves go to x-6, x-12 … x-60, and the up repeats x-60
        // because i is capped at 10.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        (0..11).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = i.coerceAtMost(10) / 10f
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, x + dx * f, y + dy * f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The first pdsConf entry of the camera's current config, so each read shows what the camera
     * holds after a submit.
     */
    private fun pd() = camera.config["algConfig"].asJsonObject["pdsConf"].asJsonArray[0].asJsonObject

    /**
     * Sixteen floats in pairs; the checks below treat even indexes as x and odd ones as y.
     */
    private fun outline() = pd()["pdRoiOutline"].asJsonArray.map { it.asFloat }

    @Test
    fun launchTakesTheSsidOfTheCamera() {
        assertEquals("ADAS-A32CAM", model.ssid)
        assertTrue(screen() is A32LoginFragment)
        assertEquals("ADAS-A32CAM", view<TitleBar>(R.id.title_bar).title.toString())
    }

    @Test
    fun loginRefusesAWrongPasswordThenOpensTheTabs() {
        // A wrong password gives a failure dialog that also carries "Unauthorized". The dialog is
        // dismissed so that dialogShows reports only dialogs that come later.
        login("000000")
        app.idleUntil { dialogShows("Login failed") }
        assertTrue(dialogShows("Unauthorized"))
        assertTrue(screen() is A32LoginFragment)
        ShadowDialog.getLatestDialog().dismiss()

        loggedIn()
        assertTrue(model.sid.startsWith("sid="))
        assertEquals("A32-0001", model.config!!.ipcIdentification.serialNo)
    }

    @Test
    fun loginReportsAnUnreachableCamera() {
        // With the camera closed before login, the failure dialog shows and the login screen
        // stays.
        camera.close()
        login("123456")
        app.idleUntil { dialogShows("Login failed") }
        assertTrue(screen() is A32LoginFragment)
    }

    @Test
    fun bottomNavigationSwitchesTheTabs() {
        loggedIn()
        val pager = view<ViewPager2>(R.id.viewpager2)
        view<View>(R.id.action_config).performClick()
        // Config is page 1, system page 2 and video page 0 of the pager.
        assertEquals(1, pager.currentItem)
        view<View>(R.id.action_system).performClick()
        assertEquals(2, pager.currentItem)
        view<View>(R.id.action_video).performClick()
        assertEquals(0, pager.currentItem)
    }

    /** The KB/s the live view shows for one second of the stream, against the stream's rate for that time. */
    private fun shownAndStreamed(kbPerSecond: Int): Pair<Int, Double> {
        // The first idle clears looper work built up before. The rate is then measured over about
        // one second of wall time, and the second idle lets the shown figure refresh. At 100 KB/s
        // with 1.02 s elapsed, streamed is 102.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val from = System.nanoTime()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val streamed = kbPerSecond * (System.nanoTime() - from) / 1e9
        // Throws if the text is not a whole number followed by " KB/s".
        return view<TextView>(R.id.bitrate).text.toString().removeSuffix(" KB/s").toInt() to streamed
    }

    @Test
    fun liveVideoPlaysEitherStreamWithBitrateAndDecodeType() {
        loggedIn()
        // The video-loss label turning invisible is taken as the stream playing.
        app.idleUntil { view<View>(R.id.tv_video_loss).visibility == View.INVISIBLE }
        assertEquals("Soft decoding", view<TextView>(R.id.tv_decode_type).text.toString())
        // the rate follows the camera's main stream, then its sub stream (settings adas.main, adas.sub)
        val (main, mainStreamed) = shownAndStreamed(camera.mainStream!!.kbPerSecond)
        // The shown rate may differ from the streamed one by up to 20%.
        assertEquals(mainStreamed, main.toDouble(), mainStreamed * 0.2)
        val video = screen()!!.childFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // mUrl is read by reflection to see which RTSP path the video fragment plays.
        assertEquals("rtsp://127.0.0.1/live/mainstream", ReflectionHelpers.getField<String>(video, "mUrl"))

        view<View>(R.id.btn_sub_stream).performClick()
        assertTrue(view<RadioButton>(R.id.btn_sub_stream).isChecked)
        assertEquals("rtsp://127.0.0.1/live/substream", ReflectionHelpers.getField<String>(video, "mUrl"))
        // Half a second lets the sub stream start before it is measured.
        Thread.sleep(500)
        val (sub, subStreamed) = shownAndStreamed(camera.subStream!!.kbPerSecond)
        assertEquals(subStreamed, sub.toDouble(), subStreamed * 0.2)
        view<View>(R.id.btn_main_stream).performClick()
        assertEquals("rtsp://127.0.0.1/live/mainstream", ReflectionHelpers.getField<String>(video, "mUrl"))
    }

    @Test
    fun aCameraWithoutItsStreamLeavesTheVideoLost() {
        camera.close()
        // A camera without a main stream: after 1.5 s of wall time and a second of looper time the
        // label stays visible and the rate reads 0.
        camera = AdasCamServer(password = "123456", mainStream = null)
        loggedIn()
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view<View>(R.id.tv_video_loss).visibility)
        assertEquals("0 KB/s", view<TextView>(R.id.bitrate).text.toString())
    }

    @Test
    fun calibrationSubmitsTheMovedPointsAndCancelRestores() {
        loggedIn()
        val before = outline()
        view<View>(R.id.btn_calibration).performClick()
        val p1 = view<View>(R.id.tv_p1)
        assertEquals(View.VISIBLE, p1.visibility)
        drag(p1, -60f, 0f)
        view<View>(R.id.btn_submit).performClick()
        app.idleUntil { view<View>(R.id.btn_calibration).visibility == View.VISIBLE }
        // p1 moved left, p2 and p3 kept on the left edge; heights and the right edge unchanged
        val after = outline()
        // 360 dp at xhdpi is 720 px, so the 60 px drag left must lower the first x by 60 / 720 ≈
        // 0.083.
        assertEquals(before[0] - 60f / 720, after[0], 0.002f)
        assertTrue(after[2] < before[2] && after[4] < before[4] && after[6] == before[6])
        (1 until 16 step 2).forEach { assertEquals(before[it], after[it], 0.001f) }
        (8 until 16).forEach { assertEquals(before[it], after[it], 0.001f) }
        // The model's config must match the camera's outline, and the region stays enabled after
        // the submit.
        assertEquals(after, model.config!!.algConfig.pdsConf[0].pdRoiOutline)
        assertTrue(pd()["pdEnable"].asBoolean)

        view<View>(R.id.btn_calibration).performClick()
        // p1's screen x after the submit. A cancelled drag must leave the camera's outline
        // unchanged and hide the points, and reopening puts p1 back at this x.
        val submitted = p1.x
        drag(p1, -50f, 0f)
        view<View>(R.id.btn_cancel).performClick()
        assertEquals(View.INVISIBLE, p1.visibility)
        assertEquals(after, outline())
        view<View>(R.id.btn_calibration).performClick()
        assertEquals(submitted, p1.x, 0.01f)
    }

    @Test
    fun draggingAMiddlePointKeepsItOnTheEdgeAndTakesItsPartner() {
        loggedIn()
        view<View>(R.id.btn_calibration).performClick()
        val (p1, p2, p4, p6) = listOf(R.id.tv_p1, R.id.tv_p2, R.id.tv_p4, R.id.tv_p6).map { view<View>(it) }
        drag(p2, 0f, 40f)
        // p2 slides down the edge p1-p4, its partner p6 takes the same height
        val onEdge = p1.x + (p2.y - p1.y) * (p4.x - p1.x) / (p4.y - p1.y)
        assertEquals(onEdge, p2.x, 0.5f)
        assertEquals(p2.y, p6.y, 0.01f)
    }

    @Test
    fun calibrationReportsAFailedSubmit() {
        loggedIn()
        view<View>(R.id.btn_calibration).performClick()
        // The camera is closed after the points appear, so only the submit fails. The calibration
        // button must then be back and the points hidden.
        camera.close()
        view<View>(R.id.btn_submit).performClick()
        app.idleUntil { dialogShows("Calibration failure") }
        assertEquals(View.VISIBLE, view<View>(R.id.btn_calibration).visibility)
        assertEquals(View.INVISIBLE, view<View>(R.id.tv_p1).visibility)
    }

    @Test
    fun devicePagesLoadWithTheSessionCookie() {
        loggedIn()
        view<View>(R.id.action_config).performClick()
        // Both WebViews are in the window once config is chosen, so their last loaded URLs must be
        // exactly the config and system pages on port 8080.
        val pages = all(activity.window.decorView, WebView::class.java).map { shadowOf(it).lastLoadedUrl }
        val config = "http://127.0.0.1:8080/config.html"
        val system = "http://127.0.0.1:8080/system.html"
        assertEquals(setOf(config, system), pages.toSet())
        // Only the part before the first semicolon is checked. From "sid=abc; path=/", each page's
        // cookie must contain "sid=abc".
        val sid = model.sid.substringBefore(";")
        assertTrue(CookieManager.getInstance().getCookie(config).contains(sid))
        assertTrue(CookieManager.getInstance().getCookie(system).contains(sid))
    }
}
