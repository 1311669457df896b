/*
 * Gson maps the Front and Left JSON keys onto these two integers.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CalibrateConfig(
    @SerializedName("Front") val front: Int,
    @SerializedName("Left") val left: Int
)
