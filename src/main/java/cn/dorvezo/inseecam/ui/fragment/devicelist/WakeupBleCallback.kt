/*
 * After the launched activity returns, checks whether the phone is now on the target Wi-Fi and
 * then either opens the matching screen or shows a warning.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R

import timber.log.Timber

class WakeupBleCallback(private val fragment: DeviceListFragment) : BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // 显示加载并延迟一秒后再比较当前与目标 Wifi
        fragment.showLoading(fragment.getString(R.string.common_loading))
        fragment.postDelayed({
            val curSsid = WifiUtils.getCurSsid()
            Timber.i("唤醒后返回，目标：${fragment.viewModel.ssid} 当前：$curSsid")
            // Loading is dismissed before either branch, so no path leaves it showing.
            fragment.dismissLoading()
            // An exact match is required; on a match, a WFY- prefix opens the play fragment, WFC-
            // launches streamVisService, and any other prefix does nothing.
            if (fragment.viewModel.ssid == curSsid) {
                if (fragment.viewModel.ssid.startsWith("WFY-")) {
                    fragment.goPlayFragment()
                } else if (fragment.viewModel.ssid.startsWith("WFC-")) {
                    ServiceFactory.streamVisService.launch(
                        fragment.requireActivity(),
                        fragment.viewModel.ssid
                    )
                }
            } else {
                // The message takes the current SSID first and the target second, and is shown as
                // HTML with cancelable set to false.
                val msg = fragment.getString(
                    R.string.ic_devicelist_cur_tar_ssid_diff,
                    curSsid,
                    fragment.viewModel.ssid
                )
                fragment.showHtmlMessage(
                    msg, cancelable = false
                )
            }
        }, 1000)

    }
}
