/*
 * Gson reads the single JSON key MenuOn into the integer menuOn.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class MenuOnConfig(
    @SerializedName("MenuOn") val menuOn: Int,
)
