package cn.dorvezo.vehicleviewer.start

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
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
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.animation.Animation
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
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
import org.robolectric.util.ReflectionHelpers
import stubs.server.StandIns
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The program's start: runs the real App and MainActivity under Robolectric, does the phone's
 * part (Wi-Fi SSID, the stand-ins to start on loopback) and plays the user's steps from a file.
 * Not a test: surefire runs it only when named (see README). Settings, as -D system properties:
 *  wifi.ssid   the SSID of the Wi-Fi the phone is on (default: none)
 *  wifi.scan   the Wi-Fi networks around, comma-separated SSIDs (strongest first)
 *  permissions the user's answer when the app asks for permissions: allow (default) or deny
 *  ble.devices the Bluetooth LE devices around, comma-separated names; each offers the wake
 *              service of a sleeping camera (service 00001523-..., write characteristic 00001525-...);
 *              without them the phone's Bluetooth is off until the app turns it on
 *  stubs       stand-ins to start, comma-separated (stubs/run/stubs/server/StandIns.kt)
 *  files       a folder whose content is copied into the app's external files folder (the files
 *              the user put on the phone, e.g. the .bin files of Radar/)
 *  steps       file of steps, one a line: tap <id or text>[#n] | type <id> <text> | back | wait <ms> | shot <png>
 *              | wifi <ssid> (the phone moves to another Wi-Fi) | notification (the user taps the app's newest notification)
 *              | drag <id or text> <dx> <dy> [<x> <y>] (a finger from the view's centre or from x, y, by dx, dy pixels)
 *              | hold <id or text> (a long press) | page <method> [<args>...] (the shown web page calls the app's JavaScript interface)
 *              A step on a view that is not enabled does nothing, as on a phone (printed).
 *  cellular    true: the phone also has mobile data (Phone.kt)
 * The phone's camera app answers ACTION_IMAGE_CAPTURE with a plain photo; its media store lists the photos (PhoneMedia).
 * An app that moves its task to the back leaves the phone on its home screen (the app's process in the background)
 * until one of its activities starts again (a singleTask one is brought back with the new intent).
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
    private var home = false
    private val notified = HashSet<Notification>()
    private lateinit var phone: Phone

    @Test
    fun run() {
        phone = Phone(app)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(System.getProperty("wifi.scan", "").split(",").filter { it.isNotBlank() }
            .mapIndexed { i, ssid -> ScanResult().apply { SSID = ssid.trim(); BSSID = "02:00:00:00:01:%02x".format(i); level = -45 - 8 * i; frequency = 2437 } })
        val ble = System.getProperty("ble.devices", "").split(",").filter { it.isNotBlank() }
        // the phone's Bluetooth is on where it has BLE devices around, else off until the app turns it on
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(ble.isNotEmpty())
        ble.forEachIndexed { i, name -> bleDevice(name.trim(), i) }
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
                    if (enabled(list, target) != null) list.getPositionForView(item).let { list.performItemClick(item, it, list.getItemIdAtPosition(it)) }
                } else enabled(generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }, target)?.performClick()
            }
            "hold" -> step.removePrefix("hold ").let { target ->
                val view = find(target) ?: throw IllegalArgumentException("nothing to hold: $target")
                enabled(generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable }, target)?.performLongClick()
            }
            "type" -> enabled(find(words[1]) as EditText, words[1])?.setText(words.getOrElse(2) { "" })
            "back" -> dialogs().lastOrNull()?.onBackPressed()
                ?: systemScreen?.let { (activity, intent) ->
                    systemScreen = null
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
                }
                ?: top()?.get()?.onBackPressed()
            "wait" -> settle(words[1].toLong())
            "shot" -> screenshot(words[1])
            "wifi" -> phone.joinWifi(words[1])
            "drag" -> step.split(" ").let { drag(it[1], it[2].toFloat(), it[3].toFloat(), it.getOrNull(4)?.toFloat(), it.getOrNull(5)?.toFloat()) }
            "notification" -> tapNotification()
            "page" -> page(step.split(" ").drop(1))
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
            phone.bluetooth()
            top()?.get()?.window?.decorView?.let { phone.giveSurfaces(it) }
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity?.let { start(it) }
            top()?.get()?.let { answerPermissions(it) }
            top()?.takeIf { !home && shadowOf(it.get()).isTaskMovedToBack }?.let { goHome(it) }
            top()?.let { turn(it) }
            activities.filter { it.get().isFinishing }.forEach { finished ->
                val wasTop = finished == top()
                finished.pause().stop().destroy()
                activities.remove(finished)
                if (wasTop && !home) top()?.restart()?.resume()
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
        val running = top()?.takeIf { it.get().javaClass == type }
        if (running != null && app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            if (!home) running.pause().stop()
            comeBack()
            running.newIntent(intent).restart().resume()
            return
        }
        if (home) comeBack() else top()?.pause()?.stop()
        // Android makes it in the orientation its manifest entry asks for
        orientation(app.packageManager.getActivityInfo(intent.component!!, 0).screenOrientation)?.let { RuntimeEnvironment.setQualifiers("+$it") }
        // the services it starts in onCreate run before its fragments bind them, as on a phone
        activities += Robolectric.buildActivity(type, intent).create().also { phone.runServices() }
            .start().postCreate(null).resume().visible()
    }

    /** The view a finger on [target] reaches, if it is enabled; on one that is not (or on none that takes the finger) a phone does nothing: printed. */
    private fun <T : View> enabled(view: T?, target: String): T? = view?.takeIf { it.isEnabled } ?: null.also { println("(not enabled: $target)") }

    /** The shown web page calls a method of the JavaScript interface the app gave its WebView ([call]: name, then string arguments), from the bridge's thread as on a phone. */
    private fun page(call: List<String>) {
        val web = roots().flatMap { views(it) }.lastOrNull { it is WebView && it.isShown } as WebView? ?: throw IllegalArgumentException("no web page shown")
        val (bridge, method) = ReflectionHelpers.getField<Map<String, Any>>(shadowOf(web), "javascriptInterfaces").values.firstNotNullOfOrNull { o ->
            o.javaClass.methods.firstOrNull { it.name == call[0] && it.parameterCount == call.size - 1 && it.isAnnotationPresent(JavascriptInterface::class.java) }?.let { o to it }
        } ?: throw IllegalArgumentException("the page's app gives no ${call[0]}")
        StandIns.page(web.url, call[0], call.drop(1))
        thread(name = "JavaBridge") { method.invoke(bridge, *call.drop(1).toTypedArray()) }.join()
    }

    /** A finger put on the view at its centre, or at [fx], [fy] (fractions of its width and height), moved by [dx], [dy] pixels in ten steps, then lifted; then 0.8 s of frames. */
    private fun drag(target: String, dx: Float, dy: Float, fx: Float? = null, fy: Float? = null) {
        val view = find(target) ?: throw IllegalArgumentException("nothing to drag: $target")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * (fx ?: 0.5f)
        val y = at[1] + view.height * (fy ?: 0.5f)
        val down = SystemClock.uptimeMillis()
        (0..11).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = i.coerceAtMost(10) / 10f
            val event = MotionEvent.obtain(down, down + i * 20L, action, x + dx * f, y + dy * f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the display draws the frames that follow, so what the finger set moving (a pager) settles
        val frame = Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888))
        repeat(50) {
            phone.clock()
            view.rootView.draw(frame)
            Thread.sleep(16)
        }
    }

    private fun top() = activities.lastOrNull()

    /** The app moved its task to the back: the phone shows its home screen, the app's process leaves the foreground. */
    private fun goHome(controller: ActivityController<out Activity>) {
        controller.pause().stop()
        home = true
        foreground(false)
        println("(home screen: the app is in the background)")
    }

    /** The app's task comes to the front again. */
    private fun comeBack() {
        if (!home) return
        home = false
        foreground(true)
        top()?.get()?.let { org.robolectric.util.ReflectionHelpers.setField(shadowOf(it), "isTaskMovedToBack", false) }
    }

    private fun foreground(yes: Boolean) {
        val process = ActivityManager.RunningAppProcessInfo(app.applicationInfo.processName, android.os.Process.myPid(), arrayOf(app.packageName))
        process.importance = if (yes) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The notification as the phone shows it: its own layout, or its title and text. */
    @Suppress("DEPRECATION")
    private fun notificationView(notification: Notification): View? = notification.contentView?.apply(app, FrameLayout(app))

    /** The user taps the app's newest notification. */
    private fun tapNotification() {
        val notification = notifications().maxByOrNull { it.`when` } ?: throw IllegalArgumentException("no notification")
        notification.contentIntent?.send()
            ?: notificationView(notification)?.let { view -> views(view).firstOrNull { it.isClickable }?.performClick() }
    }

    /** The user turns the phone as the top activity asks (portrait or landscape). */
    private fun turn(controller: ActivityController<out Activity>) {
        val wants = orientation(controller.get().requestedOrientation) ?: return
        val now = if (controller.get().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "land" else "port"
        if (wants == now) return
        RuntimeEnvironment.setQualifiers("+$wants")
        // an activity that doesn't handle the turn itself is made again: its window is shown as Android does
        controller.configurationChange(Configuration(app.resources.configuration)).visible()
    }

    private fun orientation(requested: Int) = when (requested) {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "land"
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "port"
        else -> null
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

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct()

    /** The app's shown popup windows (drop-down lists, menus), as Android's window manager holds them. */
    private fun popups(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW && it.isShown }

    private fun roots(): List<View> = if (home) emptyList() else listOfNotNull(top()?.get()?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView } + popups()

    /** The view named by [target] (id or text); `<id or text>#n` is the n-th such view shown (from 0), e.g. a list row's button. */
    private fun find(target: String): View? = roots().reversed().firstNotNullOfOrNull { root ->
        val name = target.substringBeforeLast('#')
        val nth = target.substringAfterLast('#', "").toIntOrNull() ?: 0
        views(root).filter { it.id != View.NO_ID && it.isShown && idName(it) == name }.getOrNull(nth)
            ?: views(root).filter { it is TextView && it.isShown && it.text.toString() == name }.getOrNull(nth)
    }

    private fun idName(view: View) = if (view.id <= 0) null else try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        null
    }

    private fun show(step: String) {
        println("== $step  [${top()?.get()?.javaClass?.simpleName}]")
        val popups = popups()
        roots().forEachIndexed { i, root ->
            // a check box, radio or switch with [x] or [ ] as the user sees it checked, a web page with the page it loaded
            val texts = views(root).filter { it.isShown && (it is TextView && (it.text.isNotBlank() || it is CompoundButton) || it is WebView) }
                .map { (idName(it)?.let { id -> "$id: " } ?: "") + when (it) {
                    is WebView -> "web: ${it.url}"
                    is CompoundButton -> "${it.text} [${if (it.isChecked) "x" else " "}]".trim()
                    else -> (it as TextView).text
                } }
            println((if (i == 0) "  screen: " else if (root in popups) "  popup: " else "  dialog: ") + texts.joinToString(" | "))
        }
        if (home) println("  screen: (home screen)")
        notifications().filter { notified.add(it) }.forEach { n ->
            val texts = notificationView(n)?.let { views(it).filterIsInstance<TextView>().map { t -> t.text } }
                ?: listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT))
            println("  notification: " + texts.joinToString(" | "))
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
        // the display draws frames at Android's clock's time, which the views' animations go by, until those
        // begun by a first frame (a list's rows appearing) have ended
        fun frame() {
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            screen.draw(canvas)
        }
        val end = System.currentTimeMillis() + 2000
        do {
            frame()
            Thread.sleep(16)
            phone.clock()
        } while (System.currentTimeMillis() < end && views(screen).any { v -> v.animation?.let { it.hasStarted() && !it.hasEnded() && it.repeatCount != Animation.INFINITE } == true })
        frame()
        dialogs().forEach { dialog ->
            val view = dialog.window!!.decorView
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            val bottom = (dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, if (bottom) (bitmap.height - view.height).toFloat() else (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        popups().forEach { popup ->
            canvas.save()
            (popup.layoutParams as WindowManager.LayoutParams).let { canvas.translate(it.x.toFloat(), it.y.toFloat()) }
            popup.draw(canvas)
            canvas.restore()
        }
        val out = File(path).apply { parentFile?.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $out")
    }
}

/** The view and every view below it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
