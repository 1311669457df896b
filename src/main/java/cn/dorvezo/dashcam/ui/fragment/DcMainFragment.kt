/*
 * Runs the dash cam's main screen: a four-page ViewPager2 holding the play, status, playback and
 * settings fragments, switched by a bottom radio group and framed by a title bar. The page
 * fragments are created once and passed to the pager again each time the view is rebuilt. Leaving
 * page 0 pauses the play page and clears its OSD, and returning to page 0 restores its OSD
 * z-order. The activity-scoped DashCamViewModel supplies the title (ssid) and the language index
 * used to re-apply the app locale on configuration changes. Other fragments call the public
 * methods to change the title, show or hide the bars, and pass back presses on.
 */
package cn.dorvezo.dashcam.ui.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.ext.initMain
import cn.dorvezo.dashcam.databinding.DcMainFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.fragment.play.DcPlayFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcPlaybackFragment
import cn.dorvezo.dashcam.ui.fragment.setting.DcSettingFragment
import cn.dorvezo.dashcam.ui.fragment.status.DcStatusFragment
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.dashcam.viewmodel.state.DcMainViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import com.hjq.language.MultiLanguages
import timber.log.Timber
import java.util.Locale

class DcMainFragment : BaseFragment<DcMainViewModel, DcMainFragmentBinding>() {
    private lateinit var mPlayFragment: DcPlayFragment
    private lateinit var mStatusFragment: DcStatusFragment
    private lateinit var mPlaybackFragment: DcPlaybackFragment
    private lateinit var mSettingsFragment: DcSettingFragment
    /**
     * Read by index with mDashCamViewModel.language_index in onConfigurationChanged, so this order
     * defines what each index means: 0 China, 1 English, 2 Japan, 3 Spanish, 4 Turkish. It is
     * filled in initData.
     */
    private lateinit var mLocaleList: List<Locale>
    private val mSpanish = Locale("es", "ES")
    private val mTurkey = Locale("tr", "TR")

