/*
 * Gson wrapper that reads the reply's Ai key into an AdasDmsNewStatusAi.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsStatusNewSystem(
    @SerializedName("Ai")
    val ai: AdasDmsNewStatusAi,
)
