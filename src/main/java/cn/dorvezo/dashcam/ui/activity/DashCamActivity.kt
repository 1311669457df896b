/*
 * Hosts the dashcam screens inside a navigation host fragment and keeps them tied to one Wi-Fi
 * network: the target SSID comes from the launching intent, and the process is bound to that Wi-Fi
 * while its SSID matches, or a non-cancelable dialog ends the activity when it does not.
 * beforeWatchWifi must run before watchWifi, because it creates the lateinit manager and callback
 * that watchWifi registers and that onDestroy later unregisters. System back presses are sent to
 * whichever fragment is the current destination. After startTimer, a repeating timer logs in again
 * to refresh the stored session cookie. A shared LibVLC instance lives in the companion from
 * onCreate until onDestroy.
 */
package cn.dorvezo.dashcam.ui.activity

import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.databinding.DashCamActivityBinding
import cn.dorvezo.dashcam.ui.fragment.DcMainFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratAdasFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratAdasNewFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratAdasSettingOneFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratAdasSettingTwoFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratAdasStatusFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratOneFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratThreeFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratTwoFragment
import cn.dorvezo.dashcam.ui.fragment.calibration.DcCalibratTwoStatusFragment
import cn.dorvezo.dashcam.ui.fragment.checklist.DcChecklistExceptionFragment
import cn.dorvezo.dashcam.ui.fragment.checklist.DcChecklistFragment
import cn.dorvezo.dashcam.ui.fragment.checklist.DcChecklistPicChooseFragment
import cn.dorvezo.dashcam.ui.fragment.checklist.DcChecklistPicPreviewFragment
import cn.dorvezo.dashcam.ui.fragment.facerecognition.DcFaceRecognitionFailFragment
import cn.dorvezo.dashcam.ui.fragment.facerecognition.DcFaceRecognitionFragment
import cn.dorvezo.dashcam.ui.fragment.facerecognition.DcFaceRecognitionNewUserFragment
import cn.dorvezo.dashcam.ui.fragment.facerecognition.DcFaceRecognitionSuccessFragment
import cn.dorvezo.dashcam.ui.fragment.localmedia.DcPlayVdoFragment
import cn.dorvezo.dashcam.ui.fragment.localmedia.DcVideosFragment
import cn.dorvezo.dashcam.ui.fragment.login.DcLoginFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcFilelistFragment
import cn.dorvezo.dashcam.ui.fragment.playback.DcPlayRecordFragment
import cn.dorvezo.dashcam.ui.fragment.playback.waitForPlaybackClose
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.util.StatusBarUtil
import cn.dorvezo.lib_base.util.WifiUtils
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.videolan.libvlc.LibVLC
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

class DashCamActivity : BaseActivity<DashCamViewModel, DashCamActivityBinding>() {
    private val mDashCamViewModel: DashCamViewModel by viewModels()

    companion object {
        const val DC_SSID = "dc_ssid"
        const val DC_LANGUAGE = "dc_language"

        // Companion-held, so other classes can reach the player library through the class; it is
        // non-null only between onCreate and onDestroy of an instance.
        var libVLC: LibVLC? = null
    }

    private lateinit var mConnectivityManager: ConnectivityManager
    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback

