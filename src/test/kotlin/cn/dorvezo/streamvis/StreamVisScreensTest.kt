/*
 * Robolectric tests of the StreamVis screens reached from the live view: the album, the media
 * preview and playback, the camera settings with the access point editor, the firmware update and
 * the about pages. Each test opens an SvSession and waits, through live or settings, for a
 * streaming and configured camera. It then taps through the screens, checking both what is shown
 * and what the loopback camera or update server received. media seeds the picture and video
 * folders with three date-named files, so the album's order and headers can be asserted exactly.
 */
package cn.dorvezo.streamvis

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.streamvis.ui.fragment.aboutapp.SvAboutAppFragment
import cn.dorvezo.streamvis.ui.fragment.aboutapp.SvProductFragment
import cn.dorvezo.streamvis.ui.fragment.aboutapp.SvTroubleFragment
import cn.dorvezo.streamvis.ui.fragment.album.ImagePreviewFragment
import cn.dorvezo.streamvis.ui.fragment.album.SvAlbumFragment
import cn.dorvezo.streamvis.ui.fragment.album.SvPlaybackFragment
import cn.dorvezo.streamvis.ui.fragment.firmware.SvFirmwareFragment
import cn.dorvezo.streamvis.ui.fragment.play.SvPlayFragment
import cn.dorvezo.streamvis.ui.fragment.settings.SvSettingsFragment
import cn.dorvezo.vehicleviewer.AppTestRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The screens behind the live view: album, preview and playback, camera settings, firmware, about. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class StreamVisScreensTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Live means a nonzero rate (a digit from 1 to 9 leads before "Kbps") and an enabled more
     * button, so a later tap on it can open the settings.
     */
    private fun live(s: SvSession) = s.until(what = "stream") {
        s.view<TextView>(R.id.txt_stream_bps).text.matches(Regex("[1-9][0-9]*Kbps")) && s.view<View>(R.id.btn_more).isEnabled
    }

    /**
     * Waits for the device config, then for text in the SSID row, so a test reads the settings
     * screen only after that row is filled.
     */
    private fun settings(s: SvSession) {
        live(s)
        s.until(what = "config") { s.service()!!.getDevConfig() != "{}" }
        s.tap(R.id.btn_more)
        s.until(what = "settings") { s.current() is SvSettingsFragment && s.view<TextView>(R.id.wifi_ssid).text.isNotEmpty() }
    }

    private fun media() {
        // Old files are removed first so the album holds exactly these three: two pictures dated
        // May 01 and one video dated May 02 by their names.
        File(BaseApp.svPicDir).apply { mkdirs(); listFiles()?.forEach { it.delete() } }
        File(BaseApp.svVdoDir).apply { mkdirs(); listFiles()?.forEach { it.delete() } }
        File(BaseApp.svPicDir, "20240501_101010.jpg").writeBytes(ByteArray(10))
        File(BaseApp.svPicDir, "20240501_111111.jpg").writeBytes(ByteArray(10))
        File(BaseApp.svVdoDir, "20240502_090000.mp4").writeBytes(ByteArray(10))
    }

    /**
     * Throws if the position has no bound view holder, which is why the album tests lay the list
     * out before calling it.
     */
    private fun holderView(s: SvSession, position: Int, id: Int): View {
        val recycler = s.view<RecyclerView>(R.id.recycler2)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun theAlbumGroupsByDateAndDeletesTheSelection() {
        SvSession().use { s ->
            media()
            s.tap(R.id.btn_file)
            s.until(what = "album") { s.current() is SvAlbumFragment }
            val recycler = s.view<RecyclerView>(R.id.recycler2)
            // An explicit measure and layout binds the rows, so positions 0 to 4 have view holders
            // to find.
            recycler.measure(1280, 720); recycler.layout(0, 0, 1280, 720)
            s.idle()
            // newest first: header May 02, the video, header May 01, two pictures
            assertEquals(5, recycler.adapter!!.itemCount)
            assertEquals("May 02th, 2024", (holderView(s, 0, R.id.img_date) as TextView).text.toString())
            assertEquals("May 01th, 2024", (holderView(s, 2, R.id.img_date) as TextView).text.toString())
            // Position 3 is the newer May 01 picture; a long click starts the selection with it.
            holderView(s, 3, R.id.image_icon).performLongClick()
            s.idle()
            assertEquals("1 selected", s.view<TextView>(R.id.text_title).text.toString())
            // Select all counts the three files, not the two headers.
            s.view<CompoundButton>(R.id.all_checked).performClick()
            assertEquals("3 selected", s.view<TextView>(R.id.text_title).text.toString())
            s.tap(R.id.btn_delete)
            s.until(what = "delete dialog") { s.dialogText().contains("Delete the 3 selected files?") }
            s.dialogView(R.id.btn_yes).performClick()
            s.idle()
            // Both folders must end up empty, so the deletion reaches the files on disk and not
            // only the list.
            assertEquals(0, File(BaseApp.svPicDir).listFiles()!!.size + File(BaseApp.svVdoDir).listFiles()!!.size)
        }
    }

    @Test
    fun backFromTheAlbumOrTheSettingsTheLiveViewStreamsAgain() {
        SvSession().use { s ->
            live(s)
            s.tap(R.id.btn_file)
            s.until(what = "album") { s.current() is SvAlbumFragment }
            s.activity.onBackPressedDispatcher.onBackPressed()
            s.until(what = "live view") { s.current() is SvPlayFragment }
            settings(s)
            s.activity.onBackPressedDispatcher.onBackPressed()
            s.until(what = "live view") { s.current() is SvPlayFragment }
            // The stream itself must come back after the settings, not only the live view
            // fragment.
            live(s)
        }
    }

    @Test
    fun thePreviewSwipesThroughTheMediaAndPlaysAVideo() {
        SvSession().use { s ->
            media()
            s.tap(R.id.btn_file)
            s.until(what = "album") { s.current() is SvAlbumFragment }
            val recycler = s.view<RecyclerView>(R.id.recycler2)
            recycler.measure(1280, 720); recycler.layout(0, 0, 1280, 720)
            s.idle()
            // A plain click on position 3 opens the preview at 20240501_111111.jpg. Page 0 of the
            // pager then shows the video, so the pager does not begin with a date header.
            holderView(s, 3, R.id.image_icon).performClick()
            s.until(what = "preview") { s.current() is ImagePreviewFragment }
            assertEquals("20240501_111111.jpg", s.view<TextView>(R.id.file_name).text.toString())
            s.view<ViewPager>(R.id.view_pager).currentItem = 0
            s.idle()
            assertEquals("20240502_090000.mp4", s.view<TextView>(R.id.file_name).text.toString())
            val pager = s.view<ViewPager>(R.id.view_pager)
            // The pager is laid out so its pages exist as children. The play button is looked up
            // on the page where it is visible, and first throws if no page shows one.
            pager.measure(1280, 720); pager.layout(0, 0, 1280, 720)
            s.idle()
            pager.findViewWithTag<View>(null)
            val play = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.video_button) }
                .first { it.visibility == View.VISIBLE }
            play.performClick()
            s.until(what = "playback") { s.current() is SvPlaybackFragment }
            assertEquals("20240502_090000.mp4", s.view<TextView>(R.id.file_name).text.toString())
            assertFalse(s.service()!!.isAudioOut())
            // Back from playback returns to the preview, not to the album.
            s.tap(R.id.btn_pause)
            s.activity.onBackPressedDispatcher.onBackPressed()
            s.until(what = "back to the preview") { s.current() is ImagePreviewFragment }
        }
    }

    @Test
    fun theCameraSettingsAreSentAndTheAccessPointEditorSavesAndAsksToReconnect() {
        SvSession().use { s ->
            settings(s)
            // 3 minutes is checked when the screen opens. Choosing 10 minutes must reach the
            // camera as timeoutSleep 600, that is 10 × 60 seconds.
            assertTrue(s.view<RadioButton>(R.id.radio_3min).isChecked)
            s.tap(R.id.radio_10min)
            s.until(what = "auto sleep") { s.camera!!.config.getAsJsonObject("systemConfig").get("timeoutSleep").asInt == 600 }
            s.tap(R.id.radio_12fps)
            s.until(what = "frame rate") { s.camera!!.mainStream().get("framerate").asInt == 12 }
            // After the switch to 12 fps, the camera's I-frame interval is expected at 24, twice
            // the new frame rate.
            assertEquals(24, s.camera!!.mainStream().get("ifrmInterval").asInt)
            val volume = s.view<SeekBar>(R.id.seekbar_volume)
            volume.progress = 7
            // Setting progress in code does not call onStopTrackingTouch, so the listener is
            // called through the shadow as a lifted finger would. Only after that is volume 7
            // expected at the camera.
            shadowOf(volume).onSeekBarChangeListener.onStopTrackingTouch(volume)
            s.until(what = "volume") { s.camera!!.config.getAsJsonObject("mediaConfig").getAsJsonObject("audio").get("volume").asInt == 7 }
            // the access point
            s.tap(R.id.btn_edit)
            s.until(what = "editor") { s.dialogs().isNotEmpty() }
            (s.dialogView(R.id.edit_wifi_name) as EditText).setText("WFC-Garage")
            // an open network saves whatever the password field holds
            (s.dialogView(R.id.edit_wifi_password) as EditText).setText("short")
            // With the box checked, save is enabled even though "short" has only 5 characters. The
            // second click turns the password back on before the real one is typed.
            s.dialogView(R.id.check_password).performClick()
            assertTrue(s.dialogView(R.id.btn_save).isEnabled)
            s.dialogView(R.id.check_password).performClick()
            (s.dialogView(R.id.edit_wifi_password) as EditText).setText("secret123")
            s.dialogView(R.id.radio_5G).performClick()
            s.dialogView(R.id.btn_save).performClick()
            s.until(what = "access point") { s.camera!!.apMode().get("ssid").asString == "WFC-Garage" }
            assertEquals("secret123", s.camera!!.apMode().get("password").asString)
            assertEquals("5G", s.camera!!.apMode().get("frequency").asString)
            // The test never enters a country code in the editor, yet the saved access point must
            // carry "US".
            assertEquals("US", s.camera!!.apMode().get("countryCode").asString)
            s.until(what = "reconnect message") { s.dialogText().contains("connect to it again") }
            s.tapInDialog("OK")
            // Confirming the reconnect message closes the StreamVis activity.
            assertTrue(SvSession.finishing(s.activity))
        }
    }

    @Test
    fun firmwareIsCheckedDownloadedWithItsMd5AndPushedToTheCamera() {
        // The cellular property is cleared in finally like the other JVM-wide settings. The
        // firmware folder is deleted so the local version starts as "None".
        System.setProperty("cellular", "true")
        try {
            SvSession(firmware = "108:WFCR20S1:v1.2.4").use { s ->
                File(BaseApp.firmware697Dir).deleteRecursively()
                settings(s)
                s.tap(R.id.btn_firmware_update)
                // The camera reports "v1.2.3 build 20240101", older than the v1.2.4 the update
                // server is given, so the check offers a download.
                s.until(what = "firmware screen") {
                    s.current() is SvFirmwareFragment && s.view<TextView>(R.id.txt_firmware_version).text.toString() == "v1.2.3 build 20240101"
                }
                assertEquals("None", s.view<TextView>(R.id.txt_local_firmware).text.toString())
                assertFalse(s.view<View>(R.id.btn_update).isEnabled)
                s.tap(R.id.btn_check)
                s.until(what = "new firmware") { s.dialogText().contains("v1.2.4") }
                s.dialogView(R.id.btn_yes).performClick()
                s.until(what = "downloaded") { s.view<TextView>(R.id.txt_local_firmware).text.toString() == "v1.2.4" }
                assertTrue(File(BaseApp.firmware697Dir, "wfcr20s1_v1.2.4.bin").exists())
                assertTrue(s.view<View>(R.id.btn_update).isEnabled)
                s.tap(R.id.btn_update)
                s.until(what = "update dialog") { s.dialogText().contains("to v1.2.4") }
                s.dialogView(R.id.btn_yes).performClick()
                // The camera records the pushed file as a name and bytes pair. Its bytes must
                // equal the server's file, which shows the download was kept whole and pushed
                // unchanged.
                s.until(what = "pushed") { s.camera!!.firmwareFile != null }
                assertEquals("wfcr20s1_v1.2.4.bin", s.camera!!.firmwareFile!!.first)
                assertArrayEquals(s.update.files["wfcr20s1_v1.2.4.bin"], s.camera!!.firmwareFile!!.second)
                // Both the result dialog and a full progress bar are awaited; OK then closes the
                // activity.
                s.until(what = "result") { s.dialogText().contains("OK") && s.view<android.widget.ProgressBar>(R.id.progress_update).progress == 100 }
                s.tapInDialog("OK")
                s.until(what = "closed") { SvSession.finishing(s.activity) }
            }
        } finally {
            System.clearProperty("cellular")
        }
    }

    @Test
    fun aboutShowsTheFeatureGuideProductsVersionAndTroubleshooting() {
        SvSession().use { s ->
            settings(s)
            s.tap(R.id.btn_about_app)
            s.until(what = "about") { s.current() is SvAboutAppFragment }
            val about = s.current() as SvAboutAppFragment
            // Seven pages make up the feature guide. The product tab shows the first camera's
            // detail, troubleshooting has four pages of its own, and the version tab hides every
            // child fragment.
            assertEquals(7, s.view<ViewPager>(R.id.vpager_features).adapter!!.count)
            s.tap(R.id.tab_product)
            val product = about.childFragmentManager.fragments.filterIsInstance<SvProductFragment>().single()
            assertEquals(View.VISIBLE, product.requireView().findViewById<View>(R.id.detail_wifi_cam1).visibility)
            s.tap(R.id.tab_troubleshooting)
            val trouble = about.childFragmentManager.fragments.filterIsInstance<SvTroubleFragment>().single()
            assertEquals(4, trouble.requireView().findViewById<ViewPager>(R.id.vpager_features).adapter!!.count)
            s.tap(R.id.tab_version)
            assertTrue(about.childFragmentManager.fragments.all { it.isHidden })
            // The backward button leaves the about screen for the settings it was opened from.
            s.tap(R.id.btn_backward)
            s.until(what = "settings again") { s.current() is SvSettingsFragment }
        }
    }
}
