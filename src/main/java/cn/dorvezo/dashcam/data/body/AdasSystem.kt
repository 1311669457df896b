/*
 * Nests an AdasAi object under the JSON key "Ai", renamed from the lowercase property.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasSystem(
    @SerializedName("Ai")
    val ai: AdasAi
)
