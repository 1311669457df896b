/*
 * Gson reads an integer Cellular value plus the AccNumber, Apn, PassWd and UserName strings from
 * JSON keys with these exact names.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CellularConfig(
    @SerializedName("Cellular") val cellular: Int,
    @SerializedName("AccNumber") val accNumber: String,
    @SerializedName("Apn") val apn: String,
    @SerializedName("PassWd") val passWd: String,
    @SerializedName("UserName") val userName: String
)
