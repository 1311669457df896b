package cn.dorvezo.dashcam.data.response

/** 系统状态 Raw 字段 */
data class SystemStatus(
    val Temperatrue: TemperatrueStatus,
    val CurVol: String,
    val Version: String
)
