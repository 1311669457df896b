/*
 * Verifies the current Wi-Fi once the user is back from system settings. A loading indicator stays
 * up for a one-second delay posted on the fragment. Then WifiUtils.curSsid is compared with
 * viewModel.ssid, and the result either proceeds to hasConnected or opens a warning.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R
import timber.log.Timber

/**
 * 从系统wifi返回后，校验当前连接的wifi。
 */
class ConnectWifiCallback5(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        with(owner) {
            // Unlike the variants that pass common_loading, this one calls showLoading with no
            // argument.
            showLoading()
            postDelayed({
                dismissLoading()
                val curSsid = WifiUtils.curSsid
                Timber.i("从系统wifi返回，目标(${viewModel.ssid}) 当前($curSsid)")
                if (viewModel.ssid == curSsid) {
                    hasConnected()
                } else {
                    // The format arguments are the current SSID first and the target SSID second,
                    // and the dialog can be closed neither by cancel nor by a negative button.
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
