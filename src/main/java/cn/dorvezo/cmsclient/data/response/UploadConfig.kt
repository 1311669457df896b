/*
 * Upload settings read from capitalized JSON keys, all three carried as plain integers.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class UploadConfig(
    @SerializedName("Enable") val enable: Int,
    @SerializedName("UploadNormalFile") val uploadNormalFile: Int,
    @SerializedName("Cellular") val cellular: Int
)
