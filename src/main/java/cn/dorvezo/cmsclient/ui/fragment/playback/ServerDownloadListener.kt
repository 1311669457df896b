/*
 * Tracks one server recording download and reflects its progress and status in a list row model.
 * The progress, status and result callbacks each update the shared model and call notifyChange.
 * The task's canceled and finished flags stop late progress updates. For a canceled or failed
 * download, the file length in BaseApp.cmsclientVideoDir is compared with model.fileSize to decide
 * whether the file is kept.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.net.Uri
import cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel
import cn.dorvezo.cmsclient.data.download.DownloadBean
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListItem
import cn.dorvezo.lib_base.base.BaseApp
import com.download.library.DownloadException
import com.download.library.DownloadListenerAdapter
import com.download.library.Extra
import java.io.File
import java.util.Locale
import timber.log.Timber

/**
 * targetList must contain an entry at model.index, because the cancel and error branches read the
 * file name from it.
 */
class ServerDownloadListener(
    val model: FileListItemCheckModel,
    val task: DownloadBean,
    val fragment: CmsRemoteFileListFragment,
    val targetList: MutableList<GetRecordFilesListItem>
) :
    DownloadListenerAdapter() {
    override fun onProgress(
        url: String?,
        downloaded: Long,
        length: Long,
        usedTime: Long
    ) {
        super.onProgress(url, downloaded, length, usedTime)
        // An index mismatch is only logged, and progress is still applied.
        if (model.index != task.index) {
            Timber.e("不应该在这里出现错误")
        }
        // Progress is ignored after the task is marked canceled or finished, so the final label
        // stays in place.
        if (!task.getCanceled() && !task.getFinished()) {
            model.apply {
                downloadedSize = downloaded
                downloadedSizeStr = "${fragment.getFormatSize(downloadedSize.toDouble())}/"
                // For example, 1000 of 4000 bytes gives "25.00%"; the English locale fixes the dot
                // separator.
                downloadStatus = "${String.format(Locale.ENGLISH, "%.2f", downloadedSize * 100.0 / length)}%"
                notifyChange()
            }
        }
    }

    override fun onDownloadStatusChanged(extra: Extra?, status: Int) {
        super.onDownloadStatusChanged(extra, status)
        Timber.i("下载状态 $status")
        // Per the log labels, 1001 is pending, 1002 downloading, 1005 successful, 1006 canceled
        // and 1007 error; anything else is ignored.
        when (status) {
            1001 -> {
                Timber.i("下载任务${task.index + 1} PENDING")
            }
            1002 -> {
                Timber.i("下载任务${task.index + 1} DOWNLOADING")
                model.downloadStatus =
                    fragment.getString(cn.dorvezo.lib_i18n.R.string.common_downloading)
                model.notifyChange()
            }
            1005 -> {
                Timber.i("下载任务${task.index + 1} SUCCESSFUL")
                // The task is marked finished before the label is set, so no later progress
                // callback replaces it.
                task.setFinished()
                model.downloadStatus = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_finished)
                model.notifyChange()
            }
            1006 -> {
                Timber.i("下载任务${task.index + 1} CANCELED")
                task.setCanceled()

                val file = File(
                    BaseApp.cmsclientVideoDir,
                    targetList[model.index].fileName
                )
                // A partial file is deleted on cancel; a file already at full size is kept.
                if (file.exists() && file.length() != model.fileSize) {
                    Timber.i("未完全下载文件，进行删除")
                    file.delete()
                }
            }
            1007 -> {

                Timber.e("下载任务${task.index + 1} ERROR")
                task.setFinished()
                model.downloadStatus = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_error)
                val file = File(
                    BaseApp.cmsclientVideoDir,
                    targetList[model.index].fileName
                )

                // The size check below decides the final label. A full-size file is shown as
                // finished and kept; otherwise the file is deleted and the label shows the error.
                if (file.exists() && file.length() == model.fileSize) {
                    Timber.i("下载任务${task.index + 1}虽然提示发生错误，但是下载已完成")
                    model.downloadStatus = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_finished)
                } else {
                    Timber.e("下载任务${task.index + 1}发生错误，进行删除 ${file.length()} ${model.fileSize}")
                    file.delete()
                    model.downloadStatus = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_error)
                }
                model.notifyChange()
            }
            else -> {

            }
        }
    }

    override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean {
        if (throwable != null && throwable is DownloadException) {
            Timber.i("异常代码：${throwable.code}")
            // Code 16388 changes nothing, 16390 resets the row via init and finishes the task, and
            // every other code only finishes it.
            when (throwable.code) {
                16388 -> {
                }
                16390 -> {
                    model.init()
                    model.notifyChange()
                    task.setFinished()
                }
                else -> {
                    task.setFinished()
                }
            }
        }
        return super.onResult(throwable, path, url, extra)
    }
}
