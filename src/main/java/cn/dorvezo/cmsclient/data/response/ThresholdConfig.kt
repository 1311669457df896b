package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备阈值配置数据类
 */
data class ThresholdConfig(
    @SerializedName("Acceleration") val acceleration: Int,
    @SerializedName("AccPeriod") val accPeriod: Int,
    @SerializedName("Deceleration") val deceleration: Int,
    @SerializedName("DecPeriod") val decPeriod: Int,
    @SerializedName("AccTurning") val accTurning: Int,
    @SerializedName("AccTurningPeriod") val accTurningPeriod: Int,
    @SerializedName("GyroTurning") val gyroTurning: Int,
    @SerializedName("GyroTurningPeriod") val gyroTurningPeriod: Int,
    @SerializedName("Impact") val impact: Int,
    @SerializedName("ImpactPeriod") val impactPeriod: Int,
    @SerializedName("ImpactFilter") val impactFilter: Int,
    @SerializedName("SampleFrequency") val sampleFrequency: Int
)
