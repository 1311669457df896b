/*
 * Describes one playback file row with fixed file metadata and mutable selection and
 * download-progress fields. downloadStatus defaults to the localized pending string, read from
 * appContext when each instance is built.
 */
package cn.dorvezo.cmsclient.data.brv.playback

import androidx.databinding.BaseObservable
import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_i18n.R

data class FileListItemCheckModel(
    val index: Int,
    val title: String,
    val channelNum: String,
    val duration: String,
    val duration_ms: Int,
    val fileSize: Long,
    val fileSizeStr: String,
    val fileName: String,
    val channelId: Int,
    val filePath: String = "",
    var downloadedSize : Long = 0L,
    var downloadedSizeStr : String = "",
    var checked: Boolean = false,
    var visible: Boolean = false,
    var downloading: Boolean = false,
    var downloadStatus: String = appContext.getString(R.string.common_pending),
) : BaseObservable() {
    /**
     * Resets all six mutable fields to their constructor defaults so the row can be reused,
     * leaving the metadata vals untouched.
     */
    fun init() {
        checked = false
        visible = false
        downloading = false
        downloadedSize = 0L
        downloadStatus = appContext.getString(R.string.common_pending)
        downloadedSizeStr = ""
    }

}
