package cn.dorvezo.cmsclient.data.response

//获取实时gps信息

data class DeviceGpsInfoItem(
    val DeviceId: Long,
    val Longitude: String,
    val Latitude: String,
    val Speed: Int,
    val Time: String,
    val Course: Int,
    val ExDevSate: Int,
    val DiskState: Int
)
