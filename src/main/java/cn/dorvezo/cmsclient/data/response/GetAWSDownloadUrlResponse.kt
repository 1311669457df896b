/*
 * Pairs a boolean request flag with the returned download URL string.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GetAWSDownloadUrlResponse(
    @SerializedName("Request") val request: Boolean,
    @SerializedName("Url") val url: String
)
