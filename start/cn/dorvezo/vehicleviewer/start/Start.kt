package cn.dorvezo.vehicleviewer.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import stubs.server.StandIns
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start: runs the real App and MainActivity under Robolectric, does the phone's
 * part (Wi-Fi SSID, the stand-ins to start on loopback) and plays the user's steps from a file.
 * Not a test: surefire runs it only when named (see README). Settings, as -D system properties:
 *  wifi.ssid   the SSID of the Wi-Fi the phone is on (default: none)
 *  stubs       stand-ins to start, comma-separated (stubs/run/stubs/server/StandIns.kt)
 *  steps       file of steps, one a line: tap <id or text> | type <id> <text> | back | wait <ms> | shot <png>
 *              | wifi <ssid> (the phone moves to another Wi-Fi)
 * The user allows every permission the app asks for; the phone's camera app takes a plain photo.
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

    @Test
    fun run() {
        System.getProperty("wifi.ssid")?.let { joinWifi(it) }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(app as Application).grantPermissions(*it) }
        val camera = ComponentName("com.example.camera", "Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        StandIns.start(System.getProperty("stubs", ""))
        activities += Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        show("start")
        System.getProperty("steps")?.let { steps ->
            File(steps).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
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
            "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
            "wifi" -> {
                joinWifi(words[1])
                val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            }
            "back" -> dialogs().lastOrNull()?.onBackPressed()
                ?: top()?.get()?.onBackPressed()
            "wait" -> settle(words[1].toLong())
            "shot" -> screenshot(words[1])
            else -> throw IllegalArgumentException("unknown step: $step")
        }
        settle(300)
    }

    /** Runs the main looper for [millis] ms of real time (its clock following), and starts and finishes activities as Android would. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity?.let { start(it) }
            activities.filter { it.get().isFinishing }.forEach { finished ->
                val wasTop = finished == top()
                finished.pause().stop().destroy()
                activities.remove(finished)
                if (wasTop) top()?.restart()?.resume()
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun joinWifi(ssid: String) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance()
            .also { shadowOf(it).setSSID(ssid) })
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
        val name = intent.component?.className ?: return println("(not started: $intent)")
        val type = try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            return println("(not started: $name is not in the build)")
        }
        top()?.pause()?.stop()
        activities += Robolectric.buildActivity(type, intent).setup()
    }

    private fun top() = activities.lastOrNull()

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
