/*
 * Gson wrapper mapping the top-level Ai key onto an AdasAiBody.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasSystemBody(
    @SerializedName("Ai")
    val ai: AdasAiBody
)
