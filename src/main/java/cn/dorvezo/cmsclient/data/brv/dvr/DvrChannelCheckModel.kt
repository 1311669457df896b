/*
 * Selectable DVR channel entry with a title, channel number and mutable checked flag.
 */
package cn.dorvezo.cmsclient.data.brv.dvr

import androidx.databinding.BaseObservable

data class DvrChannelCheckModel(
    val title: String,
    val channelNum: Int,
    var checked: Boolean = false,
) : BaseObservable()
