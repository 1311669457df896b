/*
 * Outer settings wrapper: its System key holds SystemBody, which holds Ai.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

data class SystemSetting (
    @SerializedName("System") val system:SystemBody
)
