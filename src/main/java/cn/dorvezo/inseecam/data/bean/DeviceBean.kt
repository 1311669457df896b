/*
 * Groups a name with optional Bluetooth and Wi-Fi beans and a sleep flag.
 */
package cn.dorvezo.inseecam.data.bean

class DeviceBean{
    var name = ""
    var bleBean: BleBean ?= null
    var wifiBean: WifiBean ?= null
    var sleep = false
}
