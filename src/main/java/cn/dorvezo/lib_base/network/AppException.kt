package cn.dorvezo.lib_base.network

/**
 * A failed request: its code (an HTTP status or an own code) and message.
 */
class AppException(val errCode: Int, val errorMsg: String) : Exception(errorMsg)
