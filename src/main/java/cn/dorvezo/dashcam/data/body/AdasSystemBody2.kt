/*
 * Puts an AiBody2 under "Ai", so the payload reads Ai.ADASCal.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasSystemBody2(
    @SerializedName("Ai")
    val ai: AiBody2
)
