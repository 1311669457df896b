/*
 * Builds the three-tab main screen: a ViewPager2 holding video, config and system fragments,
 * switched only by the bottom navigation bar, with a title bar whose title is the SSID from the
 * activity-shared view model. Selecting any tab other than video pauses the video fragment's
 * rendering before the page changes. The title bar's left button navigates up in the navigation
 * graph.
 */
package com.example.a32app.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.example.a32app.R
import com.example.a32app.databinding.FragmentA32MainBinding
import com.example.a32app.ui.activity.Ada32Activity
import com.example.a32app.ui.fragment.config.ConfigFragment
import com.example.a32app.ui.fragment.system.SystemFragment
import com.example.a32app.ui.fragment.video.VideoFragment
import com.example.a32app.viewmodel.state.ADA32ViewModel
import com.hjq.bar.TitleBar

class A32MainFragment : BaseFragment<BaseViewModel, FragmentA32MainBinding>(){

    // Shared with the hosting Ada32Activity
    private val mADA32ViewModel: ADA32ViewModel by viewModels(
        ownerProducer = { activity as Ada32Activity }
    )
    /**
     * The three fragments are created once here, and the adapter hands back these same instances,
     * so the navigation listener calls pauseRendering on the very object shown as page 0.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val configFragment = ConfigFragment()
        val videoFragment = VideoFragment()
        val systemFragment = SystemFragment()
        // Swiping is disabled so pages change only through the bottom navigation, which keeps the
        // pause call in step with every page change.
        viewBinding.viewpager2.isUserInputEnabled = false
        // A limit of 3 keeps all three pages created, so switching tabs doesn't rebuild them.
        viewBinding.viewpager2.offscreenPageLimit = 3
        viewBinding.viewpager2.adapter = object : FragmentStateAdapter(this@A32MainFragment) {
            override fun createFragment(selectedTabIndex: Int): Fragment {
                return when (selectedTabIndex) {
                    0 -> videoFragment
                    1 -> configFragment
                    2 -> systemFragment
                    else -> videoFragment
                }
            }
            override fun getItemCount(): Int {
                return 3
            }

        }
        // 底部导航条监听
        viewBinding.bottomNavigation.setOnItemSelectedListener {
            if (it.itemId != R.id.action_video)
            {
                Log.i("close","close")
                videoFragment.pauseRendering()
            }
            when (it.itemId) {
                R.id.action_video -> {
                    viewBinding.viewpager2.setCurrentItem(0, false)
                }
                R.id.action_config -> {
                    viewBinding.viewpager2.setCurrentItem(1, false)
                }
                R.id.action_system -> {
                    viewBinding.viewpager2.setCurrentItem(2, false)
                }

            }
            // Returning true marks the tapped item as selected.
            true
        }
        viewBinding.titleBar.apply {
            visibility = View.INVISIBLE
            title = mADA32ViewModel.ssid
            setOnTitleBarListener(object : SampleTitleListener {

                override fun onLeftClick(titleBar: TitleBar) {
                    viewBinding.viewpager2.currentItem
                    nav().navigateUp()
                }
            })

        }


    }
}
