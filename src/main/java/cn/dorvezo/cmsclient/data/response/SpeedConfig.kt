package cn.dorvezo.cmsclient.data.response

/**
 * Each field is a plain required Int with no default value.
 */
data class SpeedConfig(
    val AlarmEnable: Int,
    val SpeedSrc: Int,
    val SpeedUnit: Int,
    val OverSpeed: Int
)
