/*
 * Gson reads the CVBS and HD JSON keys into two Int properties.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class SysFormatConfig(
    @SerializedName("CVBS") val cVBS: Int,
    @SerializedName("HD") val hD: Int
)
