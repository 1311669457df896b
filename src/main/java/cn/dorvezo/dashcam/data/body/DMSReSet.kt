/*
 * Pairs an integer bDmsCal with DriverPoseType, where only the second key is renamed.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class DMSReSet(
    val bDmsCal: Int,
    @SerializedName("DriverPoseType")
    val driverPoseType: Int
)
