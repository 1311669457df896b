package cn.dorvezo.dashcam.data.response

/**
 * Every value is a String, and Type's capital letter is part of its key.
 */
data class ServerStatus(
    val server: String,
    val register:String,
    val Type: String
)
