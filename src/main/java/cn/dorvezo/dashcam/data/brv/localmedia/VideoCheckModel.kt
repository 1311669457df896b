package cn.dorvezo.dashcam.data.brv.localmedia

import androidx.databinding.BaseObservable

/**
 * 本地媒体模型
 */
data class VideoCheckModel(
    val name: String,
    val fileSize: String,
    val duration: String,
    var checked: Boolean = false,
    var visibility: Boolean = false,
) : BaseObservable() {
}