    private var mTimer: Timer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new activity instance replaces the shared instance; onDestroy releases it and sets
        // it back to null.
        libVLC = LibVLC(this)
        Timber.tag("DashCamActivity").d("DashCamActivity重建")
    }


    override fun initView(savedInstanceState: Bundle?) {
        //保持屏幕亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //修改状态栏颜色
        StatusBarUtil.setColor(this, getColor(cn.dorvezo.lib_base.R.color.colorTitleBar), 0)

        // 修改状态栏 字体颜色为黑色
        StatusBarUtil.setDarkMode(this)

        //固定竖屏方向
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // Must come before watchWifi below, which uses the connectivity manager and callback
        // created here.
        beforeWatchWifi()

        //处理返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleOnBack()
            }
        })

        viewModel.apply {
            // A missing SSID becomes the empty string, and a missing language index falls back to
            // 1; watchWifi compares the current SSID against this value.
            ssid = intent.getStringExtra(DC_SSID) ?: ""
            language_index = intent.getIntExtra(DC_LANGUAGE, 1)
        }
        watchWifi()
    }

    override fun onDestroy() {
        Timber.i("DashCamActivity销毁")
        libVLC?.release()
        Timber.i("VLC是否释放 ${libVLC?.isReleased()}")
        libVLC = null

        // Cancelling stops the cookie refresh; clearing the field lets startTimer create a new
        // timer.
        mTimer?.run {
            cancel()
            mTimer = null
        }

        // The manager is lateinit, so this check covers the case where beforeWatchWifi never ran.
        // Unregistering a callback that is not registered throws, for example after dealWifiLost
        // or when watchWifi skipped registration, and the catch absorbs that.
        if (::mConnectivityManager.isInitialized) {
            try {
                mConnectivityManager.bindProcessToNetwork(null)
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            } catch (e: Exception) {
                Timber.d("unregister fail")
            }
        }
        super.onDestroy()
    }


    /**
     * One task instance is shared by every schedule call; it runs on the timer's own thread and
     * only hands off to updateCookies.
     */
    private val task: TimerTask = object : TimerTask() {
        override fun run() {
            updateCookies()
        }
    }

    fun startTimer() {
        Timber.d("startTimer:定时更新Cookies")
        // A timer is created only when none exists, so repeated calls do not stack refreshes. Both
        // arguments equal 300000 ms: 1000*30*10 is the first delay and 1000*60*5 is the period, so
        // the first refresh comes after 5 minutes and then every 5 minutes.
        mTimer ?: run {
            mTimer = Timer("update_cookies")
            mTimer?.schedule(task, 1000 * 30 * 10, 1000 * 60 * 5)
        }
    }

    //fragment可见性控制
    fun setMainTitle(title: String) {
        // This method and the three below forward to the DcMainFragment found among the nav host's
        // children, and do nothing when none is attached.
        getFragment(DcMainFragment::class.java)?.setTitle(title)
    }

    fun showRightTitle(show: Boolean) {
        getFragment(DcMainFragment::class.java)?.showRightTitle(show)
    }

    fun showBottomBar(show: Boolean) {
        getFragment(DcMainFragment::class.java)?.showBottomBar(show)
    }

    fun fromSettingExit() {
        getFragment(DcMainFragment::class.java)?.fromSettingExit()
    }

    ////////////////////////////////////////////监听wifi
    private fun beforeWatchWifi() {
        // The callback below only reacts to gain and loss of a network; matching is decided by the
        // request built in watchWifi.
        mConnectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        //监听WiFi
        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                dealWifiLost()
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                dealWiFiAvailable(network)
            }
        }

    }

    //监听wifi
    private fun watchWifi() {
        // The request asks for Wi-Fi that is unrestricted and trusted, but removes the internet
        // capability, so a camera access point without internet access can still match.
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        // On a mismatch the callback is never registered, and the only way out of the dialog is
        // finishing the activity.
        if (viewModel.ssid != WifiUtils.getCurSsid()) {
            Timber.e("watchWifi: curSsid != tarSsid")
            val message = getString(
                cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                WifiUtils.getCurSsid(),
                viewModel.ssid
            )
            showHtmlMessage(
                message,
                positiveAction = { finish() },
                cancelable = false
            )

        } else {
            val request: NetworkRequest = builder.build()
            //监听WiFi
            mConnectivityManager.registerNetworkCallback(request, mNetworkCallback)
        }
    }

    private fun dealWiFiAvailable(network: Network) {
        // Here the flag means the device is now on a different SSID than the target one.
        val flag = viewModel.ssid != WifiUtils.getCurSsid()
        Timber.i("dealWifiAvailable: $flag")
        if (flag) {
            // Clearing the binding and unregistering stop further callbacks before the dialog
            // appears; the timer is also stopped so no refresh login goes out on the wrong
            // network.
            mConnectivityManager.bindProcessToNetwork(null)
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)

            mTimer?.cancel()
            mTimer = null

            lifecycleScope.launch(Dispatchers.Main) {
                mDashCamViewModel.wifiLostEvent.value = true
                val message = getString(
                    cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                    WifiUtils.getCurSsid(),
                    viewModel.ssid
                )

                this@DashCamActivity.showHtmlMessage(
                    message,
                    positiveAction = { finish() },
                    cancelable = false
                )
            }
        } else {
            // Binding the process makes its sockets use this network even though it has no
            // internet capability, so requests reach the camera.
            mConnectivityManager.bindProcessToNetwork(network)
            lifecycleScope.launch(Dispatchers.Main) {
                mDashCamViewModel.wifiLostEvent.value = false
            }

        }
    }

    private fun dealWifiLost() {
        // The SSID is read before the binding is cleared; the binding is cleared and the callback
        // unregistered on every loss, whether or not the SSID still matches.
        val flag = viewModel.ssid != WifiUtils.getCurSsid()
        mConnectivityManager.bindProcessToNetwork(null)
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)

        Timber.e("dealWifiLost: $flag")
        // Only a changed SSID stops the timer and shows the finishing dialog; otherwise the view
        // model is just told the connection is not lost.
        if (flag) {
            mTimer?.cancel()
            mTimer = null

            lifecycleScope.launch(Dispatchers.Main) {
                mDashCamViewModel.wifiLostEvent.value = true

                val message = getString(
                    cn.dorvezo.lib_i18n.R.string.ic_devicelist_cur_tar_ssid_diff,
                    WifiUtils.getCurSsid(),
                    viewModel.ssid
                )

                this@DashCamActivity.showHtmlMessage(
                    message,
                    positiveAction = { finish() },
                    cancelable = false
                )
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                mDashCamViewModel.wifiLostEvent.value = false
            }

        }
    }

    ////////////////////////////////////////////监听wifi

    ////////////////////////////////////////////处理fragment的返回键
    private fun handleOnBack() {

        // Chooses the fragment by the current destination id of the host; a destination not listed
        // here gets no handling, and because the callback consumes the press, nothing happens.
        val navController: NavController =
            Navigation.findNavController(this, R.id.dashcam_host_fragment)
        // Each branch looks up the matching fragment class and calls its own handleOnBack; a
        // missing fragment makes the press a no-op.
        when (navController.currentDestination?.id) {
            R.id.dcLoginFragment -> {
                getFragment(DcLoginFragment::class.java)?.handleOnBack()
            }

            R.id.dcMainFragment -> {
                getFragment(DcMainFragment::class.java)?.handleOnBack()
            }

            R.id.dcFileListFragment -> {
                getFragment(DcFilelistFragment::class.java)?.handleOnBack()
            }

            R.id.dcVideosFragment -> {
                getFragment(DcVideosFragment::class.java)?.handleOnBack()
            }

            R.id.dcPlayVdoFragment -> {
                getFragment(DcPlayVdoFragment::class.java)?.handleOnBack()
            }

            R.id.dcPlayRecordFragment -> {
                // Inside run the fragment is the receiver, so lifecycleScope here is the
                // fragment's scope, and waitForPlaybackClose runs on the IO dispatcher instead of
                // calling handleOnBack.
                getFragment(DcPlayRecordFragment::class.java)?.run { lifecycleScope.launch(Dispatchers.IO) { waitForPlaybackClose() } }
            }

            R.id.dcCalibratOneFragment -> {
                getFragment(DcCalibratOneFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratTwoStatusFragment -> {
                getFragment(DcCalibratTwoStatusFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratTwoFragment -> {
                getFragment(DcCalibratTwoFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratThreeFragment -> {
                getFragment(DcCalibratThreeFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratAdasFragment -> {
                getFragment(DcCalibratAdasFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratAdasStatusFragment -> {
                getFragment(DcCalibratAdasStatusFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratAdasSettingOneFragment -> {
                getFragment(DcCalibratAdasSettingOneFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratAdasSettingTwoFragment -> {
                getFragment(DcCalibratAdasSettingTwoFragment::class.java)?.handleOnBack()
            }

            R.id.dcCalibratAdasNewFragment -> {
                getFragment(DcCalibratAdasNewFragment::class.java)?.handleOnBack()
            }

            R.id.dcFaceRecognitionFragment -> {
                getFragment(DcFaceRecognitionFragment::class.java)?.handleOnBack()
            }

            R.id.dcFaceRecognitionNewUserFragment -> {
                getFragment(DcFaceRecognitionNewUserFragment::class.java)?.handleOnBack()
            }

            R.id.dcFaceRecognitionSuccessFragment -> {
                getFragment(DcFaceRecognitionSuccessFragment::class.java)?.handleOnBack()
            }

            R.id.dcFaceRecognitionFailFragment -> {
                getFragment(DcFaceRecognitionFailFragment::class.java)?.handleOnBack()
            }

            R.id.dcChecklistFragment -> {
                getFragment(DcChecklistFragment::class.java)?.handleOnBack()
            }

            R.id.dcChecklistExceptionFragment -> {
                getFragment(DcChecklistExceptionFragment::class.java)?.handleOnBack()
            }

            R.id.dcChecklistPicChooseFragment -> {
                getFragment(DcChecklistPicChooseFragment::class.java)?.handleOnBack()
            }

            R.id.dcChecklistPicPreviewFragment -> {
                getFragment(DcChecklistPicPreviewFragment::class.java)?.handleOnBack()
            }
        }
    }
    ////////////////////////////////////////////处理fragment的返回键

    ////////////////////////////////////////////更新cookie
    private val mLoginExceptionHandler = CoroutineExceptionHandler { context, exception ->
        ToastUtils.show("updateCookies:${exception.message}")

    }
    /**
     * Triggered from the timer thread, but the login runs in the activity's lifecycleScope, so it
     * is dropped once the activity is destroyed. Any exception thrown inside goes to
     * mLoginExceptionHandler, which shows its message as a toast.
     */
    private fun updateCookies() {
        Timber.i("updateCookies:更新")
        lifecycleScope.launch(mLoginExceptionHandler) {
            // The body is plain text, not form-encoded; for example, username a and password b
            // give "usr=a&pwd=b".
            val text = "usr=${mDashCamViewModel.username}&pwd=${mDashCamViewModel.password}"
            val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), text)

            val response = apiService.login(requestBody)
            if (response.isSuccessful) {
                // The sid is replaced only when the response carries a Set-Cookie header; without
                // one the old sid stays.
                response.headers().get("Set-Cookie")?.let {
                    mDashCamViewModel.sid = it
                    Timber.i("Cookies updated")
                }
                // The main fragment is told on every successful response, even when no new cookie
                // arrived.
                getFragment(DcMainFragment::class.java)?.updateCookies()

            } else {
                // A failed HTTP status does not throw, so it is reported here with the response
                // message rather than through the exception handler.
                withContext(Dispatchers.Main) {
                    ToastUtils.show("updateCookies:${response.message()}")
                }
            }
        }
    }

    ////////////////////////////////////////////更新cookie

    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        // This assumes the first fragment of the activity's manager is the NavHostFragment; an
        // empty list throws NoSuchElementException and any other type throws ClassCastException.
        // The result is the first child whose class is clazz or a subclass of it, or null if there
        // is none.
        val hostFragment = supportFragmentManager.fragments.first() as NavHostFragment
        val fragments = hostFragment.childFragmentManager.fragments
        fragments.forEach {
            if (clazz.isAssignableFrom(it.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return it as T
            }

        }
        return null
    }
}
