/*
 * Runs whole StreamVis sessions through SvSession, which is closed by use at the end of each test,
 * and checks the live screen against the camera it talks to. Each test waits through until for a
 * named condition rather than for a fixed time, and most first wait through live() until the
 * stream is flowing. Taps on the screen are checked on both sides: on the camera's stored config,
 * clock or trigger state, and on the service, database rows, files, dialogs or notifications the
 * app produces. The clock test changes the JVM's default time zone and puts it back in a finally
 * block.
 */
package cn.dorvezo.streamvis

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.streamvis.ui.fragment.play.SvPlayFragment
import cn.dorvezo.streamvis.util.Constants
import cn.dorvezo.vehicleviewer.AppTestRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.TimeZone

/** The live screen of a StreamVis session: session, live view, quick panel, snapshot, recording, trigger, clock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class StreamVisLiveTest {
    /**
     * Supplies the application setup that SvSession runs on.
     */
    @get:Rule val rule = AppTestRule()

    private fun live(session: SvSession) = session.until(what = "stream") {
        // The regex wants a Kbps figure without a leading zero, so "0Kbps" does not count as
        // streaming; the connecting panel must be gone and the more button enabled as well.
        session.view<TextView>(R.id.txt_stream_bps).text.matches(Regex("[1-9][0-9]*Kbps")) &&
            session.view<View>(R.id.conn_info).visibility == View.GONE && session.view<View>(R.id.btn_more).isEnabled
    }

    @Test
    fun theCameraSsidOpensTheSessionAndAnotherShowsTheDialogAndCloses() {
        SvSession().use { s ->
            assertNotNull("service started", s.service())
            val connectivity = s.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The session binds the process to the camera's network once it opens.
            s.until(what = "process bound to the camera Wi-Fi") { connectivity.boundNetworkForProcess != null }
            assertTrue(s.dialogs().isEmpty())
            // the phone moves to another Wi-Fi: the code's dialog, and OK closes the session
            s.phone.joinWifi("HomeWifi")
            // Joining another Wi-Fi mid-session must bring up a dialog that names the new network.
            s.until(what = "dialog") { s.dialogText().contains("HomeWifi") }
            s.tapInDialog("OK")
            assertTrue(SvSession.finishing(s.activity))
        }
        // Starting already on the wrong Wi-Fi shows the dialog with both the phone's SSID and the
        // camera's.
        SvSession(phoneSsid = "HomeWifi", targetSsid = "WFC-1234").use { s ->
            s.until(what = "dialog") { s.dialogText().contains("HomeWifi") && s.dialogText().contains("WFC-1234") }
            s.tapInDialog("OK")
            assertTrue(SvSession.finishing(s.activity))
        }
    }

    @Test
    fun theLiveViewShowsTheStreamAndTheCameraStatusAndTheConnectingPanelWhenNoDataComes() {
        SvSession().use { s ->
            live(s)
            s.until(what = "OSD") {
                // Bit rate, latency in ms, battery level 80 and the signal icon all come from the
                // camera's status.
                s.view<TextView>(R.id.txt_stream_bps).text.matches(Regex("[1-9][0-9]*Kbps")) &&
                    s.view<TextView>(R.id.txt_speed_mbps).text.matches(Regex("[0-9]+ms")) &&
                    s.view<ImageView>(R.id.img_battery).drawable.level == 80 &&
                    s.view<View>(R.id.img_sta_rssi).visibility == View.VISIBLE
            }
            // crosshair: shown and kept in the settings row
            s.tap(R.id.btn_cursor)
            assertEquals(View.VISIBLE, s.view<View>(R.id.img_cursor).visibility)
            s.until(what = "cursor saved") {
                // single() also fails if the settings table holds more than one row.
                s.io { AppDataBase.getDatabase(s.app).streamVisInfoDao().loadStreamVisInfo() }.single().show_cursor == 1
            }
            s.tap(R.id.btn_cursor)
            // INVISIBLE rather than GONE, so the crosshair keeps its place in the layout.
            assertEquals(View.INVISIBLE, s.view<View>(R.id.img_cursor).visibility)
            // the camera goes silent: the connecting panel
            s.camera!!.close()
            // Once the camera closes and no data arrives, the panel comes back, naming the
            // camera's SSID and disabling the more button.
            s.until(what = "connecting panel") { s.view<View>(R.id.conn_info).visibility == View.VISIBLE }
            assertEquals("Connecting to the camera…", s.view<TextView>(R.id.txt_device_stat).text.toString())
            assertEquals("WFC-1234", s.view<TextView>(R.id.txt_device_ssid).text.toString())
            assertFalse(s.view<View>(R.id.btn_more).isEnabled)
        }
    }

    @Test
    fun theQuickPanelSendsEachSettingAndShowsTheCameraConfig() {
        SvSession().use { s ->
            live(s)
            s.tap(R.id.btn_setting)
            assertEquals(View.VISIBLE, s.view<View>(R.id.live_setting).visibility)
            // The HD button is checked once the camera's config has been read.
            s.until(what = "config shown") { s.view<RadioButton>(R.id.btn_hd).isChecked }
            s.view<CompoundButton>(R.id.sw_mirror).performClick()
            s.until(what = "mirror") { s.camera!!.config.getAsJsonObject("mediaConfig").getAsJsonObject("imageProcess").get("mirrorEnable").asBoolean }
            s.view<CompoundButton>(R.id.sw_audio).performClick()
            s.until(what = "audio") { !s.camera!!.config.getAsJsonObject("mediaConfig").getAsJsonObject("audio").get("enable").asBoolean }
            s.tap(R.id.btn_cif)
            s.until(what = "quality") { s.camera!!.mainStream().get("resolution").asString == "CIF" }
            // Choosing CIF also sets the main stream's bit rate to 512.
            assertEquals(512, s.camera!!.mainStream().get("bitrate").asInt)
            // the camera's own change comes back through GET /config
            s.camera!!.config.getAsJsonObject("mediaConfig").getAsJsonObject("imageProcess").addProperty("flipEnable", true)
            // The flip switch follows a change made on the camera side alone.
            s.until(what = "flip shown") { s.view<CompoundButton>(R.id.sw_flip).isChecked }
            s.view<CompoundButton>(R.id.chk_tcp_udp).performClick()
            // The TCP/UDP box switches the service to UDP.
            s.until(what = "UDP") { s.service()!!.getUseUdp() }
        }
    }

    @Test
    fun aSnapshotGoesIntoThePictureFolderWithItsThumbnail() {
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SvSession().use { s ->
            live(s)
            // Emptying the folder first lets the count below be exactly one.
            File(BaseApp.svPicDir).listFiles()?.forEach { it.delete() }
            s.tap(R.id.btn_take_picture)
            s.until(what = "thumbnail") { s.view<View>(R.id.live_snap_thumb).visibility == View.VISIBLE }
            val pictures = File(BaseApp.svPicDir).listFiles()!!.toList()
            assertEquals(1, pictures.size)
            // The name is eight digits, an underscore, six digits and .jpg.
            assertTrue(pictures[0].name.matches(Regex("\\d{8}_\\d{6}\\.jpg")))
            assertTrue(BaseApp.svPicDir.endsWith("SvPic"))
        }
    }

    @Test
    fun recordingAsksTheClipLengthKeepsItAndRecordsIntoTheVideoFolder() {
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SvSession().use { s ->
            live(s)
            File(BaseApp.svVdoDir).listFiles()?.forEach { it.delete() }
            s.tap(R.id.btn_record)
            s.until(what = "clip length dialog") { s.dialogText().contains("Clip length") }
            // The 5-minute choice must be stored as 5 in the single settings row before recording
            // starts.
            s.dialogView(R.id.radio_5min).performClick()
            s.dialogView(R.id.btn_confirm).performClick()
            s.until(what = "kept") {
                s.io { AppDataBase.getDatabase(s.app).streamVisInfoDao().loadStreamVisInfo() }.let { it.size == 1 && it[0].video_file_length == 5 }
            }
            // Taken before recording starts, so it bounds the clip's duration from above.
            val began = System.currentTimeMillis()
            s.tap(R.id.btn_record)
            assertTrue(s.service()!!.isRecording())
            // Waits for more than 100000 bytes so that the clip holds real frames before recording
            // stops.
            s.until(what = "video written") { File(BaseApp.svVdoDir).listFiles()!!.any { it.name.endsWith(".mp4") && it.length() > 100_000 } }
            assertTrue(BaseApp.svVdoDir.endsWith("SvVideo"))
            s.tap(R.id.btn_record)
            assertFalse(s.service()!!.isRecording())
            // the clip carries its length, where Android reads it
            val clip = File(BaseApp.svVdoDir).listFiles()!!.single { it.name.endsWith(".mp4") }
            val length = MediaMetadataRetriever().apply { setDataSource(clip.path) }.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            // The duration in ms must be at least 1 and no longer than the time since recording
            // began.
            assertTrue(length.toLong() in 1..System.currentTimeMillis() - began)
        }
    }

    @Test
    fun triggerModeNotifiesWhenTheCameraIsTriggeredInTheBackground() {
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        SvSession().use { s ->
            live(s)
            s.until(what = "trigger supported") { s.view<View>(R.id.btn_trigger).isEnabled }
            s.tap(R.id.btn_trigger)
            s.until(what = "reminder") { s.dialogText().contains("Trigger mode") }
            s.dialogView(R.id.btn_ok).performClick()
            // Lets the dialog's dismissal and the trigger request finish before the app is moved
            // to the background.
            s.idle()
            // the app is in the background now
            val am = s.app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            // An empty list of running processes leaves none of the app's in the foreground.
            shadowOf(am).setProcesses(emptyList())
            // The camera reports a trigger, which must raise the trigger notification while the
            // app is in the background.
            s.camera!!.triggered = true
            val notifications = s.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            s.until(what = "trigger notification") {
                shadowOf(notifications).getNotification(Constants.NOTIFICATION_TRIGGER_ID) != null
            }
        }
    }

    @Test
    fun theCameraClockIsSetWithThePhonesTimeZone() {
        val zone = TimeZone.getDefault()
        // Fixed so that the expected zone string is known; the previous default is restored in
        // finally for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            SvSession().use { s ->
                s.until(what = "clock") { s.camera!!.clock != null }
                val clock = s.camera!!.clock!!
                // In POSIX TZ form the sign is inverted, so UTC+8 is written CST-8.
                assertEquals("CST-8", clock.get("TimeZone").asString)
                // The year sent must match the phone's calendar.
                assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), clock.getAsJsonObject("TimeValue").get("Year").asInt)
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun backOnTheLiveScreenEndsTheSession() {
        SvSession().use { s ->
            live(s)
            assertTrue(s.current() is SvPlayFragment)
            // Back on the live page must end the session and finish the activity.
            s.activity.onBackPressedDispatcher.onBackPressed()
            s.until(what = "finished") { SvSession.finishing(s.activity) }
        }
    }
}
