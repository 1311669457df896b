/*
 * Tests the forklift module under Robolectric against a ForkliftDevice server on loopback. setUp
 * starts that server and puts the phone on its Wi-Fi. Each test then opens ForkliftActivity,
 * usually logs in, drives screens, and checks the device's stored setting JSON and driver list.
 * Waits use the local until, which advances the main looper in 20 ms steps with real sleeps in
 * between, so background threads can deliver their results. activity, nav and viewModel all read
 * the forklift controller, so open, or a direct assignment, must come before any of them. tearDown
 * dismisses a loading dialog left showing and closes the server.
 */
package cn.dorvezo.forklift

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import cn.dorvezo.vehicleviewer.start.views
import com.canhub.cropper.CropImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.ForkliftDevice
import java.time.Duration
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class ForkliftTest {
    @get:Rule val rule = AppTestRule()
    /**
     * The application context. Its shadow records started activities and granted permissions.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var device: ForkliftDevice
    /**
     * Assigned by open or directly in a test. activity throws until then, and tearDown checks
     * isInitialized.
     */
    private lateinit var forklift: ActivityController<ForkliftActivity>
    /**
     * A getter, so it always reads the current controller, including after a test replaces it.
     */
    private val activity get() = forklift.get()

    @Before
    fun setUp() {
        // The app reaches the device at device.ip, so this is set before the server and any
        // activity exist.
        System.setProperty("device.ip", "127.0.0.1")
        // Another run on this machine may hold the device's ports for a while.
        val deadline = System.currentTimeMillis() + 60_000
        // Loops until a ForkliftDevice binds its ports. Each BindException waits 200 ms and
        // retries, and after 60 s the exception is rethrown.
        while (!::device.isInitialized) try {
            device = ForkliftDevice()
        } catch (e: java.net.BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(200)
        }
        // The app checks this SSID against its forklift SSID.
        joinWifi("WFD-FK01")
    }

    @After
    fun tearDown() {
        // The app's one loading dialog outlives a test that ends while it shows.
        if (::forklift.isInitialized) (activity.supportFragmentManager.fragments.first().childFragmentManager
            .primaryNavigationFragment as? BaseFragment<*, *>)?.dismissLoading()
        device.close()
    }

    /**
     * Runs the main looper tasks due within the next 50 ms of its clock. No real time passes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits until the forklift shows [destination], its page resumed. */
    private fun at(destination: Int) = until {
        // The destination id alone is not enough. The fragment tagged with the back stack entry's
        // id must also be resumed, so a page still being created does not count.
        nav().currentDestination!!.id == destination && activity.supportFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag(nav().currentBackStackEntry!!.id)?.isResumed == true
    }

    /** Runs the main looper, its clock following real time, until [done] holds (at most 10 s). */
    private fun until(done: () -> Boolean) {
        // The deadline is measured in real time, not in looper clock time.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not reached in 10 s")
            // Each round moves the looper clock 20 ms and then sleeps 10 ms, so background threads
            // can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun theDeviceButtonOpensTheForkliftOnItsWifiAndAnotherWifiClosesIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<View>(cn.dorvezo.vehicleviewer.R.id.btn_device).performClick()
        var started: Intent? = null
        // The shadow returns each started intent once. The first non-null one is kept.
        until { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(ForkliftActivity::class.java.name, started!!.component!!.className)
        // The intent carries the forklift SSID that the main screen found on the Wi-Fi.
        assertEquals("WFD-FK01", started!!.getStringExtra(ForkliftActivity.FK_SSID))
        forklift = Robolectric.buildActivity(ForkliftActivity::class.java, started).setup()
        // A fresh session opens on the login page, with the SSID as its title.
        assertEquals(R.id.fkLoginFragment, nav().currentDestination!!.id)
        assertEquals("WFD-FK01", text(R.id.bar_title))

        // After switching networks, a new activity is built with the same SSID extra, so it meets
        // the mismatch at start.
        joinWifi("HomeWifi")
        forklift = Robolectric.buildActivity(ForkliftActivity::class.java,
            Intent(app, ForkliftActivity::class.java).putExtra(ForkliftActivity.FK_SSID, "WFD-FK01")).setup()
        until { dialog() != null }
        assertTrue(dialogTexts().any { it.contains("HomeWifi") && it.contains("WFD-FK01") })
        // Tapping the dialog's OK text finishes the activity.
        tapDialog("OK")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginKeepsTheCookieRefusesAWrongPasswordAndLogsInAgainOnTheTimer() {
        open()
        // With a wrong password the dialog shows the app's failure text and the server's reason.
        login("999")
        until { dialogTexts().contains("Login failed") }
        assertTrue(dialogTexts().contains("Unauthorized"))
        assertEquals(R.id.fkLoginFragment, nav().currentDestination!!.id)
        // Dismissed so the next login taps the form and not the dialog.
        dialog()!!.dismiss()

        login("123")
        at(R.id.fkMainFragment)
        val sid = viewModel().sid
        // The sid itself is the assertion message, so a failure shows its value.
        assertTrue(sid, sid.startsWith("sid="))
        // tv_cam1 reading DMS proves the cookie works for later requests.
        until { text(R.id.tv_cam1) == "DMS" } // the cookie is sent back on /setting

        (ForkliftActivity::class.java.getDeclaredField("task").apply { isAccessible = true }.get(activity) as TimerTask).run()
        // The timer task's re-login replaces the sid.
        until { viewModel().sid != sid }
        assertTrue(viewModel().sid.startsWith("sid="))
    }

    @Test
    fun homeHasCameraAuthAndEmptySettingsTabs() {
        loggedIn()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.home_viewpager)
        // Each menu click moves the pager at once, so no wait is needed between checks.
        assertEquals(0, pager.currentItem)
        activity.findViewById<View>(R.id.menu_auth).performClick()
        assertEquals(1, pager.currentItem)
        activity.findViewById<View>(R.id.menu_setting).performClick()
        assertEquals(2, pager.currentItem)
        activity.findViewById<View>(R.id.menu_camera).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun cameraTabAssignsAlgorithmsAndRefusesASecondDms() {
        loggedIn()
        until { text(R.id.tv_cam1) == "DMS" }
        // resId builds tv_cam1 to tv_cam4 by name. The expected list is what the device reports at
        // login.
        assertEquals(listOf("DMS", "BSD", "BSD", "None"), (1..4).map { text(resId("tv_cam$it")) })

        // cam1 already runs DMS, so putting DMS on cam4 as well must be refused.
        pick(R.id.rl_cam4, "DMS")
        tap(R.id.btn_ok)
        until { dialogTexts().contains("DMS only supports running on one camera!") }
        dialog()!!.dismiss()
        // cam4 is stored under Ch3, because channels count from 0. It stays -1, since nothing was
        // sent.
        assertEquals(-1, device.setting("AlgChnType", "Ch3"))

        pick(R.id.rl_cam4, "BSD")
        // Moving cam1 to None first frees DMS, so this save goes through.
        pick(R.id.rl_cam1, "None")
        tap(R.id.btn_ok)
        // The wait ends when cam4's BSD is stored as 2. cam1's None is stored as -1.
        until { device.setting("AlgChnType", "Ch3") == 2 }
        assertEquals(-1, device.setting("AlgChnType", "Ch0"))
    }

    @Test
    fun dmsSettingsAreSaved() {
        loggedIn()
        tap(R.id.rl_DMS)
        // Stored values load asynchronously, and Medium is the sensitivity before any edit.
        until { text(R.id.tv_Sensitivity) == "Medium" }
        assertTrue(activity.findViewById<SwitchButton>(R.id.sb_fatigue).isChecked)
        tap(R.id.rl_sensitivity)
        // Picks High from the sensitivity dialog.
        tapDialogView(R.id.rl_High)
        activity.findViewById<EditText>(R.id.et_ACIT).setText("45")
        activity.findViewById<SwitchButton>(R.id.sb_fatigue).isChecked = false
        activity.findViewById<SwitchButton>(R.id.sb_NoMask).isChecked = true
        tap(R.id.btn_ok)
        until { device.setting("DMS", "AutoCalibrateInterval") == 45 }
        // After the save, High is stored as 0, fatigue off as 0 and NoMask on as 1. Distraction,
        // which was not touched, reads 1.
        assertEquals(listOf(0, 0, 1, 1), listOf("Sensitivity", "Fatigue", "NoMask", "Distraction").map { device.setting("DMS", it) })
    }

    @Test
    fun bsdSettingsAreSavedWithTheDetectionType() {
        loggedIn()
        tap(R.id.rl_BSD)
        // Waits for the BSD page to load its detection type.
        until { text(R.id.tv_dectType) == "Person&Vehicle" }
        activity.findViewById<EditText>(R.id.et_BSDWorkSpeedLow).setText("7")
        activity.findViewById<EditText>(R.id.et_Threshold).setText("60")
        pick(R.id.rl_dectType, "Vehicle")
        activity.findViewById<SwitchButton>(R.id.sb_BSD2Cursor).isChecked = true
        tap(R.id.btn_ok)
        // The low work speed field is saved as BSD.Speed.
        until { device.setting("BSD", "Speed") == 7 }
        // The Vehicle choice is stored as DectType 2.
        assertEquals(listOf(60, 2, 15), listOf("Threshold", "DectType", "BSDHighSpeed").map { device.setting("BSD", it) })
        // Turning on the cursor2 switch sets its enable flag.
        val cursor2 = device.setting.getAsJsonObject("System").getAsJsonObject("Ai").getAsJsonObject("BSD").getAsJsonObject("cursor2")
        assertEquals(1, cursor2.get("enable").asInt)
        // The cursor2 zone coordinates keep their value.
        assertEquals(440f, cursor2.get("left_top_x").asFloat) // the zone itself is kept
    }

    @Test
    fun bsdZoneIsSavedInItsCursorSlot() {
        loggedIn()
        tap(R.id.rl_BSD)
        until { text(R.id.tv_dectType) == "Person&Vehicle" }
        // The setup icon opens the drawing page for cursor3.
        tap(R.id.iv_BSD3Cursor_setup_ic)
        at(R.id.fkBSDDrawFragment)
        // Waits for the stored cursor3 data to check the green box.
        until { activity.findViewById<android.widget.CheckBox>(R.id.cb_bsdGreen).isChecked }
        // The area direction is changed so that the saves below carry it.
        tap(R.id.iv_changeAreaDir)
        activity.findViewById<android.widget.CheckBox>(R.id.cb_bsdGreen).isChecked = false
        activity.findViewById<android.widget.CheckBox>(R.id.cb_alarmout2).isChecked = true
        tap(R.id.btn_ok)
        // A lambda, so each call reads the device's current setting rather than one captured
        // object.
        val cursor3 = { device.setting.getAsJsonObject("System").getAsJsonObject("Ai").getAsJsonObject("BSD").getAsJsonObject("cursor3") }
        // Saving with the green box cleared writes bGreen 0.
        until { cursor3().get("bGreen").asInt == 0 }
        // changeBsdCoursr is written as 1 with this save.
        assertEquals(listOf(3, 1), listOf("AlarmOut", "changeBsdCoursr").map { cursor3().get(it).asInt })
        activity.findViewById<android.widget.CheckBox>(R.id.cb_alarmout1).isChecked = false
        activity.findViewById<android.widget.CheckBox>(R.id.cb_alarmout2).isChecked = false
        tap(R.id.btn_ok)
        // With both alarm outputs cleared, AlarmOut is 0.
        until { cursor3().get("AlarmOut").asInt == 0 }
        // The direction change made before the first save is still stored after the second save.
        assertNotEquals(0, cursor3().get("areaDir").asInt)
        // cursor1 keeps bGreen 1, so only the edited slot is written.
        assertEquals(1, device.setting.getAsJsonObject("System").getAsJsonObject("Ai").getAsJsonObject("BSD")
            .getAsJsonObject("cursor1").get("bGreen").asInt)
    }

    @Test
    fun driverFacesAreListedAndTheCheckedOnesDeleted() {
        authTab()
        // The auth tab's count text as it reads with the device's two drivers.
        assertEquals("已有人脸: 2张", text(R.id.tv_userNumber))
        tap(R.id.tv_manage)
        // Checks the second card, position 1. Afterwards the device keeps one driver.
        checkCard(1)
        // In manage mode this button deletes the checked cards. driverForm uses it outside that
        // mode to open the empty form.
        tap(R.id.ib_manageUser)
        until { device.drivers.size == 1 }
        assertEquals("Li Wei", device.drivers[0].name)
        until { text(R.id.tv_userNumber) == "已有人脸: 1张" }
    }

    @Test
    fun deletingADriverTheDeviceNoLongerHasReportsIt() {
        authTab()
        // The device drops its first driver before the app deletes it. Deleting card 0 then fails
        // on the device, and a toast reports the failure.
        device.drivers.removeAt(0)
        tap(R.id.tv_manage)
        checkCard(0)
        tap(R.id.ib_manageUser)
        until { ShadowToast.getTextOfLatestToast() == "删除 Li Wei 失败" }
        // The count still drops to one after the failed deletion.
        until { text(R.id.tv_userNumber) == "已有人脸: 1张" }
    }

    @Test
    fun aDriverIsAddedWithAPhotoFromTheCameraCroppedSquare() {
        // Granted in advance, so the camera choice starts the capture intent without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // One external storage with its public folders (DCIM, ...) inside, as on a phone.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Registers a camera activity with an IMAGE_CAPTURE filter in the default category, so the
        // app's capture intent resolves.
        val camera = ComponentName("com.example.camera", "Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        driverForm()
        tap(R.id.iv_userimage)
        tapDialogView(R.id.rl_camera)
        // The phone's camera app writes a 640 x 480 photo where the app asks and returns OK.
        val capture = shadowOf(app).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        @Suppress("DEPRECATION")
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The activity is paused and stopped before the result and restarted after it, as when a
        // camera app covers the screen.
        forklift.pause().stop()
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        forklift.restart().resume()
        // A returned photo leads to the crop page, which is ready once its image URI is set.
        at(R.id.fkCropPictureFragment)
        until { activity.findViewById<CropImageView>(R.id.cropImageView).imageUri != null }
        // bar_right confirms the crop.
        tap(R.id.bar_right)
        at(R.id.fkEditUserFragment)
        // The empty-photo placeholder turns invisible once the cropped face is shown.
        until { activity.findViewById<View>(R.id.tv_empty_head_image).visibility == View.INVISIBLE }
        activity.findViewById<EditText>(R.id.et_username).setText("Chen Jie")
        tap(R.id.rl_auth)
        tapDialogView(R.id.rl_safetyOfficer)
        activity.findViewById<EditText>(R.id.et_phoneNumber).setText("13900000003")
        tap(R.id.btn_save)
        // The new driver is the device's third.
        until { device.drivers.size == 3 }
        device.drivers[2].run {
            // Choosing safety officer is stored as role 2.
            assertEquals(listOf("Chen Jie", "2", "13900000003"), listOf(name, role.toString(), phone))
            val face = BitmapFactory.decodeByteArray(photo, 0, photo.size)
            // The 640 x 480 shot cropped square comes out 480 x 480, the shorter side.
            assertEquals(listOf(480, 480), listOf(face.width, face.height))
        }
    }

    @Test
    fun theGalleryScansThePhoneRightAfterThePermissionIsGranted() {
        driverForm()
        tap(R.id.iv_userimage)
        tapDialogView(R.id.rl_photolibrary)
        // The user allows what the app asks.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Clears Activity's private flag for a request in progress, as the system does when it
        // delivers a result, so the app can request again.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        // Every requested permission is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        at(R.id.fkPicChooseFragment)
        // The phone's media store here has no photos: the scan ends on the empty page.
        until { text(R.id.iv_status_text) == "No data" }
    }

    @Test
    fun anIncompleteDriverIsNotSent() {
        driverForm()
        activity.findViewById<EditText>(R.id.et_username).setText("Chen Jie")
        tap(R.id.btn_save)
        // Without a photo the save stops at a toast. The device still has two drivers, so nothing
        // was sent.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast())
        assertEquals(2, device.drivers.size)
    }

    @Test
    fun aDriverIsModified() {
        authTab()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until every driver's bitmap has loaded, so the list is fully bound before the edit
        // tap.
        until { viewModelUsers(list).all { it.bitmap != null } }
        // Edits the second card, whose fields the form below must show.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_edit).performClick()
        at(R.id.fkEditUserFragment)
        assertEquals("Anna Berg", activity.findViewById<EditText>(R.id.et_username).text.toString())
        activity.findViewById<EditText>(R.id.et_phoneNumber).setText("13700000002")
        activity.findViewById<EditText>(R.id.et_certificateNumber).setText("D-778")
        tap(R.id.btn_save)
        until { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // The phone and certificate are saved, and the role stays 2.
        assertEquals(listOf("13700000002", "D-778", "2"), device.drivers[1].run { listOf(phone, identity, role.toString()) })
    }

    @Test
    fun aShortLossOfTheForkliftsWifiBindsTheAppToItAgainOnReconnect() {
        open()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(7)
        // toList copies the registered callbacks, so the loop is not affected if a callback
        // changes the registrations.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(network) }
        idle()
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(network) }
        idle()
        // After onAvailable, the process is bound to that network again.
        assertEquals(network, cm.boundNetworkForProcess)
    }

    @Test
    fun theBsdScreenReportsADeviceThatNoLongerAnswersAndCloses() {
        loggedIn()
        // The server is closed before the BSD page loads, so its request fails.
        device.close()
        tap(R.id.rl_BSD)
        until { ShadowToast.getTextOfLatestToast() == app.getString(cn.dorvezo.lib_i18n.R.string.status_layout_error_request) }
        // After the error toast, the page closes back to the main fragment.
        at(R.id.fkMainFragment)
    }

    /** The phone joins [ssid] (lib_base's appContext may still be a former test's application). */
    private fun joinWifi(ssid: String) = listOf(app, appContext).forEach { context ->
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi is enabled as well as connected to the SSID.
        wifi.isWifiEnabled = true
        // WifiInfo has no public constructor, so it is built by reflection and its SSID is set
        // through the shadow.
        shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance().also { shadowOf(it).setSSID(ssid) })
    }

    /** Opens the forklift the way the main screen does: through the service the component registers. */
    private fun open() {
        // The service starts ForkliftActivity with this SSID. The next line takes that intent from
        // the shadow.
        ServiceFactory.forkliftService.launch(app, "WFD-FK01")
        forklift = Robolectric.buildActivity(ForkliftActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun login(password: String) {
        // The username is always admin, and only the password varies.
        activity.findViewById<EditText>(R.id.et_username).setText("admin")
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        tap(R.id.btn_login)
    }

    private fun loggedIn() {
        open()
        login("123")
        // Logged in means the main page is shown and the camera assignments have loaded, with cam1
        // reading DMS.
        until { nav().currentDestination!!.id == R.id.fkMainFragment && text(R.id.tv_cam1) == "DMS" }
    }

    private fun authTab() {
        loggedIn()
        activity.findViewById<View>(R.id.menu_auth).performClick()
        // Waits for the driver count that the device's two drivers give.
        until { text(R.id.tv_userNumber) == "已有人脸: 2张" }
    }

    /** The auth tab's add button: the empty driver form. */
    private fun driverForm() {
        authTab()
        tap(R.id.ib_manageUser)
        // The empty form is shown once the edit page is resumed.
        at(R.id.fkEditUserFragment)
    }

    private fun checkCard(position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The holder may not be bound yet, so the wait ends when it exists.
        until { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cb_select).performClick()
    }

    /**
     * Reads each row's UserModel from the BindingAdapter by position.
     */
    private fun viewModelUsers(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { (list.adapter as com.drake.brv.BindingAdapter).getModel<cn.dorvezo.forklift.viewmodel.UserModel>(it) }

    private fun nav() = Navigation.findNavController(activity, R.id.forklift_host_fragment)

    /**
     * The activity's viewModel is cast to ForkliftViewModel to reach sid.
     */
    private fun viewModel() = activity.viewModel as ForkliftViewModel

    /**
     * Looks an id up by name. It returns 0 when the name is missing, which makes text return null.
     */
    private fun resId(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /**
     * Null when the view is absent, so until conditions on it stay false instead of throwing.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    private fun tap(id: Int) {
        // Each tap is followed by 50 ms of looper time.
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the row's list dialog and picks [choice]. */
    private fun pick(row: Int, choice: String) {
        tap(row)
        // Expects the row's tap to have shown a dialog with a ListView.
        val list = dialog()!!.findViewById<ListView>(R.id.listview)
        // Finds the choice by its text in the adapter's selectionList. first throws if it is not
        // there.
        val position = (0 until list.count).first { (list.adapter as cn.dorvezo.forklift.ui.adapter.RadioListAdapter).selectionList[it] == choice }
        // performItemClick gets a fresh item view and the position, as a ListView tap would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /**
     * Shown dialogs stay in the shadow's list after dismissal, so only the newest one still
     * showing counts.
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * Empty when no dialog shows, so contains and any simply return false.
     */
    private fun dialogTexts(): List<String> = dialog()?.window?.decorView?.let { views(it) }.orEmpty()
        .filterIsInstance<TextView>().map { it.text.toString() }

    private fun tapDialog(text: String) {
        // Taps the first TextView whose text matches exactly, then runs the looper.
        dialog()!!.window!!.decorView.let { views(it) }.filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        idle()
    }

    private fun tapDialogView(id: Int) {
        // Finds the view by id in the shown dialog and clicks it.
        dialog()!!.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Reads System.Ai.<section>.<key> from the device's JSON as an int. It throws if a level is
     * missing.
     */
    private fun ForkliftDevice.setting(section: String, key: String) =
        setting.getAsJsonObject("System").getAsJsonObject("Ai").getAsJsonObject(section).get(key).asInt
}
