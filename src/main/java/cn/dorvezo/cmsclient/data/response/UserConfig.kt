package cn.dorvezo.cmsclient.data.response

/**
 * The generated toString prints every property, including Pwd and GuestPwd.
 */
data class UserConfig(
    val UserName: String,
    val Pwd: String,
    val GuestName: String,
    val GuestPwd: String,
    val Lock: Int
)
