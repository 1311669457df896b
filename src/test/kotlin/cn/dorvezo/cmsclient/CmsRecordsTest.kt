/*
 * Checks the CMS client's recorded files, playback and alarms against the server that CmsRun
 * starts. Helpers chain: home() logs in and waits for the vehicle list, filesOfToday() opens
 * PLATE-A1's playback search for today from the server or the DVR, list() opens the result list
 * and row() scrolls to a row. Nested fragments are reached through screen(), which reads the
 * primary navigation fragment under host_fragment. Alarm tests use the three alarms the server
 * pushes after login. Every step after an action waits through waitFor, since the answers come
 * from other threads.
 */
package cn.dorvezo.cmsclient

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.start.views
import dorvezo.kato.vv.SKPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The CMS client's recorded files, playback and alarms against the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CmsRecordsTest {
    /**
     * With no order given this rule sorts before CmsRun's order 1 and so wraps it.
     */
    @get:Rule val app = AppTestRule()
    @get:Rule(order = 1) val run = CmsRun(app)

    /** Runs the main looper until [done] holds, at most 30 s (the stand-in answers over loopback sockets). */
    private fun waitFor(done: () -> Boolean) = app.idleUntil(done)

    /**
     * Keeps only shown views, so text in hidden views cannot satisfy a wait.
     */
    private fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Clicks the nearest clickable ancestor (or itself) of the first shown TextView under this
     * view whose text is exactly text.
     */
    private fun View.tap(text: String) {
        val view = views(this).first { it is TextView && it.isShown && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /**
     * The latest dialog's decor view; it throws if no dialog has been shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun home(): Activity = run.loggedIn().also { cms ->
        waitFor { texts(cms.window.decorView).contains("PLATE-A1") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Activity.screen(): T = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment as T

    /**
     * The calendar labels its cells with the day of the month, so this string picks today's cell;
     * it is taken once, when the test class is created.
     */
    private val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH).toString()

    /** PLATE-A1's recorded files of today, from the server or (device = true) from its DVR. */
    private fun filesOfToday(device: Boolean = false): Activity = home().apply {
        // Opening the vehicle, then its playback menu, leads to the calendar.
        window.decorView.tap("PLATE-A1")
        waitFor { findViewById<View>(R.id.dvr_menu_playback) != null }
        findViewById<View>(R.id.dvr_menu_playback).performClick()
        waitFor { findViewById<View>(R.id.calendar_view) != null }
        // The sb_from switch turns the search to the vehicle's DVR.
        if (device) findViewById<View>(R.id.sb_from).performClick()
        // the month marks of the server make today's cell selectable
        else waitFor { screen<cn.dorvezo.cmsclient.ui.fragment.playback.CmsFileSearchFragment>().viewModel.alarmMonthPreview }
        findViewById<View>(R.id.calendar_view).tap(today)
        // A filled event count shows that the day's search has answered.
        waitFor { findViewById<TextView>(R.id.tv_event_count).text.isNotEmpty() }
    }

    private fun Activity.list(): Activity = apply {
        // Opens the list of normal files; tv_filename appears once its rows show.
        findViewById<View>(R.id.rl_normal).performClick()
        waitFor { findViewById<View>(R.id.tv_filename) != null }
    }

    /** The list's row [i] (scrolled to). */
    private fun Activity.row(i: Int): View {
        // Scrolls first, since RecyclerView binds only rows near the screen, then waits for row
        // i's holder.
        val rows = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        rows.scrollToPosition(i)
        waitFor { rows.findViewHolderForAdapterPosition(i) != null }
        return rows.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun theFilesOfADayAreCountedAndFilteredByChannelAndType() {
        val cms = filesOfToday()
        // The server holds four normal files of today for PLATE-A1.
        assertEquals("All: 4", cms.findViewById<TextView>(R.id.tv_normal_count).text.toString())
        cms.findViewById<View>(R.id.sb_filter).performClick()
        waitFor { texts(dialog()).contains("Channel 4") }
        // After "Channel 2" is tapped, three of the four files remain.
        dialog().tap("Channel 2")
        dialog().findViewById<View>(R.id.btn_done).performClick()
        waitFor { cms.findViewById<TextView>(R.id.tv_normal_filter_count).text.toString() == "Filtered: 3" }
        cms.findViewById<View>(R.id.sb_type).performClick()
        waitFor { texts(dialog()).contains("Picture") }
        // After "Picture" is tapped, the type shows only "[Video]".
        dialog().tap("Picture")
        dialog().findViewById<View>(R.id.btn_done).performClick()
        waitFor { cms.findViewById<cn.dorvezo.lib_base.widget.layout.SettingBar>(R.id.sb_type).rightText.toString() == "[Video]" }
    }

    @Test
    fun theDvrListsItsFilesOfTodayAndNoneOfAnotherDay() {
        val cms = filesOfToday(device = true)
        // The DVR reports three files for today.
        assertEquals("All: 3", cms.findViewById<TextView>(R.id.tv_normal_count).text.toString())
        // "<" goes to the previous month and "1" picks its first day, which has no files.
        cms.findViewById<View>(R.id.calendar_view).tap("<")
        cms.findViewById<View>(R.id.calendar_view).tap("1")
        waitFor { cms.findViewById<TextView>(R.id.tv_event_count).text.toString() == "All: 0" }
        assertEquals("All: 0", cms.findViewById<TextView>(R.id.tv_normal_count).text.toString())
    }

    @Test
    fun selectedFilesAreDownloadedIntoTheVideoFolderFromTheServerAndTheCloud() {
        val cms = filesOfToday().list()
        // A long click starts selection and a click adds row 3, giving "2 of 4 selected".
        cms.row(0).performLongClick()
        cms.row(3).performClick()
        waitFor { texts(cms.window.decorView).contains("2 of 4 selected") }
        cms.findViewById<View>(R.id.iv_download).performClick()
        // the first file is kept on the server, the fourth in the cloud
        val day = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(java.util.Date())
        // Sorting by begin gives the same order as the list rows, so indices 0 and 3 are the two
        // selected files.
        val chosen = run.server.vehicles[0].files.filter { !it.alarm && it.name.startsWith(day) }.sortedBy { it.begin }.let { listOf(it[0], it[3]) }
        // The chosen files differ in saveType, 0 for the first and 1 for the fourth, so both
        // download paths are used.
        assertEquals(listOf(0, 1), chosen.map { it.saveType })
        waitFor { listOf(0, 3).all { cms.row(it).findViewById<TextView>(R.id.tv_download_status).text.toString() == "Finished" } }
        // Each downloaded file must be byte for byte the server's file, and no other file is
        // written.
        chosen.forEach { assertTrue(File(BaseApp.cmsclientVideoDir, it.name).readBytes().contentEquals(it.bytes)) }
        assertEquals(2, File(BaseApp.cmsclientVideoDir).listFiles()!!.size)
    }

    @Test
    fun aServerVideoPlaysPausesAndSeeksAndAPictureIsShown() {
        val cms = filesOfToday().list()
        // Seek bar progress is in ms: 2000 means two seconds played.
        cms.row(0).performClick()
        waitFor { cms.findViewById<SKPlayerView>(R.id.record_playback_view)?.isPlaying == true }
        val seek = cms.findViewById<SeekBar>(R.id.player_overlay_seekbar)
        waitFor { seek.progress >= 2000 }
        val play = cms.findViewById<View>(R.id.player_overlay_play)
        play.performClick()
        waitFor { !cms.findViewById<SKPlayerView>(R.id.record_playback_view).isPlaying }
        val paused = seek.progress
        // After pausing, playing again must continue past the paused position.
        play.performClick()
        // played again: on from where it stopped
        waitFor { cms.findViewById<SKPlayerView>(R.id.record_playback_view).isPlaying && seek.progress > paused }
        // a seek to 0:45 plays on from there
        seek.progress = 45_000
        // Setting progress from code fires no touch events, so the stop-tracking callback that
        // starts the seek is called directly.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        // Playing resumed from 45 s moves progress into this range, which also shows it did not
        // restart from 0.
        waitFor { seek.progress in 46_000..59_000 }
        cms.onBackPressed()
        waitFor { cms.findViewById<View>(R.id.tv_filename) != null }
        // Row 2 is a picture, which is shown as an image, not played.
        cms.row(2).performClick()
        waitFor { cms.findViewById<android.widget.ImageView>(R.id.iv_show)?.drawable != null }
    }

    private fun Activity.homeScreen() = screen<cn.dorvezo.cmsclient.ui.fragment.CmsHomeFragment>()

    /** The alarm tab with the three pushed alarms: PLATE-A1 type 5 (newest, no files), PLATE-C3 type 7, PLATE-A1 type 2. */
    private fun alarms(): androidx.recyclerview.widget.RecyclerView {
        // The three alarms arrive as pushes, so the wait covers their arrival on the alarm tab.
        val cms = home()
        cms.findViewById<View>(R.id.menu_alarm).performClick()
        val list = cms.homeScreen().mAlarmFragment.viewBinding.recyclerView
        waitFor { list.adapter!!.itemCount == 3 }
        return list
    }

    private fun androidx.recyclerview.widget.RecyclerView.row(i: Int): View {
        // Scrolls first, then waits for the row's holder to be bound.
        scrollToPosition(i)
        waitFor { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun aPushedAlarmIsListedAndItsEvidencePlaysAndIsFilteredByChannel() {
        val list = alarms()
        val cms = list.context as Activity
        // Rows are newest first.
        assertEquals(listOf("PLATE-A1", "PLATE-C3", "PLATE-A1"), (0..2).map { list.row(it).findViewById<TextView>(R.id.tv_vehicle).text.toString() })
        // Row 1 is PLATE-C3's alarm, which has files and opens the evidence screen.
        list.row(1).performClick()
        waitFor { cms.screen<Any>() is cn.dorvezo.cmsclient.ui.fragment.alarm.CmsAlarmPlayFragment }
        val evidence = cms.screen<cn.dorvezo.cmsclient.ui.fragment.alarm.CmsAlarmPlayFragment>()
        val thumbnails = evidence.viewBinding.recyclerView
        // The alarm has two evidence files; filtering by channel leaves one, and the filter bar
        // shows "[1]".
        waitFor { thumbnails.adapter?.itemCount == 2 }
        thumbnails.row(0).performClick()
        waitFor { cms.findViewById<SKPlayerView>(R.id.record_playback_view)?.isPlaying == true }
        cms.findViewById<View>(R.id.sb_filter).performClick()
        waitFor { texts(dialog()).contains("Channel 2") }
        dialog().tap("Channel 2")
        dialog().findViewById<View>(R.id.btn_done).performClick()
        waitFor { thumbnails.adapter?.itemCount == 1 }
        assertEquals("[1]", cms.findViewById<cn.dorvezo.lib_base.widget.layout.SettingBar>(R.id.sb_filter).rightText.toString())
    }

    @Test
    fun anAlarmWithoutFilesAndAFailedRequestShowTheirMessages() {
        val list = alarms()
        val cms = list.context as Activity
        // Row 0, the newest alarm, has no files, so a message dialog appears instead of the
        // evidence screen.
        list.row(0).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("No files were uploaded for this alarm") }
        dialog().tap("OK")
        waitFor { cms.findViewById<View>(R.id.home_bottom_navigation) != null }
        // the server no longer keeps PLATE-A1's alarms: the request fails
        synchronized(run.server.vehicles[0]) { run.server.vehicles[0].history.clear() }
        // Row 2 is PLATE-A1's older alarm; with its history cleared, the request fails and the
        // error dialog appears.
        list.row(2).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("网络错误") }
    }

    @Test
    fun theAlarmHistoryOfAVehicleIsQueriedByType() {
        val cms = home()
        // The query tab's fragment is reached through the home fragment.
        cms.findViewById<View>(R.id.menu_query).performClick()
        val query = cms.homeScreen().mQueryFragment
        query.viewBinding.rlAlarmType.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.wheel_list) != null }
        // The wheel is set by index instead of by a swipe; index 1 is "Alarm type 2".
        ShadowDialog.getLatestDialog().findViewById<cn.dorvezo.xdialog.choose.Wheel3DView>(R.id.wheel_list).currentIndex = 1
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("Alarm type 2", query.viewBinding.tvAlarmType.text.toString())
        query.viewBinding.rlDevice.performClick()
        // the vehicle picked in the dialog's grid
        query.select_device_in_dialog = androidx.lifecycle.ViewModelProvider(cms as androidx.fragment.app.FragmentActivity)[
            cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel::class.java].deviceList!!.first { it.deviceId == 1001L }
        dialog().findViewById<View>(R.id.tv_ok).performClick()
        query.viewBinding.btnQuery.performClick()
        val rows = query.viewBinding.recyclerView
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        // The results must include an alarm at 08:10:00, and every row must have type "2".
        val time = (0 until rows.adapter!!.itemCount).map { rows.row(it).findViewById<TextView>(R.id.tv_alarm_time).text.toString() }
        assertTrue(time.any { it.endsWith(" 08:10:00") })
        assertTrue((0 until rows.adapter!!.itemCount).all { rows.row(it).findViewById<TextView>(R.id.tv_alarm_type).text.toString() == "2" })
    }
}
