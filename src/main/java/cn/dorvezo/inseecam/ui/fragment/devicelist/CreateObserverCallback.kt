/*
 * Calls the owning fragment's launchAndPreview with 1000L, whatever result code or data comes
 * back.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.content.Intent
import cn.dorvezo.lib_base.base.activity.BaseActivity

class CreateObserverCallback(private val owner: DeviceListFragment) :
    BaseActivity.OnActivityCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        owner.launchAndPreview(1000L)
    }
}
