/*
 * Wraps one AdasNewBody under the JSON key ADAS, which comes from the property name.
 */
package cn.dorvezo.dashcam.data.response

import cn.dorvezo.dashcam.data.body.AdasNewBody

data class AdasAiNewBody(
    val ADAS: AdasNewBody
)
