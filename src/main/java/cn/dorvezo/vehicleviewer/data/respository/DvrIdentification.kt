/*
 * Immutable record of seven identification values; only mcuVersion is numeric.
 */
package cn.dorvezo.vehicleviewer.data.respository

data class DvrIdentification(
    val version: String,
    val deviceUid: String,
    val cameraLens: String,
    val mcuId: String,
    val mcuVersion: Int,
    val machineType: String,
    val SubVersion: String
)
