/*
 * Uses the same Cam1 to Cam8 JSON layout as MirrorConfig, so one payload shape deserializes into
 * either class through Gson.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class MirrorVerticalConfig(
    @SerializedName("Cam1") val cam1: Int,
    @SerializedName("Cam2") val cam2: Int,
    @SerializedName("Cam3") val cam3: Int,
    @SerializedName("Cam4") val cam4: Int,
    @SerializedName("Cam5") val cam5: Int,
    @SerializedName("Cam6") val cam6: Int,
    @SerializedName("Cam7") val cam7: Int,
    @SerializedName("Cam8") val cam8: Int
)
