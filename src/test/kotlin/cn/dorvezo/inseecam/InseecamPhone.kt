/*
 * Builds the phone world the inseecam screen sees under Robolectric and drives that screen as a
 * user would. The setup calls wifi, ble and allowAll come before open. After open, run and until
 * advance the main looper in step with real time, grant any permission request and poll a
 * condition, while texts, view and tap read and touch what is visible in the activity and its
 * showing dialogs. The requested and answered fields carry state across every run pass, and close
 * ends the screen.
 */
package cn.dorvezo.inseecam

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.vehicleviewer.start.Phone
import cn.dorvezo.vehicleviewer.start.views
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.UUID
import android.bluetooth.le.ScanResult as BleScanResult

/**
 * The phone around the inseecam tests, as the start gives it: its Wi-Fi, the networks and BLE
 * devices around, the user's answer to permission requests; and the inseecam screen opened as the
 * main screen's device button opens it.
 */
class InseecamPhone {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var screen: ActivityController<InseecamActivity>
    /**
     * Each permission asked for through a runtime request, in order, duplicates kept.
     */
    val requested = ArrayList<String>()
    /**
     * The request last answered, compared by identity so no request is answered twice.
     */
    private var answered: Any? = null
    private val phone = Phone(app)
    /** The files the app saved to the phone's gallery. */
    val gallery: Collection<java.io.File> get() = phone.media.files.values

    /**
     * Also enables Bluetooth and joins [ssid]. Entry i of [around] gets a BSSID ending in i as two
     * hex digits and a level of -45 - 8*i, so i = 2 reads -61. [around] may repeat [ssid] so the
     * joined network shows in the scan too.
     */
    fun wifi(ssid: String, vararg around: String) {
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        phone.joinWifi(ssid)
        shadowOf(wifi).setScanResults(around.mapIndexed { i, s ->
            ScanResult().apply { SSID = s; BSSID = "02:00:00:00:01:%02x".format(i); level = -45 - 8 * i; frequency = 2437 }
        })
    }

    fun ble(vararg names: String) {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        names.forEachIndexed { i, name ->
            val device = adapter.getRemoteDevice("02:00:00:00:02:%02X".format(i))
            shadowOf(device).setName(name)
            // A GATT connection finds one primary service with one writable characteristic. The
            // connection is reported from a posted task, so it arrives only when the main looper
            // next runs, after the interceptor returns.
            shadowOf(device).setGattConnectionInterceptor { gatt ->
                val service = BluetoothGattService(UUID.fromString("00001523-1212-efde-1523-785feabcd123"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
                service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("00001525-1212-efde-1523-785feabcd123"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
                shadowOf(gatt).addDiscoverableService(service)
                Handler(Looper.getMainLooper()).post { shadowOf(gatt).notifyConnection(device.address) }
            }
            shadowOf(adapter.bluetoothLeScanner).addScanResult(BleScanResult(device, null, -60, 0L))
        }
    }

    /**
     * With all six granted up front, allow has nothing to answer for them.
     */
    fun allowAll() {
        shadowOf(app).grantPermissions(
            android.Manifest.permission.NEARBY_WIFI_DEVICES, android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_ADVERTISE
        )
    }

    fun open() {
        screen = Robolectric.buildActivity(InseecamActivity::class.java, Intent(app, InseecamActivity::class.java).putExtra("language_index", 1)).setup()
    }

    val activity: Activity get() = screen.get()

    /** The user leaves the inseecam screen, as Android ends it; nothing of it runs on into the next test. */
    fun close() {
        // The check lets close run after a test that never opened the screen or already destroyed
        // it. The idle drains tasks still posted.
        if (::screen.isInitialized && !activity.isDestroyed) screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper in step with real time for [millis] ms; the user allows what is asked. */
    fun run(millis: Long) {
        // The looper clock moves by the real time elapsed since the last pass, so delays the app
        // posts fire about when they would on a device. The sleep gives background threads time,
        // and the do-while makes run(0) do one pass.
        val end = System.currentTimeMillis() + millis
        var last = System.currentTimeMillis()
        do {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            phone.tell()
            allow()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * On timeout the failure lists every visible text, to show where the screen stopped.
     */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            run(50)
            if (done()) return
        }
        throw AssertionError("not reached in 10 s; screen: ${texts()}")
    }

    /**
     * Grants the newest request, clears the activity's pending-request flag so it can ask again,
     * and delivers an all-granted result.
     */
    private fun allow() {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        requested += request.requestedPermissions
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun roots(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    fun texts(): List<String> = roots().flatMap { views(it) }.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Roots are searched in reverse, so a showing dialog wins over the activity below it. Throws
     * when no visible TextView has exactly [text].
     */
    fun view(text: String): View = roots().reversed().flatMap { views(it) }.first { it is TextView && it.isShown && it.text.toString() == text }

    fun tap(text: String) {
        // Clicks the nearest clickable view from the text upward, so a label inside a row taps the
        // row.
        val v = view(text)
        (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick()
    }

    fun hold(text: String) {
        // Unlike tap, this throws when no view on the way up is long-clickable.
        generateSequence(view(text)) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
    }

    fun tap(id: Int) {
        // Only a shown view counts, dialogs first. firstNotNullOf throws when there is none.
        val v = roots().reversed().firstNotNullOf { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
        (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick()
    }
}
