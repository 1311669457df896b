/*
 * Defines a fragment typed on BaseViewModel and CmsTestTwoFragmentBinding through BaseFragment;
 * initView is the only member it overrides.
 */
package cn.dorvezo.cmsclient.ui.fragment.test

import android.os.Bundle
import cn.dorvezo.cmsclient.databinding.CmsTestTwoFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsTestTwoFragment : BaseFragment<BaseViewModel, CmsTestTwoFragmentBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }
}
