/*
 * Gson fills this from a LAN settings JSON object using the capitalized keys in each
 * SerializedName; all addresses stay plain strings.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class LanConfig(
    @SerializedName("Dhcp") val dhcp: Int,
    @SerializedName("IpAddr") val ipAddr: String,
    @SerializedName("GateWayAddr") val gateWayAddr: String,
    @SerializedName("MacAddr") val macAddr: String,
    @SerializedName("MaskAddr") val maskAddr: String
)
