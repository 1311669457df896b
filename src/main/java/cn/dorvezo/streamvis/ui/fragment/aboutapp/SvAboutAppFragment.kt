/*
 * Shows the about-app screen: a back button and a tab group that swaps three child pages in one
 * container, while the fragment stays bound to WifiBleService and listens for a set of broadcasts.
 * initView binds the service, takes back any restored pages and wires the listeners, and the bind
 * is undone in onDestroyView. The receiver is registered only between onResume and onPause. The
 * three page fields are shared by the tab listener and hideAllFragment, and each stays null until
 * its tab is first picked or a restored page is found.
 */
package cn.dorvezo.streamvis.ui.fragment.aboutapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.content.BroadcastReceiver
import androidx.fragment.app.FragmentTransaction
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvAboutAppFragmentBinding
import cn.dorvezo.streamvis.ui.service.WifiBleService
import timber.log.Timber

class SvAboutAppFragment : BaseFragment<BaseViewModel, SvAboutAppFragmentBinding>() {

    /**
     * Each page is created at most once by the tab listener and after that is only hidden and
     * shown, so its state survives tab switches; null means it has not been added yet.
     */
    private var mFeaturesFragment: SvFeaturesFragment? = null
    private var mProductFragment: SvProductFragment? = null
    private var mTroubleFragment: SvTroubleFragment? = null
    private val mServiceConnection = MyServiceConnection()
    private val mWifiBleReceiver = WifiBleReceiver()

    override fun initView(savedInstanceState: Bundle?) {
        val intent = Intent(requireContext(), WifiBleService::class.java)
        // Bound through the activity with BIND_AUTO_CREATE, so the service is created if needed;
        // onDestroyView must unbind with this same connection object.
        requireActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        // Pages the child fragment manager restored are taken back, so they are not added twice.
        for (restored in childFragmentManager.fragments) {
            when (restored) {
                is SvFeaturesFragment -> mFeaturesFragment = restored
                is SvProductFragment -> mProductFragment = restored
                is SvTroubleFragment -> mTroubleFragment = restored
            }
        }
        initListener()
    }

    override fun onResume() {
        // Registered on each resume and removed in onPause; the two calls must stay paired,
        // because unregistering a receiver that is not registered throws. RECEIVER_NOT_EXPORTED
        // keeps broadcasts sent by other apps out.
        requireActivity().registerReceiver(mWifiBleReceiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        super.onResume()
    }

    override fun onPause() {
        requireActivity().unregisterReceiver(mWifiBleReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        // Undoes the bind made in initView, using the same connection object.
        requireActivity().unbindService(mServiceConnection)
        super.onDestroyView()
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    private fun initListener() {
        viewBinding.btnBackward.setOnClickListener {
            this.handleOnBack()
        }
        viewBinding.tabMenu.setOnCheckedChangeListener { _, checkId ->
            val f = childFragmentManager
            val trx = f.beginTransaction() ?: return@setOnCheckedChangeListener
            // Every page that exists is hidden first, then only the checked tab's page is added or
            // shown, all in one transaction. For example, picking product for the first time while
            // features is visible hides features and adds a new product page. The version tab
            // matches no page, so all pages stay hidden.
            this.hideAllFragment(trx)
            when (checkId) {
                R.id.tab_features -> {
                    mFeaturesFragment.let {
                        if (it == null) {
                            mFeaturesFragment = SvFeaturesFragment()
                            trx.add(R.id.fragment_container, mFeaturesFragment!!)
                        } else {
                            trx.show(it)
                        }
                    }
                }
                R.id.tab_product -> {
                    mProductFragment.let {
                        if (it == null) {
                            mProductFragment = SvProductFragment()
                            trx.add(R.id.fragment_container, mProductFragment!!)
                        } else {
                            trx.show(it)
                        }
                    }
                }
                R.id.tab_version -> {}
                R.id.tab_troubleshooting -> {
                    mTroubleFragment.let {
                        if (it == null) {
                            mTroubleFragment = SvTroubleFragment()
                            trx.add(R.id.fragment_container, mTroubleFragment!!)
                        } else {
                            trx.show(it)
                        }
                    }
                }
            }
            trx.commit()
        }
        // Clicking the features tab runs the listener above, so the features page is shown when
        // the screen opens.
        viewBinding.tabFeatures.performClick()
    }

    /**
     * Hides only pages that have been created; null fields are skipped.
     */
    private fun hideAllFragment(trx: FragmentTransaction) {
        if (mFeaturesFragment != null) {
            trx.hide(mFeaturesFragment!!)
        }
        if (mProductFragment != null) {
            trx.hide(mProductFragment!!)
        }
        if (mTroubleFragment != null) {
            trx.hide(mTroubleFragment!!)
        }
    }

    /**
     * Only logs connect and disconnect; the binder it is given is not kept.
     */
    private inner class MyServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisConnected")
        }
    }

    /**
     * Nine app-specific actions plus the system user-present and close-system-dialogs actions.
     */
    private fun createIntentFilter() : IntentFilter {
        return IntentFilter().apply {
            addAction("com.dorvezo.wifi.ble.ACTION_WIFI_SCAN_DONE")
            addAction("com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_TO")
            addAction("com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_DONE")
            addAction("com.dorvezo.wifi.ble.ACTION_USE_CELLUAR_NETWORK")
            addAction("com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_SUCCESS")
            addAction("com.dorvezo.wifi.ble.ACTION_DOWNLOAD_PROGRESS")
            addAction("com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_FAILED")
            addAction("com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_SUCCESS")
            addAction("com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_FAILED")
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
    }

    private inner class WifiBleReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

        }
    }
}
