/*
 * Gson reads four integer image settings from the Brightness, Contrast, Hue and Saturation JSON
 * keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CameraConfig(
    @SerializedName("Brightness") val brightness: Int,
    @SerializedName("Contrast") val contrast: Int,
    @SerializedName("Hue") val hue: Int,
    @SerializedName("Saturation") val saturation: Int
)
