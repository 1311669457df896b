/*
 * Launches the forklift service from the fragment's activity, passing the target SSID.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import cn.dorvezo.lib_base.launch.ServiceFactory

internal fun DeviceListFragment.launchForklift() {
    ServiceFactory.forkliftService.launch(requireActivity(), viewModel.ssid)
}
