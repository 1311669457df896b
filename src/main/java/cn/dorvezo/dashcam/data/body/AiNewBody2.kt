/*
 * Carries one AdasNewBody with no SerializedName, so its key is the property name ADAS.
 */
package cn.dorvezo.dashcam.data.body

data class AiNewBody2(
    val ADAS: AdasNewBody
)
