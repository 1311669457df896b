/*
 * Carries only the AutoEnable integer, under the same JSON key that ADASStatus uses.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ADASStatusSet(
    @SerializedName("AutoEnable")
    var autoEnable: Int
)
