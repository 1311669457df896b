/*
 * Wraps the download library's DownloadTask with an index, a file name and two thread-safe status
 * flags, finished and canceled, which other threads set and read through synchronized accessors.
 * The constructor stores the initial flags and the URL. Most setters are overridden only to narrow
 * their return type, so builder-style chains keep the DownloadBean type. Those casts hold only
 * when the library returns the same object.
 */
package cn.dorvezo.cmsclient.data.download

import android.content.Context
import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadTask

class DownloadBean(val index: Int, val fileName: String, downloadUrl:String,
                   finished: Boolean = false, canceled: Boolean = false) : DownloadTask() {
    /**
     * Volatile fields combined with synchronized accessors mean a flag set on one thread is seen
     * by the others; once set, a flag is never cleared.
     */
    @Volatile
    private var finished: Boolean = false
    @Volatile
    private var canceled: Boolean = false

    /**
     * The constructor parameters shadow the fields, so this. is needed. The fields first start at
     * false and are then overwritten here.
     */
    init {
        this.finished = finished
        this.canceled = canceled
        setUrl(downloadUrl)
    }

    @Synchronized
    fun setFinished() {
        finished = true
    }

    @Synchronized
    fun getFinished(): Boolean {
        return finished
    }

    @Synchronized
    fun setCanceled() {
        canceled = true
    }

    @Synchronized
    fun getCanceled(): Boolean {
        return canceled
    }

    /**
     * addHeader and setTargetCompareMD5 still return DownloadTask, so a chain that calls them
     * loses the DownloadBean type.
     */
    override fun addHeader(key: String, value: String): DownloadTask {
        return super.addHeader(key, value)
    }

    /**
     * The cast throws ClassCastException if the library returns a different object.
     */
    override fun setDownloadListenerAdapter(downloadListenerAdapter: DownloadListenerAdapter?): DownloadBean {
        return super.setDownloadListenerAdapter(downloadListenerAdapter) as DownloadBean
    }

    override fun setTargetCompareMD5(targetCompareMD5: String?): DownloadTask {
        return super.setTargetCompareMD5(targetCompareMD5)
    }

    override fun setUrl(url: String?): DownloadBean {
        return super.setUrl(url) as DownloadBean
    }

    override fun setContext(context: Context?): DownloadBean {
        return super.setContext(context) as DownloadBean
    }

    override fun setEnableIndicator(enableIndicator: Boolean): DownloadBean {
        return super.setEnableIndicator(enableIndicator) as DownloadBean
    }

    override fun setRetry(retry: Int): DownloadBean {
        return super.setRetry(retry) as DownloadBean
    }

    override fun setQuickProgress(quickProgress: Boolean): DownloadBean {
        return super.setQuickProgress(quickProgress) as DownloadBean
    }

    override fun autoOpenIgnoreMD5(): DownloadBean {
        return super.autoOpenIgnoreMD5() as DownloadBean
    }
}
