package cn.dorvezo.vehicleviewer.start

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult as BleScanResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.vehicleviewer.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import stubs.server.StandIns
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * The program's start: runs the real App and MainActivity under Robolectric, does the phone's
 * part (Wi-Fi SSID, the stand-ins to start on loopback) and plays the user's steps from a file.
 * Not a test: surefire runs it only when named (see README). Settings, as -D system properties:
 *  wifi.ssid   the SSID of the Wi-Fi the phone is on (default: none)
 *  wifi.scan   the Wi-Fi networks around, comma-separated SSIDs (strongest first)
 *  permissions the user's answer when the app asks for permissions: allow (default) or deny
 *  ble.devices the Bluetooth LE devices around, comma-separated names; each offers the wake
 *              service of a sleeping camera (service 00001523-..., write characteristic 00001525-...)
 *  stubs       stand-ins to start, comma-separated (stubs/run/stubs/server/StandIns.kt)
 *  files       a folder whose content is copied into the app's external files folder (the files
 *              the user put on the phone, e.g. the .bin files of Radar/)
 *  steps       file of steps, one a line: tap <id or text> | type <id> <text> | back | wait <ms> | shot <png>
 *              | wifi <ssid> (the phone moves to another Wi-Fi)
 *  cellular    true: the phone also has mobile data (Phone.kt)
 *              | drag <id or text> <dx> <dy> (a finger from the view's centre, by dx, dy pixels)
 * The phone's camera app answers ACTION_IMAGE_CAPTURE with a plain photo.
 *  screenshot  PNG written at the end (default target/screenshots/start.png)
 *  device.ip, server.host: read by the app where it names a device address or a server host.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val activities = ArrayList<ActivityController<out Activity>>()
    private var lastToast: Toast? = null
    private var systemScreen: Pair<Activity, Intent>? = null
    private var answered: Any? = null
    private lateinit var phone: Phone

    @Test
    fun run() {
        phone = Phone(app)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(System.getProperty("wifi.scan", "").split(",").filter { it.isNotBlank() }
            .mapIndexed { i, ssid -> ScanResult().apply { SSID = ssid.trim(); BSSID = "02:00:00:00:01:%02x".format(i); level = -45 - 8 * i; frequency = 2437 } })
        System.getProperty("ble.devices", "").split(",").filter { it.isNotBlank() }.forEachIndexed { i, name -> bleDevice(name.trim(), i) }
        System.getProperty("files")?.let { File(it).copyRecursively(app.getExternalFilesDir(null)!!, overwrite = true) }
        // One external storage with its public folders (DCIM, ...) inside, as on a phone.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val camera = ComponentName("com.example.camera", "Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        StandIns.start(System.getProperty("stubs", ""))
        activities += Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        show("start")
        System.getProperty("steps")?.let { steps ->
            // {today}: the day of the month today (a calendar's cell)
            val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH).toString()
            File(steps).readLines().map { it.trim().replace("{today}", today) }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
                play(step)
                show(step)
            }
        }
        screenshot(System.getProperty("screenshot", "target/screenshots/start.png"))
        StandIns.stop()
    }

    private fun play(step: String) {
        val words = step.split(" ", limit = 3)
        when (words[0]) {
            "tap" -> {
                val target = step.removePrefix("tap ")
                val view = find(target) ?: throw IllegalArgumentException("nothing to tap: $target")
                val item = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
                if (item != null) (item.parent as AdapterView<*>).let { list ->
                    list.getPositionForView(item).let { list.performItemClick(item, it, list.getItemIdAtPosition(it)) }
                } else generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: view.performClick()
            }
            "hold" -> find(words[1])?.let { view -> generateSequence(view) { it.parent as? View }.first { it.isLongClickable }.performLongClick() }
                ?: throw IllegalArgumentException("nothing to hold: ${words[1]}")
            "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
            "back" -> dialogs().lastOrNull()?.onBackPressed()
                ?: systemScreen?.let { (activity, intent) ->
                    systemScreen = null
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
                }
                ?: top()?.get()?.onBackPressed()
            "wait" -> settle(words[1].toLong())
            "shot" -> screenshot(words[1])
            "wifi" -> phone.joinWifi(words[1])
            "drag" -> step.split(" ").let { drag(it[1], it[2].toFloat(), it[3].toFloat()) }
            else -> throw IllegalArgumentException("unknown step: $step")
        }
        settle(300)
    }

    /** Runs the main looper for [millis] ms of real time, and starts and finishes activities as Android would. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // Android's clock runs with real time, so the app's delayed work (timers, polls) comes due
            phone.clock()
            phone.runServices()
            phone.tell()
            top()?.get()?.window?.decorView?.let { phone.giveSurfaces(it) }
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity?.let { start(it) }
            top()?.get()?.let { answerPermissions(it) }
            top()?.let { turn(it) }
            activities.filter { it.get().isFinishing }.forEach { finished ->
                val wasTop = finished == top()
                finished.pause().stop().destroy()
                activities.remove(finished)
                if (wasTop) top()?.restart()?.resume()
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The camera app: draws a plain photo into the intent's EXTRA_OUTPUT and returns RESULT_OK. */
    @Suppress("DEPRECATION")
    private fun takePhoto(intent: Intent) {
        val caller = top() ?: return
        caller.pause().stop()
        val photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(0x90, 0xA4, 0xAE))
            drawCircle(320f, 220f, 150f, Paint().apply { color = Color.rgb(0xFF, 0xB3, 0x00) })
        }
        intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.let { uri ->
            app.contentResolver.openOutputStream(uri)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(caller.get()).receiveResult(intent, Activity.RESULT_OK, null)
        caller.restart().resume()
        println("(camera: photo taken)")
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) return takePhoto(intent)
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return // answered by answerPermissions
        val name = intent.component?.className ?: return println("(system screen: ${intent.action}; back returns)")
            .also { top()?.get()?.let { systemScreen = it to intent } }
        val type = try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            return println("(not started: $name is not in the build)")
        }
        top()?.pause()?.stop()
        // the services it starts in onCreate run before its fragments bind them, as on a phone
        activities += Robolectric.buildActivity(type, intent).create().also { phone.runServices() }
            .start().postCreate(null).resume().visible()
    }

    /** A finger put on the centre of the view, moved by [dx], [dy] pixels in ten steps, then lifted. */
    private fun drag(target: String, dx: Float, dy: Float) {
        val view = find(target) ?: throw IllegalArgumentException("nothing to drag: $target")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        (0..11).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = i.coerceAtMost(10) / 10f
            val event = MotionEvent.obtain(down, down + i * 20L, action, x + dx * f, y + dy * f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun top() = activities.lastOrNull()

    /** The user turns the phone as the top activity asks (portrait or landscape). */
    private fun turn(controller: ActivityController<out Activity>) {
        val wants = when (controller.get().requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "land"
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "port"
            else -> return
        }
        val now = if (controller.get().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "land" else "port"
        if (wants == now) return
        RuntimeEnvironment.setQualifiers("+$wants")
        controller.configurationChange(Configuration(app.resources.configuration))
    }

    /** The user answers the app's last permission request as the setting `permissions` says. */
    private fun answerPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        val allow = System.getProperty("permissions", "allow") == "allow"
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        println("(permissions asked: ${request.requestedPermissions.joinToString()}; ${if (allow) "allowed" else "denied"})")
        val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    /** A Bluetooth LE device seen by scans; a GATT connection to it offers the camera's wake service. */
    private fun bleDevice(name: String, i: Int) {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("02:00:00:00:02:%02X".format(i))
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val service = BluetoothGattService(UUID.fromString("00001523-1212-efde-1523-785feabcd123"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("00001525-1212-efde-1523-785feabcd123"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            shadowOf(gatt).addDiscoverableService(service)
            Handler(Looper.getMainLooper()).post { shadowOf(gatt).notifyConnection(device.address) }
        }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(BleScanResult(device, null, -60 - 5 * i, 0L))
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(top()?.get()?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView }

    private fun find(target: String): View? = roots().reversed().firstNotNullOfOrNull { root ->
        views(root).firstOrNull { it.id != View.NO_ID && it.isShown && idName(it) == target }
            ?: views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == target }
    }

    private fun idName(view: View) = if (view.id <= 0) null else try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        null
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun show(step: String) {
        println("== $step  [${top()?.get()?.javaClass?.simpleName}]")
        roots().forEachIndexed { i, root ->
            val texts = views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }
                .map { (idName(it)?.let { id -> "$id: " } ?: "") + (it as TextView).text }
            println((if (i == 0) "  screen: " else "  dialog: ") + texts.joinToString(" | "))
        }
        ShadowToast.getLatestToast()?.takeIf { it != lastToast }?.let {
            lastToast = it
            println("  toast: " + ShadowToast.getTextOfLatestToast())
        }
    }

    private fun screenshot(path: String) {
        val screen = top()?.get()?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        dialogs().forEach { dialog ->
            val view = dialog.window!!.decorView
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            val bottom = (dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, if (bottom) (bitmap.height - view.height).toFloat() else (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val out = File(path).apply { parentFile?.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $out")
    }
}
