/*
 * Wraps one AdasCalBody under the JSON key ADASCal, which comes from the property name.
 */
package cn.dorvezo.dashcam.data.response

import cn.dorvezo.dashcam.data.body.AdasCalBody

data class AdasAiBody(
    val ADASCal: AdasCalBody
)
