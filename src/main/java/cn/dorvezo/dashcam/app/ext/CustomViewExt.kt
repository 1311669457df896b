/*
 * Extension helpers for the main screen. One sets up a ViewPager2 that shows four caller-supplied
 * fragment instances by position. The other makes a BottomNavigationView pass each selected item
 * id to a callback.
 */
package cn.dorvezo.dashcam.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.dorvezo.dashcam.ui.fragment.play.DcPlayFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcPlaybackFragment
import cn.dorvezo.dashcam.ui.fragment.setting.DcSettingFragment
import cn.dorvezo.dashcam.ui.fragment.status.DcStatusFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

fun ViewPager2.initMain(
    fragment: Fragment,
    play: DcPlayFragment,
    status: DcStatusFragment,
    playback: DcPlaybackFragment,
    settings: DcSettingFragment
) = apply {
    // Swiping is turned off, so pages change only when code sets the current item, for example
    // from the bottom bar callback.
    isUserInputEnabled = false
    // With four pages, a limit of 4 keeps every page alive when it is off screen.
    offscreenPageLimit = 4
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 4

        // Positions 0 to 3 map to play, status, playback and settings in that order; any other
        // position falls back to play.
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> play
                1 -> status
                2 -> playback
                3 -> settings
                else -> play
            }
        }
    }
}

fun BottomNavigationView.init(navigationItemSelectedAction: (Int) -> Unit) = apply {
    setOnNavigationItemSelectedListener {
        navigationItemSelectedAction.invoke(it.itemId)
        // Returning true tells the bar to show the tapped item as selected.
        true
    }
}
