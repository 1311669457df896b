/*
 * A list row model without JSON annotations, whose only mutable field, filePath, defaults to an
 * empty string.
 */
package cn.dorvezo.cmsclient.data.playback

data class RemoteFileListItemModel(
    val index: Int,
    val title: String,
    val channelNum: String,
    val duration: String,
    val duration_ms:Int,
    val fileSizeStr: String,
    val fileName:String,
    val channelId: Int,
    var filePath:String=""
)
