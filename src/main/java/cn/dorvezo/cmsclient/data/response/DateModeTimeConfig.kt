package cn.dorvezo.cmsclient.data.response

/**
 * Holds month through second with no year; every part is a plain Int.
 */
data class DateModeTimeConfig(
    val Month: Int,
    val Day: Int,
    val Hour: Int,
    val Minute: Int,
    val Second: Int
)
