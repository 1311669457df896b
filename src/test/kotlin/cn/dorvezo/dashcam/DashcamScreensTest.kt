/*
 * Drives the dash cam screens under Robolectric. Each test builds a DashcamRun, logs in through
 * it, acts on views, and then checks the UI, the camera server's state or local files. Reflection
 * helpers read private fields of DcSinglePlayFragment and EasyPlayerClient, such as the stream URL
 * and the playing flag, which have no public getter. Every wait goes through the rule's idleUntil
 * with a condition. stop closes the run after each test, so the next test can build its own
 * server.
 */
package cn.dorvezo.dashcam

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.fragment.play.DcPlayFragment
import cn.dorvezo.dashcam.ui.fragment.play.DcSinglePlayFragment
import cn.dorvezo.dashcam.ui.fragment.setting.AndroidInterface
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import com.hjq.bar.TitleBar
import org.jalrinix.video.EasyPlayerClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import cn.dorvezo.vehicleviewer.shownDialog
import cn.dorvezo.vehicleviewer.start.views
import stubs.media.Mp4
import java.io.File
import java.time.Duration

/** The dash cam: live view, status, the settings page, local media. */
@RunWith(RobolectricTestRunner::class)
class DashcamScreensTest {
    /**
     * Every asynchronous wait below passes a condition to this rule's idleUntil.
     */
    @get:Rule val app = AppTestRule()
    /**
     * Each test must assign this as its first step, because stop reads it without a check.
     */
    private lateinit var run: DashcamRun

    /**
     * Closing the run closes its camera server before the next test makes another.
     */
    @After
    fun stop() = run.close()

    /**
     * Only fragments registered directly on the activity's supportFragmentManager are found here.
     * DcPlayFragment, by contrast, sits two child levels down and is found separately.
     */
    private fun windows(activity: DashCamActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DcSinglePlayFragment>()

    /**
     * Reads the private mStreamRender field by reflection. The cast throws if the field holds null
     * or another type.
     */
    private fun client(f: DcSinglePlayFragment) =
        DcSinglePlayFragment::class.java.getDeclaredField("mStreamRender").apply { isAccessible = true }.get(f) as EasyPlayerClient

    /**
     * Returns the raw value as Any?, so callers compare it with == against a Boolean or a String
     * instead of casting.
     */
    private fun field(client: EasyPlayerClient, name: String) =
        EasyPlayerClient::class.java.getDeclaredField(name).apply { isAccessible = true }.get(client)

    @Test
    fun liveViewPlaysFourChannelsEnlargesOneAndSwitchesTransportAndOverlay() {
        run = DashcamRun(app)
        val activity = run.login()
        // Waits for four windows that are all shown, because giveSurfaces skips any TextureView
        // whose isShown is false.
        app.idleUntil { windows(activity).size == 4 && windows(activity).all { it.view?.isShown == true } }
        // Robolectric does not create display surfaces itself. Walking the decor view hands each
        // visible TextureView a texture, so the players can start.
        run.giveSurfaces(activity.window.decorView)
        val windows = windows(activity)
        // The flag is read per window, and the wait ends only when all four clients report true.
        app.idleUntil { windows.all { field(client(it), "playing") == true } }
        // Windows 1 to 4 map in order to cam1 to cam4, each on its substream at the loopback
        // address that DashcamRun sets as device.ip.
        assertEquals((1..4).map { "rtsp://127.0.0.1/cam$it/substream" }, windows.map { field(client(it), "url") })

        // a double tap enlarges window 1 on the main stream, the others leave the grid
        val play = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DcPlayFragment>().first()
        // Called directly on the fragment, so no gesture detection is involved.
        play.onDoubleClick(windows[0])
        // Advances the main looper's clock by 150 ms, so any delayed work from the double tap runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertTrue(windows[0].isMainStream())
        assertEquals("rtsp://127.0.0.1/cam1/mainstream", field(client(windows[0]), "url"))
        // Visibility is checked on each window's parent view, not on the fragment's own view.
        assertTrue(windows.drop(1).all { (it.requireView().parent as View).visibility == View.GONE })

        // UDP in the enlarged window's panel
        windows[0].setSelectMode(true, bigWindow = true)
        // The button is found inside window 1's own view, so only that window's client is expected
        // to switch to UDP.
        windows[0].requireView().findViewById<View>(R.id.btn_udp).performClick()
        assertEquals(true, field(client(windows[0]), "udp"))

        // a long press on the enlarged window 1 chooses hardware decoding
        play.onLongClick(windows[0])
        // Waits until the shown dialog's decor view holds a RecyclerView, which is the list of
        // decoding choices.
        app.idleUntil { shownDialog()?.let { d -> views(d.window!!.decorView).any { it is RecyclerView } } == true }
        val choices = views(shownDialog()!!.window!!.decorView).filterIsInstance<RecyclerView>().first()
        // A RecyclerView binds no item views without a layout pass. Measuring it and laying it out
        // at 600 x 400 lets views() find its TextViews.
        choices.measure(0, 0); choices.layout(0, 0, 600, 400)
        // The click goes to the text's parent row, not to the TextView itself.
        views(choices).filterIsInstance<TextView>().first { it.text.toString() == "Hardware decoding" }.let { (it.parent as View).performClick() }
        // The choice takes effect only on the positive button, so isHardDecode is asserted after
        // this click.
        shownDialog()!!.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive).performClick()
        assertTrue(windows[0].isHardDecode())

        // the algorithm overlay switch turns the overlay off for every window
        activity.findViewById<SwitchButton>(R.id.sb_osd).performClick()
        // mOsdOpen is read by reflection on each window, and none may still be true after the
        // single switch click.
        assertTrue(windows.none { DcSinglePlayFragment::class.java.getDeclaredField("mOsdOpen").apply { isAccessible = true }.get(it) as Boolean })

        // a second double tap returns to the grid on the sub stream
        play.onDoubleClick(windows[0])
        // The same 150 ms clock advance as after the first double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertFalse(windows[0].isMainStream())
        // All four parents visible again means the grid is back, the formerly enlarged window
        // included.
        assertTrue(windows.all { (it.requireView().parent as View).visibility == View.VISIBLE })
    }

