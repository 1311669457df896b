/*
 * Runs a firmware update screen as a state machine kept in viewModel.status, which moves through
 * IDLE, DOWNLOADING, DOWNLOADED, UPDATING and UPDATED. A button press either reuses a firmware
 * file in BaseApp.firmwareDir that passes its MD5 check, or downloads one over a cellular network
 * requested from ConnectivityManager. Once a file is DOWNLOADED, its bytes are checked and handed
 * to RealCam. The outcome of that push arrives through LiveData on the activity-scoped
 * InseecamViewModel. A background coroutine polls viewModel.startUpgrade to stop the scan-line
 * animation or to time out. Most state changes are followed by syncUiStatus, which redraws the
 * views from the status alone.
 */
package cn.dorvezo.inseecam.ui.fragment.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.data.bean.WifiAccessPoint
import cn.dorvezo.inseecam.databinding.IcSettingFirmwareFragmentBinding
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.util.DensityUtil
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.inseecam.viewmodel.SettingFirmwareViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.util.WifiUtils
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.rearcam.RealCam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

class IcSettingFirmwareFragment : BaseFragment<SettingFirmwareViewModel, IcSettingFirmwareFragmentBinding>() {
    companion object {
        private const val TAG = "IcSettingFirmwareFragment"
    }

