package cn.dorvezo.cmsclient.data.response

/**
 * 设备系统配置数据类
 */
data class SystemConfig(
    val User: UserConfig,
    val Device: DeviceConfig,
    val TimeZone: TimeZoneConfig,
    val Dst: DstConfig,
    val Acc: AccConfig,
    val AlarmIn: List<AlarmInConfig>,
    val Timer: List<TimerConfig>,
    val Buzzer: BuzzerConfig,
    val Reboot: RebootConfig
)
