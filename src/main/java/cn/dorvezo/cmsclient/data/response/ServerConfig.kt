/*
 * Holds one server entry: a description, an IP string and a port, plus three name slots, each
 * paired with an Int enable value.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key must match the JSON exactly, spelling included, for Gson to bind the
 * value.
 */
data class ServerConfig(
    @SerializedName("ServerDescibe") val serverDescibe: String,
    @SerializedName("ServerIP") val serverIP: String,
    @SerializedName("Port") val port: Int,
    @SerializedName("ServerName1") val serverName1: String,
    @SerializedName("EnableName1") val enableName1: Int,
    @SerializedName("ServerName2") val serverName2: String,
    @SerializedName("EnableName2") val enableName2: Int,
    @SerializedName("ServerName3") val serverName3: String,
    @SerializedName("EnableName3") val enableName3: Int
)
