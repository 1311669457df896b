/*
 * Launches the dash-cam service from the fragment's activity, passing the target SSID and the
 * language index.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import cn.dorvezo.lib_base.launch.ServiceFactory

internal fun DeviceListFragment.launchDashCam() {
    ServiceFactory.dashCamService.launch(requireActivity(), viewModel.ssid, mInseecamViewModel.language_index)
}
