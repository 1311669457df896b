/*
 * Hosts the forklift navigation graph and keeps the process tied to one target Wi-Fi network,
 * whose SSID comes from the launching intent. initView builds a network callback, stores the
 * target SSID and then registers that callback. Availability and loss events compare the current
 * SSID with the target: on a match they bind the process to that network, and on a mismatch they
 * tear everything down and show a dialog that ends the activity. Once startTimer is called, a
 * Timer refreshes the login cookie every five minutes. Back presses are forwarded to whichever
 * fragment is the current navigation destination, and onDestroy releases the timer, callback and
 * network binding.
 */
package cn.dorvezo.forklift.ui.activity

import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.apiService
import cn.dorvezo.forklift.databinding.ForkliftActivityBinding
import cn.dorvezo.forklift.ui.fragment.FkBSDDrawFragment
import cn.dorvezo.forklift.ui.fragment.FkBSDFragment
import cn.dorvezo.forklift.ui.fragment.FkDMSFragment
import cn.dorvezo.forklift.ui.fragment.FkEditUserFragment
import cn.dorvezo.forklift.ui.fragment.FkFrontCameraFragment
import cn.dorvezo.forklift.ui.fragment.FkLoginFragment
import cn.dorvezo.forklift.ui.fragment.FkMainFragment
import cn.dorvezo.forklift.ui.fragment.FkPicChooseFragment
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.StatusBarUtil
import cn.dorvezo.lib_base.util.WifiUtils
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

