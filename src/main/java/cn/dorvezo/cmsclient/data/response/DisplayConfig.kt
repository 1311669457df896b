/*
 * Holds a display configuration that Gson fills from JSON, taking each property from the key named
 * in its SerializedName annotation rather than from the Kotlin name.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Camera and CameraName are read as lists, while the other eight keys each map to one nested
 * config object.
 */
data class DisplayConfig(
    @SerializedName("Camera") val camera: List<CameraConfig>,
    @SerializedName("Audio") val audio: AudioConfig,
    @SerializedName("MenuOn") val menuOn: MenuOnConfig,
    @SerializedName("SystemFormat") val systemFormat: SystemFormatConfig,
    @SerializedName("CameraName") val cameraName: List<CameraNameConfig>,
    @SerializedName("OSDStatus") val oSDStatus: OSDStatusConfig,
    @SerializedName("Speed") val speed: SpeedConfig,
    @SerializedName("Mirror") val mirror: MirrorConfig,
    @SerializedName("MirrorVertical") val mirrorVertical: MirrorVerticalConfig,
    @SerializedName("SysFormat") val sysFormat: SysFormatConfig,
)
