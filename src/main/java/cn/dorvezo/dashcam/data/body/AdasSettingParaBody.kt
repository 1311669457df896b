/*
 * Wraps an AdasSystem value so it serializes under the key "System".
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasSettingParaBody(
    @SerializedName("System")
    val system: AdasSystem
)
