/*
 * The b-prefixed Int flags have no SerializedName, so Gson matches their field names exactly;
 * Threshold and Calibrate map to nested objects.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GsensorAdvanceConfig(
    val bEffective: Int,
    val bEnable: Int,
    val bCalibrate: Int,
    @SerializedName("Threshold") val threshold: ThresholdConfig, // 嵌套的阈值配置
    @SerializedName("Calibrate") val calibrate: CalibrateConfig // 嵌套的校准配置
)
