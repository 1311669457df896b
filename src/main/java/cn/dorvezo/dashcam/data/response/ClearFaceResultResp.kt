/*
 * Gson model holding only the res string returned after clearing face results.
 */
package cn.dorvezo.dashcam.data.response

data class ClearFaceResultResp(
    val res: String
)
