/*
 * Wraps the DvrIdentification object that Gson reads from the JSON key dvrIdentification.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class SysInfoResponse(
    @SerializedName("dvrIdentification")
    val dvrIdentification: DvrIdentification
)
