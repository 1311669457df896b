/*
 * Gson model for the Ai object of an ADAS/DMS status reply, grouping its three parts.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsStatusAi(
    val ADASCal: AdasDmsStatusADASCal,
    val DMS: AdasDmsStatusDMS,
    @SerializedName("AlgChnType")
    val algChnType: AdasDmsStatusAlg
)
