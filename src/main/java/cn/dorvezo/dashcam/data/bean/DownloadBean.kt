package cn.dorvezo.dashcam.data.bean

/**
 * One file to download for the file list: the row it belongs to, the local file name, its size on
 * the camera, its channel and the camera URL. Cancelled and finished are set from the download
 * thread and read from the UI thread.
 */
class DownloadBean(
    val index: Int,
    val fileName: String,
    val fileSize: Long,
    val channelNum: Int,
    val url: String
) {
    @Volatile
    var canceled = false
        private set

    @Volatile
    var finished = false
        private set

    fun setCanceled() {
        canceled = true
    }

    fun setFinished() {
        finished = true
    }
}
