/*
 * Drives the CMS client activity end to end under Robolectric against the server that CmsRun
 * starts. It covers login and its saved history, the grouped vehicle list and its search, the
 * alarm badge, and a vehicle's menu: live view, position, track, remote configuration and voice
 * talk. AppTestRule is set up first and CmsRun builds on it, so each test gets the activity from
 * run.open() or run.loggedIn(). The server answers over sockets on other threads, so every check
 * after an action goes through waitFor, which idles the main looper until the condition holds.
 * Room reads and writes run on a separate executor so that the main looper stays free.
 */
package cn.dorvezo.cmsclient

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.widget.CustomNav
import cn.dorvezo.lib_db.entity.CmsHistoryInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.shownDialog
import cn.dorvezo.vehicleviewer.start.views
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Geocoder

/** The CMS client from the main screen's server button against the CMS stand-in. */
@RunWith(RobolectricTestRunner::class)
class CmsClientTest {
    /**
     * With no order given this rule sorts before CmsRun's order 1, so it wraps it: it is set up
     * first and torn down last.
     */
    @get:Rule val app = AppTestRule()
    @get:Rule(order = 1) val run = CmsRun(app)

    /** Runs the main looper until [done] holds, at most 30 s (the stand-in's pushes come over loopback sockets). */
    private fun waitFor(done: () -> Boolean) = app.idleUntil(done)

