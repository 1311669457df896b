package cn.dorvezo.cmsclient.data.response

/**
 * 设备阈值配置数据类
 */
data class ThresholdConfig(
    val Acceleration: Int,
    val AccPeriod: Int,
    val Deceleration: Int,
    val DecPeriod: Int,
    val AccTurning: Int,
    val AccTurningPeriod: Int,
    val GyroTurning: Int,
    val GyroTurningPeriod: Int,
    val Impact: Int,
    val ImpactPeriod: Int,
    val ImpactFilter: Int,
    val SampleFrequency: Int
)
