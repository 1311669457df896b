package cn.dorvezo.cmsclient.data.response

/**
 * Server is the only list here, so several servers can be held; every other section appears once.
 */
data class NetworkConfig(
    val Lan: LanConfig,
    val Wifi: WifiConfig,
    val Cellular: CellularConfig,
    val Server: List<ServerConfig>,
    val Ftp: FtpConfig,
    val Upload: UploadConfig
)
