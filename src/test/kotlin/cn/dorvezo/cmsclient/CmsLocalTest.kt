/*
 * Checks the CMS client's local screens, the album of downloaded videos and the settings, after a
 * login to the server that CmsRun starts. The album test writes recordings into
 * BaseApp.cmsclientVideoDir before login, then follows them through listing, playback, copying to
 * the gallery and deletion. The settings test stores a map key and the UTC switch in Room and
 * checks that they survive logging out and in again. Work is awaited with waitFor, which idles the
 * main looper, and Room is reached through onIo, which runs it on another thread.
 */
package cn.dorvezo.cmsclient

import android.app.Activity
import android.app.AlertDialog
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.dorvezo.cmsclient.data.brv.album.AlbumVideoCheckModel
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.widget.layout.SettingBar
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.start.views
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.drake.brv.utils.bindingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.media.Mp4
import java.io.File

/** The CMS client's local screens (album of downloaded videos, settings), logged in to the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class CmsLocalTest {
    /**
     * With no order given this rule sorts before CmsRun's order 1 and so wraps it.
     */
    @get:Rule val app = AppTestRule()
    @get:Rule(order = 1) val run = CmsRun(app)

    /** Runs the main looper until [done] holds, at most 30 s (the stand-in answers over loopback sockets). */
    private fun waitFor(done: () -> Boolean) = app.idleUntil(done)

    /**
     * Each call makes its own single-thread executor and blocks on the result.
     */
    private fun <T> onIo(work: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit<T> { work() }.get()

    @Test
    fun theAlbumListsTheDownloadedVideosPlaysOneCopiesOneToTheGalleryAndDeletesOne() {
        // recordings downloaded before (name fields: 0 start, 2 length in ms, 10 plate), and a broken one
        val dir = File(BaseApp.cmsclientVideoDir).apply { mkdirs() }
        // Splitting on "_" puts the length in ms at index 2: 60000 shows as "01:00", 125000 as
        // "02:05" and 30000 as "00:30". The byte sizes 1536, 2048 and 1024 show as "1.50K",
        // "2.00K" and "1.00K".
        listOf("20261214080000_1001_60000_1536_1280_720_0_0_1_0_PLATE-A1_0_0_0_0_0_E8.avi" to 1536,
            "20261214090000_1001_125000_2048_1280_720_0_0_1_1_PLATE-A1_0_0_0_0_0_E8.avi" to 2048,
            "20261215100000_1003_30000_1024_1280_720_0_0_1_0_PLATE-C3_0_0_0_0_0_E8.mp4" to 1024).forEach { (name, size) ->
            File(dir, name).writeBytes(Mp4.bytes(name.split("_")[2].toLong(), size))
        }
        // A name that does not follow the field layout, with 100 zero bytes; the album must drop
        // it from the list and from the disk.
        File(dir, "20261213_broken.avi").writeBytes(ByteArray(100))
        val cms = run.loggedIn()
        cms.findViewById<View>(R.id.menu_album).performClick()
        fun rv() = cms.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        // Only video tiles count; other models in the adapter are filtered out.
        fun tiles() = rv().bindingAdapter.models.orEmpty().filterIsInstance<AlbumVideoCheckModel>()
        waitFor { tiles().size == 3 }
        // newest first, each with its length and size in their own labels
        assertEquals(listOf("00:30" to "1.00K", "02:05" to "2.00K", "01:00" to "1.50K"), tiles().map { it.duration to it.fileSize })
        assertFalse(File(dir, "20261213_broken.avi").exists())
        fun tile(duration: String): View {
            // Scrolls to the index among all adapter models, not among tiles, since the adapter
            // positions include every model. It then waits for a bound row whose duration label
            // matches.
            rv().scrollToPosition(rv().bindingAdapter.models!!.indexOfFirst { (it as? AlbumVideoCheckModel)?.duration == duration })
            waitFor { views(rv()).any { it.id == R.id.item && it.findViewById<TextView>(R.id.tv_video_select_duration)?.text == duration } }
            return views(rv()).first { it.id == R.id.item && it.findViewById<TextView>(R.id.tv_video_select_duration)?.text == duration }
        }
        // The heading joins the plate and the start time with two spaces.
        waitFor { views(rv()).any { it is TextView && it.text == "PLATE-C3  2026-12-15 10:00:00" } }
        assertEquals("1.00K", tile("00:30").findViewById<TextView>(R.id.tv_video_select_size).text)

        // play the newest
        tile("00:30").performClick()
        // The 30 000 ms recording shows its length as "00:00:30" in the player.
        waitFor { cms.findViewById<TextView>(R.id.player_overlay_length)?.text == "00:00:30" }
        // the time moves while it plays
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals("00:00:03", cms.findViewById<TextView>(R.id.player_overlay_time).text.toString())
        // The title carries the start time taken from the file name's first field.
        assertEquals("2026-12-15 10:00:00", cms.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar).title.toString())
        (cms as CmsClientActivity).onBackPressedDispatcher.onBackPressed()
        waitFor { cms.findViewById<View>(R.id.home_bottom_navigation) != null }
        cms.findViewById<View>(R.id.menu_album).performClick()
        waitFor { tiles().size == 3 }

        // copy the 01:00 video to the gallery
        tile("01:00").performLongClick()
        cms.findViewById<View>(R.id.iv_download).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Saved to the gallery" }
        // Exactly one MediaStore insert is expected: to the external video collection, with a
        // display name of cmsclient_ and digits.
        val saved = shadowOf(cms.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("cmsclient_\\d+\\.avi")))

        // delete the 02:05 video
        waitFor { cms.findViewById<View>(R.id.ll_bottom_bar).visibility == View.GONE }
        tile("02:05").performLongClick()
        cms.findViewById<View>(R.id.iv_delete).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.window?.decorView
            ?.let { d -> views(d).any { it is TextView && it.text.toString() == "Delete this video?" } } == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Two tiles remain; with the broken file already gone, two files are left on disk.
        waitFor { tiles().map { it.duration } == listOf("00:30", "01:00") }
        assertEquals(2, dir.listFiles()!!.size)
    }

    @Test
    fun theSettingsShowTheUserKeepTheMapKeyAndTheUtcSwitchAndLogOut() {
        val cms = run.loggedIn()
        cms.findViewById<View>(R.id.menu_setting).performClick()
        // The settings show the user logged in by CmsRun.
        assertEquals("DEMO", cms.findViewById<SettingBar>(R.id.sb_username).rightText.toString())

        cms.findViewById<View>(R.id.sb_MapKey).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val keyDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The key dialog has a single text field.
        views(keyDialog.window!!.decorView).filterIsInstance<EditText>().single().setText("MY-MAP-KEY")
        keyDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val db = AppDataBase.getDatabase(cms)
        // The key is stored as a single map-info row.
        waitFor { onIo { db.mapInfoDao().loadMapInfo() }.single().bingKey == "MY-MAP-KEY" }

        val utc = cms.findViewById<SwitchButton>(R.id.sb_timeConvert)
        // The switch starts off; one click stores isConvert = 1.
        assertFalse(utc.isChecked)
        utc.performClick()
        waitFor { onIo { db.timeConvertDao().loadTimeConvertInfo() }.single().isConvert == 1 }

        // Logging out and in again reloads the setting from the database.
        cms.findViewById<View>(R.id.sb_logout).performClick()
        waitFor { cms.findViewById<View>(R.id.btn_login)?.isShown == true }
        cms.logIn("88888888")
        waitFor { cms.findViewById<View>(R.id.home_bottom_navigation)?.isShown == true }
        waitFor { cms.findViewById<SwitchButton>(R.id.sb_timeConvert)?.isChecked == true }
        // The activity's view model reflects the restored switch, not just the view.
        assertTrue(ViewModelProvider(cms as CmsClientActivity)[CmsClientViewModel::class.java].isTimeConvert)
    }
}
