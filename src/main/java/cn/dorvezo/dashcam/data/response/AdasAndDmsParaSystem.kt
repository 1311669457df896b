/*
 * Maps the Ai key inside System onto the ADAS and DMS parameter pair.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasAndDmsParaSystem(
    @SerializedName("Ai")
    val ai: AdasAndDmsParaAi
)
