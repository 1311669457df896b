/*
 * Sits between AdasAndDmsReSetBody and AdasAndDmsReSetAi, and holds the latter under the JSON key
 * Ai.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasAndDmsReSetSystem(
    @SerializedName("Ai")
    val ai: AdasAndDmsReSetAi
)
