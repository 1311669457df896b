/*
 * Hosts a navigation graph of stream-viewing fragments and keeps the whole process bound to the
 * target device's Wi-Fi while it runs. initView reads the target SSID from the intent, builds the
 * network callback, and then registers it, but only if the phone is already on that SSID.
 * Otherwise it shows a dialog that finishes the activity. The callback binds the process to the
 * network when it appears. If the SSID no longer matches, or the network is lost, it unbinds,
 * unregisters and may show the same dialog. Back presses are routed to whichever fragment is the
 * current destination.
 */
package cn.dorvezo.streamvis.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.StreamVisActivityBinding
import cn.dorvezo.streamvis.ui.fragment.aboutapp.SvAboutAppFragment
import cn.dorvezo.streamvis.ui.fragment.album.ImagePreviewFragment
import cn.dorvezo.streamvis.ui.fragment.album.SvAlbumFragment
import cn.dorvezo.streamvis.ui.fragment.album.SvPlaybackFragment
import cn.dorvezo.streamvis.ui.fragment.firmware.SvFirmwareFragment
import cn.dorvezo.streamvis.ui.fragment.play.SvPlayFragment
import cn.dorvezo.streamvis.ui.fragment.settings.SvSettingsFragment
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class StreamVisActivity : BaseActivity<StreamVisViewModel, StreamVisActivityBinding>() {

    /**
     * Set in beforeWatchWifi; watchWifi, the callbacks and onDestroy all read it, so
     * beforeWatchWifi must run first.
     */
    private lateinit var mConnectivityManager: ConnectivityManager

    /**
     * Created once and registered in watchWifi. It is unregistered on loss, on an SSID mismatch in
     * onAvailable, or in onDestroy.
     */
    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback

    companion object {
        /**
         * Intent extra key StreamVisService uses to pass the target SSID into viewModel.ssid.
         */
        const val SV_SSID = "dc_ssid"
    }

    override fun initView(savedInstanceState: Bundle?) {
        //加入以下两句，保持屏幕常亮，去头部
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Must come before watchWifi and onDestroy, which use both lateinit fields.
        beforeWatchWifi()
        // Enabled from the start, so every back press goes to handleOnBack instead of the default
        // finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleOnBack()
            }
        })
        viewModel.ssid = intent.getStringExtra(SV_SSID) ?: ""
        // Needs viewModel.ssid already set, because it compares it with the current SSID.
        watchWifi()
        startService(Intent(this, WifiBleService::class.java))

    }

    override fun onDestroy() {
        stopService(Intent(this, WifiBleService::class.java))
        // Clears any binding made in dealWifiAvailable, so sockets opened afterwards are no longer
        // forced onto the device network.
        mConnectivityManager.bindProcessToNetwork(null)
        // The callback may never have been registered or may already be unregistered
        try {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
        }
        super.onDestroy()
    }

    /**
     * 停止正在渲染中的处理
     */
    fun stopRending() {
        // Does nothing if the play fragment is not currently in the nav host.
        getFragment(SvPlayFragment::class.java)?.stopRending()
    }

    private fun handleOnBack() {
        val controller = Navigation.findNavController(
            this@StreamVisActivity,
            R.id.streamvis_host_fragment
        )
        // Only the listed destinations react. For any other destination, or none, the press is
        // consumed and nothing happens.
        when (controller.currentDestination?.id) {
            R.id.svPlayFragment -> {
                getFragment(SvPlayFragment::class.java)?.handleOnBack()
            }

            R.id.svAlbumFragment -> {
                getFragment(SvAlbumFragment::class.java)?.handleOnBack()
            }

            R.id.imagePreviewFragment -> {
                getFragment(ImagePreviewFragment::class.java)?.handleOnBack()
            }

            R.id.svPlaybackFragment -> {
                getFragment(SvPlaybackFragment::class.java)?.handleOnBack()
            }

            R.id.svSettingsFragment -> {
                getFragment(SvSettingsFragment::class.java)?.handleOnBack()
            }

            R.id.svAboutAppFragment -> {
                getFragment(SvAboutAppFragment::class.java)?.handleOnBack()
            }

            R.id.svFirmwareFragment -> {
                getFragment(SvFirmwareFragment::class.java)?.handleOnBack()
            }
        }
    }

    private fun beforeWatchWifi() {
        mConnectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // These methods run on the ConnectivityManager callback thread, not the main thread, which
        // is why UI work below is posted to Dispatchers.Main.
        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                dealWifiAvailable(network)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                dealWifiLost()
            }
        }
    }

    private fun watchWifi() {
        // Matches trusted, unrestricted Wi-Fi networks. Removing the INTERNET capability that the
        // builder adds by default lets a device access point with no internet access still match.
        val request: NetworkRequest.Builder = NetworkRequest.Builder()
        request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        request.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        request.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
        request.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // For example, with target "CamA" while the phone is on "HomeNet", no callback is
        // registered; the dialog names both, and confirming it finishes the activity.
        if (viewModel.ssid != WifiUtils.curSsid) {
            Timber.e("watchWifi: 目标设备未连接")
            val reasonLabel = getString(
                cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                "${WifiUtils.curSsid}",
                viewModel.ssid
            )
            showHtmlMessage(
                message = reasonLabel,
                positiveAction = {
                    finish()
                },
            )
        } else {
            val wifiRequest: NetworkRequest = request.build()
            // For a network that already matches, onAvailable is delivered right after
            // registration, so the binding happens at once.
            mConnectivityManager.registerNetworkCallback(wifiRequest, mNetworkCallback)
        }
    }

    private fun dealWifiAvailable(network: Network) {
        // Re-checks the SSID, because any Wi-Fi network matching the request fires onAvailable,
        // not only the target.
        val wifiDiff = viewModel.ssid != WifiUtils.curSsid
        Timber.i("dealWifiAvailable: $wifiDiff")
        if (wifiDiff) {
            // Drops the binding and stops listening before showing the dialog, so no further
            // callbacks arrive.
            mConnectivityManager.bindProcessToNetwork(null)
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            lifecycleScope.launch(Dispatchers.Main) {
                // true tells observers of wifiLostEvent that the device link is gone.
                viewModel.wifiLostEvent.value = true
                val reasonLabel = getString(
                    cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                    "${WifiUtils.curSsid}",
                    viewModel.ssid
                )
                showHtmlMessage(
                    message = reasonLabel,
                    positiveAction = {
                        finish()
                    },
                )
            }
        } else {
            // Routes the process's sockets through the device network, even though that network
            // lacks internet capability.
            mConnectivityManager.bindProcessToNetwork(network)
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = false
            }
        }

    }

    private fun dealWifiLost() {
        // The comparison is made first; in both branches the binding is then cleared and the
        // callback unregistered, so after any loss the activity stops tracking Wi-Fi.
        val wifiDiff = viewModel.ssid != WifiUtils.curSsid
        mConnectivityManager.bindProcessToNetwork(null)
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        Timber.e("dealWifiLost: $wifiDiff")
        if (wifiDiff) {
            // When either flag is set, it returns without a dialog and without updating
            // wifiLostEvent.
            if (viewModel.notDialogNotify) {
                Timber.d("由配置设备导致的丢失连接")
                return
            }
            if (viewModel.firmwareUpdateNoNotify) {
                Timber.d("固件升级导致的丢失连接")
                return
            }
            //不同则需要提示弹窗
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = true
                val reasonLabel = getString(
                    cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                    "${WifiUtils.curSsid}",
                    viewModel.ssid
                )
                showHtmlMessage(
                    message = reasonLabel,
                    positiveAction = {
                        finish()
                    },
                )
            }
        } else {
            // With the SSID unchanged, the loss is reported as false and no dialog is shown.
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.wifiLostEvent.value = false
            }
        }
    }

    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        (this.supportFragmentManager.fragments.first() as NavHostFragment).let {
            it.childFragmentManager.fragments.forEach {
                if (clazz.isAssignableFrom(it.javaClass)) {
                    // The unchecked cast holds because isAssignableFrom was just checked.
                    return it as T
                }
            }
        }
        return null
    }
}
