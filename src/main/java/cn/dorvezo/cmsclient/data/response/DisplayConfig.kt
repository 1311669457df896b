package cn.dorvezo.cmsclient.data.response

/**
 * Without SerializedName, Gson reads these property names as JSON keys, so renaming breaks
 * parsing.
 */
data class DisplayConfig(
    val Camera: List<CameraConfig>,
    val Audio: AudioConfig,
    val MenuOn: MenuOnConfig,
    val SystemFormat: SystemFormatConfig,
    val CameraName: List<CameraNameConfig>,
    val OSDStatus: OSDStatusConfig,
    val Speed: SpeedConfig,
    val Mirror: MirrorConfig,
    val MirrorVertical: MirrorVerticalConfig,
    val SysFormat: SysFormatConfig,
)
