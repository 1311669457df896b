/*
 * Top-level parameter reply whose System object nests Ai, then the ADAS and DMS blocks.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasAndDmsParaResp(
    @SerializedName("System")
    val system: AdasAndDmsParaSystem

)
