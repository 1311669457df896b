/*
 * Sets the firmware fragment's progress bar to the given download progress.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import cn.dorvezo.streamvis.databinding.SvFirmwareFragmentBinding

internal fun SvFirmwareFragment.showDownloadProgress(progress: Int) {
    getViewBinding().progressUpdate.progress = progress
}
