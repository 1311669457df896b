/*
 * Gson model holding one integer per channel, read from keys Ch0 through Ch3.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class AdasDmsStatusAlg(
    @SerializedName("Ch0")
    val ch0: Int,
    @SerializedName("Ch1")
    val ch1: Int,
    val Ch2: Int,
    val Ch3: Int
)
