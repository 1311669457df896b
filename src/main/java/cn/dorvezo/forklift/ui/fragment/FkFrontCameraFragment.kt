/*
 * Wires the title bar's left button to handleOnBack, which pops this page from the navigation
 * stack.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle
import cn.dorvezo.forklift.databinding.FkFrontCameraFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar

/**
 * 前置相机测试页面: the page FkEditUserFragment.clickTestUserImage opens. Title-bar left and back
 * return to the edit page.
 */
class FkFrontCameraFragment : BaseFragment<BaseViewModel, FkFrontCameraFragmentBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    /**
     * Returns to the previous destination of the fragment's NavController.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }
}
