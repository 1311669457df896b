package cn.dorvezo.cmsclient.data.response

/**
 * 查询服务端版本号
 */
data class GetServerVersionResponse(val Version: String)
