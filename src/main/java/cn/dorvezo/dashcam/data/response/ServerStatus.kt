/*
 * Holds server and register strings, plus a type string read from the capitalised key Type.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class ServerStatus(
    val server: String,
    val register:String,
    @SerializedName("Type")
    val type: String
)
