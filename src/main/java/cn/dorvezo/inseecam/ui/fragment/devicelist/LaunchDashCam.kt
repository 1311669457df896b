/*
 * Launches dashCamService with the host activity, the current SSID and language_index from
 * mInseecamViewModel.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import cn.dorvezo.lib_base.launch.ServiceFactory

internal fun DeviceListFragment.launchDashCam() {
    ServiceFactory.dashCamService.launch(
        requireActivity(),
        viewModel.ssid,
        mInseecamViewModel.language_index
    )
}