    @Test
    fun anUncalibratedAdasIsPromptedOnTheLiveView() {
        // The setting JSON reaches the server through the dashcam.setting property. ManualCal and
        // AutoCal at 0 mark ADAS as uncalibrated.
        run = DashcamRun(app, setting = """{"System":{"Ai":{"ADAS":{"ManualCal":0,"AutoCal":0}}}}""")
        run.login()
        // Waits until the shown dialog contains tv_msg, so the text check below does not run
        // before the prompt exists.
        app.idleUntil { shownDialog()?.findViewById<TextView>(R.id.tv_msg) != null }
        assertEquals("ADAS is not calibrated. Calibrate it now?", shownDialog()!!.findViewById<TextView>(R.id.tv_msg).text.toString())
    }

    @Test
    fun theStatusTabShowsTheCamerasChannelsCardsAndNetworks() {
        run = DashcamRun(app)
        // Index 1 is the second channel. It is set before login, so the first status read already
        // sees it, and the expected list has false in second place.
        run.camera.recording[1] = false
        val activity = run.login()
        activity.findViewById<View>(R.id.rbtn_status).performClick()
        // The TF1 usage text fills in after the tab click, so the checks wait until it is
        // non-empty.
        app.idleUntil { activity.findViewById<TextView>(R.id.tv_use_info_tf1).text.isNotEmpty() }
        assertEquals("24.00GB/64.0GB", activity.findViewById<TextView>(R.id.tv_use_info_tf1).text.toString())
        assertEquals("TF2", activity.findViewById<TextView>(R.id.tv_disk2_name).text.toString())
        // A channel counts as recording when its icon was created from the record vector resource.
        val recorded = listOf(R.id.iv_video_ch1, R.id.iv_video_ch2, R.id.iv_video_ch3, R.id.iv_video_ch4)
            .map { shadowOf(activity.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.vector_status_record_ic }
        assertEquals(listOf(true, false, false, true), recorded)
        // Collects every TextView under rv_system. containsAll makes the check independent of row
        // order.
        val texts = views(activity.findViewById(R.id.rv_system)).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("12.4V", "52.5km/h", "47°C")))
    }

    @Test
    fun theSettingsTabLoadsTheCamerasPageWithTheSessionAndSavesAChangedAccount() {
        run = DashcamRun(app)
        val activity = run.login()
        activity.findViewById<View>(R.id.rbtn_settings).performClick()
        var web: WebView? = null
        // Waits until a WebView exists and has a URL, and keeps it in web for the checks below.
        app.idleUntil { views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()?.also { web = it }?.url != null }
        // The settings page is the camera's login.html route on port 8081 of the loopback host.
        assertEquals("http://127.0.0.1:8081/login.html#/setting", shadowOf(web).lastLoadedUrl)
        // substringBefore keeps the sid's part before the first semicolon, the name=value pair the
        // cookie must carry.
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1:8081/login.html#/setting").contains(activity.viewModel.sid.substringBefore(";")))

        (shadowOf(web).getJavascriptInterface("android") as AndroidInterface).changeAccount("operator", "777")
        // Room refuses queries on the main thread by default, hence the thread. join waits for it,
        // so stored is set before the comparison.
        var stored: Pair<String, String>? = null
        app.idleUntil {
            kotlin.concurrent.thread {
                stored = AppDataBase.getDatabase(ApplicationProvider.getApplicationContext()).dashcamInfoDao()
                    .foundDashcamInfo("dorvezo")?.let { it.username to it.password }
            }.join()
            // Pair equality compares both parts, so the wait ends only when the username and the
            // password are both saved.
            stored == ("operator" to "777")
        }
        assertEquals("operator", activity.viewModel.username)
    }

    @Test
    fun localMediaListsDownloadedVideosPlaysOneAndDeletesIt() {
        run = DashcamRun(app)
        val activity = run.login()
        // The file goes into the folder the local media list reads. The header asserted below is
        // built from this name.
        val video = File(BaseApp.dashcamVideoDir, "ADA44DC0001-20261216093000_1_60000_1048576_CH1_normal_rec.mp4")
        video.parentFile!!.mkdirs()
        video.writeBytes(Mp4.bytes(60_000, 1024))
        // a stray file with a short name beside it is dropped, and the video still gets its thumbnail
        val stray = File(BaseApp.dashcamVideoDir, "notes.txt").apply { writeText("x") }
        // The title bar's right view opens local media.
        activity.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        app.idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { views(it).any { v -> v.id == R.id.item } } == true }
        // Waits for the selected video's duration to read 01:00.
        app.idleUntil { activity.findViewById<TextView>(R.id.tv_video_select_duration)?.text == "01:00" }
        val header = views(activity.findViewById(R.id.recycler_view)).filterIsInstance<TextView>().first { it.id == R.id.title }
        assertEquals("ADA44DC0001  2026-12-16 09:30:00", header.text.toString())
        assertFalse(stray.exists())
        // The thumbnail loads after the list appears, so it is waited for separately.
        app.idleUntil { activity.findViewById<ImageView>(R.id.iv_video).drawable != null }

        // play
        views(activity.findViewById(R.id.recycler_view)).first { it.id == R.id.item }.performClick()
        // A tap on the item navigates to the video player.
        app.idleUntil { run.destination(activity) == R.id.dcPlayVdoFragment }
        assertEquals("ADA44DC0001  2026-12-16 09:30:00", activity.findViewById<TitleBar>(R.id.title_bar).title.toString())
        // its length from the file; the time moves while it plays and stops at its end
        app.idleUntil { activity.findViewById<TextView>(R.id.player_overlay_length)?.text == "01:00" }
        // Two seconds of main looper clock move the shown playing time to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:02", activity.findViewById<TextView>(R.id.player_overlay_time).text.toString())
        // Another 60 s goes past the 60 s length, and the time must hold at 01:00 rather than run
        // beyond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("01:00", activity.findViewById<TextView>(R.id.player_overlay_time).text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to the videos list, which is rebuilt.
        app.idleUntil { run.destination(activity) == R.id.dcVideosFragment }
        // the list made again gets its thumbnail again
        app.idleUntil { activity.findViewById<ImageView>(R.id.iv_video)?.drawable != null }

        // long press selects it, delete asks and deletes
        app.idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { views(it).any { v -> v.id == R.id.item } } == true }
        // A long press puts the item into selection, so iv_delete acts on it.
        views(activity.findViewById(R.id.recycler_view)).first { it.id == R.id.item }.performLongClick()
        activity.findViewById<View>(R.id.iv_delete).performClick()
        app.idleUntil { shownDialog() != null }
        // Deletion happens only after the confirm dialog's positive button.
        shownDialog()!!.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive).performClick()
        // The file is polled until it is gone, because removal does not finish within the click.
        app.idleUntil { !video.exists() }
        assertFalse(video.exists())
    }
}
