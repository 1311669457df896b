/*
 * Flags a download over cellular data, sets the status to downloading and shows the matching
 * status text.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import cn.dorvezo.lib_i18n.R
import cn.dorvezo.streamvis.databinding.SvFirmwareFragmentBinding

internal fun SvFirmwareFragment.showUseCellularStatus() {
    mMobile = true
    mStatus = SvFirmwareFragment.Status.DOWNLOADING
    getViewBinding().txtStatus.text =
        getString(R.string.firmware_tag_download_use_celluar)
}
