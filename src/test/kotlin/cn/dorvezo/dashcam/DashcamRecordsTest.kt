package cn.dorvezo.dashcam

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import java.time.Duration
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.ResultReceiver
import android.view.Surface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.fragment.playback.DcPlayRecordFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcPlaybackFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcSingleRecordFragment
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.start.views
import com.hjq.bar.TitleBar
import org.jalrinix.video.Client
import org.jalrinix.video.FilePlayerClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.ChecklistUploadServer
import java.io.File
import java.time.LocalDate
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The dash cam: the recording calendar, the file list and download, playback, the DVIR checklist. */
@RunWith(RobolectricTestRunner::class)
class DashcamRecordsTest {
    @get:Rule val app = AppTestRule()
    private lateinit var run: DashcamRun
    private val today = LocalDate.now()

    @After
    fun stop() = run.close()

    /**
     * null when the view is not on the current screen, so polls on it simply keep waiting.
     */
    private fun text(activity: DashCamActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** Opens the playback tab and picks [day] in the calendar once its marks came. */
    private fun pickDay(activity: DashCamActivity, day: Int = today.dayOfMonth) {
        activity.findViewById<View>(R.id.rbtn_playback).performClick()
        // the tab's first load comes a moment after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val calendar = activity.findViewById<View>(R.id.calendar_view)
        // the day can be picked once the month's answer is in
        app.idleUntil { answered(activity) }
        app.idleUntil { views(calendar).filterIsInstance<TextView>().any { it.text == "$day" } }
        views(calendar).filterIsInstance<TextView>().first { it.text == "$day" }.performClick()
    }

    /** The Playback tab has its month's answer and waits for no other. */
    private fun answered(activity: DashCamActivity): Boolean {
        // Walks depth-first, each fragment before its children, because the Playback fragment sits
        // inside the navigation host's child manager.
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        return fragments(activity.supportFragmentManager).filterIsInstance<DcPlaybackFragment>().any { it.viewModel.monthRecordInfoSuccess && !it.viewModel.loading }
    }

    /** Logs in and picks today, whose counts came (one event recording). */
    private fun todayCounted(): DashCamActivity {
        run = DashcamRun(app)
        val activity = run.login()
        pickDay(activity)
        app.idleUntil { text(activity, R.id.tv_event_count) == "1" }
        return activity
    }

    /**
     * Empty when the screen has no recycler view, so polls can call it on any screen.
     */
    private fun rows(activity: DashCamActivity) =
        activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { views(it).filter { v -> v.id == R.id.item } }.orEmpty()

    @Test
    fun theCalendarCountsTheDaysNormalAndEventRecordingsAndOnlyRecordedDaysAreQueried() {
        run = DashcamRun(app)
        val activity = run.login()
        // an unrecorded day: not selectable, nothing asked
        if (today.dayOfMonth > 2) {
            pickDay(activity, 2)
            // queried lists the request paths the camera received; picking an unrecorded day must
            // add no day query.
            assertTrue(run.camera.queried.none { it == "/getRecDateInfo" })
        }
        pickDay(activity)
        app.idleUntil { text(activity, R.id.tv_event_count) == "1" }
        assertEquals("3", text(activity, R.id.tv_normal_count))
    }

    @Test
    fun theEventListShowsTheEventRecordingAndDownloadsItIntoTheVideoFolder() {
        val activity = todayCounted()
        activity.findViewById<View>(R.id.rl_event).performClick()
        app.idleUntil { run.destination(activity) == R.id.dcFileListFragment && rows(activity).isNotEmpty() }
        assertEquals(1, rows(activity).size)

        // selection mode, the row checked, download
        activity.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        rows(activity).first().performClick()
        activity.findViewById<View>(R.id.iv_download).performClick()
        val event = run.camera.recordings.first { it.type == 1 && it.start.toLocalDate() == today }
        // Waits until each channel's file exists with exactly the size the camera reports; an
        // unfinished download keeps the wait going.
        app.idleUntil { event.channels.all { ch -> File(BaseApp.dashcamVideoDir, "ADA44DC0001-" + event.fileName(ch)).length() == event.size(ch).toLong() } }
        // Android reads each downloaded video's length from its file
        event.channels.forEach { ch ->
            val length = MediaMetadataRetriever().apply { setDataSource(File(BaseApp.dashcamVideoDir, "ADA44DC0001-" + event.fileName(ch)).path) }
            assertEquals("${event.durationMs}", length.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        }
    }

    @Test
    fun aRecordingPlaysItsChannelsSeeksPausesAndMovesToTheNext() {
        val activity = todayCounted()
        activity.findViewById<View>(R.id.rl_normal).performClick()
        app.idleUntil { run.destination(activity) == R.id.dcFileListFragment && rows(activity).size == 3 }
        // select all, play: newest first
        activity.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        activity.findViewById<View>(R.id.cb_select_all).performClick()
        activity.findViewById<View>(R.id.iv_play).performClick()
        app.idleUntil { run.destination(activity) == R.id.dcPlayRecordFragment }
        // A function, not a value, so each poll sees the current window fragments.
        val windows = { activity.supportFragmentManager.fragments.filterIsInstance<DcSingleRecordFragment>() }
        app.idleUntil { windows().size == 2 && windows().all { it.view?.isShown == true } }
        run.giveSurfaces(activity.window.decorView)
        val stamp = today.toString().replace("-", "")
        // The URL is read by reflection from the private mClient and mUrl fields, and stays null
        // until a window has created its player.
        fun urls() = windows().map { w ->
            DcSingleRecordFragment::class.java.getDeclaredField("mClient").apply { isAccessible = true }.get(w)
                ?.let { FilePlayerClient::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(it) }
        }
        app.idleUntil { urls().all { it != null } }
        // Channel n expects size 4096 + 512n, so CH1 has 4608 and CH2 has 5120, for a recording
        // that starts at 08:02:00 and lasts 45000 ms.
        assertEquals(listOf(1, 2).map { "rtsp://127.0.0.1/cam$it/PlayBackStream?FileName=${stamp}080200_0_45000_${4096 + 512 * it}_CH${it}_normal.mp4&BeginTime=${stamp}080200" }, urls())
        // 45000 ms shows as 00:45.
        assertEquals("00:45", text(activity, R.id.tv_duration))
        // the time moves with the recording's frames; a pause holds it
        app.idleUntil { text(activity, R.id.tv_playtime)!! >= "00:02" }
        activity.findViewById<View>(R.id.iv_pause_resume).performClick()
        // The player runs off the main thread, so real sleeps let it work and idle delivers what
        // it posted. An unchanged time 1.5 s later shows the pause held.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val paused = text(activity, R.id.tv_playtime)
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(paused, text(activity, R.id.tv_playtime))
        activity.findViewById<View>(R.id.iv_pause_resume).performClick()

        // seek to 30 s: the time goes on from there
        val play = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DcPlayRecordFragment>().first()
        val seek = activity.findViewById<SeekBar>(R.id.seek_bar)
        seek.progress = 30_000
        // Setting progress in code does not call the listener's onStopTrackingTouch, so the test
        // calls it as a finger's release would.
        play.onStopTrackingTouch(seek)
        // 30 s after a start of 08:02:00 is BeginTime 080230.
        app.idleUntil { urls().all { it.toString().endsWith("BeginTime=${stamp}080230") } }
        // The clock must go on from about 30 s, not restart from 0.
        app.idleUntil { text(activity, R.id.tv_playtime)!! >= "00:31" }

        // the next recording (08:01, three channels)
        activity.findViewById<View>(R.id.iv_next).performClick()
        app.idleUntil { windows().size == 3 }
        run.giveSurfaces(activity.window.decorView)
        app.idleUntil { urls().size == 3 && urls().all { it.toString().endsWith("BeginTime=${stamp}080100") } }
        // The 08:01 recording lasts a minute, so the bar shows 01:00.
        assertEquals("01:00", text(activity, R.id.tv_duration))

        // back: the file list pops itself and the Playback tab, made again, asks the day again while the
        // phone's clock runs with real time; then Normal opens the day's list
        activity.onBackPressedDispatcher.onBackPressed()
        // Each poll advances the looper by the real time since the last poll, so the app's delayed
        // posts keep pace with the wall clock.
        var last = System.currentTimeMillis()
        app.idleUntil {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            text(activity, R.id.tv_event_count) == "1" && answered(activity)
        }
        activity.findViewById<View>(R.id.rl_normal).performClick()
        app.idleUntil { run.destination(activity) == R.id.dcFileListFragment && rows(activity).size == 3 }
    }

    /** A recording's player as a playback window starts it, on a recording the camera hasn't: it keeps asking. */
    private fun asking(results: MutableList<Pair<Int, Bundle?>>): FilePlayerClient {
        // Assigned only because stop closes it.
        run = DashcamRun(app)
        // With a null handler the receiver is called on the sending thread, which is why callers
        // give it a synchronized list.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { results += resultCode to resultData }
        }
        return FilePlayerClient(RuntimeEnvironment.getApplication(), Surface(SurfaceTexture(false)), receiver)
            .apply { start("rtsp://127.0.0.1/cam1/PlayBackStream?FileName=none.mp4", 1) }
    }

    /**
     * Each int is cut to its low byte, so 0xaf becomes the byte -81, and length covers the whole
     * buffer.
     */
    private fun frame(codec: Int, stamp: Long, vararg bytes: Int) = Client.FrameAndAlgInfo().apply {
        frameInfo = Client.FrameInfo().apply {
            this.codec = codec; type = 1; width = 320; height = 180; this.stamp = stamp
            buffer = ByteArray(bytes.size) { bytes[it].toByte() }; length = bytes.size
        }
    }

    @Test
    fun anHevcRecordingWhoseKeyFrameHasNoVpsShowsItsPictureAndPlaysItsSound() {
        // Synchronized because the receiver is called on the player's threads while the test
        // thread reads the list.
        val results = Collections.synchronizedList(mutableListOf<Pair<Int, Bundle?>>())
        val player = asking(results)
        // The audio format (8000 Hz, one channel) arrives before any frame, as the player would
        // get it from the stream.
        player.onMediaInfoCallBack(1, Client.MediaInfo().apply { sample = 8000; channel = 1 })
        // an HEVC key frame (IDR slice only) and an audio frame
        player.onSourceCallBack(1, 1, 1, frame(173, 40_000, 0, 0, 0, 1, 0x26, 1, 0xaf, 0x09, 0x40, 0xf0, 0x80, 0x21))
        player.onSourceCallBack(1, 1, 2, frame(0x15001, 40_000, 0xff, 0xf1, 0x50, 0x80, 0x01, 0xff, 0xfc))
        // the picture's display reports its decoding, the sound's start none
        app.idleUntil { results.count { it.first == FilePlayerClient.RESULT_VIDEO_DISPLAYED } == 2 }
        // Exactly one of the two displayed results carries no bundle, and the other must carry
        // data.
        assertEquals(1, results.count { it.first == FilePlayerClient.RESULT_VIDEO_DISPLAYED && it.second == null })
        player.stop()
    }

    @Test
    fun aStreamErrorWhileThePlayerStopsStillClosesIt() {
        val closed = CountDownLatch(1)
        val player = asking(mutableListOf())
        player.setOnCloseListener { closed.countDown() }
        // Stopping first, then reporting a stream error, covers the error arriving during
        // shutdown; the close listener must still run within 10 s.
        player.stop()
        player.onExceptionCallBack(1, -1)
        assertTrue(closed.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun theChecklistTakesAnExceptionWithAPhotoAndUploadsTheZippedPhotosWithTheList() {
        run = DashcamRun(app)
        System.setProperty("server.host", "127.0.0.1")
        // use closes the upload server even when an assertion fails.
        ChecklistUploadServer().use { server ->
            val activity = run.login()
            // Camera permission is granted up front, so the app goes straight to the camera intent
            // without a permission request.
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            // a camera app; one external storage with its public folders inside, as on a phone
            val cameraApp = ComponentName("com.example.camera", "Camera")
            // Registering a camera activity for ACTION_IMAGE_CAPTURE lets the app's intent
            // resolve.
            shadowOf(activity.packageManager).addActivityIfNotPresent(cameraApp)
            shadowOf(activity.packageManager).addIntentFilterForActivity(cameraApp,
                IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
            activity.findViewById<View>(R.id.rl_checklist).performClick()
            app.idleUntil { run.destination(activity) == R.id.dcChecklistFragment }
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // A tall exact size makes the list bind all eight rows at once instead of only those
            // that fit a screen.
            fun layOut() { list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 4000) }
            app.idleUntil { layOut(); rows(activity).size == 8 }
            (1 until 8).forEach { i -> rows(activity)[i].findViewById<View>(R.id.btn_OK).performClick() }
            rows(activity)[0].findViewById<View>(R.id.btn_exception).performClick()
            app.idleUntil { run.destination(activity) == R.id.dcChecklistExceptionFragment }

            // a comment and a photo from the camera app
            activity.findViewById<EditText>(R.id.et_commment).setText("Brake line leaks")
            activity.findViewById<View>(R.id.iv_show).performClick()
            app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_ok) != null }
            // The app shows a dialog before opening the camera, and it has to be confirmed.
            ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            // EXTRA_OUTPUT is where the app expects the photo, so the test writes a 64 x 48 JPEG
            // there as the camera app would.
            @Suppress("DEPRECATION") val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(uri)!!.use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            // the camera app covers the session's screen, then returns to it
            run.controller.pause().stop()
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
            run.controller.restart().resume()
            // Save waits for the photo and comment to be taken in, so it is clicked only once
            // enabled.
            activity.findViewById<View>(R.id.btn_save).let { save -> app.idleUntil { save.isEnabled } ; save.performClick() }
            app.idleUntil { run.destination(activity) == R.id.dcChecklistFragment }

            // complete: the names, then the upload
            activity.findViewById<View>(R.id.btn_complete).performClick()
            app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_submit) != null }
            val dialog = ShadowDialog.getLatestDialog()!!
            listOf(R.id.et_checklistName to "Pre-trip", R.id.et_CompanyName to "Dorvezo Freight", R.id.et_Department to "Fleet", R.id.et_Operator to "J. Smith")
                .forEach { (id, text) -> dialog.findViewById<EditText>(id).setText(text) }
            dialog.findViewById<View>(R.id.btn_submit).performClick()
            app.idleUntil { server.checklists.isNotEmpty() }
            val sent = server.checklists.first()
            // Exactly one photo, from the one exception, must come with the list.
            assertEquals(1, sent.photos.size)
            assertTrue(sent.photos.first().startsWith("BAAS"))
            // The sent data must carry both the exception's comment and the company typed in the
            // dialog.
            assertTrue(sent.data.contains("Brake line leaks") && sent.data.contains("Dorvezo Freight"))
        }
    }
}
