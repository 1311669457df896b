/*
 * Writes the view model's current SSID and password as a WifiDevInfo row through deviceDao.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import cn.dorvezo.lib_db.entity.WifiDevInfo
import cn.dorvezo.lib_db.manager.AppDataBase

internal fun DeviceListFragment.saveDeviceInfo() {
    AppDataBase.getDatabase(requireContext()).deviceDao()
        .insertDevice(WifiDevInfo(viewModel.ssid, viewModel.password))
}
