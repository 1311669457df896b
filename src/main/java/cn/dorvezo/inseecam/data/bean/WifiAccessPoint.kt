/*
 * Immutable access point record; equality compares all five fields.
 */
package cn.dorvezo.inseecam.data.bean

data class WifiAccessPoint (
    val ssid: String,
    val signal: Int,
    val needAuth: Boolean,
    val saveAuth: Boolean,
    val password: String)
