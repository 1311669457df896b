/*
 * Settings page fragment whose initView is empty, so it adds no view setup beyond what
 * BaseFragment and its binding provide.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle
import cn.dorvezo.forklift.databinding.FkSettingFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class FkSettingFragment : BaseFragment<BaseViewModel, FkSettingFragmentBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
    }


}
