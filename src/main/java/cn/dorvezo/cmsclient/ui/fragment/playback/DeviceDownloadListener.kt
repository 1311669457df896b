/*
 * Mirrors one download's progress and lifecycle onto a list row model and removes incomplete
 * files. The download library's callbacks each write into the shared model and call notifyChange
 * so the bound row redraws. The task's canceled and finished flags gate later progress updates.
 * For a canceled or failed download, the file length is compared with model.fileSize to decide
 * whether the file is kept.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.net.Uri
import cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel
import cn.dorvezo.cmsclient.data.download.DownloadBean
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListItem
import cn.dorvezo.lib_base.base.BaseApp
import com.download.library.DownloadException
import com.download.library.DownloadListenerAdapter
import com.download.library.Extra
import java.io.File
import java.util.Locale
import timber.log.Timber

/**
 * targetList must hold an entry at model.index, or the cancel and error branches throw when they
 * look up the file name.
 */
class DeviceDownloadListener(
    val model: FileListItemCheckModel,
    val task: DownloadBean,
    val fragment: CmsRemoteFileListFragment,
    val targetList: MutableList<GetDeviceFileListItem>
) :
    DownloadListenerAdapter() {
    override fun onProgress(
        url: String?,
        downloaded: Long,
        length: Long,
        usedTime: Long
    ) {
        super.onProgress(url, downloaded, length, usedTime)
        // A mismatch is only logged; the progress is still written to model.
        if (model.index != task.index) {
            Timber.e("不应该在这里出现错误")
        }
        // Once the task is canceled or finished, late progress callbacks are dropped so they
        // cannot overwrite the final status text.
        if (!task.getCanceled() && !task.getFinished()) {
            model.apply {
                downloadedSize = downloaded
                downloadedSizeStr = "${fragment.getFormatSize(downloadedSize.toDouble())}/"
                // The English locale keeps the decimal point as a dot; for example, 512 of 2048
                // bytes gives "25.00%".
                downloadStatus = "${String.format(Locale.ENGLISH, "%.2f", downloadedSize * 100.0 / length)}%"
                notifyChange()
            }
        }
    }

    override fun onDownloadStatusChanged(extra: Extra?, status: Int) {
        super.onDownloadStatusChanged(extra, status)
        // The codes are the ones the logs name: 1001 pending, 1002 downloading, 1005 successful,
        // 1006 canceled, 1007 error; other values are ignored.
        when (status) {
            1001 -> {
                Timber.i("下载任务${task.index + 1} PENDING")
                Timber.i(extra?.getUrl())
            }
            1002 -> {
                Timber.i("下载任务${task.index + 1} DOWNLOADING")
                model.downloadStatus =
                    fragment.getString(cn.dorvezo.lib_i18n.R.string.common_downloading)
                model.notifyChange()
            }
            1005 -> {
                Timber.i("下载任务${task.index + 1} SUCCESSFUL")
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
                // The file is kept only if it already has the full expected size. The row's status
                // text is left unchanged on cancel.
                if (file.exists() && file.length() != model.fileSize) {
                    Timber.e("文件未下载完成，进行删除")
                    file.delete()
                }
            }
            1007 -> {
                Timber.e("下载任务${task.index + 1} ERROR")
                task.setFinished()
                val file = File(
                    BaseApp.cmsclientVideoDir,
                    targetList[model.index].fileName
                )
                // A reported error is shown as finished when the file on disk already matches the
                // expected size.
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
            // Only a DownloadException is handled. Code 16388 does nothing, 16390 resets the model
            // and marks the task finished, and any other code marks the task finished.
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
