package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备系统配置数据类
 */
data class SystemConfig(
    @SerializedName("User") val user: UserConfig,
    @SerializedName("Device") val device: DeviceConfig,
    @SerializedName("TimeZone") val timeZone: TimeZoneConfig,
    @SerializedName("Dst") val dst: DstConfig,
    @SerializedName("Acc") val acc: AccConfig,
    @SerializedName("AlarmIn") val alarmIn: List<AlarmInConfig>,
    @SerializedName("Timer") val timer: List<TimerConfig>,
    @SerializedName("Buzzer") val buzzer: BuzzerConfig,
    @SerializedName("Reboot") val reboot: RebootConfig
)
