/*
 * Top of the reset body, which Gson writes as {"System":{"Ai":{"DMS":...}}} through ResetDMSSystem
 * and ResetDMSAi.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ResetDMSBody(
    @SerializedName("System")
    val system:ResetDMSSystem
)