    /**
     * Keeps only views that are shown, so text in hidden views or a hidden ancestor cannot satisfy
     * a wait.
     */
    private fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpensHomeAndIsKeptInTheHistory() {
        // The refused login must raise the mistake dialog; dismissing it leaves the login form
        // usable for the second attempt.
        val cms = run.open()
        cms.logIn("1234")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).any { t -> t.contains("Password mistake") } } == true }
        ShadowDialog.getLatestDialog().dismiss()

        cms.logIn("88888888")
        // The bottom navigation exists only once the home screen is up, which marks a successful
        // login.
        waitFor { cms.findViewById<View>(R.id.home_bottom_navigation) != null }
        // The history is read on another thread and get() blocks until it returns.
        val history = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<List<cn.dorvezo.lib_db.entity.CmsHistoryInfo>> { AppDataBase.getDatabase(cms).cmsHistoryInfoDao().loadAllHistoryInfo() }.get()
        // Two attempts were made, yet exactly one server/user pair is stored.
        assertEquals(listOf("127.0.0.1" to "DEMO"), history.map { it.server_ip to it.username })
    }

    @Test
    fun anEmptyFieldIsAskedFor() {
        val cms = run.open()
        // Clearing the user name alone must stop the login at a dialog that asks for it.
        cms.findViewById<TextView>(R.id.ied_username).text = ""
        cms.findViewById<View>(R.id.btn_login).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains("Enter the user name") } == true }
    }

    /**
     * Each call makes its own single-thread executor and blocks on the Future; an exception thrown
     * in work surfaces from get() wrapped in an ExecutionException.
     */
    private fun <T> onIo(work: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit<T> { work() }.get()

    @Test
    fun theHistoryFillsTheFieldsAndDeletesAServerAndTheEyeShowsThePassword() {
        val cms = run.open()
        val dao = AppDataBase.getDatabase(cms).cmsHistoryInfoDao()
        // Each password is "pw-" plus the user, so filling from the DEMO row must put "pw-DEMO" in
        // the password field.
        onIo { listOf("127.0.0.1" to "DEMO", "127.0.0.2" to "fleet").forEach { dao.insertCmsHistoryInfo(CmsHistoryInfo(it.first, it.second, "pw-" + it.second)) } }
        // The Material text-field start icon acts as the history button on the server field and as
        // the eye on the password field.
        val startIcon = com.google.android.material.R.id.text_input_start_icon
        cms.findViewById<View>(R.id.il_server_ip).findViewById<View>(startIcon).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).containsAll(listOf("127.0.0.1", "127.0.0.2")) } == true }
        val history = ShadowDialog.getLatestDialog()
        // Climbs from the TextView holding the IP to the ancestor with id item, the whole row;
        // first() throws if no such TextView or row exists. It always searches the dialog captured
        // here, so it still works after the confirmation dialog closes.
        fun row(ip: String) = generateSequence(views(history.window!!.decorView).first { it is TextView && it.text == ip }) { it.parent as? View }
            .first { it.id == R.id.item }
        row("127.0.0.2").findViewById<View>(R.id.iv_delete).performClick()
        // Deleting opens a confirmation dialog, which becomes the latest dialog and so differs
        // from the history dialog.
        waitFor { ShadowDialog.getLatestDialog() !== history }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        // The removal is confirmed from the database, not from the list.
        waitFor { onIo { dao.loadAllHistoryInfo() }.map { it.server_ip } == listOf("127.0.0.1") }
        // Tapping the row that remains fills the server, user and password fields.
        row("127.0.0.1").performClick()
        waitFor { cms.findViewById<TextView>(R.id.ied_password).text.toString() == "pw-DEMO" }

        val password = cms.findViewById<android.widget.EditText>(R.id.ied_password)
        // The password starts hidden; each eye tap flips it between hidden and shown.
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
        cms.findViewById<View>(R.id.il_password).findViewById<View>(startIcon).performClick()
        assertTrue(password.transformationMethod is android.text.method.HideReturnsTransformationMethod)
        cms.findViewById<View>(R.id.il_password).findViewById<View>(startIcon).performClick()
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
    }

    @Test
    fun theVehicleListGroupsVehiclesAndFollowsTheOnlinePush() {
        val cms = run.loggedIn()
        // The online count reads online/total per group; with PLATE-B2 offline, its group reads
        // "1/2".
        waitFor { texts(cms.window.decorView).containsAll(listOf("PLATE-A1", "PLATE-B2", "Fleet A", "Fleet B", "1/2")) }
        // PLATE-B2 comes online: its group counts 2 of 2
        run.server.setOnline(1002, true)
        waitFor { texts(cms.window.decorView).contains("2/2") }
    }

    @Test
    fun aVehicleIsFoundByPlateOrIdAndItsGroupComesToTheTop() {
        val cms = run.loggedIn()
        waitFor { texts(cms.window.decorView).contains("PLATE-C3") }
        // The linkage list's header follows the group at the top of the list, so it shows which
        // group a search scrolled to.
        val header = cms.findViewById<com.kunminx.linkage.LinkageRecyclerView>(R.id.dvr_linkage_rv).headerLayout
        // top() returns the header's group name paired with that group's online count.
        fun top() = header.findViewById<TextView>(com.kunminx.linkage.R.id.secondary_header).text.toString() to header.findViewById<TextView>(R.id.tv_online).text.toString()
        val search = cms.findViewById<TextView>(R.id.et_search)
        // Typing alone, with no button press, moves to the matching group.
        search.text = "C3"
        waitFor { top() == ("Fleet B" to "1/1") }
        // A full plate is searched with the button.
        search.text = "PLATE-B2"
        cms.findViewById<View>(R.id.btn_search).performClick()
        waitFor { top() == ("Fleet A" to "1/2") }
        // the type "Device ID", as the spinner's list would pick it
        val spinner = cms.findViewById<github.materialspinner.MaterialSpinner>(R.id.spinner)
        (github.materialspinner.MaterialSpinner::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(spinner)
            as github.materialspinner.MaterialSpinner.OnItemSelectedListener).onItemSelected(spinner, 1, 1, "Device ID")
        // In "Device ID" mode, 1003 selects PLATE-C3's group.
        search.text = "1003"
        waitFor { top() == ("Fleet B" to "1/1") }
        // A plate typed in ID mode must match nothing, so after a full idle the header still shows
        // the previous group.
        search.text = "PLATE-A1"
        cms.findViewById<View>(R.id.btn_search).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Fleet B" to "1/1", top())
    }

    @Test
    fun anAlarmPushRaisesTheBadgeOfTheAlarmTab() {
        val cms = run.loggedIn()
        val nav = cms.findViewById<CustomNav>(R.id.home_bottom_navigation)
        // The badge comes from a pushed alarm, so the wait covers the push arriving after login.
        waitFor { nav.getBadge(R.id.menu_alarm)?.let { it.isVisible && it.number >= 1 } == true }
    }

    /**
     * Finds the first shown TextView whose text is exactly text and clicks its nearest clickable
     * ancestor (or itself), since list rows take the clicks, not their labels.
     */
    private fun Activity.tap(text: String) {
        val view = views(window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /**
     * Logs in, waits for the plate in the list, opens it and waits for the vehicle menu.
     */
    private fun vehicle(plate: String): Activity = run.loggedIn().apply {
        waitFor { texts(window.decorView).contains(plate) }
        tap(plate)
        waitFor { findViewById<View>(R.id.dvr_menu_preview) != null }
    }

    /**
     * Goes through the dispatcher so that registered back callbacks, such as fragment navigation,
     * handle it as a real back press would.
     */
    private fun Activity.back() = (this as CmsClientActivity).onBackPressedDispatcher.onBackPressed()

    @Test
    fun afterAVehicleTheHomesBackStillLogsOut() {
        // The first back returns from the vehicle to the home screen; the second must still reach
        // the log-out question.
        val cms = vehicle("PLATE-A1")
        cms.back()
        waitFor { cms.findViewById<View>(R.id.home_bottom_navigation)?.isShown == true }
        cms.back()
        waitFor { shownDialog()?.window?.decorView?.let { texts(it).contains("Log out of the CMS server?") } == true }
        (shownDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming the question returns to the login form.
        waitFor { cms.findViewById<View>(R.id.btn_login)?.isShown == true }
    }

    @Test
    fun aVehicleShowsItsChannelsAndTheLiveViewPlaysThemAndSwitchesToTheMainStream() {
        val cms = vehicle("PLATE-A1")
        // Vehicle PLATE-A1 lists four channels, numbered 0 to 3.
        waitFor { texts(cms.window.decorView).containsAll((0..3).map { "Channel $it" }) }
        cms.findViewById<View>(R.id.dvr_menu_preview).performClick()
        fun players() = views(cms.window.decorView).filterIsInstance<dorvezo.kato.vv.SKPlayerView>()
        // The live view opens one player per channel and all four must be playing.
        waitFor { players().size == 4 && players().all { it.isPlaying } }
        val title = cms.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar)
        // The title shows the current stream; it starts on the sub stream.
        waitFor { texts(title).contains("Sub Stream") }
        title.findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rb_main_stream) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rb_main_stream).performClick()
        waitFor { texts(title).contains("Main Stream") }
        // the grid of 1, 9, 16 and 4 cells; the channels beyond the first fill them in order
        val grid = cms.findViewById<android.widget.GridLayout>(R.id.grid_layout)
        // For each layout, the grid must hold exactly that many cells in a matching column × row
        // shape. Only four channels exist, so the cells with a player number min(cells, 4): 1 for
        // one cell, 4 for nine and for sixteen.
        for ((item, cells) in listOf(R.id.multi_play_one to 1, R.id.multi_play_nine to 9, R.id.multi_play_sixteen to 16, R.id.multi_play_four to 4)) {
            cms.findViewById<View>(item).performClick()
            waitFor { grid.childCount == cells && grid.columnCount * grid.rowCount == cells }
            assertEquals(cells.coerceAtMost(4), (0 until cells).count { views(grid.getChildAt(it)).any { v -> v is dorvezo.kato.vv.SKPlayerView } })
        }
        // turned to landscape and back: the grid menu shows again
        for (o in listOf(android.content.res.Configuration.ORIENTATION_LANDSCAPE, android.content.res.Configuration.ORIENTATION_PORTRAIT))
            // Rotation is simulated by passing a copy of the current configuration with only the
            // orientation changed, first landscape and then back to portrait.
            cms.onConfigurationChanged(android.content.res.Configuration(cms.resources.configuration).apply { orientation = o })
        assertTrue(cms.findViewById<View>(R.id.bottom_navigation_view).isShown)
    }

    @Test
    fun cancelOnTheStreamServersDisconnectLeavesThePortraitLiveView() {
        val cms = vehicle("PLATE-A1")
        cms.findViewById<View>(R.id.dvr_menu_preview).performClick()
        // Closing the server while four players run makes the client ask whether to reconnect.
        waitFor { views(cms.window.decorView).filterIsInstance<dorvezo.kato.vv.SKPlayerView>().count { it.isPlaying } == 4 }
        run.server.close()
        waitFor { shownDialog()?.window?.decorView?.let { texts(it).contains("The stream server is disconnected. Connect again?") } == true }
        (shownDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        // Cancel must leave the live view and return to the vehicle menu.
        waitFor { cms.findViewById<View>(R.id.dvr_menu_preview) != null }
    }

    @Test
    fun anOfflineVehicleHasNoLiveView() {
        // The vehicle at index 2 is set offline before login, so the client sees it offline from
        // the start.
        run.server.vehicles[2].online = false
        val cms = vehicle("PLATE-C3")
        cms.findViewById<View>(R.id.dvr_menu_preview).performClick()
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The device is offline" }
    }

    @Test
    fun thePositionIsShownWithItsAddressAndFollowsTheGpsPushes() = Geocoder().use { geocoder ->
        val cms = vehicle("PLATE-A1")
        // The location screen labels the vehicle with its device ID 1001.
        cms.findViewById<View>(R.id.dvr_menu_location).performClick()
        waitFor { cms.findViewById<TextView>(R.id.tv_device_idBing)?.text?.contains("1001") == true }
        val map = cms.findViewById<com.microsoft.maps.MapView>(R.id.map_viewBing)
        // A first map scene, then a replaced one, shows the position moved with a later GPS push.
        waitFor { map.scene != null }
        val first = map.scene
        waitFor { map.scene !== first }
        // the geocoder's place nearest to the vehicle
        waitFor { cms.findViewById<TextView>(R.id.tv_addressBing).text.toString() in geocoder.places.map { "Address: ${it.address}" } }
        // with the server out of reach, back still leaves the map
        run.server.close()
        // Back must still leave the map after the server is closed.
        cms.back()
        waitFor { cms.findViewById<View>(R.id.dvr_menu_location) != null }
    }

    @Test
    fun theTrackOfTheDayIsDrawnAsALine() {
        // The search button on the calendar screen requests the selected day's track.
        val cms = vehicle("PLATE-B2")
        cms.findViewById<View>(R.id.dvr_menu_track).performClick()
        waitFor { cms.findViewById<View>(R.id.calendar_view) != null }
        cms.findViewById<View>(R.id.btn_search).performClick()
        // Passes once any map element layer holds a polyline of exactly 20 positions.
        waitFor {
            cms.findViewById<com.microsoft.maps.MapView>(R.id.map_viewBing)?.layers.orEmpty()
                .filterIsInstance<com.microsoft.maps.MapElementLayer>().flatMap { it.elements }
                .filterIsInstance<com.microsoft.maps.MapPolyline>().any { it.path.positions.size == 20 }
        }
    }

    @Test
    fun theTrackMapIsLeftWithBack() {
        val cms = vehicle("PLATE-B2")
        cms.findViewById<View>(R.id.dvr_menu_track).performClick()
        waitFor { cms.findViewById<View>(R.id.calendar_view) != null }
        cms.findViewById<View>(R.id.btn_search).performClick()
        waitFor { cms.findViewById<View>(R.id.map_viewBing) != null }
        // Back from the track map returns to the calendar and its search button.
        cms.back()
        waitFor { cms.findViewById<View>(R.id.btn_search) != null }
        // After a full idle the map view must be gone from the layout, not just hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(cms.findViewById<View>(R.id.map_viewBing))
    }

    @Test
    fun remoteConfigurationOpensTheFlutterScreenWithTheVehicle() {
        val cms = vehicle("PLATE-A1")
        // The title bar's right button on the vehicle menu starts remote configuration.
        cms.findViewById<View>(R.id.title_bar).findViewById<View>(com.hjq.bar.R.id.bar_right).performClick()
        // Robolectric records started activities instead of launching them; the intent is peeked
        // first, then consumed.
        waitFor { shadowOf(cms).peekNextStartedActivity() != null }
        assertEquals(io.flutter.embedding.android.FlutterActivity::class.java.name,
            shadowOf(cms).nextStartedActivity.component!!.className)
        // The last call received on the cached "config" engine must name the method and pass the
        // vehicle's ID as a string.
        val call = io.flutter.embedding.engine.FlutterEngineCache.getInstance().get("config")!!.dartExecutor.receivedCalls.last()
        assertEquals("overviewConfig", call.method)
        assertEquals("1001", (call.arguments as Map<*, *>)["deviceId"])
    }

    @Test
    fun voiceTalkConnectsToTheVehicle() {
        // With the microphone permission granted up front, no permission request stops the voice
        // path.
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val cms = vehicle("PLATE-A1")
        cms.findViewById<View>(R.id.iv_voiceTalk).performClick()
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Voice connection successful" }
    }

    @Test
    fun aVoiceTalkRefusedOfflineLeavesTheNextLiveViewWithoutIntercom() {
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // PLATE-B2 stays offline here (CmsRun)
        val cms = vehicle("PLATE-B2")
        // The offline vehicle refuses voice talk with a toast.
        cms.findViewById<View>(R.id.iv_voiceTalk).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "The device is offline" }
        cms.back()
        waitFor { texts(cms.window.decorView).contains("PLATE-A1") }
        cms.tap("PLATE-A1")
        waitFor { cms.findViewById<View>(R.id.dvr_menu_preview) != null }
        cms.findViewById<View>(R.id.dvr_menu_preview).performClick()
        // Waiting until all four players run makes sure the live view has fully started.
        waitFor { views(cms.window.decorView).filterIsInstance<dorvezo.kato.vv.SKPlayerView>().count { it.isPlaying } == 4 }
        // A real second passes for background threads, then the looper is drained.
        Thread.sleep(1000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The latest toast is still the offline one, so the live view started no voice connection
        // of its own.
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast())
    }
}
