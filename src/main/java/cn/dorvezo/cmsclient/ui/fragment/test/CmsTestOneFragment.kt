/*
 * A fragment on the BaseFragment base, typed with the plain BaseViewModel and the view binding
 * class CmsTestOneFragmentBinding, overriding only initView.
 */
package cn.dorvezo.cmsclient.ui.fragment.test

import android.os.Bundle
import cn.dorvezo.cmsclient.databinding.CmsTestOneFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsTestOneFragment : BaseFragment<BaseViewModel, CmsTestOneFragmentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }
}
