package cn.dorvezo.vehicleviewer.start

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
 *              | drag <id or text> <dx> <dy> (a finger from the view's centre, by dx, dy pixels)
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
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        System.getProperty("wifi.ssid")?.let { ssid ->
            wifi.isWifiEnabled = true
            shadowOf(wifi).setConnectionInfo(WifiInfo::class.java.getDeclaredConstructor().newInstance()
                .also { shadowOf(it).setSSID(ssid) })
        }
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
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: view.performClick()
            }
            "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
            "back" -> dialogs().lastOrNull()?.onBackPressed()
                ?: top()?.get()?.onBackPressed()
            "wait" -> settle(words[1].toLong())
            "shot" -> screenshot(words[1])
            "drag" -> step.split(" ").let { drag(it[1], it[2].toFloat(), it[3].toFloat()) }
            else -> throw IllegalArgumentException("unknown step: $step")
        }
        settle(300)
    }

    /** Runs the main looper for [millis] ms of real time, and starts and finishes activities as Android would. */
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

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val name = intent.component?.className ?: return println("(not started: $intent)")
        val type = try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            return println("(not started: $name is not in the build)")
        }
        top()?.pause()?.stop()
        activities += Robolectric.buildActivity(type, intent).setup()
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
