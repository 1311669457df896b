package cn.dorvezo.cmsclient.data.response

/**
 * The b-prefixed flags are Int, not Boolean, so any integer value fits.
 */
data class GsensorAdvanceConfig(
    val bEffective: Int,
    val bEnable: Int,
    val bCalibrate: Int,
    val Threshold: ThresholdConfig, // 嵌套的阈值配置
    val Calibrate: CalibrateConfig // 嵌套的校准配置
)
