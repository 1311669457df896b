/*
 * Drives the dash cam's calibration (DMS and ADAS) and face-recognition screens under Robolectric
 * against the simulated camera held by DashcamRun, then checks both the screen reached and the
 * camera's stored setting JSON. Every test starts with login, directly or through a helper; it
 * optionally sets a firmware property and merges a JSON setting, and it assigns the lateinit `run`
 * and `activity` fields that everything else reads. Navigation is by tapping view ids. `at` waits
 * until the run reports the expected navigation destination, and `waitFor` advances the main
 * looper's clock so delayed posts can fire. show gives the window a fixed size and surfaces so
 * that video-sized views get their geometry.
 */
package cn.dorvezo.dashcam

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.widget.view.TrapezoidView
import cn.dorvezo.vehicleviewer.AppTestRule
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import cn.dorvezo.dashcam.ui.fragment.facerecognition.DcFaceRecognitionFragment
import cn.dorvezo.dashcam.ui.fragment.play.DcSinglePlayFragment
import android.os.Looper
import cn.dorvezo.vehicleviewer.shownDialog
import cn.dorvezo.vehicleviewer.start.views
import java.time.Duration

/** The dash cam: calibration (DMS and ADAS) and face recognition. */
@RunWith(RobolectricTestRunner::class)
class DashcamCalibrationTest {
    @get:Rule val app = AppTestRule()
    /**
     * Assigned only by login, so stop fails with UninitializedPropertyAccessException for any test
     * that never reached login.
     */
    private lateinit var run: DashcamRun
    private lateinit var activity: DashCamActivity

    @After
    fun stop() {
        run.close()
        // System properties live for the whole JVM, so a firmware or head choice from one test
        // would otherwise reach the next.
        listOf("dashcam.firmware", "dashcam.head", "dashcam.driver").forEach { System.clearProperty(it) }
    }

    /** The camera on [firmware] with [setting] merged, logged in; the live view's prompt (if any) closed. */
    private fun login(firmware: String? = null, setting: String? = null) {
        // The property is set before the run is created, so the run and its camera are built with
        // the firmware choice; null sets nothing and keeps the default.
        firmware?.let { System.setProperty("dashcam.firmware", it) }
        run = DashcamRun(app, setting = setting)
        activity = run.login()
    }

    /**
     * findViewById returns a platform type here, so an id missing from the current screen fails
     * with a NullPointerException rather than silently doing nothing.
     */
    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    /** Waits as [AppTestRule.idleUntil] does, with Android's clock running (the app's polls are delayed posts). */
    private fun waitFor(done: () -> Boolean) = app.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * On timeout the error is rethrown with the current destination's resource entry name, such as
     * "on dcCalibratOneFragment", or "on null" when there is none, and keeps the original as its
     * cause.
     */
    private fun at(destination: Int) = try {
        waitFor { run.destination(activity) == destination }
    } catch (e: AssertionError) {
        throw AssertionError("on ${run.destination(activity)?.let { activity.resources.getResourceEntryName(it) }}", e)
    }

