/*
 * Wraps one integer that Gson writes and reads under the JSON key ManualCal.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ADASReSet(
    // 校准重置
    @SerializedName("ManualCal")
    val manualCal: Int
)
