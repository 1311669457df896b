/*
 * Gathers network settings parsed from JSON into one object per section (LAN, Wi-Fi, cellular, FTP
 * and upload) plus a list of server entries.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class NetworkConfig(
    @SerializedName("Lan") val lan: LanConfig,
    @SerializedName("Wifi") val wifi: WifiConfig,
    @SerializedName("Cellular") val cellular: CellularConfig,
    @SerializedName("Server") val server: List<ServerConfig>,
    @SerializedName("Ftp") val ftp: FtpConfig,
    @SerializedName("Upload") val upload: UploadConfig
)
