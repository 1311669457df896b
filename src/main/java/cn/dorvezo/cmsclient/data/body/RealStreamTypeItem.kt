package cn.dorvezo.cmsclient.data.body

/**
 * DataType is a plain Int with no range check here.
 */
data class RealStreamTypeItem(
    val DataType: Int,  //码流类型
    val ChannelId: Int  //通道id
)