class ForkliftActivity :
    BaseActivity<ForkliftViewModel, ForkliftActivityBinding>() {


    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback
    private lateinit var mConnectivityManager: ConnectivityManager


    companion object {
        /**
         * Intent extra key under which the launcher passes the target SSID that initView reads.
         */
        const val FK_SSID = "fk_ssid"
    }

    /**
     * Null means no cookie refresh is scheduled; startTimer checks it, and every teardown path
     * cancels and clears it.
     */
    private var mTimer: Timer? = null

    /**
     * Receives exceptions thrown inside the updateCookies coroutine, such as a failing login call,
     * and shows their message as a toast.
     */
    private val mLoginExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ToastUtils.show("updateCookies:${throwable.message}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setColor(this, getColor(R.color.fk_fragment_background), 0)
        StatusBarUtil.setDarkMode(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Must run before watchWifi, because it initializes the lateinit manager and callback that
        // watchWifi registers.
        beforeWatchWifi()
        // The callback is always enabled, so the system's default back action never runs here; the
        // current fragment's handleOnBack decides what happens.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleOnBack()
            }
        })
        // Must be set before watchWifi, which compares it against the current SSID.
        viewModel.ssid = intent.getStringExtra(FK_SSID) ?: ""
        watchWifi()
    }

    /**
     * Only the first call schedules anything while mTimer is non-null; delay and period are both 5
     * * 60,000 = 300,000 ms, so the first refresh comes five minutes after the call.
     */
    fun startTimer() {
        Timber.d("startTimer:定时更新Cookies")
        if (mTimer == null) {
            mTimer = Timer("update_cookies").apply {
                schedule(task, 5 * 60_000L, 5 * 60_000L)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        mTimer = null
        // runCatching covers a callback that was never registered (SSID mismatch in watchWifi) or
        // was already unregistered by a mismatch handler, where unregistering would throw.
        runCatching { mConnectivityManager.unregisterNetworkCallback(mNetworkCallback) }
        runCatching { mConnectivityManager.bindProcessToNetwork(null) }
    }

    private fun beforeWatchWifi() {
        mConnectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                dealWiFiAvailable(network)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                dealWifiLost()
            }
        }
    }


    private fun watchWifi() {
        // Matches trusted, unrestricted Wi-Fi; removing the internet capability lets a network
        // without internet access still satisfy the request.
        val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        // On a mismatch the callback is never registered, and the non-cancelable dialog's only
        // action finishes the activity.
        if (viewModel.ssid != WifiUtils.curSsid) {
            Timber.e("watchWifi: curSsid != tarSsid")
            val msg =
                getString(cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff, WifiUtils.curSsid, viewModel.ssid)
            showHtmlMessage(msg, cancelable = false, positiveAction = { finish() })
        } else {
            val request = builder.build()
            //监听网络变化
            mConnectivityManager.registerNetworkCallback(request, mNetworkCallback)
        }
    }

    /**
     * Runs on a connectivity callback thread, so the view-model event and the dialog are handed to
     * the main thread through lifecycleScope.
     */
    private fun dealWiFiAvailable(network: Network) {

        val isDifferentSSID: Boolean = viewModel.ssid != WifiUtils.curSsid
        Timber.i("dealWifiAvailable: $isDifferentSSID")
        if (isDifferentSSID) {
            mConnectivityManager.bindProcessToNetwork(null)
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            mTimer?.cancel()
            mTimer = null
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = true
                val msg =
                    getString(cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff, WifiUtils.curSsid, viewModel.ssid)
                showHtmlMessage(msg, cancelable = false, positiveAction = {
                    finish()
                })
            }
        } else {
            // Routes all sockets of this process through this Wi-Fi network, even if it has no
            // internet access, so later API calls go over it.
            mConnectivityManager.bindProcessToNetwork(network)
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = false
            }

        }

    }

    /**
     * Like dealWiFiAvailable, this runs off the main thread, but it always drops the process
     * binding before checking the SSID.
     */
    private fun dealWifiLost() {
        val isDifferentSSID: Boolean = viewModel.ssid != WifiUtils.curSsid
        // On loss the callback is unregistered only when the SSID differs, so reconnects to the
        // matching network are still reported here.
        mConnectivityManager.bindProcessToNetwork(null)
        Timber.e("dealWifiLost: $isDifferentSSID")
        if (isDifferentSSID) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            mTimer?.cancel()
            mTimer = null
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = true
                val msg =
                    getString(cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff, WifiUtils.curSsid, viewModel.ssid)
                showHtmlMessage(msg, cancelable = false, positiveAction = {
                    finish()
                })
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = false
            }
        }
    }

    /**
     * Reads the current destination and calls handleOnBack on the fragment of the matching type;
     * with no current destination, or one not listed, the back press is consumed with no effect.
     */
    private fun handleOnBack() {
        val fkLiftNavController =
            Navigation.findNavController(this, R.id.forklift_host_fragment)
        fkLiftNavController.currentDestination?.id?.let {
            when (it) {
                R.id.fkLoginFragment -> {
                    getFragment(FkLoginFragment::class.java)?.handleOnBack()
                }

                R.id.fkMainFragment -> {
                    getFragment(FkMainFragment::class.java)?.handleOnBack()
                }

                R.id.fkDMSFragment -> {
                    getFragment(FkDMSFragment::class.java)?.handleOnBack()
                }

                R.id.fkBSDFragment -> {
                    getFragment(FkBSDFragment::class.java)?.handleOnBack()
                }

                R.id.fkBSDDrawFragment -> {
                    getFragment(FkBSDDrawFragment::class.java)?.handleOnBack()
                }

                R.id.fkEditUserFragment -> {
                    getFragment(FkEditUserFragment::class.java)?.handleOnBack()
                }

                R.id.fkFrontCameraFragment -> {
                    getFragment(FkFrontCameraFragment::class.java)?.handleOnBack()
                }

                R.id.fkPicChooseFragment -> {
                    getFragment(FkPicChooseFragment::class.java)?.handleOnBack()
                }

            }
        }
    }


    /**
     * Called from the Timer thread through task; the coroutine is tied to this activity's
     * lifecycle, so it is cancelled once the activity is destroyed.
     */
    private fun updateCookies() {
        Timber.i("updateCookies:更新")
        lifecycleScope.launch(mLoginExceptionHandler) {
            val loginParams = "usr=${viewModel.username}&pwd=${viewModel.password}"
            val params = RequestBody.create("text/plain".toMediaTypeOrNull(), loginParams)
            val response =
                apiService.login(params)
            if (response.isSuccessful) {
                // OkHttp's Headers.get returns the last Set-Cookie value, which replaces
                // viewModel.sid; a successful response without that header leaves the old sid in
                // place.
                response.headers()["Set-Cookie"]?.let {
                    viewModel.sid = it
                    Timber.i("Cookies updated")
                }
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.show("updateCookies:${response.message()}")

                }
            }
        }
    }


    /**
     * A single TimerTask instance scheduled by startTimer; its run method executes on the Timer's
     * own thread, not the main thread.
     */
    private val task = object : TimerTask() {
        override fun run() {
            updateCookies()
        }
    }

    /**
     * 获取Fragment
     */
    private fun <T : Fragment> getFragment(clazz: Class<T>) = (supportFragmentManager.fragments.first() as NavHostFragment)
        .childFragmentManager.fragments
        .find { clazz.isAssignableFrom(it.javaClass) } as T?
}
