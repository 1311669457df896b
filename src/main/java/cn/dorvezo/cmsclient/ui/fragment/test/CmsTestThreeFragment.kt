/*
 * Declares a BaseFragment subclass using the generic BaseViewModel and CmsTestThreeFragmentBinding
 * as its binding, with initView as its one override.
 */
package cn.dorvezo.cmsclient.ui.fragment.test

import android.os.Bundle
import cn.dorvezo.cmsclient.databinding.CmsTestThreeFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsTestThreeFragment : BaseFragment<BaseViewModel, CmsTestThreeFragmentBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }
}
