/*
 * Gson wrapper mapping the top-level Ai key onto an AdasAiNewBody.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasSystemNewBody(
    @SerializedName("Ai")
    val ai: AdasAiNewBody
)
