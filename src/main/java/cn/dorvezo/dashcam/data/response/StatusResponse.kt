package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are capitalised; a lowerCamel property names its key in @SerializedName.
 */
data class StatusResponse(
    @SerializedName("Video")
    val video: VideoRecordStatus,
    @SerializedName("Storage")
    val storage: List<StorageStatus>,
    val WIFI: WifiStatus,
    @SerializedName("Cellular")
    val cellular: CellularStatus,
    @SerializedName("Server")
    val server: ServerStatus,
    @SerializedName("System")
    val system: SystemStatus,
    val GPS: GPSStatus
)
