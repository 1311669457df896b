/*
 * Stores the current SSID with the edited text as its password, so the view model's own password
 * is not used here.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.text.Editable

import cn.dorvezo.lib_db.entity.WifiDevInfo
import cn.dorvezo.lib_db.manager.AppDataBase

import timber.log.Timber

internal fun DeviceListFragment.savePassword(password: Editable) {
    AppDataBase.getDatabase(requireContext()).deviceDao()
        .insertDevice(WifiDevInfo(viewModel.ssid, password.toString()))
    Timber.i("修改连接密码")
}
