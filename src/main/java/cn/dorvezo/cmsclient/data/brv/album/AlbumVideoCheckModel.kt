/*
 * One album video row: display strings plus mutable checked and visibility flags, both false by
 * default.
 */
package cn.dorvezo.cmsclient.data.brv.album

import androidx.databinding.BaseObservable

data class AlbumVideoCheckModel(val time: String, val fileName: String, val duration: String, val fileSize: String, var checked: Boolean = false, var visibility: Boolean = false): BaseObservable()