    // Shared with the hosting DashCamActivity
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = {
        activity as DashCamActivity
    })

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.title = mDashCamViewModel.ssid
            titleBar.setOnTitleBarListener(object : SampleTitleListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    handleOnBack()
                }

                override fun onRightClick(titleBar: TitleBar) {
                    clickRightTitle()
                }
            })
            // The pages outlive this view (back from local media): the pager restores these same
            // instances, so they are made once.
            if (!::mPlayFragment.isInitialized) {
                mPlayFragment = DcPlayFragment()
                mStatusFragment = DcStatusFragment()
                mPlaybackFragment = DcPlaybackFragment()
                mSettingsFragment = DcSettingFragment()
            }
            viewpager2.initMain(
                this@DcMainFragment,
                mPlayFragment,
                mStatusFragment,
                mPlaybackFragment,
                mSettingsFragment
            )
            // Pager positions follow the order of the fragments passed to initMain, so position 0
            // is always the play page.
            viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position != 0) {
                        mPlayFragment.pause()
                        mPlayFragment.clearOsd()
                    } else {
                        mPlayFragment.resumeOsdZOrder()
                    }
                }
            })
            // setCompoundDrawables draws with the drawable's current bounds, so each icon is given
            // an explicit 24dp square first. For example, at density 2.0 this is 48 by 48 px.
            val videoDrawable = resources.getDrawable(R.drawable.dc_menu_video2_ic)
            videoDrawable.setBounds(0, 0, dp2px(24f), dp2px(24f))
            rbtnVideo.setCompoundDrawables(null, videoDrawable, null, null)

            val statusDrawable = resources.getDrawable(R.drawable.dc_menu_status2_ic)
            statusDrawable.setBounds(0, 0, dp2px(24f), dp2px(24f))
            rbtnStatus.setCompoundDrawables(null, statusDrawable, null, null)

            val playbackDrawable = resources.getDrawable(R.drawable.dc_menu_playback2_ic)
            playbackDrawable.setBounds(0, 0, dp2px(24f), dp2px(24f))
            rbtnPlayback.setCompoundDrawables(null, playbackDrawable, null, null)

            val settingDrawable = resources.getDrawable(R.drawable.dc_menu_settings2_ic)
            settingDrawable.setBounds(0, 0, dp2px(24f), dp2px(24f))
            rbtnSettings.setCompoundDrawables(null, settingDrawable, null, null)

            // The radio ids map to pages 0 to 3 in the same order as initMain. Passing false to
            // setCurrentItem jumps straight to the page without a scroll animation.
            rgBottomBar.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rbtn_video -> {
                        viewpager2.setCurrentItem(0, false)
                    }
                    R.id.rbtn_status -> {
                        viewpager2.setCurrentItem(1, false)
                    }
                    R.id.rbtn_playback -> {
                        Timber.tag("viewpager2").d("change to playback")
                        viewpager2.setCurrentItem(2, false)
                    }
                    R.id.rbtn_settings -> {
                        viewpager2.setCurrentItem(3, false)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        mLocaleList =
            mutableListOf(Locale.CHINA, Locale.ENGLISH, Locale.JAPAN, mSpanish, mTurkey)
    }

    /**
     * This relies on initView having already created mPlayFragment.
     */
    override fun onPause() {
        super.onPause()
        Timber.i("DcMainFragment pause")
        mPlayFragment.clearAlgOsdStatus()
    }

    override fun onResume() {
        super.onResume()

        // The flag is only ever cleared here, so it stays true until the first onResume.
        if (viewModel.firstResume) {
            viewModel.firstResume = false
        }
    }

    override fun onDestroyView() {
        removeCallbacks()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The locale is re-applied on every configuration change. A language_index outside 0..4
        // would throw IndexOutOfBoundsException.
        MultiLanguages.setAppLanguage(requireContext(), mLocaleList[mDashCamViewModel.language_index])
        // In landscape only the pager stays visible, so the play page fills the screen. Portrait
        // brings the title bar and the bottom bar back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewBinding.titleBar.visibility = View.GONE
            viewBinding.rgBottomBar.visibility = View.GONE
            viewBinding.viewpager2.visibility = View.VISIBLE
        } else {
            viewBinding.titleBar.visibility = View.VISIBLE
            viewBinding.rgBottomBar.visibility = View.VISIBLE
            viewBinding.viewpager2.visibility = View.VISIBLE
        }
    }

    fun setTitle(title: String) {
        viewBinding.titleBar.title = title
    }

    fun showRightTitle(show: Boolean) {
        // INVISIBLE rather than GONE keeps the right view's space, so the title does not shift.
        // The bottom bar below uses GONE and frees its space.
        viewBinding.titleBar.rightView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun showBottomBar(show: Boolean) {
        viewBinding.rgBottomBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun fromSettingExit() {
        mPlayFragment.handleOnBack()
    }

    fun updateCookies() {
        // This can be called before initView has created the pages, so the isInitialized check
        // avoids an UninitializedPropertyAccessException.
        if (::mSettingsFragment.isInitialized) {
            mSettingsFragment.updateCookies()
        }
    }

    /**
     * On page 0 in landscape, a back press only forces portrait and is not passed on. Page 3 sends
     * it to the settings fragment. Every other case, including page 0 in portrait and pages 1 and
     * 2, goes to the play fragment's handleOnBack.
     */
    fun handleOnBack() {
        when (val currentItem = viewBinding.viewpager2.currentItem) {
            0 -> {
                if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    mPlayFragment.handleOnBack()
                }
            }
            else -> {
                when (currentItem) {
                    3 -> {
                        mSettingsFragment.handleOnBack()
                    }
                    else -> {
                        mPlayFragment.handleOnBack()
                    }
                }
            }
        }
    }

    @SingleClick
    private fun clickRightTitle() {
        // The app only navigates while this fragment is the current destination. A second tap
        // during the transition would otherwise try the action from the videos destination, where
        // Navigation throws IllegalArgumentException for an unknown action. The play page is
        // paused before it is left.
        if (nav().currentDestination?.id == R.id.dcMainFragment) {
            mPlayFragment.pause()
            nav().navigate(R.id.action_dcMain_to_dcVideos)
        }
    }

    private fun dp2px(dp: Float): Int {
        val scale = resources.displayMetrics.density;
        // Adding 0.5 before truncating with toInt rounds to the nearest pixel for positive values.
        // For example, 24dp at density 1.5 gives 36.5, which becomes 36.
        return (dp * scale + 0.5f).toInt();
    }
}
