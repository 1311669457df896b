/*
 * Nests an AiBody under the JSON key "Ai" inside the setting body.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class SystemBody(
    @SerializedName("Ai")
    val ai:AiBody,
)
