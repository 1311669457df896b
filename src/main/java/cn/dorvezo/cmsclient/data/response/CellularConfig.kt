package cn.dorvezo.cmsclient.data.response

/**
 * Every field counts in equals, so configs that differ only in PassWd are unequal.
 */
data class CellularConfig(
    val Cellular: Int,
    val AccNumber: String,
    val Apn: String,
    val PassWd: String,
    val UserName: String
)
