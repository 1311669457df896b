/*
 * Gson fills a count, time zone, domain and a list of per-device entries from the named JSON keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class DvrResponse(
    @SerializedName("Number") val number: Int,
    @SerializedName("TimeZone") val timeZone: Int,
    @SerializedName("Domain") val domain: String,
    @SerializedName("DeviceList") val deviceList: List<DeviceResponse>
)
