package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/** 系统状态 Raw 字段 */
data class SystemStatus(
    @SerializedName("Temperatrue")
    val temperatrue: TemperatrueStatus,
    @SerializedName("CurVol")
    val curVol: String,
    @SerializedName("Version")
    val version: String
)
