/*
 * Robolectric tests of the StreamVis rules on a landscape screen. Each test opens an SvSession and
 * shapes one input: the firmware folder, the update server's files, a system property or the
 * default time zone. It then drives the UI until the expected text, toast or camera value appears.
 * firmwareScreen is the shared path from the live view through the settings to the firmware
 * screen. Every JVM-wide setting a test changes is put back in a finally block.
 */
package cn.dorvezo.streamvis

import android.view.View
import android.widget.TextView
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.streamvis.ui.fragment.firmware.SvFirmwareFragment
import cn.dorvezo.streamvis.ui.fragment.settings.SvSettingsFragment
import cn.dorvezo.vehicleviewer.AppTestRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.TimeZone

/** Rules the jobs rest on: which local firmware is offered, a bad download, a failed push, the time zone table. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class StreamVisRulesTest {
    @get:Rule val rule = AppTestRule()

    /**
     * Leaves the live view only once the rate is nonzero and the device config is loaded: the
     * regex accepts "512Kbps" but not "0Kbps". The firmware screen counts as reached only when its
     * current-version text is filled.
     */
    private fun firmwareScreen(s: SvSession) {
        s.until(what = "stream") {
            s.view<TextView>(R.id.txt_stream_bps).text.matches(Regex("[1-9][0-9]*Kbps")) && s.service()!!.getDevConfig() != "{}"
        }
        s.tap(R.id.btn_more)
        s.until(what = "settings") { s.current() is SvSettingsFragment }
        s.tap(R.id.btn_firmware_update)
        s.until(what = "firmware screen") { s.current() is SvFirmwareFragment && s.view<TextView>(R.id.txt_firmware_version).text.isNotEmpty() }
    }

    @Test
    fun theNewestLocalFileOfThisHardwareIsOfferedAndAPushTheCameraRefusesIsReported() {
        SvSession().use { s ->
            File(BaseApp.firmware697Dir).apply { deleteRecursively(); mkdirs() }
            // Two files share a name prefix and differ only in version, and the third has another
            // prefix with a higher version. v1.2.5 being shown means the newest file of the
            // matching prefix wins, and the other prefix is passed over despite its higher number.
            File(BaseApp.firmware697Dir, "wfcr20s1_v1.2.4.bin").writeBytes(ByteArray(100))
            File(BaseApp.firmware697Dir, "wfcr20s1_v1.2.5.bin").writeBytes(ByteArray(100))
            File(BaseApp.firmware697Dir, "wfcr20s1los_v9.9.9.bin").writeBytes(ByteArray(100))
            firmwareScreen(s)
            assertEquals("v1.2.5", s.view<TextView>(R.id.txt_local_firmware).text.toString())
            assertTrue(s.view<View>(R.id.btn_update).isEnabled)
            // the camera refuses a file that isn't an image it reads: three tries, then the failure
            s.tap(R.id.btn_update)
            s.dialogView(R.id.btn_yes).performClick()
            // The wait is twice the default, since the failure toast only appears after the
            // retries.
            s.until(seconds = 20, what = "push failed") { ShadowToast.getTextOfLatestToast() == "Sending the firmware failed" }
        }
    }

    @Test
    fun aLocalFileWithOneMoreVersionPartIsOfferedToACameraWithoutBuildText() {
        // The property is cleared in the finally block so other tests in the same JVM do not see
        // this version. With "v1.2" set and a local v1.2.1, the update button is enabled and the
        // dialog names v1.2.1.
        System.setProperty("streamvis.firmware", "v1.2")
        try {
            SvSession().use { s ->
                File(BaseApp.firmware697Dir).apply { deleteRecursively(); mkdirs() }
                File(BaseApp.firmware697Dir, "wfcr20s1_v1.2.1.bin").writeBytes(ByteArray(100))
                firmwareScreen(s)
                assertTrue(s.view<View>(R.id.btn_update).isEnabled)
                s.tap(R.id.btn_update)
                assertTrue(s.dialogText().contains("v1.2.1"))
            }
        } finally {
            System.clearProperty("streamvis.firmware")
        }
    }

    @Test
    fun aDownloadWhoseMd5DiffersIsNotKept() {
        System.setProperty("cellular", "true")
        try {
            SvSession(firmware = "108:WFCR20S1:v1.2.4").use { s ->
                File(BaseApp.firmware697Dir).deleteRecursively()
                // the server's file changes after its list was made
                s.update.files["wfcr20s1_v1.2.4.bin"]!!.fill(7)
                firmwareScreen(s)
                s.tap(R.id.btn_check)
                s.until(what = "new firmware") { s.dialogText().contains("v1.2.4") }
                s.dialogView(R.id.btn_yes).performClick()
                // The toast is the only sign of the bad download. The assertions after it check
                // that no file was left behind and that the screen still offers nothing to push.
                s.until(what = "failure") { ShadowToast.getTextOfLatestToast() == "Network error" }
                assertFalse(File(BaseApp.firmware697Dir, "wfcr20s1_v1.2.4.bin").exists())
                assertEquals("None", s.view<TextView>(R.id.txt_local_firmware).text.toString())
                assertFalse(s.view<View>(R.id.btn_update).isEnabled)
            }
        } finally {
            System.clearProperty("cellular")
        }
    }

    @Test
    fun aTimeZoneOutsideTheTableIsSentAsGmt() {
        // The default zone is JVM-wide, so it is saved first and restored in finally. For this
        // zone the camera's clock is expected to carry "GMT0".
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        try {
            SvSession().use { s ->
                s.until(what = "clock") { s.camera!!.clock != null }
                assertEquals("GMT0", s.camera!!.clock!!.get("TimeZone").asString)
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
