package cn.dorvezo.cmsclient.data.response

/**
 * 设备系统格式配置数据类
 */
data class SystemFormatConfig(
    val SysFormat: Int,
    val GuiDisplay: Int
)
