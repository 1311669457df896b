/*
 * Top of the setting body, placing a SystemBody under the JSON key "System".
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class SettingBody(
    @SerializedName("System")
    val system: SystemBody,
)
