package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备系统格式配置数据类
 */
data class SystemFormatConfig(
    @SerializedName("SysFormat") val sysFormat: Int,
    @SerializedName("GuiDisplay") val guiDisplay: Int
)
