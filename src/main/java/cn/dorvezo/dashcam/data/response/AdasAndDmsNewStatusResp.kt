/*
 * Top-level status reply: Gson reads its System object into AdasDmsStatusNewSystem.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasAndDmsNewStatusResp(
    @SerializedName("System")
    val system: AdasDmsStatusNewSystem
)
