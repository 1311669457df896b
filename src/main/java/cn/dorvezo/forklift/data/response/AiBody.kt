/*
 * Gson groups the DMS, BSD and channel-type settings, and by default omits null members when
 * serializing.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

data class AiBody(
    @SerializedName("DMS") var dms: DMSBody? = null,
    var BSD: BSDBody? = null,
    @SerializedName("AlgChnType") var algChnType: AlgChnTypeBody? = null
)
