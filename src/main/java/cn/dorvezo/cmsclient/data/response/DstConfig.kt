package cn.dorvezo.cmsclient.data.response

data class DstConfig(
    val Enable: Int,
    val OneHour: Int,
    val TwoHour: Int,
    val Week: Int,
    val Date: Int,
    val WeekModeStartTime: WeekModeTimeConfig,
    val WeekModeEndTime: WeekModeTimeConfig,
    val DateModeStartTime: DateModeTimeConfig,
    val DateModeEndTime: DateModeTimeConfig
)
