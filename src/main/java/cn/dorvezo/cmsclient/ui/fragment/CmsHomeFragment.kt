/*
 * Runs the home screen: a pager of pages switched by a bottom navigation bar, and a listener for
 * alarms from the native library. Each alarm string is split into an id prefix and a JSON body,
 * turned into an AlarmModel and handed to the alarm page. A count shared through the activity's
 * view model feeds a badge on the alarm menu item. The count is reset when the alarm page's
 * visibility changes or the view is destroyed, and each access to it locks the view model because
 * alarms are handled off the main thread.
 */
package cn.dorvezo.cmsclient.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmModel
import cn.dorvezo.cmsclient.data.response.CmsAlarmInfoRsp
import cn.dorvezo.cmsclient.databinding.CmsHomeFragmentBinding
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.other.init
import cn.dorvezo.cmsclient.other.initHome
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.fragment.alarm.CmsAlarmFragment
import cn.dorvezo.cmsclient.ui.fragment.dvr.CmsDvrFragment
import cn.dorvezo.cmsclient.ui.fragment.localalbum.CmsAlbumFragment
import cn.dorvezo.cmsclient.ui.fragment.query.CmsQueryFragment
import cn.dorvezo.cmsclient.ui.fragment.setting.CmsSettingFragment
import cn.dorvezo.cmsclient.ui.fragment.test.CmsTestOneFragment
import cn.dorvezo.cmsclient.ui.fragment.test.CmsTestThreeFragment
import cn.dorvezo.cmsclient.ui.fragment.test.CmsTestTwoFragment
import cn.dorvezo.cmsclient.util.CmsAlarmInformationUtil
import cn.dorvezo.cmsclient.util.TimeConvertUtil
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.showHtmlMessage
import com.google.gson.Gson
import dorvezo.kato.vv.Dorvezo
import timber.log.Timber

class CmsHomeFragment : BaseFragment<BaseViewModel, CmsHomeFragmentBinding>() {

    /**
     * Scoped to the activity, so this state is shared with other pages and outlives the view; the
     * cast throws if the host is not a CmsClientActivity.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels(ownerProducer = {
        activity as CmsClientActivity
    })

    lateinit var mDvrFragment: CmsDvrFragment

    lateinit var mAlbumFragment: CmsAlbumFragment

    lateinit var mAlarmFragment: CmsAlarmFragment

    lateinit var mQueryFragment: CmsQueryFragment

    lateinit var mSettingFragment: CmsSettingFragment

    lateinit var mCmsTestOneFragment: CmsTestOneFragment

    lateinit var mCmsTestTwoFragment: CmsTestTwoFragment

    lateinit var mCmsTestThreeFragment: CmsTestThreeFragment

    /**
     * Time of the last badge refresh in milliseconds; zero means no refresh yet.
     */
    private var mLastAlarmUs: Long = 0L


