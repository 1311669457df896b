/*
 * Gson decodes the reply into a version string plus four nested sections, each read from the
 * capitalised key in its annotation.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class DvrConfigResponse(
    @SerializedName("Version") val version: String,
    @SerializedName("Record") val record: RecordConfig,
    @SerializedName("Display") val display: DisplayConfig,
    @SerializedName("System") val system: SystemConfig,
    @SerializedName("Network") val network: NetworkConfig
)
