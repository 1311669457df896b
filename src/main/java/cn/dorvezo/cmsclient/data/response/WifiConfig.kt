/*
 * Holds a device's Wi-Fi settings decoded by Gson, which fills each property from the JSON key in
 * its SerializedName annotation.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null in Kotlin, yet Gson sets fields by reflection, so a key absent from
 * the JSON still leaves null or zero.
 */
data class WifiConfig (
    @SerializedName("WifiAble") val wifiAble: Int,
    @SerializedName("Dhcp") val dhcp: Int,
    @SerializedName("Ap") val ap: Int,
    @SerializedName("AuthMode") val authMode: Int,
    @SerializedName("DefaultKeyID") val defaultKeyID: Int,
    @SerializedName("EncrypType") val encrypType: Int,
    @SerializedName("NetworkType") val networkType: Int,
    @SerializedName("GateWayAddr") val gateWayAddr: String,
    @SerializedName("IpAddr") val ipAddr: String,
    @SerializedName("MaskAddr") val maskAddr: String,
    @SerializedName("PassWd") val passWd: String,
    @SerializedName("SSId") val sSId: String,


    )
