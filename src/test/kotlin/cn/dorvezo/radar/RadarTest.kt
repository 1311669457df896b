/*
 * Drives the radar screens as the device list starts them, against a RadarDevice on the loopback
 * address, and checks what the screens show and what the device stores. open() tears down any
 * previous screen and device, fakes the phone's Wi-Fi on both application contexts, waits for the
 * main screen's first-start unit row, and then launches RadarActivity from the intent the radar
 * service fires. The helpers below wait on dialogs, wheels and navigation destinations through the
 * rule's idleUntil, so every tap is followed by a wait for its visible result. The close() in
 * @After runs before each test's device and screen are reused, and again at its end.
 */
package cn.dorvezo.radar

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.ui.fragment.RdViewFragment
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import cn.dorvezo.vehicleviewer.start.views
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.hjq.bar.TitleBar
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.RadarDevice
import java.io.File
import java.util.concurrent.Executors

/** The radar's jobs, from RadarActivity as the device list starts it, against the radar stand-in. */
@RunWith(RobolectricTestRunner::class)
class RadarTest {
    /**
     * Supplies idleUntil, which every wait in this class goes through.
     */
    @get:Rule val app = AppTestRule()
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    /**
     * Both are null until the first open() and are replaced by each later one.
     */
    private var device: RadarDevice? = null
    private var controller: ActivityController<RadarActivity>? = null
    /**
     * Built once per test and reused by every open() in it.
     */
    private var main: MainActivity? = null

    /**
     * Also called at the start of open(); with nothing opened yet, both safe calls skip and the
     * wait is not entered.
     */
    @After
    fun close() {
        // Walks the screen down its lifecycle in order, before the device goes away.
        controller?.pause()?.stop()?.destroy()
        device?.close()
        // the one client's reply flag is shared: a request of the closed screen still waiting would take the next one's reply
        if (controller != null) app.idleUntil { RadarClient.client.mRecvflag != RadarClient.recvFlag_Waiting }
    }

