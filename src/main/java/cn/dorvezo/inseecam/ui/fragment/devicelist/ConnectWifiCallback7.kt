/*
 * Checks the network after returning from the system Wi-Fi page. A loading indicator is shown with
 * the common_loading text and a one-second block is posted on DeviceListFragment. That block
 * dismisses loading and compares WifiUtils.curSsid with viewModel.ssid.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R
import timber.log.Timber

/**
 * 从系统wifi跳转之后。
 */
class ConnectWifiCallback7(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        with(owner) {
            showLoading(getString(R.string.common_loading))
            postDelayed({
                dismissLoading()
                val curSsid = WifiUtils.curSsid
                Timber.i("从系统wifi返回，目标(${viewModel.ssid}) 当前($curSsid)")
                // resultCode and data play no part in the decision. A match calls hasConnected,
                // while any other value, null included, brings up a non-cancelable dialog naming
                // the current SSID before the target, with no negative button.
                if (viewModel.ssid == curSsid) {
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