    /** The dialog showing [text]. */
    private fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && views(d.window!!.decorView).any { it is TextView && it.text.toString() == text }
    }

    /** Lays the screen out as a 720 x 1280 display would, gives TextureViews their surfaces and draws. */
    private fun show() {
        val root = activity.window.decorView
        // EXACTLY specs force the decor view to exactly 720 x 1280 whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        // Surfaces are handed out only after layout, so each TextureView already has its size.
        run.giveSurfaces(root)
        app.idleUntil { true }
        // Drawing into an off-screen bitmap runs each view's onDraw, where views that compute
        // geometry while drawing do so.
        root.draw(Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Reads the live System.Ai object from the camera's setting; a missing key fails with a
     * NullPointerException instead of returning null.
     */
    private fun ai(): JsonObject = run.camera.setting["System"].asJsonObject["Ai"].asJsonObject

    /**
     * With dms false nothing is picked before Next, so the screen's default choice is used; the
     * tests show this leads to ADAS.
     */
    private fun toCalibration(dms: Boolean) {
        tap(R.id.rl_calibration)
        at(R.id.dcCalibratOneFragment)
        if (dms) tap(R.id.rl_dms)
        tap(R.id.btn_next)
    }

    @Test
    fun theEntryChoosesDmsAndTheDriversSeatOnOldFirmware() {
        // On old firmware the DMS entry opens a seat dialog. Picking the left seat must store
        // DriverPoseType 1.
        login(firmware = "old")
        toCalibration(dms = true)
        app.idleUntil { shownDialog()?.findViewById<View>(R.id.iv_left_seat) != null }
        shownDialog()!!.findViewById<View>(R.id.iv_left_seat).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        at(R.id.dcCalibratTwoFragment)
        assertEquals(1, ai()["DMS"].asJsonObject["DriverPoseType"].asInt)
    }

    @Test
    fun theEntryRefusesAdasWhenChannelOneRunsSomethingElse() {
        // The merged setting puts Ch0 at 2, so channel one runs something other than ADAS; the
        // refusal must leave the app on the first calibration screen.
        login(setting = """{"System":{"Ai":{"AlgChnType":{"Ch0":2}}}}""")
        toCalibration(dms = false)
        app.idleUntil { dialogWith("ADAS is not enabled on this camera") != null }
        assertEquals(R.id.dcCalibratOneFragment, run.destination(activity))
    }

    @Test
    fun backFromACalibrationScreenShowsTheLiveViewAgain() {
        login(firmware = "old")
        toCalibration(dms = false)
        at(R.id.dcCalibratAdasFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.dcCalibratOneFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.dcMainFragment)
        // Each of the four live-view holders must get its video view back, one child each, after
        // the two backs.
        val holders = listOf(R.id.fl_render_holder, R.id.fl_render_holder2, R.id.fl_render_holder3, R.id.fl_render_holder4)
        waitFor { holders.all { activity.findViewById<ViewGroup>(it)?.childCount == 1 } }
    }

    @Test
    fun oldFirmwareWithTheDmsUncalibratedPromptsOnce() {
        login(firmware = "old", setting = """{"System":{"Ai":{"DMS":{"bDmsCal":0}}}}""")
        app.idleUntil { shownDialog()?.findViewById<TextView>(R.id.tv_msg) != null }
        // Counting every showing dialog, not just the latest, catches a prompt that is shown
        // twice.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    /**
     * Takes the DMS path on old firmware and confirms the seat dialog as it opens, then lays the
     * screen out so the run has surfaces.
     */
    private fun toDmsRun() {
        login(firmware = "old")
        toCalibration(dms = true)
        app.idleUntil { shownDialog()?.findViewById<View>(R.id.btn_ok) != null }
        shownDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        at(R.id.dcCalibratTwoFragment)
        show()
    }

    @Test
    fun theDmsRunPollsTheCameraUntilItFindsTheAngleAndStoresIt() {
        toDmsRun()
        tap(R.id.btn_start)
        at(R.id.dcCalibratThreeFragment)
        assertEquals("Calibration succeeded", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(8, run.camera.ai.storedAngle)
        assertEquals(1, ai()["DMS"].asJsonObject["bDmsCal"].asInt)
        tap(R.id.btn_status)
        at(R.id.dcCalibratOneFragment)
    }

    @Test
    fun aDriverWhoLooksAwayFailsTheRunAndTryAgainReturnsToTheStart() {
        // Set before toDmsRun logs in, so the camera is created with a driver who looks away.
        System.setProperty("dashcam.head", "away")
        toDmsRun()
        tap(R.id.btn_start)
        at(R.id.dcCalibratThreeFragment)
        assertEquals("Calibration failed", activity.findViewById<TextView>(R.id.tv_status).text.toString())
        // Here storedAngle must stay at -1.
        assertEquals(-1, run.camera.ai.storedAngle)
        tap(R.id.btn_status)
        at(R.id.dcCalibratTwoFragment)
        app.idleUntil { activity.findViewById<View>(R.id.btn_start).visibility == View.VISIBLE }
    }

    @Test
    fun aChangedSeatIsConfirmedAndSavedWithTheDmsCalibrationCleared() {
        // Without the firmware property the DMS entry shows the seat status screen instead of the
        // seat dialog that old firmware shows.
        login()
        toCalibration(dms = true)
        at(R.id.dcCalibratTwoStatusFragment)
        show()
        tap(R.id.btn_left)
        tap(R.id.btn_next)
        val tip = "Changing the seat position clears the DMS calibration. Continue?"
        app.idleUntil { dialogWith(tip) != null }
        dialogWith(tip)!!.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive).performClick()
        at(R.id.dcCalibratTwoFragment)
        val dms = ai()["DMS"].asJsonObject
        assertEquals(1, dms["DriverPoseType"].asInt)
        // Confirming the seat change must save the left seat (1) and reset bDmsCal to 0 in a
        // single setting.
        assertEquals(0, dms["bDmsCal"].asInt)
    }

    /** Drags from ([x], [y]) of [view] by [dx] pixels, as a finger would. */
    private fun drag(view: View, x: Float, y: Float, dx: Float) {
        // All twelve events share one downTime and are 20 ms apart. x moves dx/10 per step up to
        // step 10, so ACTION_UP at step 11 lands where the last move did; with dx -20 from x 100
        // the positions are 100, 98 … 80, 80.
        val down = SystemClock.uptimeMillis()
        (0..11).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(down, down + i * 20L, action, x + dx * i.coerceAtMost(10) / 10f, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun oldFirmwareSavesTheDraggedTrapezoidAndTargetLineInTheAdasCalBlock() {
        login(firmware = "old")
        toCalibration(dms = false)
        at(R.id.dcCalibratAdasFragment)
        val trapezoid = activity.findViewById<TrapezoidView>(R.id.trapezoid_view)
        // the corners are placed once the video's size is known
        waitFor { show(); trapezoid.getPoints().isNotEmpty() }
        // Drawing the trapezoid at its own size lets it place its touch targets before the drag.
        trapezoid.draw(Canvas(Bitmap.createBitmap(trapezoid.width, trapezoid.height, Bitmap.Config.ARGB_8888)))
        val leftTop = trapezoid.getPoints()[0]
        val x = leftTop.x
        drag(trapezoid, leftTop.x, leftTop.y, -20f)
        // The dragged corner must follow the finger to within 1 px.
        assertEquals(x - 20f, trapezoid.getPoints()[0].x, 1f)
        tap(R.id.iv_down)
        show()
        // The width is read after show, so it is the laid-out width that the app scales from.
        val width = activity.findViewById<View>(R.id.calibra_adas_view).width
        tap(R.id.btn_ok)
        at(R.id.dcCalibratOneFragment)
        val cal = ai()["ADASCal"].asJsonObject
        assertEquals(1, cal["bAdasCal"].asInt)
        // the corner in the camera's 1920 pixels; the target line moved down from the middle
        assertEquals((x - 20f) / width * 1920, cal["left_top_x"].asFloat, 2f)
        assertTrue(cal["Height"].asInt > 540)
        // The target line's Height must also become the left-top corner's y.
        assertEquals(cal["Height"].asInt, cal["left_top_y"].asInt)
    }

    /** The new firmware's way to the crosshair: status, vehicle dimensions (width [width]), settings. */
    private fun toCrosshair(firmware: String? = null, width: String) {
        // Width goes into the vehicle-width field (et_cw), replacing the camera's 200.
        dimensionsNext(firmware, R.id.et_cw, width)
        at(R.id.dcCalibratAdasSettingTwoFragment)
        tap(R.id.rl_ManualCali)
        at(R.id.dcCalibratAdasNewFragment)
        show()
        show()
        // Moving the crosshair one step is what makes fWidthCal differ from the stored value,
        // which the manual-calibration test checks.
        tap(R.id.iv_right)
    }

    /** The new firmware's vehicle dimensions, reached from the status screen: [field] set to [value], both boxes ticked, Next. */
    private fun dimensionsNext(firmware: String?, field: Int, value: String) {
        // The merged setting zeroes ManualCal, AutoCal and AutoEnable, so the status screen shows
        // and a later ManualCal of 1 can only come from the app's save.
        login(firmware, setting = """{"System":{"Ai":{"ADAS":{"ManualCal":0,"AutoCal":0,"AutoEnable":0}}}}""")
        // The live view's prompt may or may not appear here, so a null dialog is allowed.
        shownDialog()?.dismiss()
        toCalibration(dms = false)
        at(R.id.dcCalibratAdasStatusFragment)
        show()
        tap(R.id.btn_next)
        at(R.id.dcCalibratAdasSettingOneFragment)
        // Waits for the camera's width (200) to appear before typing, so the typed value goes into
        // a field that has already been filled.
        app.idleUntil { activity.findViewById<EditText>(R.id.et_cw).text.toString() == "200" }
        activity.findViewById<EditText>(field).setText(value)
        activity.findViewById<CheckBox>(R.id.cb_1).isChecked = true
        activity.findViewById<CheckBox>(R.id.cb_2).isChecked = true
        // Next waits on the field values and both boxes, so the test polls for it to be enabled
        // instead of tapping straight away.
        app.idleUntil { activity.findViewById<View>(R.id.btn_next).isEnabled }
        tap(R.id.btn_next)
    }

    @Test
    fun newFirmwareSavesTheVehicleAndTheCrosshairWithTheManualCalibrationCall() {
        toCrosshair(width = "210")
        assertEquals(210, ai()["ADAS"].asJsonObject["CarWidth"].asInt)
        assertEquals(1, run.camera.runningMode)
        val before = ai()["ADAS"].asJsonObject["fWidthCal"].asInt
        tap(R.id.btn_ok)
        app.idleUntil { ai()["ADAS"].asJsonObject["ManualCal"].asInt == 1 }
        // Comparing with the value read before OK shows the save sent a new fWidthCal, not just
        // the ManualCal flag.
        assertNotEquals(before, ai()["ADAS"].asJsonObject["fWidthCal"].asInt)
    }

    @Test
    fun firmwareBefore20240726SendsTheCrosshairInTheSettingWithItsOwnWidthBounds() {
        // On this older firmware string the crosshair goes into the setting itself, and the width
        // bounds saved must be 1160 and 760.
        toCrosshair(firmware = "20240101_500", width = "200")
        tap(R.id.btn_ok)
        app.idleUntil { ai()["ADAS"].asJsonObject["ManualCal"].asInt == 1 }
        assertEquals(1160, ai()["ADAS"].asJsonObject["fWidthMax"].asInt)
        assertEquals(760, ai()["ADAS"].asJsonObject["fWidthMin"].asInt)
    }

    /**
     * Rows come in view order, which for this list matches the adapter's order.
     */
    private fun faceRows(): List<TextView> =
        views(activity.findViewById(R.id.recycler_view)).filterIsInstance<TextView>().filter { it.id == R.id.tv_username }

    private fun toFaces() {
        tap(R.id.rl_face_recognition)
        at(R.id.dcFaceRecognitionFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView binds rows only when measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, since makeMeasureSpec(0, UNSPECIFIED) is 0.
        app.idleUntil { list.measure(0, 0); list.layout(0, 0, 720, 1000); faceRows().isNotEmpty() }
    }

    @Test
    fun theFaceListShowsTheCamerasDriversWithTheirPictureAndDeletesOne() {
        login()
        toFaces()
        assertEquals(listOf("Alice", "Bob"), faceRows().map { it.text.toString() })
        (faceRows()[1].parent as View).performClick()
        // The click goes to the row, the name's parent. The dialog counts as loaded only once its
        // image holds a decoded bitmap.
        app.idleUntil { (shownDialog()?.findViewById<ImageView>(R.id.iv_userImage)?.drawable as? BitmapDrawable) != null }
        assertEquals("Bob", shownDialog()!!.findViewById<TextView>(R.id.tv_username).text.toString())
        shownDialog()!!.findViewById<View>(R.id.btn_delete).performClick()
        app.idleUntil { faceRows().map { it.text.toString() } == listOf("Alice") }
        // The deletion must reach the camera, not just the list on screen.
        assertEquals(listOf("Alice"), run.camera.ai.faces.map { it.name })
    }

    /**
     * null runs the recognition test on the existing faces; a name first goes through the new-user
     * dialog. Both paths end on the same run screen with Start tapped.
     */
    private fun faceRun(newUser: String?) {
        if (newUser == null) tap(R.id.rl_testlogin) else {
            tap(R.id.rl_newuser)
            app.idleUntil { shownDialog()?.findViewById<View>(R.id.et_usernameJ) != null }
            shownDialog()!!.findViewById<EditText>(R.id.et_usernameJ).setText(newUser)
            shownDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        }
        at(R.id.dcFaceRecognitionNewUserFragment)
        tap(R.id.btn_start)
    }

    @Test
    fun aNewDriverIsRegisteredAndThenRecognised() {
        login()
        run.camera.ai.driver = "carol"
        toFaces()
        faceRun("Carol")
        at(R.id.dcFaceRecognitionSuccessFragment)
        assertTrue(run.camera.ai.faces.any { it.name == "Carol" && it.person == "carol" })
        tap(R.id.btn_backToPre)
        at(R.id.dcFaceRecognitionFragment)
        faceRun(null)
        at(R.id.dcFaceRecognitionSuccessFragment)
        assertEquals("Carol Recognition successful", activity.findViewById<TextView>(R.id.tv_1).text.toString())
    }

    @Test
    fun anUnknownOrAbsentDriverFailsAndATakenNameIsRefused() {
        login()
        run.camera.ai.driver = "dave"
        toFaces()
        faceRun(null)
        at(R.id.dcFaceRecognitionFailFragment)
        tap(R.id.btn_tryagain)
        at(R.id.dcFaceRecognitionNewUserFragment)
        // An empty driver means nobody is in view, which must fail the same way as an unknown one.
        run.camera.ai.driver = ""
        tap(R.id.btn_start)
        at(R.id.dcFaceRecognitionFailFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.dcFaceRecognitionFragment)
        // the names are checked against the face list, which comes again with the screen
        app.idleUntil { views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Alice" } }
        tap(R.id.rl_newuser)
        app.idleUntil { shownDialog()?.findViewById<View>(R.id.et_usernameJ) != null }
        shownDialog()!!.findViewById<EditText>(R.id.et_usernameJ).setText("Alice")
        shownDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        // a loading dialog may still lie above the message
        app.idleUntil { ShadowDialog.getShownDialogs().filter { it.isShowing }.any { d -> views(d.window!!.decorView).filterIsInstance<TextView>().any { it.text.toString() == "Setting failed" } } }
        // The failed runs and the refused name must not have registered the unknown driver.
        assertFalse(run.camera.ai.faces.any { it.person == "dave" })
    }

    @Test
    fun aCameraThatKeepsAnsweringTheFaceResultWithAnErrorFailsTheRunAfterItsTimeout() {
        login()
        // Every face-result answer now carries error code 500, so only the app's own timeout can
        // end the run.
        run.camera.ai.faceResultCode = 500
        toFaces()
        faceRun(null)
        at(R.id.dcFaceRecognitionFailFragment)
    }

    @Test
    fun leavingTheFaceRunScreenRemovesItsVideo() {
        login()
        toFaces()
        tap(R.id.rl_testlogin)
        at(R.id.dcFaceRecognitionNewUserFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.dcFaceRecognitionFragment)
        app.idleUntil { true }
        // The player fragment in the face-run holder must be gone, not just hidden.
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<DcSinglePlayFragment>().none { it.id == R.id.fl_faceRec_render_holder })
    }

    // calibration settings and the face list

    @Test
    fun aLoneMinusSignInAVehicleDimensionIsRefusedByTheFieldsName() {
        // A lone minus sign in camera height (et_cih) must be refused with a toast naming the
        // field, and the app must stay on the dimensions screen.
        dimensionsNext(null, R.id.et_cih, "-")
        waitFor { ShadowToast.getTextOfLatestToast() == "Camera height" }
        assertEquals(R.id.dcCalibratAdasSettingOneFragment, run.destination(activity))
    }

    @Test
    fun twoLoadsOfTheFaceListAtOnceShowEachDriverOnce() {
        login()
        toFaces()
        // single() also checks there is exactly one face screen to call getData on.
        val faces = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DcFaceRecognitionFragment>().single()
        // e.g. the reload after a delete while the screen's own load still runs
        faces.getData()
        faces.getData()
        // Both loads answer on their own time, so the test waits 1.5 s of wall-clock time instead
        // of for a condition.
        val until = System.currentTimeMillis() + 1500
        app.idleUntil { System.currentTimeMillis() > until }
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
