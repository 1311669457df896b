/*
 * Gson maps these four per-channel integers to the JSON keys Ch0 through Ch3.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

data class AlgChnTypeBody(
    @SerializedName("Ch0") var ch0: Int,
    @SerializedName("Ch1") var ch1: Int,
    @SerializedName("Ch2") var ch2: Int,
    @SerializedName("Ch3") var ch3: Int
)
