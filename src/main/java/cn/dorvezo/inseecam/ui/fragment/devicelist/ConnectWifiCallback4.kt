/*
 * Runs when the system Wi-Fi screen returns to DeviceListFragment. It shows loading, waits one
 * second through the fragment's postDelayed, then hides loading and checks whether
 * WifiUtils.curSsid equals viewModel.ssid. Equal values go on to hasConnected; different values
 * produce a warning message.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_i18n.R
import timber.log.Timber

class ConnectWifiCallback4(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        with(owner) {
            showLoading(getString(R.string.common_loading))
            postDelayed({
                dismissLoading()
                // The SSID is read inside the delayed block, so it reflects the connection one
                // second after return rather than at the moment of return.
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
