/*
 * Activity that hosts the navigation graph. initView copies the language index from the launching
 * intent into the view model, keeps the screen on, styles the status bar, locks sensor portrait
 * orientation and takes over back handling. Each back press reads the current navigation
 * destination, finds the matching fragment among the nav host's children and calls that fragment's
 * own handleOnBack. Destinations not listed in the when get no back action at all.
 */
package cn.dorvezo.inseecam.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import cn.dorvezo.inseecam.databinding.InseecamActivityBinding
import cn.dorvezo.inseecam.ui.fragment.devicelist.DeviceListFragment
import cn.dorvezo.inseecam.ui.fragment.localmedia.IcLocalMediaFragment
import cn.dorvezo.inseecam.ui.fragment.localmedia.IcPicPreviewFragment
import cn.dorvezo.inseecam.ui.fragment.localmedia.IcVdoPreviewFragment
import cn.dorvezo.inseecam.ui.fragment.play.IcPlayFragment
import cn.dorvezo.inseecam.ui.fragment.setting.IcSettingDeviceFragment
import cn.dorvezo.inseecam.ui.fragment.setting.IcSettingFirmwareFragment
import cn.dorvezo.inseecam.ui.fragment.setting.IcSettingsFragment
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.util.StatusBarUtil

class InseecamActivity : BaseActivity<InseecamViewModel, InseecamActivityBinding>() {
    /**
     * Activity-scoped view model, filled with the language index before anything else in initView
     * runs.
     */
    private val mInseecamViewModel: InseecamViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, the index falls back to 1.
        mInseecamViewModel.language_index = intent.getIntExtra("language_index", 1)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setColor(this, getColor(cn.dorvezo.lib_base.R.color.colorTitleBar), 0)
        StatusBarUtil.setDarkMode(this)

        // The callback is tied to this activity's lifecycle and is never disabled. While it is
        // enabled, the system's default back action, finishing the activity, does not run.
        onBackPressedDispatcher.addCallback(this)
        {
            handleOnBack()
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    private fun handleOnBack() {
        // The controller is resolved from the nav host's view id on every back press.
        val navController =
            Navigation.findNavController(this, cn.dorvezo.inseecam.R.id.inseecam_host_fragment)

        // A null destination matches no branch, so the press is dropped.
        when (navController.currentDestination?.id) {
            cn.dorvezo.inseecam.R.id.deviceListFragment -> {
                getFragment(DeviceListFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icPlayFragment -> {
                getFragment(IcPlayFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icLocalMediaFragment -> {
                getFragment(IcLocalMediaFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icPicPreviewFragment -> {
                getFragment(IcPicPreviewFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icVdoPreviewFragment -> {
                getFragment(IcVdoPreviewFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icSettingsFragment -> {
                getFragment(IcSettingsFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icSettingDeviceFragment -> {
                getFragment(IcSettingDeviceFragment::class.java)?.handleOnBack()
            }

            cn.dorvezo.inseecam.R.id.icSettingFirmwareFragment -> {
                getFragment(IcSettingFirmwareFragment::class.java)?.handleOnBack()
            }
        }
    }

    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        // This assumes the first fragment in the activity's manager is the NavHostFragment. If
        // another fragment comes first, the cast throws ClassCastException. If the list is empty,
        // first() throws NoSuchElementException.
        val navHostFragment =
            supportFragmentManager.fragments.first() as NavHostFragment
        val childFragments =
            navHostFragment.childFragmentManager.fragments
        // Returns the first child whose class is clazz or a subclass of it. If two matching
        // fragments coexist, the earlier one in the list wins. Null means none is attached.
        childFragments.forEach { fragment ->
            if (clazz.isAssignableFrom(fragment.javaClass)) {
                // The isAssignableFrom test above guarantees that this cast succeeds.
                @Suppress("UNCHECKED_CAST")
                return fragment as T
            }
        }
        return null
    }
}
