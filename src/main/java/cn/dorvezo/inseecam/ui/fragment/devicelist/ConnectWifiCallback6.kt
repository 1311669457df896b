/*
 * Follows a connection attempt made through system Wi-Fi settings. Loading is shown, then after a
 * one-second post on the fragment it is dismissed. The SSID reported by WifiUtils.curSsid is then
 * checked against viewModel.ssid.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R
import timber.log.Timber

/**
 * 连接系统Wifi之后。
 */
class ConnectWifiCallback6(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        with(owner) {
            // showLoading is called without a message here, whereas several sibling callbacks pass
            // the common_loading string.
            showLoading()
            postDelayed({
                dismissLoading()
                val curSsid = WifiUtils.curSsid
                Timber.i("从系统wifi返回，目标(${viewModel.ssid}) 当前($curSsid)")
                if (viewModel.ssid == curSsid) {
                    // Only an exact string match counts; otherwise a non-cancelable message lists
                    // the current SSID and then the target, offering no negative button.
                    hasConnected()
                } else {
                    showHtmlMessage(
                        getString(
                            R.string.ic_devicelist_cur_tar_ssid_diff,
                            curSsid,
                            viewModel.ssid
                        ),
                        negativeButtonText = null,
                        cancelable = false
                    )
                }
            }, 1000L)
        }
    }
}
