package cn.dorvezo.cmsclient.data.response

/**
 * Property names stay as written because Gson matches JSON keys to field names.
 */
data class WifiConfig (
    val WifiAble: Int,
    val Dhcp: Int,
    val Ap: Int,
    val AuthMode: Int,
    val DefaultKeyID: Int,
    val EncrypType: Int,
    val NetworkType: Int,
    val GateWayAddr: String,
    val IpAddr : String,
    val MaskAddr: String,
    val PassWd: String,
    val SSId: String,


    )
