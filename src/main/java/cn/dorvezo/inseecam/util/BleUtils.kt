package cn.dorvezo.inseecam.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.Context
import cn.dorvezo.lib_base.base.appContext

/**
 * The phone's Bluetooth: state, enabling, LE scans, devices by address, and the name prefixes of
 * sleeping cameras (BTE- for WFY- cameras, BLE- for StreamVis WFC- cameras).
 */
@SuppressLint("MissingPermission")
object BleUtils {
    private const val PREFIX_SONIX_BLE = "^BTE-.*"
    private const val PREFIX_STREAMVIS_BLE = "^BLE-.*"

    private fun adapter(): BluetoothAdapter? =
        (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    fun checkBluetoothStatus(): Boolean = adapter()?.isEnabled ?: false

    @Suppress("DEPRECATION")
    fun enableBluetooth() {
        adapter()?.enable()
    }

    /** Throws when Bluetooth is off (the adapter gives no scanner); callers catch. */
    fun startScanBle(callback: ScanCallback) {
        adapter()!!.bluetoothLeScanner!!.startScan(callback)
    }

    /** Throws when Bluetooth is off (the adapter gives no scanner); callers catch. */
    fun stopScanBle(callback: ScanCallback) {
        adapter()!!.bluetoothLeScanner!!.stopScan(callback)
    }

    fun getBleDevice(address: String): BluetoothDevice? = adapter()?.getRemoteDevice(address)

    fun prefixBTE(name: String): Boolean = name.matches(Regex(PREFIX_SONIX_BLE))

    fun prefixBLE(name: String): Boolean = name.matches(Regex(PREFIX_STREAMVIS_BLE))
}
