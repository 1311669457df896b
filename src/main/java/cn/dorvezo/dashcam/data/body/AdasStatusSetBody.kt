/*
 * Top of the status-set nesting, holding AdasStatusSetSystem under the "System" JSON key.
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class AdasStatusSetBody(
    @SerializedName("System")
    val system: AdasStatusSetSystem
)
