/*
 * Maps the RecChn and AdioChn JSON keys to two integer channel values.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class RecordChannelConfig(
    @SerializedName("RecChn") val recChn: Int,
    @SerializedName("AdioChn") val adioChn: Int,
)
