/*
 * Carries one DMSBody with no SerializedName, so its key is the property name DMS.
 */
package cn.dorvezo.dashcam.data.body

data class AiBody(
    val DMS: DMSBody
)
