/*
 * Holds an AdasStatusAi under the "Ai" key through Gson's SerializedName mapping.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasStatusSystem(
    @SerializedName("Ai")
    val ai: AdasStatusAi
)
