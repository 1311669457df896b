/*
 * Holds the integer DriverPoseType, with the lowercase Kotlin property remapped by SerializedName.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class DMSBody(
    @SerializedName("DriverPoseType")
    val driverPoseType: Int
)
