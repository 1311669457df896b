/*
 * Holds a user name and password, a guest name and password, and an integer lock value, all read
 * from capitalized JSON keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class UserConfig(
    @SerializedName("UserName") val userName: String,
    @SerializedName("Pwd") val pwd: String,
    @SerializedName("GuestName") val guestName: String,
    @SerializedName("GuestPwd") val guestPwd: String,
    @SerializedName("Lock") val lock: Int
)
