/*
 * It has the same Result and Reason shape as the alarm reply, and the trailing comma after reason
 * is legal Kotlin.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CancelDevicesGpsResponse(
    @SerializedName("Result") val result: Int,
    @SerializedName("Reason") val reason: String,
)
