/*
 * Gson maps the OutChn and Volume JSON keys onto these two integers.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class AudioConfig(
    @SerializedName("OutChn") val outChn: Int,
    @SerializedName("Volume") val volume: Int
)
