/*
 * Carries one AdasCalBody with no SerializedName, so its key is the property name ADASCal.
 */
package cn.dorvezo.dashcam.data.body

data class AiBody2(
    val ADASCal: AdasCalBody
)
