/*
 * Gson maps the Rec, Delay, TrigLevel and Priority JSON keys of a setup reply onto Int properties.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class SetupConfig(
    @SerializedName("Rec") val rec: Int,
    @SerializedName("Delay") val delay: Int,
    @SerializedName("TrigLevel") val trigLevel: Int,
    @SerializedName("Priority") val priority: Int
)
