package cn.dorvezo.cmsclient.data.response

/**
 * 设备定时器配置数据类
 */
data class TimerConfig(
    val TimerEnable: Int,
    val TimingRecStartTime: Int,
    val TimingRecEndTime: Int,
    val Sun: Int,
    val Mon: Int,
    val Tue: Int,
    val Wed: Int,
    val Thu: Int,
    val Fri: Int,
    val Sat: Int
)
