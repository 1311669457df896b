package cn.dorvezo.cmsclient.data.body

/**
 * TimeOffset is a ULong, so a negative offset cannot be built here.
 */
data class FileFrameReqBody(
    val FrameTransferSessionId: Int,  //流会话id
    val FileName: String,             //文件名
    val ChannelId: Int,               //通道id
    val TimeOffset: ULong             //偏移时间
)
