package cn.dorvezo.cmsclient.data.response

/**
 * There is no SerializedName here, so these property names are the JSON keys. Renaming one breaks
 * parsing.
 */
data class LanConfig(
    val Dhcp: Int,
    val IpAddr: String,
    val GateWayAddr: String,
    val MacAddr: String,
    val MaskAddr: String
)
