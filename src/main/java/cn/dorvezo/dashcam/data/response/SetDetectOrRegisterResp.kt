/*
 * Holds a single string field, res, as the whole content of this response.
 */
package cn.dorvezo.dashcam.data.response

data class SetDetectOrRegisterResp(
    val res: String
)
