package cn.dorvezo.dashcam.data.response

/**
 * SNRCount is stored apart from SNR; nothing here keeps them equal.
 */
data class GPSStatus(
    val Mode: String,
    val Used: Int,
    val Visible: Int,
    val Lat: Double,
    val Lon: Double,
    val Alt: Double,
    val Speed: Double,
    val UTC: String,
    val SNRCount: Int,
    val SNR: List<SNRItem>
)
