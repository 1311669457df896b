/*
 * Hosts the radar screens: it opens the radar connection through RadarClient, keeps it alive from
 * a background thread and watches Wi-Fi so the app stays on the network whose SSID came in the
 * launch intent. initView styles the window, builds the network callback, reads the target SSID
 * into the view model and then checks the current Wi-Fi. If the SSID differs, a blocking dialog
 * offers only to finish the activity. If it matches, the callback binds the whole process to that
 * network. Changes are reported to fragments through wifiLostEvent, and back presses are forwarded
 * to whichever fragment is the current navigation destination.
 */
package cn.dorvezo.radar.ui.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.StatusBarUtil
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.databinding.RadarActivityBinding
import cn.dorvezo.radar.ui.fragment.RdAC501ConfigurationFragment
import cn.dorvezo.radar.ui.fragment.RdMainFragment
import cn.dorvezo.radar.ui.fragment.RdProbeConfigurationFragment
import cn.dorvezo.radar.ui.fragment.RdPsa22D00Fragment
import cn.dorvezo.radar.ui.fragment.RdUpdateFragment
import cn.dorvezo.radar.ui.fragment.RdViewFragment
import cn.dorvezo.radar.viewmodel.RadarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RadarActivity : BaseActivity<RadarViewModel, RadarActivityBinding>() {
    companion object {
        const val RD_SSID = "rd_ssid"
        const val isBritish = false
    }

    //RadarViewModel
    private val mRadarViewModel: RadarViewModel by viewModels()

    //Wifi Connectivity相关
    private lateinit var mConnectivityManager: ConnectivityManager
    private lateinit var mNetworkCallback: NetworkCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RadarClient.client.try_to_connect()

        // Calls tryToKeepAlive every 500 ms on its own thread so the UI thread never blocks; an
        // interrupt is only logged and the loop carries on.
        Thread() {
            while (true) {
                RadarClient.client.tryToKeepAlive()
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setColor(
            this,
            getColor(cn.dorvezo.lib_base.R.color.colorTitleBar),
            0
        )
        StatusBarUtil.setDarkMode(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Must run before watchWifi, because it assigns the lateinit mConnectivityManager and
        // mNetworkCallback that watchWifi and onDestroy use; reversing the order throws
        // UninitializedPropertyAccessException.
        beforeWatchWifi()
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleOnBack()
                }
            })
        // A missing extra becomes an empty target SSID, which is then compared with
        // WifiUtils.curSsid in watchWifi and in both callbacks.
        viewModel.ssid = intent.getStringExtra(RD_SSID) ?: ""
        watchWifi()
    }

    override fun onDestroy() {
        RadarClient.client.disconnect()
        //释放掉绑定进程的网络
        mConnectivityManager.bindProcessToNetwork(null)
        // the callback may already be unregistered (wifi lost / ssid mismatch)
        try {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        super.onDestroy()
    }

    /** ***** Wifi监听 *** */

    //初始化wifi变化监听
    private fun beforeWatchWifi() {
        mConnectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mNetworkCallback = object : NetworkCallback() {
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

    //监听到wifi可用了
    private fun dealWiFiAvailable(network: Network) {
        // Example: target "A", current "B" gives diffSsid true, so the process is unbound and the
        // callback unregistered, no further events arrive, and a non-cancelable dialog finishes
        // the activity on confirm.
        val diffSsid = viewModel.ssid != WifiUtils.curSsid
        Timber.i("dealWifiAvailable: $diffSsid")
        if (diffSsid) {
            mConnectivityManager.bindProcessToNetwork(null)
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            // ConnectivityManager calls the callback off the main thread, so the event value and
            // the dialog are switched to Dispatchers.Main.
            lifecycleScope.launch(Dispatchers.Main) {
                mRadarViewModel.wifiLostEvent.value = true
                this@RadarActivity.showHtmlMessage(
                    getString(
                        cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                        WifiUtils.curSsid,
                        viewModel.ssid
                    ),
                    positiveAction = { finish() },
                    cancelable = false
                )
            }
        } else {
            // Binding routes all of the process's sockets over this Wi-Fi, which the request
            // allows to lack internet access; without it Android could send the traffic over
            // another network.
            mConnectivityManager.bindProcessToNetwork(network)
            lifecycleScope.launch(Dispatchers.Main) {
                mRadarViewModel.wifiLostEvent.value = false
            }
        }
    }


    // wifi丢失
    private fun dealWifiLost() {
        val isDiff = viewModel.ssid != WifiUtils.curSsid
        mConnectivityManager.bindProcessToNetwork(null)
        // On any loss the callback is unregistered regardless of SSID, so a later reconnect to the
        // same Wi-Fi is not observed while this activity lives.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        Timber.e("dealWifiLost: $isDiff")
        // The dialog appears only if the reported current SSID now differs; otherwise fragments
        // just get wifiLostEvent set to false.
        if (isDiff) {
            lifecycleScope.launch(Dispatchers.Main) {
                mRadarViewModel.wifiLostEvent.value = true
                this@RadarActivity.showHtmlMessage(
                    getString(
                        cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                        WifiUtils.curSsid,
                        viewModel.ssid
                    ),
                    positiveAction = { finish() },
                    cancelable = false
                )
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                mRadarViewModel.wifiLostEvent.value = false
            }
        }
    }

    //监听镭达WiFi变化并及时提醒用户切换镭达
    private fun watchWifi() {
        // Matches trusted, unrestricted Wi-Fi networks, and removing NET_CAPABILITY_INTERNET lets
        // networks without internet access match as well.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // On a mismatch the callback is never registered, so the unregister in onDestroy throws
        // IllegalArgumentException, which is caught there.
        if (viewModel.ssid != WifiUtils.curSsid) {
            Timber.e("watchWifi: curSsid != tarSsid")
            this@RadarActivity.showHtmlMessage(
                getString(
                    cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                    WifiUtils.curSsid,
                    viewModel.ssid
                ),
                positiveAction = { finish() },
                cancelable = false
            )

        } else {
            val request = builder.build()
            mConnectivityManager.registerNetworkCallback(request, mNetworkCallback)
        }
    }


    /** *** procedure *** */

    private fun handleOnBack() {
        // when back triggered, check which fragment is on top
        // and call its handleOnBack method
        val navController = Navigation.findNavController(this, R.id.radar_host_fragment)

        // For a null destination or an unlisted id nothing happens, and because the callback is
        // always enabled the default back behaviour is suppressed as well.
        when (navController.currentDestination?.id) {
            R.id.rdMainFragment -> getFragment(RdMainFragment::class.java)?.handleOnBack()
            R.id.rdViewFragment -> getFragment(RdViewFragment::class.java)?.handleOnBack()
            R.id.rdUpdateFragment -> getFragment(RdUpdateFragment::class.java)?.handleOnBack()
            R.id.rdPsa22D00Fragment -> getFragment(RdPsa22D00Fragment::class.java)?.handleOnBack()
            R.id.rdProbeConfigurationFragment -> getFragment(RdProbeConfigurationFragment::class.java)?.handleOnBack()
            R.id.rdAC501ConfigurationFragment -> getFragment(RdAC501ConfigurationFragment::class.java)?.handleOnBack()
            else -> {
            }
        }
    }
    //Fragment query method
    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        // Takes the first fragment of the activity as the NavHostFragment: an empty list throws
        // NoSuchElementException and any other type fails the cast. It returns the first child
        // whose class equals clazz or is a subclass of it.
        for (fragment in (supportFragmentManager.fragments.first() as NavHostFragment)
            .childFragmentManager.fragments) {
            if (clazz.isAssignableFrom(fragment.javaClass)) {
                return fragment as T
            }
        }
        return null
    }

}
