/*
 * Hosts the home screen, a view pager set up by initHome plus a bottom navigation bar whose menu
 * selections switch the pager's page. Back handling closes the hosting activity.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.databinding.FkMainFragmentBinding
import cn.dorvezo.forklift.other.init
import cn.dorvezo.forklift.other.initHome
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import timber.log.Timber

class FkMainFragment : BaseFragment<BaseViewModel, FkMainFragmentBinding>() {

    /**
     * Assigned only in initView. Reading these before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mfkVideoFragment: FkVideoFragment
    lateinit var mfkAuthFragment: FkAuthFragment
    lateinit var mfkSettingFragment: FkSettingFragment

    override fun initView(savedInstanceState: Bundle?) {
        Timber.i("进入fkmain")
        mfkVideoFragment = FkVideoFragment()
        mfkAuthFragment = FkAuthFragment()
        mfkSettingFragment = FkSettingFragment()
        viewBinding.homeViewpager.initHome(this)
        // Each menu id maps to a fixed page index (camera 0, auth 1, setting 2). Passing false
        // jumps straight to the page without smooth scrolling. Any other id is ignored.
        viewBinding.homeBottomNavigation.init {
            when (it) {
                R.id.menu_camera -> viewBinding.homeViewpager.setCurrentItem(0, false)
                R.id.menu_auth -> viewBinding.homeViewpager.setCurrentItem(1, false)
                R.id.menu_setting -> viewBinding.homeViewpager.setCurrentItem(2, false)
            }
        }
    }

    fun handleOnBack() {
        requireActivity().finish()
    }
}
