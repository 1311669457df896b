/*
 * Holds FTP settings read by Gson from the named keys: server address, port and login, plus
 * integer switches such as the enable flag.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class FtpConfig(
    @SerializedName("ServerIP") val serverIP: String,
    @SerializedName("UserName") val userName: String,
    @SerializedName("Password") val password: String,
    @SerializedName("Port") val port: Int,
    @SerializedName("EnableFTP") val enableFTP: Int,
    @SerializedName("Cellar") val cellar: Int,
    @SerializedName("UploadNormalFile") val uploadNormalFile: Int
)