    /** The phone is on [phoneSsid]; the device list hands [ssid] to the radar. */
    private fun open(model: String, ssid: String = "MSRADAR-0001", phoneSsid: String = ssid): RadarActivity {
        // Tests such as theReplyPicksTheScreen open several models in a row, so the previous
        // screen and device are shut first.
        close()
        // Set before the RadarDevice and the screen are created.
        System.setProperty("device.ip", "127.0.0.1")
        device = RadarDevice(model = model)
        // lib_base's appContext is the App of the first test in this JVM
        for (context in setOf(ctx, appContext)) {
            val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifi.isWifiEnabled = true
            // Builds a WifiInfo by reflection and gives it phoneSsid;
            // anotherWifiClosesTheRadarScreen depends on it differing from the ssid handed to the
            // radar.
            shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance().also { shadowOf(it).setSSID(phoneSsid) })
        }
        // the program starts on the main screen, which stores the metric unit on a first start
        val home = main ?: Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        // Launching before the unit row exists would race the main screen's first-start write.
        app.idleUntil { unitStored() }
        ServiceFactory.radarService.launch(home, ssid)
        // Takes the intent that the launch just started and builds the radar screen from it, with
        // its extras.
        controller = Robolectric.buildActivity(RadarActivity::class.java, shadowOf(ctx).nextStartedActivity).setup()
        return controller!!.get()
    }

    private val activity get() = controller!!.get()

    /**
     * Runs the lookup on a new single-thread executor, blocks on get(), then shuts the executor
     * down; any row under "dorvezo" counts as stored.
     */
    private fun unitStored(): Boolean = Executors.newSingleThreadExecutor().let { e ->
        e.submit<Any?> { AppDataBase.getDatabase(ctx).measureDao().loadMeasureInfo("dorvezo") }.get().also { e.shutdown() }
    } != null

    /**
     * getShownDialogs keeps dismissed dialogs too, so only those still showing are kept.
     */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * Searches the newest dialog first and matches a visible TextView on its exact whole text.
     */
    private fun dialogText(text: String): View? = dialogs().reversed().firstNotNullOfOrNull { d ->
        views(d.window!!.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    }

    /** Waits for a dialog showing [text] and taps [button] in it. */
    private fun answer(text: String, button: String = "OK") {
        // Waiting for the text to go away keeps the next answer() from matching the same dialog.
        app.idleUntil { dialogText(text) != null }
        dialogText(button)!!.performClick()
        app.idleUntil { dialogText(text) == null }
    }

    private fun wheel(): Wheel3DView {
        // The wheel dialog opens asynchronously after the row tap, hence the wait before the
        // lookup.
        app.idleUntil { dialogs().any { d -> d.findViewById<Wheel3DView>(R.id.wheel_list) != null } }
        // When more than one wheel dialog is showing, the last one shown is used.
        return dialogs().last { it.findViewById<Wheel3DView>(R.id.wheel_list) != null }.findViewById(R.id.wheel_list)
    }

    /** Picks [entry] on the wheel that [row] opens. */
    private fun choose(row: Int, entry: String) {
        // The row must open a wheel dialog; wheel() waits for it.
        activity.findViewById<View>(row).performClick()
        val wheel = wheel()
        // Selects the entry by its exact label before OK confirms it.
        views(wheel).first { it is TextView && it.text.toString() == entry }.performClick()
        (wheel.rootView.findViewById<View>(R.id.wheel_ok)).performClick()
        // Returns only once the wheel dialog has closed, so the row's new text can be read.
        app.idleUntil { dialogs().none { it.findViewById<Wheel3DView>(R.id.wheel_list) != null } }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Null while the nav graph has no destination yet.
     */
    private fun destination() = (activity.supportFragmentManager.findFragmentById(R.id.radar_host_fragment) as NavHostFragment)
        .navController.currentDestination?.id

    /**
     * Matches on a prefix, since the shown version may carry more text; the safe calls let it poll
     * before the view exists.
     */
    private fun loaded(version: String) = app.idleUntil { activity.findViewById<TextView>(R.id.tv_version)?.text?.startsWith(version) == true }

    @Test
    fun connectsToTheRadarAndShowsItsParameters() {
        // Model "34" shows two sensors, a baud rate and version V21.
        open("34")
        loaded("V21:D12A2-12021002-20240601")
        assertEquals(RadarClient.CONNECTED, RadarClient.client.connectState)
        // The client keeps sending keep-alives once connected.
        app.idleUntil { device!!.keepAlives > 0 }
        assertEquals("3.0", text(R.id.bt_sensor1_zone1))
        assertEquals("500 Kbps", text(R.id.tv_baudrate))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_sensor2).visibility)
        // The title is the ssid handed in by open(), here the default.
        assertEquals("MSRADAR-0001", activity.findViewById<TitleBar>(R.id.title_bar).title.toString())
    }

    @Test
    fun anotherWifiClosesTheRadarScreen() {
        open("34", phoneSsid = "HomeWifi")
        // The dialog must name both the radar's SSID and the phone's.
        app.idleUntil { dialogs().any { d -> views(d.window!!.decorView).any { it is TextView && it.text.contains("MSRADAR-0001") && it.text.contains("HomeWifi") } } }
        dialogText("OK")!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theReplyPicksTheScreen() {
        // Each model's parameter reply decides which screen or rows appear.
        open("25")
        loaded("V12:D15A1-0601")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_baudrate).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_volumeForAC501).visibility)
        // Model "21" hides both sensor blocks.
        open("21")
        loaded("V5:G12A2-00000000")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_sensor1).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_sensor2).visibility)
        // A "d00" reply navigates to its own PSA22 page instead of the main screen.
        open("d00")
        app.idleUntil { destination() == R.id.rdPsa22D00Fragment }
        // A reply that cannot be read ends in an error dialog, and confirming it closes the
        // screen.
        open("none")
        answer("The radar's parameters could not be read. Update its code and try again.", "Confirm")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mainSettingsAreSavedToTheRadar() {
        open("25")
        loaded("V12")
        choose(R.id.bt_sensor1_zone2, "3.0 m")
        assertEquals("7.5 m", text(R.id.tv_triggerLength))
        choose(R.id.rl_transparency, "5")
        activity.findViewById<View>(R.id.sb_distanceDisplay).performClick()
        // The title bar's right button saves.
        activity.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        answer("Saved")
        val saved = device!!.params
        // The picked 3.0 m arrives as 30 and the trigger length 7.5 m as 75, so distances are
        // stored in tenths of a metre.
        assertEquals(30, saved[5].toInt())
        assertEquals(75, saved[2].toInt())
        // Transparency 5 sits in the top three bits of byte 16, so (byte and 0xE0) shr 5 gives it
        // back.
        assertEquals(5, (saved[16].toInt() and 0xE0) shr 5)
        // After the tap, bit 0x08 of byte 3 is expected to be clear.
        assertEquals(0, saved[3].toInt() and 0x08)
    }

    @Test
    fun sensorTwoZonesAreLimitedBySensorTwo() {
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.bt_sensor2_zone1).performClick()
        // 40 m less sensor 2's zones 2..5 (3.0 + 2.0 + 2.0 + 0.0), from 0.1 m
        val wheel = wheel()
        // 40 m less 7.0 m leaves 33.0 m, and 0.1 m steps from 0.1 m up to 33.0 m give 330 entries.
        assertEquals(330, wheel.entries.size)
        // The wheel opens on the sensor's current zone value.
        assertEquals("3.0 m", wheel.getItem(wheel.currentIndex).toString())
    }

    @Test
    fun thePasswordIsReadAndChanged() {
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.rl_pwdChange).performClick()
        // The dialog is pre-filled with the password read from the device.
        app.idleUntil { dialogs().any { it.findViewById<EditText>(R.id.et_password)?.text?.toString() == "12345678" } }
        val dialog = dialogs().last { it.findViewById<EditText>(R.id.et_password) != null }
        dialog.findViewById<EditText>(R.id.et_password).setText("abcd1234")
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        answer("Saved")
        assertEquals("abcd1234", device!!.password)
        assertEquals("abcd1234", text(R.id.tv_password))

        // The second change, seven characters long, is expected to fail and to leave the device's
        // password as it was.
        activity.findViewById<View>(R.id.rl_pwdChange).performClick()
        val again = dialogs().last { it.findViewById<EditText>(R.id.et_password) != null }
        again.findViewById<EditText>(R.id.et_password).setText("abc1234")
        again.findViewById<View>(R.id.tv_ok).performClick()
        answer("修改密码失败")
        assertEquals("abcd1234", device!!.password)
    }

    @Test
    fun theZoneDrawingShowsBothSensors() {
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.rl_view).performClick()
        app.idleUntil { destination() == R.id.rdViewFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.radar_host_fragment) as NavHostFragment
        val view = host.childFragmentManager.fragments.filterIsInstance<RdViewFragment>().single().drawView
        // One zone list per sensor: five widths for the first and four for the second.
        assertEquals(listOf(5, 4), view.mRadarZones.map { it.zoneWidths.size })
    }

    @Test
    fun thePsa22PageSavesDistancesAndMirror() {
        open("d00")
        // The password text shows that the page has finished reading the device.
        app.idleUntil { destination() == R.id.rdPsa22D00Fragment && text(R.id.tv_password) == "12345678" }
        assertEquals("± 3.0 m", text(R.id.tv_right_radar_fdd))
        choose(R.id.rl_right_radar_fdd, "4.0 m")
        activity.findViewById<View>(R.id.sb_left_camera_mirror).performClick()
        activity.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        answer("Saved")
        // 4.0 m is stored as 40 in byte 4, and the mirror switch sets bit 0 of byte 10.
        assertEquals(40, device!!.params[4].toInt())
        assertEquals(1, device!!.params[10].toInt() and 1)
    }

    @Test
    fun theProbeIsQueriedAndConfigured() {
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.rl_probeConfiguartion).performClick()
        app.idleUntil { destination() == R.id.rdProbeConfigurationFragment }
        activity.findViewById<View>(R.id.btn_query).performClick()
        answer("Done")
        // The query fills baud rate, ID number and detection count from the device's reply.
        assertEquals(listOf("500 Kbps", "2", "16"), listOf(text(R.id.tv_baudrate), text(R.id.tv_idNumber), text(R.id.tv_maxNumberOfDetections)))
        choose(R.id.rl_idNumber, "5")
        activity.findViewById<View>(R.id.btn_configurate).performClick()
        answer("Done")
        assertEquals(5, device!!.probeId)
    }

    @Test
    fun theAc501IsQueriedAndConfigured() {
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.rl_AC501Configuration).performClick()
        app.idleUntil { destination() == R.id.rdAC501ConfigurationFragment }
        activity.findViewById<View>(R.id.btn_query).performClick()
        answer("Done")
        assertEquals("1000 Kbps", text(R.id.tv_baudrate))
        choose(R.id.rl_baudrate, "250")
        activity.findViewById<View>(R.id.btn_configurate).performClick()
        answer("Done")
        // The device records the 250 choice as 2.
        assertEquals(2, device!!.ac501Baud)
    }

    @Test
    fun firmwareIsUploadedFromTheRadarFolder() {
        // Multiplying by 7 before truncating to a byte varies the bytes, so a shifted or dropped
        // chunk fails the comparison.
        val image = ByteArray(1000) { (it * 7).toByte() }
        File(BaseApp.radarDir, "PSA27_T.bin").writeBytes(image)
        open("34")
        loaded("V21")
        activity.findViewById<View>(R.id.rl_codeUpdate).performClick()
        // The update page lists the image written into the radar folder.
        app.idleUntil { destination() == R.id.rdUpdateFragment && text(R.id.tv_fileName) == "PSA27_T.bin" }
        activity.findViewById<View>(R.id.item).performClick()
        answer("Update PSA27_T.bin?", "Confirm")
        answer("Update succeeded")
        // Four frames carry the 1000-byte image; copyOf(1000) compares only as many bytes as were
        // written.
        assertEquals(4, device!!.frames)
        assertArrayEquals(image, device!!.firmware!!.copyOf(1000))
    }

    @Test
    fun parameterBlocksKeepEveryFieldThroughTheCodecs() {
        // Decoding each model's initial block and encoding it again must return every byte, except
        // the ones the device writes itself.
        for (model in listOf("25", "34", "d06", "d00")) {
            val block = RadarDevice.initialParams(model)
            val params = when (model) {
                "25" -> protocol.RadarParams_24g_25b(block)
                "34" -> protocol.RadarParams_77g(block)
                "d06" -> protocol.RadarParams_27_D06(block)
                else -> protocol.RadarParams_22_d00(block)
            }
            val sent = params.GetData()
            // the version and date bytes are the device's own
            val own = when (model) { "25" -> 18..22; "34", "d06" -> 27..31; else -> 14..18 }
            for (i in block.indices) if (i !in own) assertEquals("$model byte $i", block[i], sent[i])
        }
        // Read with the 77g codec, a D06 block shows "D06" at characters 4 to 6 of its version.
        assertEquals("D06", protocol.RadarParams_77g(RadarDevice.initialParams("d06")).versionNumber.toString().substring(4..6))
        // a D06 with two sensors shows the second sensor's zone sum and width too
        assertEquals("12021002", protocol.RadarParams_27_D06(RadarDevice.initialParams("d06")).versionNumber.toString().substring(10..17))
        // Read with the 77g_22 codec, a D00 block shows "D00" at characters 4 to 6 of its version.
        assertEquals("D00", protocol.RadarParams_77g_22(RadarDevice.initialParams("d00")).versionNumber.toString().substring(4..6))
    }
}