    /**
     * Scoped to the hosting InseecamActivity, so it outlives this fragment. It supplies
     * firmwareUrl, firmwareSize, firmwareMd5, ssid and the upgrade LiveData, and it receives the
     * firmwareUpgrade flag.
     */
    private val mInseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })

    private lateinit var mWifiManager: WifiManager
    private lateinit var mConnectivityManager: ConnectivityManager
    /**
     * Built in initData. It is registered only by clickIdle's cellular request, and it is
     * unregistered by download's finally block and again by onDestroy.
     */
    private lateinit var mNetworkCallback: NetworkCallback

    /**
     * Rebuilt by dealWifiScan with the scanned access points that isDevice does not recognise.
     */
    private val mWifiAccessPoints = ArrayList<WifiAccessPoint>()

    private var wifi_password: String = ""

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the scan-results action is acted on; any other action delivered to this
            // receiver is ignored.
            when (intent?.action) {
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    dealWifiScan(intent!!)
                }
            }
        }
    }

    /**
     * Lists just the one action that mBroadcastReceiver handles.
     */
    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()

        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)

        return intentFilter
    }

    private fun dealWifiScan(intent: Intent) {
        val scanResults = mWifiManager.getScanResults()

        // When EXTRA_RESULTS_UPDATED is false, getScanResults may hold older results, so the list
        // keeps its previous contents instead of being rebuilt.
        val results_updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)

        if (results_updated) {
            mWifiAccessPoints.clear()

            for (scanResult in scanResults) {
                if (!isDevice(scanResult.SSID)) {
                    // calculateSignalLevel with 100 levels maps RSSI into 0..99. An access point
                    // counts as secured when its capabilities contain "WPA" or "PSK", so
                    // "[WPA2-PSK-CCMP][ESS]" gives true and "[ESS]" gives false.
                    mWifiAccessPoints.add(
                            WifiAccessPoint(
                                    scanResult.SSID,
                                    WifiManager.calculateSignalLevel(scanResult.level, 100),
                                    (scanResult.capabilities.indexOf("WPA") >= 0) or (scanResult.capabilities.indexOf("PSK") >= 0),
                                    false,
                                    ""
                            )
                    )
                }
            }
        }
    }

    private fun isDevice(ssid: String): Boolean {
        // Kotlin's infix or on Boolean does not short-circuit, so every WifiUtils prefix check
        // runs. The result is true if any of them matches.
        return WifiUtils.prefixWFY(ssid) or WifiUtils.prefixWFD(ssid) or WifiUtils.prefixWFC(
            ssid
        ) or WifiUtils.prefixWFT(ssid) or WifiUtils.prefixADAS(ssid) or WifiUtils.prefixMSRADAR(
            ssid
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object: SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        // A firmwareSize of -1 makes the screen open directly in DOWNLOADED, with filePath taken
        // from firmwareUrl, so no download or local-file search happens.
        if (mInseecamViewModel.firmwareSize == -1) {
            viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED
            viewModel.filePath = mInseecamViewModel.firmwareUrl    // 本地文件实际路径为mInseecamViewModel.firmwareUrl
        }

        // Runs after the status adjustment above, so the first render already reflects a local
        // firmware file.
        syncUiStatus()

        viewBinding.tvSettingFirmwareSsid.text = mInseecamViewModel.ssid    // SSID
        viewBinding.tvSettingFirmwareVersion.text = mInseecamViewModel.firmwareNewVersion    // 版本号

        viewBinding.btnSettingFirmware.setOnClickListener {
            clickBtn()
        }
    }

    override fun createObserver() {
        mInseecamViewModel.upgradeProgress.observeInFragment(this, Observer { progress ->
            val current = viewBinding.pbSettingFirmware.progress

            // Only a value that differs from the bar is applied and logged. With the bar at 40, a
            // repeated 40 is skipped and 41 is shown as "41 %".
            if (progress == null || progress != current) {
                Timber.i("升级进度：" + progress)

                viewBinding.pbSettingFirmware.progress = progress
                viewBinding.tvProgressBarValue.text = progress.toString() + " %"
            }
        })

        mInseecamViewModel.upgradeResult.observeInFragment(this, Observer {
            // LiveData hands its last value to a newly registered observer. This flag in the
            // fragment's own view model makes sure a result is turned into success or failure
            // handling once.
            if (!viewModel.hasNotify) {
                viewModel.hasNotify = true

                if (it) dealUpgradeSuccess()
                else dealUpgradeFail()
            }
        })
    }

    override fun initData() {
        // Services come from the application context, so the managers are not tied to this
        // fragment's context.
        mWifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        mConnectivityManager = requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mNetworkCallback = object: NetworkCallback() {
            override fun onAvailable(network: Network) {
                Timber.i("WIFI/流量网络回调：onAvailable")

                // A network that arrives after the user has cancelled, which leaves the status at
                // IDLE, is only logged and does not start a download.
                if (viewModel.status == SettingFirmwareViewModel.Status.DOWNLOADING) {
                    download(network)
                }
                else {
                    Timber.e("发生错误")
                }
            }
        }
    }

    override fun onDestroy() {
        Timber.i("onDestroy")

        // Set true by startUpgrade. It is cleared here whatever the outcome of the upgrade.
        mInseecamViewModel.firmwareUpgrade = false
        // The isInitialized check covers a destroy that happens before initData has run, when
        // touching the lateinit field would throw.
        if (::mNetworkCallback.isInitialized) releaseNetworkCallback()
        super.onDestroy()
    }

    private fun releaseNetworkCallback() {
        try {
            // ConnectivityManager throws IllegalArgumentException for a callback that is not
            // registered. Catching it lets both download and onDestroy call this without
            // coordinating.
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        } catch (e: IllegalArgumentException) {
            Timber.i("NetworkCallback未注册")
        }
    }

    fun handleOnBack() {
        Timber.i("返回事件：当前状态是" + viewModel.status.name)

        // DOWNLOADING and UPDATING ask for confirmation first. Every other status simply navigates
        // up.
        when (viewModel.status) {
            SettingFirmwareViewModel.Status.DOWNLOADING -> {    // 下载中需确认是否取消下载
                val message = getString(cn.dorvezo.lib_i18n.R.string.message_dialog_cannel_download_firmware)
                val negative = getString(cn.dorvezo.lib_i18n.R.string.common_cancel)
                val positive = getString(cn.dorvezo.lib_i18n.R.string.text_ok)

                // The download may have finished while the dialog was open. In that case the
                // confirm button only shows a toast and the screen stays.
                showMessage(message, null, positiveButtonText = positive, positiveAction = {
                    if (viewModel.status != SettingFirmwareViewModel.Status.DOWNLOADED) {
                        showLoading(getString(cn.dorvezo.lib_i18n.R.string.common_loading))

                        // The download loop checks forceToExit before each 1024-byte chunk, so the
                        // transfer stops on the next read.
                        viewModel.forceToExit = true
                        viewModel.status = SettingFirmwareViewModel.Status.IDLE
                        // After one second this method runs again. With the status now IDLE it
                        // takes the navigateUp branch.
                        postDelayed({
                            dismissLoading()

                            handleOnBack()
                        }, 1000)
                    }
                    else {
                        ToastUtils.show(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_downloaded)
                    }
                }, negativeButtonText = negative)
            }
            SettingFirmwareViewModel.Status.UPDATING -> {
                val message = getString(cn.dorvezo.lib_i18n.R.string.message_dialog_interrupt_upgrade)
                val negative = getString(cn.dorvezo.lib_i18n.R.string.common_cancel)
                val positive = getString(cn.dorvezo.lib_i18n.R.string.text_ok)

                // Confirming sets DOWNLOADED and clears startUpgrade, so the polling coroutine
                // stops the scan line on its next 100 ms tick. It then calls
                // RealCam.interruptUpdateFw and sends a command through sendTWCCmd before leaving
                // one second later.
                showMessage(
                        message,
                        null,
                        positiveButtonText = positive,
                        positiveAction = {
                            showLoading(getString(cn.dorvezo.lib_i18n.R.string.common_loading))
                            viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED

                            syncUiStatus()

                            viewModel.startUpgrade = false

                            RealCam.interruptUpdateFw()
                            RealCam.sendTWCCmd(22.toByte(), byteArrayOf(20))

                            postDelayed(
                                    {
                                        Timber.i("中断固件升级")

                                        dismissLoading()

                                        // Pops every destination above deviceListFragment and
                                        // keeps deviceListFragment itself, because inclusive is
                                        // false.
                                        nav().popBackStack(R.id.deviceListFragment, false)
                                    },
                                    1000)
                        },
                        negativeButtonText = negative)
            }
            else -> nav().navigateUp()
        }
    }

    private fun clickBtn() {
        Timber.i("点击事件：状态为" + viewModel.status.name)

        // UPDATED falls into the else branch, but syncUiStatus hides the button in that state.
        when (viewModel.status) {
            SettingFirmwareViewModel.Status.DOWNLOADING -> {
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_wait_downloading)
            }
            SettingFirmwareViewModel.Status.UPDATING -> {
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_wait_upgrading)
            }
            SettingFirmwareViewModel.Status.IDLE -> {
                clickIdle()
            }
            SettingFirmwareViewModel.Status.DOWNLOADED -> {
                clickDownloaded()
            }
            else -> {
                Timber.e("发生错误")
            }
        }
    }

    private fun clickIdle() {
        // checkLocalFile also deletes stale files and sets viewModel.filePath when it finds a
        // match, so it must run before the status is chosen.
        if (checkLocalFile()) {     // 检查本地是否存在同样的文件
            viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED

            syncUiStatus()

            viewBinding.tvSettingFirmwareTip2.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_tip_exist)
        }
        else {  // 不存在，开始下载
            viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADING

            syncUiStatus()

            // Only the transport of the currently active network is inspected here.
            val activeNetwork = mConnectivityManager.activeNetwork
            val networkCapabilities =
                mConnectivityManager.getNetworkCapabilities(activeNetwork)

            if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                // 已连接移动网络
                Timber.tag(TAG).d("存在移动网络")

                // Requests a cellular network with internet capability. When it becomes available,
                // mNetworkCallback.onAvailable calls download with that network.
                val networkRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

                mConnectivityManager.requestNetwork(networkRequest, mNetworkCallback)
            }
            else {
                // This branch only starts a Wi-Fi scan, whose results fill mWifiAccessPoints. A
                // download is started only from mNetworkCallback.onAvailable.
                mWifiManager.startScan()
            }
        }
    }

    private fun checkLocalFile(): Boolean {
        var res = false    // true代表存在该文件

        val dir = File(BaseApp.firmwareDir)

        if (dir.exists()) {
            // The name is the text after the last '/', so "a/b/fw_1.bin" gives "fw_1.bin". A URL
            // with no '/' gives lastIndexOf -1, so the whole string is used.
            val filename = mInseecamViewModel.firmwareUrl.substring(mInseecamViewModel.firmwareUrl.lastIndexOf("/") + 1)
            val files = dir.listFiles()

            // 文件夹中存在固件
            if (files != null && files.isNotEmpty()) {
                // Every file whose name differs is deleted, and so is a same-named file with the
                // wrong MD5. If the deletions succeed, the folder is left holding at most the
                // verified firmware.
                for (file in files) {
                    if (filename == file.name) {    // 固件名一致
                        // A match also sets viewModel.filePath, which loadFile and
                        // dealUpgradeSuccess later use.
                        if (mInseecamViewModel.firmwareMd5 == DensityUtil.getFileMd5(file.path)) {   // MD5一致
                            Timber.i("检测到固件文件夹中已存在该固件，并且md5码也一致")

                            viewModel.filePath = file.path

                            res = true
                        }
                        else {
                            Timber.i("检测到固件文件夹中已存在该固件，但是md5码不一致，删除")

                            file.delete()
                        }
                    }
                    else { // 文件不一致，删除本地文件夹中原有的文件
                        Timber.i("删除废弃的固件：" + file.path)

                        file.delete()
                    }
                }
            }
            else {
                Timber.i("固件文件夹中不存在固件")
            }
        }

        return res
    }

    private fun clickDownloaded() {
        // A result of 1 means RealCam.updateFw has already been called and returned 1.
        // startUpgrade only updates state and waits for the result.
        val tag = resultOfBeforeUpdating()

        if (tag == 1) { // 固件通过检测，开始升级
            startUpgrade()
        }
        else {  // 固件未能通过检测，显示原因
            // resultOfBeforeUpdating returns only 1 or -1 to -4. The mapping is: -1 means updateFw
            // did not return 1, -2 means same version, -3 means checkFw rejected the file, and -4
            // means the file could not be read.
            val message = when (tag) {
                -1 -> getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_msg_upgradle_fail)
                -2 -> getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_msg_same_version)
                -3 -> getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_msg_tag_error)
                -4 -> getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_msg_load_fail)
                else -> ""
            }

            val positive = getString(cn.dorvezo.lib_i18n.R.string.text_ok)

            showMessage(message, null, positiveButtonText = positive)
        }
    }

    private fun startUpgrade() {
        viewModel.status = SettingFirmwareViewModel.Status.UPDATING

        syncUiStatus()

        // This flag is the stop signal for the polling coroutine below. dealUpgradeSuccess,
        // dealUpgradeFail and the back-press interrupt clear it.
        viewModel.startUpgrade = true

        mInseecamViewModel.firmwareUpgrade = true

        viewModel.sleepCount = 0

        // lifecycleScope cancels this coroutine when the fragment is destroyed, and delay is a
        // cancellation point.
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("固件升级协程开始")

            delay(100)

            while (true) {
                viewModel.sleepCount++

                if (viewModel.sleepCount < 2400) {
                    // Whoever cleared the flag has already set the status and UI, so this branch
                    // only stops the animation on the main thread.
                    if (!viewModel.startUpgrade) {
                        withContext(Dispatchers.Main) {
                            startScanline(false)
                        }

                        break
                    }
                }
                else {
                    if (viewModel.startUpgrade) {
                        Timber.e("固件升级超时")

                        viewModel.startUpgrade = false
                        // The status is changed on the IO thread. The UI is refreshed afterwards
                        // inside the Main block.
                        viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED

                        RealCam.interruptUpdateFw()

                        /**********************************通知用户升级超时*****************************/
                        withContext(Dispatchers.Main) {
                            startScanline(false)

                            syncUiStatus()

                            val message = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_upgrade_timeout)
                            val positive = getString(cn.dorvezo.lib_i18n.R.string.text_ok)

                            showMessage(message, null, positiveButtonText = positive, positiveAction = {
                                nav().popBackStack(R.id.deviceListFragment, false)
                            })

                        }

                        break
                    }
                }

                delay(100)
            }

            Timber.i("固件升级协程结束")
        }
    }

    private fun resultOfBeforeUpdating(): Int {
        var res = 1

        // The checks run in order: readable file, RealCam.checkFw, version compare, then updateFw.
        // The first failure decides the code.
        val fw = loadFile()

        if (fw != null) {   // 文件是否能正常被读取
            val check_fw = RealCam.checkFw(fw)    // 校验固件是否符合规范

            if (check_fw) {
                if (isSameVersion(fw)) {    // 如果提供的文件版本和设备版本一致，无需更新
                    res = -2
                }
                else {

                    val ver = "version78"

                    // Passes the whole byte array and its size to RealCam.updateFw.
                    val updateFw = RealCam.updateFw(0, fw.size, 0, fw, ver)

                    if (updateFw != 1) {
                        res = -1
                    }
                }
            }
            else {
                res = -3
            }
        }
        else {
            res = -4
        }

        return res
    }

    private fun loadFile(): ByteArray? {
        // Uses viewModel.filePath as set by checkLocalFile, download, or initView's local-file
        // case.
        val file = File(viewModel.filePath)

        try {
            val inputStream = FileInputStream(file)
            // Allocates the buffer from available() and fills it with a single read.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            return buffer
        } catch (e1: IOException) {
            e1.printStackTrace()
        }

        return null
    }

    private fun isSameVersion(fw: ByteArray): Boolean {
        // Reads the byte at index 28 as a length and takes that many bytes from index 29 as UTF-8
        // version text.
        val len = fw[28].toInt()
        val version = ByteArray(len)
        System.arraycopy(fw, 29, version, 0, len)
        val verString = String(version, StandardCharsets.UTF_8) // 下载版本号

        Timber.i("固件版本号为：$verString")

        val newVersion = verString.trim()

        // The version text is split on dots, and the first four parts are compared as integers
        // against RealCam.DEVICE_FW_TX_VERSION.
        val versionParts = newVersion.split("\\.".toRegex()).toTypedArray()

        for (k in 0..3) {
            if (RealCam.DEVICE_FW_TX_VERSION[k].toInt() != versionParts[k].toInt()) {
                return false
            }
        }

        return true
    }

    /**
     * 根据当前状态刷新UI
     */
    fun syncUiStatus() {
        Timber.i("当前状态为：" + viewModel.status.name)

        // Only UPDATING starts the scan line. Stopping it is left to startScanline(false) calls
        // elsewhere, which this method does not make.
        when (viewModel.status) {
            SettingFirmwareViewModel.Status.DOWNLOADING -> {
                idleUi(false)

                // The progress is reset to zero so that the download loop and the upgradeProgress
                // observer fill it from the start.
                viewBinding.pbSettingFirmware.progress = 0
                viewBinding.tvProgressBarValue.text = "0 %"

                viewBinding.ivSettingFirmwareDevice.setImageResource(R.drawable.setting_firmware_icon_downloading)
                viewBinding.btnSettingFirmware.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_download)
                viewBinding.tvSettingFirmwareTip2.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_tip_downloading)
            }
            SettingFirmwareViewModel.Status.DOWNLOADED -> {
                idleUi(false)

                viewBinding.pbSettingFirmware.progress = 100
                viewBinding.tvProgressBarValue.text = "100 %"

                viewBinding.ivSettingFirmwareDevice.setImageResource(R.drawable.setting_firmware_icon_downloaded)
                viewBinding.btnSettingFirmware.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_update)
                viewBinding.tvSettingFirmwareTip2.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_tip_download_complete)
            }
            SettingFirmwareViewModel.Status.UPDATED -> {
                idleUi(false)

                viewBinding.pbSettingFirmware.progress = 100
                viewBinding.tvProgressBarValue.text = "100 %"

                viewBinding.ivSettingFirmwareDevice.setImageResource(R.drawable.setting_firmware_icon_updated)
                viewBinding.tvSettingFirmwareTip2.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_tip_upgrade_succeeded)

                // The button stays hidden because no branch here sets it visible again.
                viewBinding.btnSettingFirmware.visibility = View.INVISIBLE
            }
            SettingFirmwareViewModel.Status.UPDATING -> {
                idleUi(false)

                viewBinding.pbSettingFirmware.progress = 0
                viewBinding.tvProgressBarValue.text = "0 %"

                viewBinding.ivSettingFirmwareDevice.setImageResource(R.drawable.setting_firmware_icon_downloaded)
                viewBinding.btnSettingFirmware.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_update)
                viewBinding.tvSettingFirmwareTip2.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_tip_pushing)

                startScanline(true)
            }
            SettingFirmwareViewModel.Status.IDLE -> {
                idleUi(true)

                viewBinding.ivSettingFirmwareDevice.setImageResource(R.drawable.setting_firmware_icon_newer)
                viewBinding.btnSettingFirmware.text = getString(cn.dorvezo.lib_i18n.R.string.setting_firmware_download)
            }
        }
    }

    private fun dealUpgradeSuccess() {
        Timber.i("固件升级成功")

        // Clearing the flag lets the polling coroutine leave its loop and stop the scan line.
        viewModel.startUpgrade = false

        val file = File(viewModel.filePath)
        // The firmware file is removed once installed, so a later visit will check the folder and
        // download again.
        file.delete()

        viewModel.status = SettingFirmwareViewModel.Status.UPDATED

        syncUiStatus()

        val message = getString(cn.dorvezo.lib_i18n.R.string.message_dialog_upgrade_success)
        // The dialog cannot be dismissed, so the user has to confirm, which returns them to
        // deviceListFragment.
        showMessage(message, positiveAction = {
            nav().popBackStack(R.id.deviceListFragment, false)
        }, cancelable = false)

    }

    private fun dealUpgradeFail() {
        Timber.e("固件升级失败")

        viewModel.startUpgrade = false

        // The status returns to DOWNLOADED and the file is kept, but confirming the dialog still
        // leaves the screen.
        viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED

        syncUiStatus()

        RealCam.interruptUpdateFw()

        // Maps the device's numeric failure code to fixed English text. For example, 12 becomes
        // the WIFI LOST message, and any value outside 1 to 12 gives the unknown-error text.
        val message = when (mInseecamViewModel.upgradeResultData.toInt()) {
            1 -> "Update firmware fail CRC Error"
            2 -> "Update firmware fail FS Error"
            3 -> "Update firmware fail IMG Error"
            4 -> "Update firmware fail TAG Error"
            5 -> "Update firmware fail TYPE Error"
            6 -> "Update firmware fail PROFILE Error"
            7 -> "Update firmware fail IQ Error"
            8 -> "Update firmware fail SIZE IMG HS Error"
            9 -> "Update firmware fail SIZE PROFILE Error"
            10 -> "Update firmware fail SIZE IQ Error"
            11 -> "Update firmware fail TOTAL SIZE Error"
            12 -> "Update firmware fail WIFI LOST Error"

            else -> "An unknown error"
        }

        val positive = getString(cn.dorvezo.lib_i18n.R.string.text_ok)

        showMessage(message, null, positiveButtonText = positive, positiveAction = {
            nav().popBackStack(R.id.deviceListFragment, false)
        })
    }

    private fun idleUi(idle: Boolean) {
        // In the idle layout, the SSID, version and first tip are shown and the progress views are
        // hidden. Any other state shows the reverse. The scan line and button are not touched
        // here.
        viewBinding.tvSettingFirmwareSsid.visibility = if (idle) View.VISIBLE else View.GONE
        viewBinding.tvSettingFirmwareVersion.visibility = if (idle) View.VISIBLE else View.GONE
        viewBinding.tvSettingFirmwareTip1.visibility = if (idle) View.VISIBLE else View.GONE

        viewBinding.pbSettingFirmware.visibility = if (idle) View.GONE else View.VISIBLE
        viewBinding.tvProgressBarValue.visibility = if (idle) View.GONE else View.VISIBLE
        viewBinding.tvSettingFirmwareTip2.visibility = if (idle) View.GONE else View.VISIBLE
    }

    /**
     * 开始或停止扫描线动画
     */
    fun startScanline(start: Boolean) {
        if (start) {
            Timber.i("开始扫描线动画")

            // Reads layout coordinates, so it depends on the views already having been laid out.
            val startX = viewBinding.ivSettingFirmwareScanLine.left.toFloat()
            val startY = viewBinding.ivSettingFirmwareScanLine.top.toFloat()

            val endX = startX
            // The vertical end value is the midpoint of the device image. An image spanning 200 to
            // 600 gives 400, and the horizontal value stays fixed.
            val endY = ((viewBinding.ivSettingFirmwareDevice.bottom + viewBinding.ivSettingFirmwareDevice.top).toFloat() / 2)

            val ta = TranslateAnimation(startX, endX, startY, endY)

            ta.setDuration(2000)    // 2s扫描完一遍

            // The animation runs until clearAnimation in the stop branch. Each cycle uses the
            // default restart mode, so the line jumps back to the start.
            ta.repeatCount = Animation.INFINITE // 无限循环

            viewBinding.ivSettingFirmwareScanLine.startAnimation(ta)

            viewBinding.ivSettingFirmwareScanLine.visibility = View.VISIBLE
        }
        else {
            Timber.i("停止扫描线动画")

            viewBinding.ivSettingFirmwareScanLine.clearAnimation()
            viewBinding.ivSettingFirmwareScanLine.visibility = View.GONE
        }
    }

    // 通过指定的网络下载固件
    private fun download(network: Network) {
        // Uses the same file-name rule as checkLocalFile, so a completed download is found there
        // on the next visit.
        val filename = mInseecamViewModel.firmwareUrl.substring(mInseecamViewModel.firmwareUrl.lastIndexOf("/") + 1)

        val dir = File(BaseApp.firmwareDir)
        val success: Boolean

        if (!dir.exists()) {
            success = dir.mkdirs()
        }
        else {
            success = true
        }

        // When the folder cannot be created, the method returns before any network work starts.
        if (!success) {
            Timber.e("创建固件文件夹失败")
            return
        }

        val file = File(dir, filename)

        // Set before the transfer starts, so loadFile and the delete calls later target this path.
        viewModel.filePath = file.path

        if (file.exists()) {    // 本地固件文件存在
            Timber.e("固件" + filename + " 已存在，删除")

            // An existing copy is removed first, so the folder never mixes an old file with the
            // new bytes.
            file.delete()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("固件下载协程开始")

            var urlConnection: HttpURLConnection? = null
            var bis: BufferedInputStream? = null
            var fos: FileOutputStream? = null

            try {
                val firmwareUrl = mInseecamViewModel.firmwareUrl
                val url = URL(firmwareUrl)
                // Network.openConnection sends the request over the given network rather than the
                // default one. A malformed URL raises MalformedURLException, which the IOException
                // handler below catches.
                urlConnection = network.openConnection(url) as HttpURLConnection

                urlConnection.connect()

                val total = urlConnection.contentLength

                // A size mismatch is only logged. The MD5 check after the transfer decides whether
                // the file is kept.
                if (total != mInseecamViewModel.firmwareSize) {
                    Timber.e("固件文件大小不一致")
                }

                val inputStream: InputStream = urlConnection.inputStream
                bis = BufferedInputStream(inputStream)

                fos = FileOutputStream(file)
                val buf = ByteArray(1024)
                var len: Int
                var count = 0

                len = bis.read(buf)

                // Each 1024-byte chunk updates the UI on the main thread before it is written.
                // With a total of 2,048,000 bytes and 1,024,000 read, progress is 50.0, shown as
                // "50.0 %" with the bar at 50.
                while (len != -1 && !viewModel.forceToExit) {
                    count += len

                    val progress = count.toDouble() * 100 / total

                    val percent = String.format("%.1f", progress) + " %"

                    withContext(Dispatchers.Main) {
                        viewBinding.tvProgressBarValue.text = percent
                        viewBinding.pbSettingFirmware.progress = progress.toInt()
                    }

                    fos.write(buf, 0, len)
                    len = bis.read(buf)
                }

                fos.flush()
                fos.close()
                bis.close()

                // The MD5 is computed here on the IO thread, so hashing does not block the main
                // thread. It is skipped once the user has cancelled.
                val md5Matches = !viewModel.forceToExit &&
                        mInseecamViewModel.firmwareMd5 == DensityUtil.getFileMd5(file.path)

                withContext(Dispatchers.Main) {
                    // There are three outcomes. Cancellation deletes the partial file and returns
                    // to IDLE. A matching MD5 moves to DOWNLOADED. A mismatch deletes the file,
                    // shows a network-error toast and returns to IDLE.
                    if (viewModel.forceToExit) {
                        Timber.i("强制取消下载远程固件")

                        viewModel.status = SettingFirmwareViewModel.Status.IDLE

                        syncUiStatus()

                        if (file.exists()) {
                            Timber.i("删除未下载完成的固件")

                            file.delete()
                        }
                    }
                    else if (md5Matches) {
                        viewModel.status = SettingFirmwareViewModel.Status.DOWNLOADED

                        syncUiStatus()
                    }
                    else {
                        Timber.e("下载的固件md5码不一致，删除")

                        if (file.exists()) {
                            file.delete()
                        }

                        ToastUtils.show(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_error_network)

                        viewModel.status = SettingFirmwareViewModel.Status.IDLE

                        syncUiStatus()
                    }
                }
            } catch (e1: IOException) {
                // Connection, read and write failures all end here with a network-error toast and
                // the status reset to IDLE.
                e1.printStackTrace()

                withContext(Dispatchers.Main) {
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.setting_firmware_toast_error_network)

                    viewModel.status = SettingFirmwareViewModel.Status.IDLE

                    syncUiStatus()
                }
            } finally {
                try {
                    // The finally block runs on success, on failure and on coroutine cancellation,
                    // releasing the streams and connection whichever path was taken.
                    fos?.close()
                    bis?.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
                urlConnection?.disconnect()

                Timber.i("注销NetworkCallback回调")
                // Unregistering the callback releases the cellular request, so no further
                // onAvailable call can start another download.
                releaseNetworkCallback()

                Timber.i("固件下载协程结束")
            }
        }
    }

}
