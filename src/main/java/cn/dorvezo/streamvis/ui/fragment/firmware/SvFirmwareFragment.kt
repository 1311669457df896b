/*
 * Drives a firmware-update screen for a device reached through WifiBleService. It binds the
 * service, reads the device's hardware, firmware and optional MCU version from the config JSON,
 * and leaves the update button enabled only when the stored local firmware carries a newer
 * version. Checking and downloading first request a cellular network; its callbacks run the work
 * on an IO coroutine, and a 2000 ms fallback gives up if mMobile is still false. Pushing hands the
 * local file to the service, after which PushRunnable polls progress every second and
 * WifiBleReceiver turns push broadcasts into main-thread handlers. mStatus decides whether leaving
 * needs confirmation, and one yes/no dialog routes its Yes button by mAskForMode.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_i18n.R
import cn.dorvezo.streamvis.databinding.SvFirmwareFragmentBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel

import com.hjq.toast.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

class SvFirmwareFragment: BaseFragment<BaseViewModel, SvFirmwareFragmentBinding>() {
    /**
     * Obtained from the hosting StreamVisActivity, so it is shared with that activity rather than
     * scoped to this fragment; here it supplies only the ssid for the UI and dialog text.
     */
    internal val mSvViewModel: StreamVisViewModel by viewModels({ activity as StreamVisActivity })
    internal lateinit var mTxtNotifyTitle: TextView
    internal lateinit var mTxtNotifyDetail: TextView
    private lateinit var mBtnOk: Button
    internal lateinit var mTxtAskForTitle: TextView
    internal lateinit var mTxtAskForDetail: TextView
    private lateinit var mBtnNo: Button
    private lateinit var mBtnYes: Button
    /**
     * Selects what the ask-for dialog's Yes button does: 1 downloads, 2 pushes, 3 stops the update
     * and leaves. The value 4, set while recording, and any other value only close the dialog.
     */
    internal var mAskForMode: Int = 0
    internal lateinit var mNotifyAlert: AlertDialog
    internal lateinit var mAskForAlert: AlertDialog
    /**
     * Read by the 2000 ms fallbacks in clickCheck and downloadRemoteFirmware; if it is still false
     * when they fire, the pending cellular request is withdrawn.
     */
    internal var mMobile:  Boolean = false
    internal lateinit var mConnectivityManager: ConnectivityManager
    /**
     * Kept as fields so the same instances can later be passed to unregisterNetworkCallback on
     * loss, on timeout or at view teardown.
     */
    internal val mCheckNetworkCallback = CheckNetworkCallback()
    internal val mDownloadNetworkCallback = DownloadNetworkCallback()

    private var mWifiBleService: WifiBleService? = null
    private val mServiceConnection = MyServiceConnection()
    private val mWifiBleReceiver = WifiBleReceiver()
    /**
     * Raw device config from the service, parsed in onServiceConnected.
     */
    private var mConfigJson: String = "{}"
    internal var mHardware: String = ""
    /**
     * Stays -1 until onServiceConnected resolves it from mHardware through the service.
     */
    internal var mHardwareType: Int = -1
    internal var mFirmware: String = ""
    private var mMcuVersion : String = ""
    internal var mLocalFirmwareVersion : String = ""
    /**
     * File name of the stored firmware, or empty when the service has none for this hardware; its
     * version is the text from the first 'v' up to the last four characters.
     */
    internal var mLocalFimwareName : String = ""
    /**
     * An empty URL makes downloadRemoteFirmware return at once.
     */
    internal var mRemoteFirmwareUrl : String = ""
    internal var mRemoteFirmwareMd5 : String = ""
    internal var mRemoteFileSize : Int = 0

    /**
     * handleOnBack lets the user leave directly only in IDLE, DOWNLOADED or PUSHED; CHECKING,
     * DOWNLOADING and PUSHING go through the interruption dialog.
     */
    internal var mStatus : Status = Status.IDLE
    internal enum class Status {
        IDLE,
        CHECKING,
        DOWNLOADING,
        DOWNLOADED,
        PUSHING,
        PUSHED,
    }

    /**
     * The service fields stay unset until MyServiceConnection runs, so code that dereferences
     * mWifiBleService with !! must only run after that callback.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val intent = Intent(requireContext(), WifiBleService::class.java)
        requireActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        mConnectivityManager  = requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Both dialogs must exist before onDestroyView, which dismisses them unconditionally.
        initDialog()
        initListener()
    }

    override fun onResume() {
        // Registered only while resumed, so push broadcasts that arrive while the screen is paused
        // are not seen; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        requireContext().registerReceiver(mWifiBleReceiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        super.onResume()
    }

    override fun onPause() {
        requireContext().unregisterReceiver(mWifiBleReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        // Polling stops first, so PushRunnable cannot reach the service or the binding after
        // teardown.
        removeCallbacks(mPushRunnable)
        mWifiBleService?.stopFirmwareUpdate()
        requireActivity().unbindService(mServiceConnection)
        // runCatching absorbs the exception unregisterNetworkCallback throws for a callback that
        // is not currently registered, for example when it was never requested or was already
        // removed.
        runCatching { mConnectivityManager.unregisterNetworkCallback(mCheckNetworkCallback) }
        runCatching { mConnectivityManager.unregisterNetworkCallback(mDownloadNetworkCallback) }
        mNotifyAlert.dismiss()
        mAskForAlert.dismiss()
        super.onDestroyView()
    }

    private fun initDialog() {
        // One builder serves both dialogs: each setView replaces the previous view and each
        // create() returns a separate dialog, so each dialog gets the view set just before its
        // create().
        val builder = AlertDialog.Builder(requireActivity())
        //提示对话框
        val view = layoutInflater.inflate(cn.dorvezo.streamvis.R.layout.sv_dialog_notify, null, false)
        builder.setView(view)
        mNotifyAlert = builder.create()
        mNotifyAlert.setCanceledOnTouchOutside(false)
        mNotifyAlert.getWindow()?.setBackgroundDrawableResource(cn.dorvezo.streamvis.R.drawable.bg_dialog)
        mTxtNotifyTitle = view.findViewById(cn.dorvezo.streamvis.R.id.txt_title)
        mTxtNotifyDetail = view.findViewById(cn.dorvezo.streamvis.R.id.txt_detail)
        mBtnOk = view.findViewById(cn.dorvezo.streamvis.R.id.btn_ok)
        // hide() keeps the dialog and its views for reuse; they are dismissed in onDestroyView.
        mBtnOk.setOnClickListener { mNotifyAlert.hide() }

        // 询问对话框
        val view2 = layoutInflater.inflate(cn.dorvezo.streamvis.R.layout.sv_dialog_ask_for, null, false)
        builder.setView(view2)
        mAskForAlert = builder.create()
        mAskForAlert.setCanceledOnTouchOutside(false)
        mAskForAlert.getWindow()?.setBackgroundDrawableResource(cn.dorvezo.streamvis.R.drawable.bg_dialog)
        mTxtAskForTitle = view2.findViewById(cn.dorvezo.streamvis.R.id.txt_title)
        mTxtAskForDetail = view2.findViewById(cn.dorvezo.streamvis.R.id.txt_detail)
        mBtnNo = view2.findViewById(cn.dorvezo.streamvis.R.id.btn_no)
        mBtnYes = view2.findViewById(cn.dorvezo.streamvis.R.id.btn_yes)
        mBtnNo.setOnClickListener { mAskForAlert.hide() }
        mBtnYes.setOnClickListener { 
            mAskForAlert.hide()
            when(mAskForMode) {
                1 -> {
                    downloadRemoteFirmware()
                }
                2 -> {
                    pushFirmware()
                }
                // Stopping the service-side update and resetting mStatus to IDLE first makes the
                // following handleOnBack take the navigate-up branch instead of asking again.
                3 -> {
                    mWifiBleService?.stopFirmwareUpdate()
                    mStatus = Status.IDLE
                    handleOnBack()
                }
            }
        }
    }

    private fun initListener() {
        getViewBinding().btnBackward.setOnClickListener {
            handleOnBack()
        }
        getViewBinding().btnCheck.setOnClickListener {
            clickCheck()
        }
        getViewBinding().btnUpdate.setOnClickListener {
            clickUpdate()
        }
    }

    fun handleOnBack() {
        if (mStatus == Status.IDLE || mStatus == Status.DOWNLOADED || mStatus == Status.PUSHED) {
            val destination = nav().currentDestination
            // navigateUp runs only while this fragment is still the current destination, so a
            // repeated call after navigation has happened does not pop a further screen.
            if (destination != null && destination.id == cn.dorvezo.streamvis.R.id.svFirmwareFragment) {
                nav().navigateUp()
            }
        } else {
            // ask for interruption
            mTxtAskForTitle.setText(getString(R.string.dialog_firmware_update_interrup_title))
            mTxtAskForDetail.setText(getString(R.string.dialog_firmware_update_interrup_content))
            mAskForAlert.show()
            // Setting the mode after show() is enough, because the mode is read only when Yes is
            // clicked.
            mAskForMode = 3
        }
    }

    @SingleClick
    private fun clickCheck() {
        // The loading indicator cannot be cancelled by the user; in this method only the 2000 ms
        // fallback dismisses it.
        newShowLoadingExt(cancelable = false)
        // Reset before each request so the fallback below reflects only this attempt.
        mMobile = false
        updateBtnCheckStatus(false)
        // Asks for a cellular network with internet capability; when one becomes available,
        // CheckNetworkCallback.onAvailable runs the check on it.
        val request: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        mConnectivityManager.requestNetwork(request, mCheckNetworkCallback)
        // The delayed block runs even after a successful callback, so mMobile decides the outcome:
        // if it is still false, loading closes, the button is re-enabled and the request is
        // withdrawn.
        postDelayed( {
            if (!mMobile) {
                dismissLoading()
                updateBtnCheckStatus(true)
                Timber.e("未进入检测流量回调（未开启或者不存在）")
                mConnectivityManager.unregisterNetworkCallback(mCheckNetworkCallback)
                ToastUtils.show(R.string.settings_toast_no_mobie_networks)
            }
        }, 2000)
    }

    @SingleClick
    private fun clickUpdate() {
        Timber.d("clickUpdate")
        // While the service reports recording, mode 4 is set, so Yes only closes the dialog and no
        // push starts.
        if (mWifiBleService?.isRecording() == true) {
            mTxtAskForTitle.setText(getString(R.string.dialog_recording_title))
            mTxtAskForDetail.setText(getString(R.string.dialog_recording_content_updating))
            mAskForAlert.show()
            mAskForMode = 4
        } else {
            // Without " build" in mFirmware the whole string is shown.
            // Example: "v1.2.3 build 7" gives "v1.2.3".
            val buildIndex = mFirmware.indexOf(" build")
            val deviceFirmware = if (buildIndex >= 0) mFirmware.substring(0, buildIndex) else mFirmware
            // Same extraction as in onServiceConnected: for fw_v1.2.4.bin the 'v' is at index 3,
            // and length 13 minus 4 gives end 9, so the result is v1.2.4. onServiceConnected
            // disables the update button when no leading 'v' results.
            val serverFirmware = mLocalFimwareName.substring(mLocalFimwareName.indexOf("v"), mLocalFimwareName.length-4)

            mTxtAskForTitle.setText(getString(R.string.dialog_update_device_firmware_title))
            mTxtAskForDetail.setText(getString(R.string.dialog_update_device_firmware_content, mSvViewModel.ssid, deviceFirmware, serverFirmware))
            mAskForAlert.show()
            mAskForMode = 2
        }
    }

    private fun downloadRemoteFirmware() {
        // Without a URL nothing is requested; the download itself runs in DownloadNetworkCallback
        // once a cellular network is available.
        if (mRemoteFirmwareUrl.length == 0) return
        val request =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        mConnectivityManager.requestNetwork(request, mDownloadNetworkCallback)

        // mMobile is not reset here, so this fallback sees the value the last check left. Unlike
        // clickCheck, it neither closes a loading indicator nor changes buttons.
        postDelayed( {
            if (!mMobile) {
                Timber.e("未进入下载流量回调（未开启或者不存在）")
                mConnectivityManager.unregisterNetworkCallback(mDownloadNetworkCallback)
                ToastUtils.show(R.string.settings_toast_no_mobie_networks)
            }
        }, 2000)
    }
    private fun pushFirmware() {
        // Requires the service to be bound. A false return means the push did not start, so the
        // arrow shows failure and the status text is cleared.
        if (!mWifiBleService!!.pushFirmware(mLocalFimwareName)) {
            ToastUtils.show(R.string.toast_send_firmware_failed)
            getViewBinding().arrPhoneCamera.setImageResource(cn.dorvezo.streamvis.R.drawable.arrow_fail)
            getViewBinding().txtStatus.setText("")
        } else {
            mStatus = Status.PUSHING
            getViewBinding().arrPhoneCamera.setImageResource(cn.dorvezo.streamvis.R.drawable.arrow_ing)
            getViewBinding().txtStatus.setText(getString(R.string.firmware_tag_push_firmware_to_device))
            getViewBinding().progressUpdate.progress = 0
            // Starts the one-second progress polling in PushRunnable, and mStatus PUSHING makes
            // back presses ask before leaving.
            postDelayed(mPushRunnable, 1000)
        }
    }

    /**
     * The enabled state and the background drawable change together, so the button's look matches
     * whether it accepts clicks.
     */
    internal fun updateBtnCheckStatus(enable: Boolean) {
        getViewBinding().btnCheck.isEnabled = enable
        getViewBinding().btnCheck.setBackgroundResource(if (enable) cn.dorvezo.streamvis.R.drawable.btn_normal_shape2 else cn.dorvezo.streamvis.R.drawable.btn_disable_shape2)
    }

    /**
     * Same pairing as updateBtnCheckStatus, applied to the update button.
     */
    internal fun updateBtnUpdateStats(enable: Boolean) {
        getViewBinding().btnUpdate.isEnabled = enable;
        getViewBinding().btnUpdate.setBackgroundResource(if (enable) cn.dorvezo.streamvis.R.drawable.btn_normal_shape2 else cn.dorvezo.streamvis.R.drawable.btn_disable_shape2);
    }

    /**
     * Compares the components as integers, a missing one counting as 0, and returns true only when
     * the first differing one is smaller in current. Example: "1.2.3" vs "1.3" gives 2-3 = -1, so
     * true; "1.2" vs "1.2.1" gives 0-1 = -1 at the third component, so true. A non-numeric component throws
     * NumberFormatException.
     */
    internal fun compareNewVersion(current: String, target: String): Boolean {
        Timber.d("current:$current target:$target")

        var result:Int = 0

        var tokensForCurrent = current.split(Regex("\\."))
        var tokensForTarget = target.split(Regex("\\."))
        // len takes the longer token count, so trailing components of either string are still
        // compared against 0.
        var len:Int = tokensForCurrent.size
        if(tokensForTarget.size > tokensForCurrent.size) len = tokensForTarget.size
        for (i in 0..<len) {
            // Components compare numerically: 1.10 against 1.9 gives 10-9 = 1, so the loop stops
            // there and the method returns false.
            result = (tokensForCurrent.getOrNull(i)?.toInt() ?: 0) - (tokensForTarget.getOrNull(i)?.toInt() ?: 0)
            if (result != 0) {
                break
            }
        }
        // Equal versions leave result at 0 and return false, as does a current version that is
        // newer.
        if (result < 0) {
            Timber.d("存在新版本")
            return true
        }
        return false
    }

    internal val mPushRunnable = PushRunnable(this)
    /**
     * Holds the fragment directly and reposts itself through parent.postDelayed every 1000 ms
     * until the service reports progress; only exactly 100 ends the loop.
     */
    internal class PushRunnable(private val parent: SvFirmwareFragment ): Runnable {
        override fun run() {
            // get firmware pushing progress
            val progress = parent.mWifiBleService!!.getFirmwareProgress()

            if (100 == progress) {
                parent.getViewBinding().progressUpdate.progress = progress
                parent.getViewBinding().txtFirmwareVersion.setText(parent.getString(R.string.firmware_tag_wait_push_device_restart))
                // Resetting the progress in the service keeps the next push from starting at a
                // stale 100.
                parent.mWifiBleService!!.resetFirmwareProgress()
                // Drops any pending copy of the runnable; the return then skips the repost below.
                parent.removeCallbacks(parent.mPushRunnable)
                return
            }

            parent.getViewBinding().progressUpdate.progress = progress
            // Reposting the same instance lets onDestroyView remove the polling by reference.
            parent.postDelayed(parent.mPushRunnable, 1000)
        }
    }

    /**
     * Seven actions are registered, but WifiBleReceiver acts only on the two push results; the
     * others reach it and fall through the when unhandled.
     */
    private fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_SUCCESS")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_FAILED")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_FAILED")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_SUCCESS")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_FAILED")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_SUCCESS")
        filter.addAction("com.dorvezo.wifi.ble.ACTION_GETCFG_DONE")

        return filter
    }

    inner class CheckNetworkCallback: ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Runs the check on an IO coroutine in the fragment's lifecycleScope and passes it the
            // granted network.
            lifecycleScope.launch(Dispatchers.IO) {
                checkFirmwareOnNetwork(network)
            }
        }

        /**
         * When the cellular network is lost, the request is withdrawn, so a new check has to
         * request it again.
         */
        override fun onLost(network: Network) {
            mConnectivityManager.unregisterNetworkCallback(mCheckNetworkCallback)
        }
    }

    inner class DownloadNetworkCallback: ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            lifecycleScope.launch(Dispatchers.IO) {
                // downloadFirmware receives the fragment and the granted network on an IO
                // coroutine.
                downloadFirmware(this@SvFirmwareFragment, network)
            }
        }

        override fun onLost(network: Network) {
            mConnectivityManager.unregisterNetworkCallback(mDownloadNetworkCallback)
        }
    }

    internal inner class WifiBleReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_FAILED" -> {
                    Timber.d("ACTION_PUSH_FIRMWARE_FAILED")
                    // Launching in lifecycleScope on Main ties the handler to the fragment's
                    // lifecycle, so it is cancelled when the fragment is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        onWifiBleSendFailed()
                    }
                }
                "com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_SUCCESS" -> {
                    Timber.d("ACTION_PUSH_FIRMWARE_SUCCESS")
                    lifecycleScope.launch(Dispatchers.Main) {
                        onFirmwarePushed(this@SvFirmwareFragment)
                    }
                }
            }
        }
    }

    private  inner class MyServiceConnection: android.content.ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            Timber.d("onServiceConnected")

            mWifiBleService = (binder as WifiBleService.LocalBinder).getService()
            // startFirmwareUpdate here pairs with stopFirmwareUpdate in onDestroyView and in the
            // interruption dialog.
            mWifiBleService?.startFirmwareUpdate();

            mConfigJson = mWifiBleService!!.getDevConfig()
            try {
                // org.json's getJSONObject and getString throw JSONException when a key is
                // missing, and the catch below absorbs it; only mcuVersion is optional.
                val jsonObject = JSONObject(mConfigJson)
                val ipcObject = jsonObject.getJSONObject("ipcIdentification")
                mHardware = ipcObject.getString("hardware")
                mHardwareType = mWifiBleService!!.getHardwareType(mHardware)
                mFirmware = ipcObject.getString("firmware")

                if (ipcObject.has("mcuVersion")) {
                    mMcuVersion = ipcObject.getString("mcuVersion")
                }

                // Empty when the service has no firmware for this hardware, which later selects
                // the localized 'none' text.
                mLocalFimwareName = mWifiBleService!!.getLocalFirmware(mHardware)?:""
                getViewBinding().txtDeviceName.setText(mSvViewModel.ssid)
                getViewBinding().txtFirmwareVersion.setText(mFirmware)
                if (mMcuVersion.length > 0) {
                    getViewBinding().mcuVersion.visibility = View.VISIBLE
                    getViewBinding().txtMcuVersion.setText(mMcuVersion)
                } else {
                    getViewBinding().mcuVersion.visibility = View.GONE
                }

                // Example: fw_v1.2.4.bin gives v1.2.4, while an empty name gives the localized
                // 'none' text instead.
                mLocalFirmwareVersion = if (mLocalFimwareName.length > 0) mLocalFimwareName.substring(mLocalFimwareName.indexOf("v"), mLocalFimwareName.length -4) else getString(R.string.firmware_tag_firmware_none)
                getViewBinding().txtLocalFirmware.setText(mLocalFirmwareVersion)

                // A version that does not start with 'v' disables updating.
                if (mLocalFirmwareVersion.indexOf("v") != 0) {
                    getViewBinding().btnUpdate.setEnabled(false)
                    getViewBinding().btnUpdate.setBackgroundResource(cn.dorvezo.streamvis.R.drawable.btn_disable_shape2)
                } else {
                    // Drops the leading character and everything from the space before "build".
                    // Example: "v1.2.3 build 7" gives "1.2.3", compared with "1.2.4" from
                    // "v1.2.4". Without "build" only the leading character is dropped.
                    val buildIndex = mFirmware.indexOf("build")
                    val deviceCompare: String = if (buildIndex > 0) mFirmware.substring(1, buildIndex - 1) else mFirmware.substring(1)
                    val serverCompare: String = mLocalFirmwareVersion.substring(1)
                    // The update button stays enabled only when compareNewVersion finds the device
                    // older, for example 1.2.3 against 1.2.4; an equal or newer device version
                    // disables it.
                    if (!compareNewVersion(deviceCompare, serverCompare)) {
                        getViewBinding().btnUpdate.setEnabled(false)
                        getViewBinding().btnUpdate.setBackgroundResource(cn.dorvezo.streamvis.R.drawable.btn_disable_shape2)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only logs; mWifiBleService keeps its last reference.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisconnected")
        }
    }
}
