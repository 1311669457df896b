/*
 * Groups ADAS, DMS and AlgChnType status; the ADAS and DMS keys come from the property names.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsNewStatusAi(
    val ADAS: AdasDmsNewStatusADAS,
    val DMS: AdasDmsStatusDMS,
    @SerializedName("AlgChnType")
    val algChnType: AdasDmsStatusAlg
)