    override fun initView(savedInstanceState: Bundle?) {
        // The pages are made once: when the view is made again (back from a vehicle), the pager
        // shows the pages it kept, and these are the ones alarms and logout are handed to.
        if (!::mDvrFragment.isInitialized) {
            mDvrFragment = CmsDvrFragment()
            mAlbumFragment = CmsAlbumFragment()
            mAlarmFragment = CmsAlarmFragment()
            mQueryFragment = CmsQueryFragment()
            mSettingFragment = CmsSettingFragment()

            mCmsTestOneFragment = CmsTestOneFragment()
            mCmsTestTwoFragment = CmsTestTwoFragment()
            mCmsTestThreeFragment = CmsTestThreeFragment()
        }

        viewBinding.homeViewpager.initHome(this)
        // Menu ids map to pager positions 0 to 4; passing false jumps without a scroll animation.
        viewBinding.homeBottomNavigation.init {
            when (it) {
                R.id.menu_dvr -> {
                    viewBinding.homeViewpager.setCurrentItem(0, false)
                }
                R.id.menu_album -> {
                    viewBinding.homeViewpager.setCurrentItem(1, false)
                }
                R.id.menu_alarm -> {
                    viewBinding.homeViewpager.setCurrentItem(2, false)
                }
                R.id.menu_query -> {
                    viewBinding.homeViewpager.setCurrentItem(3, false)
                }
                R.id.menu_setting -> {
                    viewBinding.homeViewpager.setCurrentItem(4, false)
                }
            }
        }

        // Cleared in onDestroyView, so alarms do not reach a destroyed binding.
        DorvezoSingleton.get().dorvezo.setOnNativeAlarmListener(object:
            Dorvezo.OnNativeAlarmInfoListener {
            override fun onAlarm(time: String, alarmIdLen: Int, alarmInfo: String) {
                // The time is converted from UTC only when the view model's flag is set.
                val timeConvert = if(mCmsClientViewModel.isTimeConvert){
                    TimeConvertUtil.UTCToLocal(time, "")
                }else{
                    time
                }
                // With alarmIdLen 5 and alarmInfo "A12_3{...}", the prefix is "A12_3" and the id
                // is "A12"; a length past the string's end throws.
                val alarmId = alarmInfo.substring(0, alarmIdLen).split("_".toRegex())[0]
                Timber.i("主页alarmId $alarmId")
                // Everything after the prefix must be the JSON body of a CmsAlarmInfoRsp.
                val alarmInfoRspJson = alarmInfo.substring(alarmIdLen)
                val alarmInfoRsp: CmsAlarmInfoRsp =
                    Gson().fromJson(alarmInfoRspJson, CmsAlarmInfoRsp::class.java)
                val model = AlarmModel(alarmId,
                    alarmInfoRsp.deviceId,
                    getPlateNumber(alarmInfoRsp.deviceId),
                    timeConvert,
                    alarmInfoRsp.type.toString(),
                    CmsAlarmInformationUtil.getInfoFromType(alarmInfoRsp.type))
                // Goes to the page instance kept across view recreation.
                mAlarmFragment.updateModels(model)

                // Same lock as the resets, so an increment cannot interleave with a reset to zero.
                synchronized(mCmsClientViewModel) {
                    mCmsClientViewModel.alarmBadgerCount = mCmsClientViewModel.alarmBadgerCount + 1
                }

                // Refresh the badge at most once per second
                val duration = System.currentTimeMillis() - mLastAlarmUs
                // Alarms at 0 ms, 400 ms and 1200 ms: the first refreshes, the second only counts,
                // and the third refreshes with number 3, since the count grows even when the
                // refresh is skipped.
                if (mLastAlarmUs == 0L || duration > 1000) {
                    mLastAlarmUs = System.currentTimeMillis()
                    // A null visibility value is treated as hidden, so the badge still shows
                    // before the first value is posted.
                    // The badge is a view: it is drawn on the main thread, not the library's
                    if (mCmsClientViewModel.alarmFragmentVisible.value != true) viewBinding.homeBottomNavigation.post {
                        val badgeDrawable =
                            viewBinding.homeBottomNavigation.getOrCreateBadge(R.id.menu_alarm)
                        badgeDrawable.isVisible = true
                        badgeDrawable.number = mCmsClientViewModel.alarmBadgerCount
                        // Raises the digit limit so large counts are not replaced by a capped
                        // form.
                        badgeDrawable.maxCharacterCount = 100
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        DorvezoSingleton.get().dorvezo.setOnNativeAlarmListener(null)
        // A recreated view starts counting from zero.
        synchronized(mCmsClientViewModel) { mCmsClientViewModel.alarmBadgerCount = 0 }
        super.onDestroyView()
    }

    override fun createObserver() {
        // Only the dvr and setting items follow this flag; the other items stay enabled.
        mCmsClientViewModel.canSwitchFragment.observeInFragment(this) {
            val menu = viewBinding.homeBottomNavigation.menu
            val dvrMenuItem = menu.findItem(R.id.menu_dvr)
            dvrMenuItem?.isEnabled = it
            val settingMenuItem = menu.findItem(R.id.menu_setting)
            settingMenuItem?.isEnabled = it
        }
        mCmsClientViewModel.alarmFragmentVisible.observeInFragment(this){
            // Any visibility change resets the count, but the badge is hidden only when the page
            // becomes visible.
            synchronized(mCmsClientViewModel) { mCmsClientViewModel.alarmBadgerCount = 0 }
            if(it){
                val badgeDrawable =
                    viewBinding.homeBottomNavigation.getOrCreateBadge(R.id.menu_alarm)
                badgeDrawable.isVisible = false
                badgeDrawable.clearNumber()
            }
        }
    }

    /**
     * Asks for confirmation before logout and hands the confirmed action to the settings page;
     * cancelable false means the dialog closes only through its buttons.
     */
    fun handleOnBack() {
        val msg = getString(cn.dorvezo.lib_i18n.R.string.cms_home_logout_msg)
        showHtmlMessage(msg, positiveAction = {
            mSettingFragment.handleOnBack()
        }, negativeButtonText = getString(cn.dorvezo.lib_i18n.R.string.common_cancel), cancelable = false)
    }

    /**
     * Linear search of the device list; the first matching device wins, and a null list or no
     * match gives an empty string.
     */
    private fun getPlateNumber(deviceId: Long): String {
        mCmsClientViewModel.deviceList?.forEach {
            if (it.deviceId == deviceId) {
                return it.plateNumber
            }
        }
        return ""
    }

}
