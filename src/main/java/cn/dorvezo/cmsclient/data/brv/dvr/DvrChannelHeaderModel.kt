/*
 * Holds only the mutable checked state of a DVR channel list header.
 */
package cn.dorvezo.cmsclient.data.brv.dvr

import androidx.databinding.BaseObservable

class DvrChannelHeaderModel(
    var checked: Boolean = false,
) : BaseObservable()
