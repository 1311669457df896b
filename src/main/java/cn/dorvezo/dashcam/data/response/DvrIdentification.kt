/*
 * Device identity reply whose JSON keys match property names, including capitalised SubVersion.
 */
package cn.dorvezo.dashcam.data.response

data class DvrIdentification(
    val version: String,
    val deviceUid: String,
    val mcuId: String,
    val mcuVersion: Long,
    val machineType: String,
    val SubVersion: String
)
