/*
 * File type filter option with a title and mutable checked and visible flags.
 */
package cn.dorvezo.cmsclient.data.brv.playback

import androidx.databinding.BaseObservable

data class FileTypeFilterCheckedModel(
    val title: String,
    var checked: Boolean = false,
    var visible: Boolean = false,
) : BaseObservable()
