/*
 * Gson model of DMS parameters, where bDmsCal is a var that can be changed after parsing and
 * driverPoseType stays fixed.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class DMSPara(
    @SerializedName("DriverPoseType")
    val driverPoseType: Int,
    var bDmsCal: Int
)
