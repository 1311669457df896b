package cn.dorvezo.cmsclient.data.response

/**
 * Month, Few, Weekday and Time are plain Ints without range checks.
 */
data class WeekModeTimeConfig(
    val Month: Int,
    val Few: Int,
    val Weekday: Int,
    val Time:Int
)
