/*
 * Handles coming back from system Wi-Fi settings. Loading is shown with common_loading while the
 * fragment waits one second. After the wait, loading is dismissed and the current SSID is compared
 * with the target SSID held by viewModel.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R
import timber.log.Timber

/**
 * 从系统wifi调转返回。
 */
class ConnectWifiCallback8(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        with(owner) {
            showLoading(getString(R.string.common_loading))
            postDelayed({
                dismissLoading()
                // Reading curSsid only after the delay means any connection change in that second
                // is seen. A differing or null value that does not equal the target leads to the
                // non-cancelable mismatch message below, which has no negative button.
                val curSsid = WifiUtils.curSsid
                Timber.i("从系统wifi返回，目标(${viewModel.ssid}) 当前($curSsid)")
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
