/*
 * Top-level status reply whose System object Gson reads into AdasDmsStatusSystem.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasAndDmsStatusResp(
    @SerializedName("System")
    val system: AdasDmsStatusSystem
)
