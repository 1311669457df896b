/*
 * Wraps an AdasAndDmsReSetSystem under the JSON key System, forming the outermost reset object.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasAndDmsReSetBody(
    @SerializedName("System")
    val system: AdasAndDmsReSetSystem
)
