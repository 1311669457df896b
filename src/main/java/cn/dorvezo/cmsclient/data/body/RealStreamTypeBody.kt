package cn.dorvezo.cmsclient.data.body

/**
 * Nothing here stops two entries from naming the same ChannelId.
 */
data class RealStreamTypeBody(val ChangeRealStreamType: List<RealStreamTypeItem>)
