/*
 * Puts an AiNewBody2 under "Ai", giving the nested payload shape Ai.ADAS.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasSystemNewBody2(
    @SerializedName("Ai")
    val ai: AiNewBody2
)
