/*
 * Playback channel filter option holding a title, id, and mutable checked and visible flags.
 */
package cn.dorvezo.cmsclient.data.brv.playback

import androidx.databinding.BaseObservable

data class ChannelFilterCheckModel(
    val title: String,
    var id: Int = 0,
    var checked: Boolean = false,
    var visible: Boolean = false,
) : BaseObservable()
