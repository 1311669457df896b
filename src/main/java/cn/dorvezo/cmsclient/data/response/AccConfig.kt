/*
 * Gson reads the ShutVol and AccDelay JSON keys into these two integers.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class AccConfig(
    @SerializedName("ShutVol") val shutVol: Int,
    @SerializedName("AccDelay") val accDelay: Int
)
