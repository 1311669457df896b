package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 查询服务端版本号
 */
data class GetServerVersionResponse(@SerializedName("Version") val version: String)
