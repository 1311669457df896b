/*
 * Middle layer that places AdasStatusSetAi under "Ai", giving the nested shape System.Ai.ADAS.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasStatusSetSystem(
    @SerializedName("Ai")
    val ai: AdasStatusSetAi
)
