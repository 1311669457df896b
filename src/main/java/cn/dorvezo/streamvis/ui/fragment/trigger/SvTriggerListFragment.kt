/*
 * Fragment built on BaseFragment with a plain BaseViewModel and the SvTriggerListFragmentBinding
 * layout binding. It defines a row model that pairs a WifiBleService.TriDevice with its connection
 * state and triggered flag, and it builds an IntentFilter for BLE scan, trigger connection,
 * status, rename and unlock broadcasts.
 */
package cn.dorvezo.streamvis.ui.fragment.trigger

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.streamvis.databinding.SvTriggerListFragmentBinding
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.util.Constants

class SvTriggerListFragment : BaseFragment<BaseViewModel, SvTriggerListFragmentBinding>() {
    /**
     * All three properties are var and feed the generated equals and hashCode, so changing one
     * after the item is stored in a hash-based collection leaves it in the wrong bucket.
     */
    private data class TriggerItem(var triDevice: WifiBleService.TriDevice, var connectStat: Int, var triggered: Boolean)

    /**
     * Returns a new filter on each call, holding five app actions from Constants plus the system
     * unlock broadcast ACTION_USER_PRESENT.
     */
    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.ACTION_BLE_SCAN_DONE)
        intentFilter.addAction(Constants.ACTION_TRI_SCAN_DONE)
        intentFilter.addAction(Constants.ACTION_TRI_CONNECT_CHANGE)
        intentFilter.addAction(Constants.ACTION_TRIGGER_STATUS_WATCH)
        intentFilter.addAction(Constants.ACTION_TRI_SET_NAME)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        return intentFilter
    }

    //初始化控件
    override fun initView(savedInstanceState: Bundle?) {
    }
}
