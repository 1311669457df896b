package cn.dorvezo.cmsclient.data.body

/**
 * An empty DeviceList is accepted; nothing here requires at least one device.
 */
data class GetDevicesGpsBody(
    val UserName: String,  //用户名
    val DeviceList: List<DeviceIdItem>  //DeviceId列表
)
