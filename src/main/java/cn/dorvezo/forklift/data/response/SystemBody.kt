/*
 * Maps the JSON key Ai onto an AiBody property for Gson.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

data class SystemBody(
    @SerializedName("Ai") val ai: AiBody
)
