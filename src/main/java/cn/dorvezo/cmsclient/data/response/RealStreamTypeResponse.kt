/*
 * Holds the single Result string from a real-time stream type response.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class RealStreamTypeResponse(
    @SerializedName("Result") val result: String
)
