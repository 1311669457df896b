/*
 * BindingAdapter extension that calls toggle with false under a named shortcut.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import com.drake.brv.BindingAdapter

internal fun BindingAdapter.toggleServerDownload() {
    toggle(false)
}
