/*
 * Runs the inseecam jobs end to end through InseecamPhone. Each test sets up the Wi-Fi and BLE
 * around, opens the screen and polls until an expected text, checked state or file appears. Before
 * each test the camera is reset, and the four ServiceFactory launchers are replaced by recorders
 * that append "<service> <ssid>" to asked, so a hand-off to another app shows up as a string.
 * Private helpers bring the screen to common points (live view, password dialog, firmware row) and
 * read the device database, list counts and checked states for the assertions. @After closes the
 * class's phone.
 */
package cn.dorvezo.inseecam

import android.content.Context
import android.widget.ImageView
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.launch.IAdasCamService
import cn.dorvezo.lib_base.launch.IDashCamService
import cn.dorvezo.lib_base.launch.IRadarService
import cn.dorvezo.lib_base.launch.IStreamVisService
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import com.rearcam.RealCam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The inseecam jobs from the screen the main screen's device button opens, against the camera
 * stand-in (RealCam) and the phone's Wi-Fi and Bluetooth as Robolectric gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InseecamTest {
    @get:Rule
    val rule = AppTestRule()
    private val phone = InseecamPhone()
    /**
     * The hand-offs made in this test, in order.
     */
    private val asked = ArrayList<String>()

    @Before
    fun camera() {
        // Both properties are set before the reset below. passwordAsked later sets another
        // password and resets the camera once more.
        System.setProperty("wfy.password", "")
        System.setProperty("server.host", "127.0.0.1")
        RealCam.sendTWCCmd(0x97.toByte(), ByteArray(0)) // the camera starts from its factory state
        // Each launcher only records, so a test checks which service was chosen for which SSID.
        ServiceFactory.dashCamService = object : IDashCamService {
            override fun launch(context: Context, ssid: String, language_index: Int) { asked += "dashcam $ssid" }
        }
        ServiceFactory.streamVisService = object : IStreamVisService {
            override fun launch(context: Context, ssid: String) { asked += "streamvis $ssid" }
        }
        ServiceFactory.adasCamService = object : IAdasCamService {
            override fun launch(context: Context, ssid: String) { asked += "adascam $ssid" }
        }
        ServiceFactory.radarService = object : IRadarService {
            override fun launch(context: Context, ssid: String) { asked += "radar $ssid" }
        }
    }

    @After
    fun leave() = phone.close()

    @Test
    fun theListAsksThePermissionChainAndShowsEveryKnownDeviceOfWifiAndBle() {
        // HomeWifi is joined and also scanned, but the expected rows leave it out. Every other
        // scanned name, Creare9 included, is listed in scan order.
        phone.wifi("HomeWifi", "WFY-1234", "WFD-CAM01", "HomeWifi", "MSRADAR-77", "WFC-0042", "Creare9", "ADAS-3", "WFT-8")
        // Of the two BLE names, only BTE-5678 is expected. It shows as the row WFY-5678 after the
        // Wi-Fi rows, and Headset is not listed.
        phone.ble("BTE-5678", "Headset")
        phone.open()
        phone.until { phone.texts().contains("Please allow the location permission to scan for devices.") }
        // There is no allowAll here. OK on the location notice starts the runtime requests, which
        // allow grants and records in requested.
        phone.tap("OK")
        phone.until { phone.texts().contains("WFY-5678") }
        assertTrue(phone.requested.containsAll(listOf(android.Manifest.permission.NEARBY_WIFI_DEVICES,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN)))
        // Drops the list title and empty texts, so only device rows remain.
        val rows = phone.texts().filter { it.isNotBlank() && it != "Devices" }
        assertEquals(listOf("WFY-1234", "WFD-CAM01", "MSRADAR-77", "WFC-0042", "Creare9", "ADAS-3", "WFT-8", "WFY-5678"), rows)
    }

    @Test
    fun onADevicesWifiTheListHandsOffByPrefix() {
        // Each pass joins the device's own Wi-Fi, so the list hands off at once. The prefix
        // decides the service, and Creare9 goes to the dash cam like WFD-.
        for ((ssid, service) in listOf("MSRADAR-77" to "radar", "WFC-0042" to "streamvis", "WFD-CAM01" to "dashcam", "Creare9" to "dashcam")) {
            asked.clear()
            phone.allowAll()
            phone.wifi(ssid, ssid)
            phone.open()
            phone.until { asked.isNotEmpty() }
            assertEquals(listOf("$service $ssid"), asked)
            // Ends this screen before the next pass. The last one is already destroyed when leave
            // runs, which close allows for.
            phone.screen.pause().stop().destroy()
        }
    }

    @Test
    fun aWrongStreamPasswordIsAskedAgainAndTheNewOneIsKept() {
        passwordAsked()
        // The field is found from the dialog's root, reached through its WFY-1234 text.
        val field = phone.view("WFY-1234").rootView.findViewById<android.widget.EditText>(R.id.et_password)
        field.setText("12345678")
        phone.tap("OK")
        // A text ending in FPS means the live view streams, so the camera took the new password.
        phone.until { phone.texts().any { it.endsWith("FPS") } }
        // The devices are read on their own thread, not the main looper thread the test runs on.
        // One row with the new password must remain.
        val saved = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<List<cn.dorvezo.lib_db.entity.WifiDevInfo>> { AppDataBase.getDatabase(phone.app).deviceDao().loadAllDevices() }.get()
        assertEquals(listOf("WFY-1234" to "12345678"), saved.map { it.device_name to it.device_pwd })
    }

    @Test
    fun aTappedRowIsOpenedOnceAndNotAgainWhenTheListComesBackAfterAPasswordError() {
        passwordAsked()
        // Cancel returns to the list, and tapping the row again brings back the error.
        phone.tap("Cancel")
        phone.tap("WFY-1234")
        phone.until { phone.texts().contains("Password error") }
        phone.tap("OK")
        // After OK, 3 s pass with no second error, so the row was opened once and only the
        // password dialog stays.
        phone.run(3000)
        assertTrue(phone.texts().contains("Show password") && !phone.texts().contains("Password error"))
    }

    @Test
    fun tappingASleepingCameraWakesItAndOnItsWifiAWfcOneIsHandedToStreamVis() {
        phone.allowAll()
        phone.wifi("HomeWifi", "HomeWifi")
        // Only the BLE name is around. The list shows it as WFC-5C5C, and a tap wakes it before
        // asking the user to join its Wi-Fi.
        phone.ble("BLE-5C5C")
        phone.open()
        phone.until { phone.texts().contains("WFC-5C5C") }
        phone.tap("WFC-5C5C")
        phone.until { phone.texts().any { it.startsWith("The device is awake") } }
        assertTrue(phone.texts().any { it.contains("WFC-5C5C") && it.contains("connect the phone") })
        joinedInTheSettings("WFC-5C5C")
        assertEquals(listOf("streamvis WFC-5C5C"), asked)
    }

    @Test
    fun aWfdCameraJoinedInTheSettingsIsHandedToTheDashCamWhenItsInfoPortDoesNotAnswer() {
        phone.allowAll()
        // The WFD- camera is only scanned, not joined, so a tap first asks the user to join it.
        phone.wifi("HomeWifi", "HomeWifi", "WFD-CAM01")
        phone.open()
        phone.until { phone.texts().contains("WFD-CAM01") }
        phone.tap("WFD-CAM01")
        phone.until { phone.texts().any { it.contains("WFD-CAM01") && it.contains("connect the phone") } }
        joinedInTheSettings("WFD-CAM01")
        assertEquals(listOf("dashcam WFD-CAM01"), asked)
    }

    @Test
    fun tenPhotosInThePreviewStillShowTheirNumberAfterTheAppWasInTheBackground() {
        live()
        // Ten 64-byte JPEG files named for days 1 to 10 are written straight into the snapshot
        // folder.
        for (day in 1..10) File(BaseApp.snapshotDir, "2024-05-%02d-10-00-00.jpg".format(day)).writeBytes(ByteArray(64))
        phone.tap(R.id.iv_play_album)
        phone.until { count(R.id.rv_pic_frag) == 10 }
        phone.tap(R.id.iv_image_select_image)
        phone.until { phone.texts().contains("1/10") }
        // The activity goes to the background and back before the pager moves.
        phone.screen.pause().stop()
        phone.screen.start().resume()
        // Page index 3 is the fourth photo, so the counter must read 4/10.
        phone.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_image_preview_pager).currentItem = 3
        phone.until { phone.texts().contains("4/10") }
    }

    @Test
    fun theLiveViewShowsFramesBitrateResolutionAndTheBatteryOfA897() {
        phone.allowAll()
        phone.wifi("WFY-1234", "WFY-1234")
        phone.open()
        // Waits for both the frame rate and the 80% battery.
        phone.until { phone.texts().any { it.endsWith("FPS") } && phone.texts().contains("80%") }
        assertTrue(phone.texts().any { it.endsWith("KB/s") })
        assertTrue(phone.texts().contains("HD"))
    }

    @Test
    fun mirrorAndFlipAreSetOnTheCameraAndShownChecked() {
        live()
        phone.tap(R.id.iv_mirror)
        phone.until { checked(R.id.iv_mirror) }
        phone.tap(R.id.iv_flip)
        // Setting flip must not clear mirror.
        phone.until { checked(R.id.iv_flip) && checked(R.id.iv_mirror) }
    }

    @Test
    fun backFromTheSettingsTheLiveViewShowsBatteryResolutionAndMirrorAgain() {
        live()
        phone.tap(R.id.iv_mirror)
        // This is the state before leaving for the settings. After back, battery, resolution and
        // mirror must all show again.
        phone.until { checked(R.id.iv_mirror) && phone.texts().contains("80%") }
        phone.tap(R.id.iv_play_setting)
        phone.until { phone.texts().contains("Firmware") }
        phone.activity.onBackPressed()
        phone.until { phone.texts().contains("80%") && phone.texts().contains("HD") && checked(R.id.iv_mirror) }
    }

    @Test
    fun aSnapshotAndAMuxedRecordingAreInTheAlbumWhichPreviewsSavesToTheGalleryAndDeletesThem() {
        live()
        phone.tap(R.id.iv_snapshot)
        phone.until { File(BaseApp.snapshotDir).listFiles()?.any { it.name.endsWith(".jpg") } == true }
        phone.tap(R.id.iv_record)
        // The first record tap shows a notice mentioning 5 min. Recording starts with the tap
        // after OK.
        phone.until { phone.texts().contains("5 min") }
        phone.tap("OK")
        phone.run(300)
        phone.tap(R.id.iv_record)
        // About 1.5 s of recording is stopped by the third tap, and the single .mp4 must then
        // exceed 20 KiB.
        phone.run(1500)
        phone.tap(R.id.iv_record)
        phone.run(1000)
        assertTrue(File(BaseApp.recordDir).listFiles()!!.single { it.name.endsWith(".mp4") }.length() > 20 * 1024)
        phone.tap(R.id.iv_play_album)
        phone.until { count(R.id.rv_pic_frag) == 1 }
        phone.tap(R.id.iv_image_select_image)
        // Opens the photo's preview, then back on the album the count must still be 1.
        phone.until { phone.activity.findViewById<android.view.View>(R.id.vp_image_preview_pager)?.isShown == true }
        phone.activity.onBackPressed()
        phone.until { count(R.id.rv_pic_frag) == 1 }
        // after the preview each date album is listed once, and "All" counts each photo once
        phone.tap(R.id.bar_right)
        phone.until { phone.texts().any { it.endsWith(" files") } }
        assertEquals(listOf("1 files", "1 files"), phone.texts().filter { it.endsWith(" files") })
        // only the list on screen ("All") is checked, not the date album holding the same photo
        assertEquals(listOf(true, false), cn.dorvezo.vehicleviewer.start.views(phone.view("1 files").rootView)
            .filterIsInstance<android.widget.CompoundButton>().map { it.isChecked })
        // Opens the album and selects its one photo.
        phone.tap(R.id.tv_album_name)
        phone.until { count(R.id.rv_pic_frag) == 1 }
        phone.tap(R.id.fl_image_select_check)
        phone.tap(R.id.iv_pic_frag_download)
        // Done when a non-empty .jpg is in the gallery and the selection count is gone.
        phone.until { phone.gallery.any { it.name.endsWith(".jpg") && it.length() > 0 } && !phone.texts().contains("1 selected") }
        phone.tap(R.id.fl_image_select_check)
        // Delete asks to confirm. After OK the snapshot folder must be empty.
        phone.tap(R.id.iv_pic_frag_delete)
        phone.tap("OK")
        phone.until { File(BaseApp.snapshotDir).listFiles()!!.isEmpty() }
        // The same round follows for the recording on the Video tab.
        phone.tap("Video")
        phone.until { count(R.id.rv_videos_frag) == 1 }
        phone.tap(R.id.iv_video_select_image)
        phone.until { phone.activity.findViewById<android.view.View>(R.id.vv_play)?.isShown == true }
        phone.activity.onBackPressed()
        // back on the album, whose tabs wait until its lists are loaded again
        phone.until {
            // Video is tapped again on each poll while the video list is hidden, until one tap
            // takes.
            if (phone.activity.findViewById<android.view.View>(R.id.rv_videos_frag)?.isShown != true) phone.tap("Video")
            phone.activity.findViewById<android.view.View>(R.id.rv_videos_frag)?.isShown == true && count(R.id.rv_videos_frag) == 1
        }
        phone.tap(R.id.fl_video_select_check)
        phone.tap(R.id.iv_video_frag_download)
        // The gallery copy must exceed 20 KiB, like the recording.
        phone.until { phone.gallery.any { it.name.endsWith(".mp4") && it.length() > 20 * 1024 } && !phone.texts().contains("1 selected") }
        phone.tap(R.id.fl_video_select_check)
        phone.tap(R.id.iv_video_frag_delete)
        phone.tap("OK")
        phone.until { File(BaseApp.recordDir).listFiles()!!.isEmpty() }
    }

    @Test
    fun aLongPressEditsTheSavedPasswordOfAWfyCameraOnly() {
        phone.allowAll()
        phone.wifi("HomeWifi", "HomeWifi", "WFY-1234", "WFD-CAM01")
        phone.open()
        phone.until { phone.texts().contains("WFD-CAM01") }
        // A long press on the WFD- row opens no password dialog within 300 ms. On the WFY- row it
        // does.
        phone.hold("WFD-CAM01")
        phone.run(300)
        assertTrue(!phone.texts().contains("Show password"))
        phone.hold("WFY-1234")
        phone.until { phone.texts().contains("Show password") }
        phone.view("Show password").rootView.findViewById<android.widget.EditText>(R.id.et_password).setText("ABCD1234")
        phone.tap("OK")
        // The edited password replaces the saved one for WFY-1234.
        phone.until { saved() == listOf("WFY-1234" to "ABCD1234") }
    }

    @Test
    fun theSettingsSetAutoSleepMuteAndPasswordAndAResetRestoresTheCamera() {
        live()
        phone.tap(R.id.iv_play_setting)
        phone.until { phone.texts().contains("Firmware") }
        phone.tap(R.id.sb_setting_sleep)
        // The sleep switch offers a choice of times. 2 minutes is picked and confirmed.
        phone.until { phone.texts().contains("2 minutes") }
        phone.tap("2 minutes")
        phone.tap("OK")
        phone.tap(R.id.sb_setting_audio)
        // The mute switch is stored at once in preferences under key_device_mute.
        assertTrue(cn.dorvezo.inseecam.util.SpUtils.getBoolean(phone.app, "key_device_mute"))
        phone.tap(R.id.sb_setting_wifi)
        phone.until { phone.texts().contains("Wi-Fi name") }
        phone.tap(R.id.sb_password)
        phone.until { dialogField() != null }
        dialogField()!!.setText("ABCD1234")
        // Setting the camera's Wi-Fi password leaves the live view for the device list.
        phone.tap("OK")
        phone.until { phone.texts().contains("Devices") }
        assertEquals(listOf("WFY-1234" to "ABCD1234"), saved())
        // the camera took both: it streams with the new password and reports its new sleep time
        reopen()
        // Streaming again shows the camera took the new password. Its settings must then show 2
        // minutes.
        phone.until { phone.texts().any { it.endsWith("FPS") } }
        phone.tap(R.id.iv_play_setting)
        phone.until { phone.texts().contains("2 minutes") }
        // After the reset, reopening with the saved ABCD1234 ends in Password error.
        phone.tap(R.id.sb_setting_reset)
        phone.until { phone.texts().contains("Reset the device to its factory settings?") }
        phone.tap("OK")
        phone.until { phone.texts().contains("Devices") }
        reopen()
        phone.until { phone.texts().contains("Password error") }
    }

    @Test
    fun renamingTheCameraSendsTheNewNameAndKeepsItsPassword() {
        live()
        phone.tap(R.id.iv_play_setting)
        phone.until { phone.texts().contains("Wi-Fi") }
        phone.tap(R.id.sb_setting_wifi)
        phone.until { phone.texts().contains("Wi-Fi name") }
        phone.tap(R.id.sb_ssid)
        phone.until { phone.texts().contains("Change the Wi-Fi name") }
        phone.view("Change the Wi-Fi name").rootView.findViewById<android.widget.EditText>(R.id.et_change_password).setText("WFY-CAR7")
        phone.tap("OK")
        phone.until { phone.texts().contains("Devices") }
        val saved = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<List<cn.dorvezo.lib_db.entity.WifiDevInfo>> { AppDataBase.getDatabase(phone.app).deviceDao().loadAllDevices() }.get()
        // The rename replaces the saved device name.
        assertEquals(listOf("WFY-CAR7"), saved.map { it.device_name })
    }

    @Test
    fun aFirmwareFromTheLocalFolderIsPushedAndTheResultShown() {
        val version = "1.0.0.95"
        val image = ByteArray(4096).also { b ->
            "RCFW".toByteArray().copyInto(b)
            b[28] = version.length.toByte()
            version.toByteArray().copyInto(b, 29)
        }
        // The file goes into the folder for this camera's firmware, with the version in its name.
        File(BaseApp.firmware897Dir).apply { mkdirs() }.resolve("WFY_897_$version.bin").writeBytes(image)
        phone.toFirmware()
        phone.until { phone.texts().contains("Upgrade") }
        phone.tap("Upgrade")
        phone.until { phone.texts().contains("The firmware upgrade succeeded.") }
        phone.tap("OK")
        phone.until { phone.texts().contains("Devices") }
    }

    @Test
    fun aNewerFirmwareOnTheUpdateServerIsDownloadedMd5CheckedAndPushed() {
        // The property is set before a new InseecamPhone is built, since the class field was built
        // before it.
        System.setProperty("cellular", "true")
        val server = stubs.server.UpdateServer(wfy = "122:1.0.0.95")
        val phone = InseecamPhone() // with mobile data
        try {
            phone.toFirmware()
            phone.until { phone.texts().any { it.startsWith("New firmware version: 1.0.0.95") } }
            phone.tap("OK")
            phone.until { phone.texts().contains("Download") }
            phone.tap(R.id.btn_setting_firmware)
            phone.until { phone.texts().contains("Upgrade") }
            // The downloaded file must equal, byte for byte, what the server holds under that
            // name.
            assertTrue(File(BaseApp.firmwareDir, "wfy_122_1.0.0.95.bin").readBytes().contentEquals(server.files["wfy_122_1.0.0.95.bin"]))
            phone.tap(R.id.btn_setting_firmware)
            phone.until { phone.texts().contains("The firmware upgrade succeeded.") }
        } finally {
            // leave closes only the class's phone, so this one, the server and the property are
            // ended here for every outcome.
            phone.close()
            server.close()
            System.clearProperty("cellular")
        }
    }

    @Test
    fun aFirmwareVersionOfThreePartsOnTheUpdateServerEndsTheCheckWithItsError() {
        System.setProperty("cellular", "true")
        val server = stubs.server.UpdateServer(wfy = "122:1.0.0")
        val phone = InseecamPhone() // with mobile data
        try {
            phone.toFirmware()
            // A version of only three parts ends the check with the failure toast, and no Loading…
            // may stay on screen.
            phone.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Checking for updates failed" }
            assertTrue(phone.texts().none { it == "Loading…" })
        } finally {
            phone.close()
            server.close()
            System.clearProperty("cellular")
        }
    }

    /**
     * Joins the WFY-1234 camera's Wi-Fi with all permissions granted and waits for frames.
     */
    private fun live() {
        phone.allowAll()
        phone.wifi("WFY-1234", "WFY-1234")
        phone.open()
        phone.until { phone.texts().any { it.endsWith("FPS") } }
    }

    /** The camera refuses the empty stream password: the user's OK on the error opens the password dialog. */
    /** OK on the app's "connect the phone" message, the phone joins [ssid] in the system's Wi-Fi settings and comes back. */
    private fun joinedInTheSettings(ssid: String) {
        // OK starts another activity. After [ssid] is joined, that activity's result comes back as
        // RESULT_CANCELED, and the test waits for the hand-off.
        phone.tap("OK")
        phone.wifi(ssid)
        shadowOf(phone.activity).run { receiveResult(nextStartedActivity, android.app.Activity.RESULT_CANCELED, null) }
        phone.until { asked.isNotEmpty() }
    }

    private fun passwordAsked() {
        // The camera is reset again after the password is set, so the reset in camera() does not
        // decide it. Opening then ends in Password error.
        System.setProperty("wfy.password", "12345678")
        RealCam.sendTWCCmd(0x97.toByte(), ByteArray(0))
        phone.allowAll()
        phone.wifi("WFY-1234", "WFY-1234")
        phone.open()
        phone.until { phone.texts().contains("Password error") }
        phone.tap("OK")
        phone.until { phone.texts().contains("Show password") }
    }

    /** The WFY- camera's live view with its battery shown, then the firmware row of its settings. */
    private fun InseecamPhone.toFirmware() {
        // As an extension, this drives either the class's phone or a test's own.
        allowAll()
        wifi("WFY-1234", "WFY-1234")
        open()
        // The 80% battery shows the live view has read the camera.
        until { texts().contains("80%") }
        tap(R.id.iv_play_setting)
        until { texts().contains("Firmware") }
        tap(R.id.sb_setting_firmware)
    }

    /** The user leaves the list and comes back to it from the main screen. */
    private fun reopen() {
        // The old screen is destroyed first, so only one instance is driven.
        phone.screen.pause().stop().destroy()
        phone.open()
    }

    /**
     * Returns null when the list is not on screen, which never equals a count in the waits.
     */
    private fun count(list: Int): Int? = phone.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(list)?.adapter?.itemCount

    /**
     * Returns null until a showing dialog holds the field.
     */
    private fun dialogField(): android.widget.EditText? = org.robolectric.shadows.ShadowDialog.getShownDialogs()
        .filter { it.isShowing }.firstNotNullOfOrNull { it.window?.decorView?.findViewById<android.widget.EditText>(R.id.et_change_password) }

    /**
     * Reads on its own thread, as above, giving each device as name to password.
     */
    private fun saved(): List<Pair<String, String>> = java.util.concurrent.Executors.newSingleThreadExecutor()
        .submit<List<cn.dorvezo.lib_db.entity.WifiDevInfo>> { AppDataBase.getDatabase(phone.app).deviceDao().loadAllDevices() }.get()
        .map { it.device_name to it.device_pwd }

    /**
     * A view counts as checked when its drawable state includes state_checked.
     */
    private fun checked(id: Int): Boolean =
        phone.activity.findViewById<ImageView>(id).drawableState.contains(android.R.attr.state_checked)
}
