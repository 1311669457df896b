/*
 * Describes one device file in a selectable download list, with its sizes, selection flag and
 * download state. init() puts every mutable field back to its constructor default and keeps the
 * index, name, sizes and device type.
 */
package cn.dorvezo.dashcam.data.brv

import androidx.databinding.BaseObservable

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_i18n.R

/**
 * As a data class, its equals and hashCode include the mutable download fields, so both change as
 * progress updates.
 */
data class FilelistCheckModel(
    val index: Int,
    val fileName:String,
    val fileSize:String,
    val totalFileSize: Long,
    val deviceType:String,

    var checked: Boolean = false,  //是否选中

    var visibility: Boolean = false,  //是否显示下载状态

    @Deprecated("新的UI不需要该字段")
    var downloading: Boolean = false, //是否正在下载

    @Deprecated("新的UI不需要该字段")
    var downloadedSize:String = "",  //已下载的文件大小
    var downloadedLength: Long = 0,  //已下载的文件大小，也是上一次下载的总字节数，对于下载断点续传给出上一次下载的断点数 用于单独下载
    var preTotalLength: Long = 0,   //上一次的文件总大小

    @Deprecated("新的UI不需要该字段")
    var downloadStatus:String = appContext.getString(R.string.common_pending)  //下载状态 等待下载 下载中 下载成功 下载失败 下载取消

    ,var downloadProgress: Int = 0
    ,var downloadStatus2:Int = 0  //下载状态 0:等待下载 1：开始下载 2：下载中 3：下载成功 4：异常断开

) : BaseObservable() {
    //初始化
    fun init() {
        checked = false
        visibility = false
        downloading = false
        downloadedSize = ""
        downloadedLength = 0
        // Reads the pending label from appContext, as the constructor default does, so appContext
        // must be ready here too.
        downloadStatus = appContext.getString(R.string.common_pending)
        preTotalLength = 0
        downloadProgress = 0
        downloadStatus2 = 0
    }

}
