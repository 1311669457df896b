/*
 * Extension helpers for the home screen. A ViewPager2 gets a fixed three-page adapter backed by
 * fragments held on FkMainFragment, and a BottomNavigationView forwards each selected item id to a
 * callback. Both return their receiver for chaining.
 */
package cn.dorvezo.forklift.other

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.dorvezo.forklift.ui.fragment.FkMainFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

fun ViewPager2.initHome(fragment: FkMainFragment): ViewPager2 {
    // Swiping is disabled, so the page changes only when the current item is set in code.
    isUserInputEnabled = false
    offscreenPageLimit = 3
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> fragment.mfkAuthFragment
                2 -> fragment.mfkSettingFragment
                0 -> fragment.mfkVideoFragment
                else -> fragment.mfkAuthFragment
            }
        }
    }
    return this
}

fun BottomNavigationView.init(navigationItemSelectedAction: (itemId:Int) -> Unit): BottomNavigationView {
    setOnNavigationItemSelectedListener {
        navigationItemSelectedAction(it.itemId)
        true
    }
    return this
}
