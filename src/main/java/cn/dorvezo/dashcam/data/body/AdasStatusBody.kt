/*
 * Wraps an AdasStatusSystem value so it serializes under the key "System".
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasStatusBody(
    @SerializedName("System")
    val system: AdasStatusSystem
)
