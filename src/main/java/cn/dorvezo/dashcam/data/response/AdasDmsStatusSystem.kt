/*
 * Gson wrapper that reads the reply's Ai key into the AdasDmsStatusAi defined above.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsStatusSystem(
    @SerializedName("Ai")
    val ai: AdasDmsStatusAi,
)
