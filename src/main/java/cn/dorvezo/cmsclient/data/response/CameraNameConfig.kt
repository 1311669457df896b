/*
 * Pairs an integer camera id with its name, which Gson reads from the CameraId and CameraName
 * keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class CameraNameConfig(
    @SerializedName("CameraId") val cameraId: Int,
    @SerializedName("CameraName") val cameraName: String
)
