/*
 * One update entry that Gson fills from capitalized JSON keys through SerializedName, with the
 * file size as a Long.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class UpdateFileItem(
    @SerializedName("Url") val url: String,
    @SerializedName("Version") val version: String,
    @SerializedName("Md5") val md5: String,
    @SerializedName("FileSize") val fileSize: Long,
    @SerializedName("DeviceType") val deviceType: Int,
    @SerializedName("Description") val description: String
)
