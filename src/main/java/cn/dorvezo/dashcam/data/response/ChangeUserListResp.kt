/*
 * Gson model holding only the res string returned after changing the user list.
 */
package cn.dorvezo.dashcam.data.response

data class ChangeUserListResp(
    val res: String
)
