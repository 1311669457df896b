/*
 * Home screen that opens an about page, a device screen or a recording-service activity, passing
 * each launched screen a language index chosen from the system language. The device path works in
 * steps: it checks that the current Wi-Fi SSID starts with "WFD", asks ConnectivityManager for a
 * Wi-Fi network without internet, and waits on mWifiBound until the network callback binds the
 * process to that network. It then queries the device type over HTTP and picks the dash-cam or
 * forklift service. initData must run before any click, because it creates the lateinit manager
 * and callback that bindWifi and registerNetworkCallback use.
 */
package cn.dorvezo.vehicleviewer.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_db.entity.MeasureInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.vehicleviewer.R
import cn.dorvezo.vehicleviewer.databinding.AppMainFragmentBinding
import cn.dorvezo.vehicleviewer.network.apiService

import com.hjq.bar.TitleBar
import com.hjq.language.MultiLanguages

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class AppMainFragment : BaseFragment<BaseViewModel, AppMainFragmentBinding>()  {

    /**
     * Set in initData and sent as the "language_index" extra or launch argument; it stays 0 until
     * initData runs.
     */
    var language_index: Int = 0

    private lateinit var mConnectivityManager: ConnectivityManager

    /**
     * One instance is reused for every registration, so it must be unregistered before it is
     * registered again.
     */
    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback

    /**
     * True only while mNetworkCallback is registered; unregistering a callback that is not
     * registered makes ConnectivityManager throw IllegalArgumentException.
     */
    private var mRegister = false

    /**
     * Completed once the process is bound to the device Wi-Fi.
     */
    @Volatile
    private var mWifiBound = CompletableDeferred<Unit>()

    override fun initView(savedInstanceState: Bundle?) {
        Timber.i("cmsclient目录 ${BaseApp.cmsclientVideoDir}")

        //设置
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onRightClick(titleBar: TitleBar) {
                val navController = nav()
                // Navigating only from this destination stops a repeated tap during the transition
                // from firing an action that the about page does not define.
                if (navController.currentDestination?.id == R.id.appMainFragment) {
                    navController.navigate(R.id.action_appMain_to_appAbout)
                }
            }
        })

        //操作车机
        viewBinding.btnDevice.setOnClickListener {
            clickDevice()
        }

        //记录服务
        viewBinding.btnServer.setOnClickListener {
            clickServer()
        }

        // Runs on IO and inserts the default MeasureInfo with value 0 only when no record exists
        // under that key, so later launches add no duplicates.
        lifecycleScope.launch(Dispatchers.IO) {
            val database = AppDataBase.getDatabase(requireContext())
            //插入默认
            if (database.measureDao().loadMeasureInfo("dorvezo") == null) {
                AppDataBase.getDatabase(requireContext()).measureDao()
                    .insertMeasureInfo(MeasureInfo("dorvezo", 0))
            }

        }
    }

    override fun initData() {
        super.initData()

        //获取系统默认语言
        val systemLanguage = MultiLanguages.getSystemLanguage()
        val language = systemLanguage.language
        // Any other language code, for example "fr", falls back to 1, the same index as "en".
        language_index = when (language) {
            "zh" -> 0
            "en" -> 1
            "ja" -> 2
            "es" -> 3
            "tr" -> 4
            else -> 1
        }
        Timber.i("系统默认语言 ${systemLanguage.language}")

        mConnectivityManager = requireContext().applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // These callbacks arrive on ConnectivityManager's thread, which is why
        // dealNetworkAvailable posts its dialog instead of showing it directly.
        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                dealNetworkAvailable(network)
            }

            override fun onLost(network: Network) {
                dealNetworkLost()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 每次显示时锁定为传感器竖屏
     */
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    fun handleOnBack() {
        requireActivity().finish()
    }

    override fun onDestroy() {
        // Unregisters the callback and clears the process binding; this does nothing if no
        // registration is active.
        registerNetworkCallback(false)
        super.onDestroy()
    }

    //绑定wifi
    private fun bindWifi() {
        // Removing the internet capability lets a Wi-Fi network with no internet access match,
        // while it must still be trusted and not restricted.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        WifiUtils.getCurSsid()
        // A fresh deferred for each attempt makes the await in clickDevice wait for this
        // registration's onAvailable, not for an earlier completion.
        mWifiBound = CompletableDeferred()
        registerNetworkCallback(true, builder.build())
    }

    private fun dealNetworkAvailable(network: Network) {
        val ssid = WifiUtils.getCurSsid()
        Timber.i("网络回调：onAvailable")

        //绑定
        if (ssid.startsWith("WFD")) {
            // Binding routes all of the app's sockets, including the apiService call, over this
            // network. Completing mWifiBound then resumes the coroutine in clickDevice.
            mConnectivityManager.bindProcessToNetwork(network)
            mWifiBound.complete(Unit)
        } else {
            //取消注册
            registerNetworkCallback(false)
            post {
                val message = getString(cn.dorvezo.lib_i18n.R.string.message_dialog_cur_targ_ssid)
                showMessage(
                    message,
                    positiveAction = {
                        nav().navigateUp()
                    },
                    negativeButtonText = null,
                    cancelable = false
                )
            }
        }

    }

    private fun dealNetworkLost() {
        Timber.i("网络回调：onLost")
        // After a loss the callback and the binding are both dropped, so the next device request
        // must call bindWifi again.
        registerNetworkCallback(false)
    }

    /**
     * A true value requires a non-null request because of the !! operator; with false the request
     * is ignored.
     */
    private fun registerNetworkCallback(register: Boolean, request: NetworkRequest? = null) {
        if (register) {
            Timber.i("注册网络回调")
            if (mRegister) {
                Timber.i("已注册了网络回调，则先注销在注册")
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            }
            mRegister = true
            mConnectivityManager.registerNetworkCallback(request!!, mNetworkCallback)
        } else {
            Timber.i("注销网络回调")
            if (mRegister) {
                mRegister = false
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
                // A null network clears the process binding, so traffic returns to the default
                // network.
                mConnectivityManager.bindProcessToNetwork(null)
            }
        }
    }

    @SingleClick
    private fun clickDevice() {
        // The loading indicator is shown first, and every branch below dismisses it.
        newShowLoadingExt()
        val ssid = WifiUtils.getCurSsid()
        if (ssid.startsWith("WFD")) {
            // The handler catches failures from the await, the HTTP call or the body access, logs
            // them and dismisses the loading indicator on the main thread.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                Timber.e(e, "DVR type query failed")
                post { dismissLoading() }
            }) {
                bindWifi()
                mWifiBound.await()
                // The host comes from the "device.ip" system property, with a built-in fallback,
                // and the port is fixed at 8083.
                val response = apiService.getDVRType(System.getProperty("device.ip", "192.168.100.140")!!, 8083)
                // An unsuccessful response also launches the dash-cam service, the same result as
                // machine type "ADA44".
                if (!response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        ServiceFactory.dashCamService
                            .launch(requireActivity(), ssid, language_index)
                    }
                } else {
                    // If a successful response has a null body, this throws, and the exception
                    // handler above handles it.
                    val body = response.body()!!
                    val machineType = body.dvrIdentification.machineType
                    if (machineType == "ADA44") {
                        Timber.i("DVR型号 $machineType")
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            ServiceFactory.dashCamService
                                .launch(requireActivity(), ssid, language_index)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            // Any machine type other than "ADA44" opens the forklift service,
                            // which gets no language index.
                            ServiceFactory.forkliftService
                                .launch(requireActivity(), ssid)
                        }
                    }
                    Timber.i("DVR型号 $machineType")
                }
            }
        } else {
            dismissLoading()
            // When the SSID does not start with "WFD", Inseecam opens directly with no network
            // request or binding.
            val it = Intent(requireActivity(), InseecamActivity::class.java)
            it.putExtra("language_index", language_index)
            startActivity(it)
        }
    }

    @SingleClick
    private fun clickServer() {
        // Opens CmsClientActivity with the language index and does no network setup.
        val it = Intent(requireActivity(), CmsClientActivity::class.java)
        it.putExtra("language_index", language_index)
        startActivity(it)
    }

    private fun test(){

    }
}
