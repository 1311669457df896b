/*
 * Activity-result callback that ignores the result code and data, rechecks GPS status itself, and
 * only when GPS is on starts the fragment's refreshLayout auto-refresh.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.util.WifiUtils

import timber.log.Timber

class GpsStatusCallback(private val fragment: DeviceListFragment) : BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (WifiUtils.checkGPSStatus()) {
            Timber.i("系统位置信息已开启")
            fragment.viewBinding.refreshLayout.autoRefresh()
        }
    }
}
