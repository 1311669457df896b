package cn.dorvezo.dashcam.data.response

/**
 * The capitalised property names act as the JSON keys, so renaming any of them breaks parsing.
 */
data class StatusResponse(
    val Video: VideoRecordStatus,
    val Storage: List<StorageStatus>,
    val WIFI: WifiStatus,
    val Cellular: CellularStatus,
    val Server: ServerStatus,
    val System: SystemStatus,
    val GPS: GPSStatus
)
