/*
 * Wraps a scanned Bluetooth device with its signal, display name and saved password. Two beans are
 * equal when name and address match, whatever their signal or saved state.
 */
package cn.dorvezo.inseecam.data.bean

import android.bluetooth.BluetoothDevice
import java.util.Objects

class BleBean (device: BluetoothDevice, signal: Int) {
    var signal = signal
    /**
     * Every occurrence of BTE- is replaced, so BTE-12 is shown as WFY-12.
     */
    var name: String = device.name.replace("BTE-", "WFY-")
    var address: String = device.address
    var save = false
    var password = ""


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val bleBean = o as BleBean
        return name == bleBean.name && address == bleBean.address
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, so a hash set keeps one entry per device.
        return Objects.hash(name, address)
    }

}
