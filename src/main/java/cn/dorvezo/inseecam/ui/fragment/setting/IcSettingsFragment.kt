/*
 * Runs the device settings screen. Rows are filled from the InseecamViewModel scoped to the
 * hosting InseecamActivity, and every tap goes through one onClick switch. Changes go out as
 * RealCam commands, broadcasts or a saved preference. The firmware check runs in a fixed order:
 * refuse while recording, then prefer a valid local firmware file, otherwise request a cellular
 * network and fetch the update list over it on the IO dispatcher once its callback fires. The
 * inChecked flag in SettingsViewModel guards that check; it is cleared, and the network callback
 * unregistered, either on the 2-second timeout or when the fetch coroutine ends.
 */
package cn.dorvezo.inseecam.ui.fragment.setting

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.inseecam.databinding.IcSettingsFragmentBinding
import cn.dorvezo.inseecam.other.InseecamConsts
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.util.DensityUtil
import cn.dorvezo.inseecam.util.SpUtils
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.inseecam.viewmodel.SettingsViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.rearcam.RealCam
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * The fragment is its own click listener, so setOnClickListener registers this one instance on
 * every row and onClick tells the rows apart by view id.
 */
class IcSettingsFragment : BaseFragment<SettingsViewModel, IcSettingsFragmentBinding>(),
    View.OnClickListener {

    /**
     * Both fields are assigned in initData, so clickFirmware and check must not run earlier or the
     * lateinit access throws; the same callback instance is passed to requestNetwork and later to
     * unregisterNetworkCallback.
     */
    private lateinit var mConnectivityManager: ConnectivityManager
    private lateinit var mNetworkCallback: NetworkCallback

    /**
     * Scoped to the hosting activity, so ssid, sleepTime, record and the firmware fields are
     * shared with that activity's other fragments; the cast throws if the host is not an
     * InseecamActivity.
     */
    private val inseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })

    companion object {
        // Built once when the companion is first used; the host comes from the server.host system
        // property, falling back to update.example when it is unset, and the port is fixed at
        // 6060.
        private val urlString =
            "http://${System.getProperty("server.host", "update.example")}:6060/QueryAllUpdateFiles/100?SessionId=xxxx&UserName=DEMO"
    }

    /**
     * Copies the current device state into the rows; the sleep row is visible only for device type
     * 897, so clickSleep can only be reached there.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        viewBinding.apply {
            sbSettingWifi.setRightText(inseecamViewModel.ssid)
            sbSettingFirmware.setRightText(inseecamViewModel.firmwareVersion)
            switchAudio.isChecked = inseecamViewModel.mute

            sbSettingSleep.visibility = if ("897" == inseecamViewModel.deviceType) View.VISIBLE else View.GONE
        }

        setOnClickListener()
    }

    override fun initData() {
        viewModel.apply {
            sleepList = mutableListOf<String>().apply {
                add(getString(R.string.settings_30sec))
                add(getString(R.string.settings_1min))
                add(getString(R.string.settings_2min))
                add(getString(R.string.settings_3min))
                add(getString(R.string.settings_4min))
                add(getString(R.string.settings_never))
            }
            // Maps the stored seconds to a position in sleepList, e.g. 120 gives index 2 and the
            // third label; any other value, 0 included, selects index 5, the last label.
            sleepIndex = when (inseecamViewModel.sleepTime) {
                30 -> 0
                60 -> 1
                120 -> 2
                180 -> 3
                240 -> 4
                else -> 5
            }
            viewBinding.sbSettingSleep.setRightText(sleepList[sleepIndex])
        }

        mConnectivityManager =
            requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // requestNetwork without a Handler delivers onAvailable on a ConnectivityManager thread;
        // setting mobile here lets the timeout in clickFirmware see that a cellular network
        // arrived.
        mNetworkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                Timber.i("流量回调：onAvailable")
                viewModel.mobile = true
                // return@run leaves only the run block, so the callback finishes either way and
                // simply skips check when no check is in progress.
                run {
                    if (!viewModel.inChecked) {
                        Timber.e("错误：inCheck")
                        return@run
                    } else {
                        check(network)
                    }
                }
            }
        }
    }

    /**
     * A null view or an unknown id matches no branch and does nothing; ids use the app's full R
     * path because the imported R refers to the i18n resources.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            cn.dorvezo.inseecam.R.id.sb_setting_wifi -> clickWifi()
            cn.dorvezo.inseecam.R.id.sb_setting_sleep -> clickSleep()
            cn.dorvezo.inseecam.R.id.sb_setting_audio -> clickAudio()
            cn.dorvezo.inseecam.R.id.sb_setting_firmware -> clickFirmware()

            cn.dorvezo.inseecam.R.id.sb_setting_exit -> clickExit()
            cn.dorvezo.inseecam.R.id.sb_setting_reset -> clickReset()
        }
    }

    /**
     * Pops one destination; the title bar's left button calls this.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun setOnClickListener() {
        viewBinding.apply {
            sbSettingWifi.setOnClickListener(this@IcSettingsFragment)
            sbSettingSleep.setOnClickListener(this@IcSettingsFragment)
            sbSettingAudio.setOnClickListener(this@IcSettingsFragment)
            sbSettingFirmware.setOnClickListener(this@IcSettingsFragment)
            sbSettingExit.setOnClickListener(this@IcSettingsFragment)
            sbSettingReset.setOnClickListener(this@IcSettingsFragment)
        }
    }

    /**
     * Navigates only while this fragment is still the current destination, so a second tap that
     * arrives after navigation does not try an action the next destination lacks.
     */
    private fun clickWifi() {
        Timber.i("点击事件：前往SettingDeviceFragment")
        nav().currentDestination?.let {
            if (it.id == cn.dorvezo.inseecam.R.id.icSettingsFragment) {
                nav().navigate(cn.dorvezo.inseecam.R.id.action_icSettings_to_icSettingDevice)
            }
        }
    }

    /**
     * The dialog returns the chosen index and label; the label and index are stored locally before
     * the seconds are sent to the device.
     */
    private fun clickSleep() {
        Timber.i("点击事件：休眠")
        showSleepDialog(viewModel.sleepList, viewModel.sleepIndex, action = { index, str ->
            // 更新UI
            viewBinding.sbSettingSleep.setRightText(str)
            // 更新viewmodel
            viewModel.sleepIndex = index
            // 向底层发送更新命令
            inseecamViewModel.sleepTime = when (index) {
                0 -> 30
                1 -> 60
                2 -> 120
                3 -> 180
                4 -> 240
                else -> 0
            }
            Timber.i("修改休眠时间：${inseecamViewModel.sleepTime}")
            val bs = ByteArray(2).apply {
                this[0] = 0
                this[1] = inseecamViewModel.sleepTime.toByte()
            }
            lifecycleScope.launch {
                RealCam.sendTWCCmd(InseecamConsts.UI_TWC_SET_BLE_TIMEOUT.toByte(), bs, 2)
            }
        })
    }

    /**
     * The switch is flipped here by hand, since the click listener sits on the sb_setting_audio
     * row; the new state is both broadcast and saved under key_device_mute.
     */
    private fun clickAudio() {
        val mute = !viewBinding.switchAudio.isChecked
        Timber.i("点击事件：Mute $mute")
        // 按键响应
        viewBinding.switchAudio.isChecked = mute

        // 广播静音状态并保存
        requireActivity().sendBroadcast(Intent("com.inseecam.broadcast_close_audio").apply {
            putExtra("extra_data_close_audio", mute)
        })
        SpUtils.putBoolean(requireContext(), "key_device_mute", mute)
    }

    private fun clickFirmware() {
        Timber.i("点击事件：检查固件更新")
        // 若处于视频录像 则不能更新固件
        if (inseecamViewModel.record) {
            showMessage(
                getString(R.string.message_dialog_stop_recording),
                null,
                negativeButtonText = getString(R.string.common_cancel),
                positiveButtonText = getString(R.string.text_ok),
                positiveAction = {
                    // 发送停止视频录像的广播
                    requireActivity().sendBroadcast(Intent("com.inseecam.broadcast_stop_record"))
                })
            return
        }

        // 查询本地目录是否存在对应设备类型的固件
        if (checkLocalFirmware()) {
            Timber.i("检测到本地目录存在对应设备类型的固件，表示进行本地固件升级")
            inseecamViewModel.firmwareSize = -1
            nav().currentDestination?.let {
                if (it.id == cn.dorvezo.inseecam.R.id.icSettingsFragment) {
                    nav().navigate(cn.dorvezo.inseecam.R.id.action_icSettings_to_icSettingFirmware)
                }
            }
            return
        }

        // 防止重复检测
        if (viewModel.inChecked) {
            Timber.e("错误：已处于检测固件版本")
            return
        }
        viewModel.inChecked = true

        // 显示对话框
        showLoading(getString(R.string.common_loading))

        // mobile is reset before the request so the timeout below reacts only to this request's
        // callback.
        viewModel.mobile = false
        // Asks for a network with cellular transport and internet capability; check then binds its
        // connection to that Network instead of the default route.
        val builder =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val request = builder.build()
        mConnectivityManager.requestNetwork(request, mNetworkCallback)

        // After 2000 ms without onAvailable, the check is abandoned: loading hidden, inChecked
        // cleared, callback unregistered, and a no-mobile-network toast shown.
        postDelayed({
            if (!viewModel.mobile) {
                Timber.e("未进入流量回调（可能是未开启移动网络）")
                dismissLoading()
                viewModel.inChecked = false
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
                ToastUtils.show(R.string.settings_toast_no_mobie_networks)
            } else {
                Timber.i("已进入流量回调")
            }
        }, 2000)
    }

    /**
     * The dialog shows OK and cancel; on OK a non-cancelable loading appears, the reset command is
     * sent, and 1000 ms later the stack pops back to deviceListFragment.
     */
    @SingleClick
    private fun clickReset() {
        MaterialDialog(requireContext()).apply {
            message(R.string.ic_settings_reset_tip)
            positiveButton(R.string.text_ok)
            negativeButton(R.string.common_cancel)
            // MaterialDialog's positiveButton with null res and null text keeps the text set above
            // on the visible button and only adds this click handler.
            positiveButton(null,
                null,
                {
                    lifecycleScope.launch {
                        newShowLoadingExt(cancelable = false)
                        // 向固件发送重置命令
                        RealCam.sendTWCCmd(InseecamConsts.UI_TWC_RESET.toByte(), ByteArray(0))
                        postDelayed({
                            dismissLoading()

                            // inclusive false keeps deviceListFragment on the stack and removes
                            // everything above it.
                            nav().popBackStack(cn.dorvezo.inseecam.R.id.deviceListFragment, false)
                        }, 1000)
                    }
                })
            // Binding to viewLifecycleOwner lets the dialog be dismissed when the fragment's view
            // is destroyed.
            lifecycleOwner(viewLifecycleOwner)
            show()
        }
    }

    private fun clickExit() {
    }

    /**
     * Runs on the IO dispatcher; each UI step switches to Main with withContext. The outer finally
     * clears inChecked and unregisters the callback on every exit, including the early return for
     * a non-200 response and both catch branches.
     */
    private fun check(network: Network) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Timber.i("固件检查协程开启")
                try {
                    val url = URL(urlString)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    // network.openConnection routes the request over the cellular Network given to
                    // onAvailable; each timeout is 5000 ms.
                    val connection = network.openConnection(url) as HttpURLConnection
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.requestMethod = "GET"

                    // Reading responseCode performs the connect and request, so network errors
                    // surface here as IOException.
                    val responseCode = connection.responseCode
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        withContext(Dispatchers.Main) {
                            Timber.e("响应码：$responseCode")
                            dismissLoading()
                            ToastUtils.show(R.string.about_app_toast_check_error)
                        }
                        return@launch
                    }

                    // 响应码正确 读取网络数据
                    val inputStream = connection.inputStream
                    // Reads in 1024-byte chunks until read returns -1, accumulating the whole body
                    // before it is decoded as UTF-8.
                    bytesRead = inputStream.read(buffer)
                    while (bytesRead != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                    inputStream.close()
                    byteArrayOutputStream.close()

                    val data = byteArrayOutputStream.toByteArray()
                    val newJson = String(data, StandardCharsets.UTF_8)
                    val json = JSONObject(newJson)
                    // A body without a top-level UpdateFileList array throws JSONException, which
                    // lands in the general Exception branch.
                    val updateFileList = json.getJSONArray("UpdateFileList")

                    // 根据设备类型 获取对应的目标固件Code
                    val versionCode = when (inseecamViewModel.deviceType) {
                        "650" -> 120
                        "662" -> 117
                        "897" -> {
                            if (RealCam.DEVICE_FW_TX_VERSION[3] > 70) {
                                122
                            } else {
                                118
                            }
                        }

                        else -> 118
                    }
                    Timber.i("目标固件Code：$versionCode")

                    var hasUpdateFile = false
                    // Only the first entry whose DeviceType matches is used, because of the break;
                    // hasUpdateFile then suppresses the not-found toast.
                    for (i in 0 until updateFileList.length()) {
                        val updateFileJson = updateFileList.getJSONObject(i)
                        val deviceType = updateFileJson.getInt("DeviceType")
                        if (deviceType == versionCode) {
                            hasUpdateFile = true
                            // 获取固件版本号
                            val firmwareVersion = updateFileJson.getString("Version")
                            Timber.i("远程固件版本号：$firmwareVersion")

                            val hasNewerVersion = firmwareVersion.split(Pattern.compile("\\."))
                                .let { list ->
                                    (0 until 4).any { RealCam.DEVICE_FW_TX_VERSION[it] != list[it].toInt() }
                                }
                            if (hasNewerVersion) {
                                // 有更新的版本号 进行保存
                                inseecamViewModel.apply {
                                    firmwareUrl = updateFileJson.getString("Url")
                                    firmwareMd5 = updateFileJson.getString("Md5")
                                    firmwareSize = updateFileJson.getInt("FileSize")
                                    firmwareNewVersion = updateFileJson.getString("Version")
                                    Timber.i(
                                        "Url: $firmwareUrl " +
                                                "Md5: $firmwareMd5 " +
                                                "Size: $firmwareSize " +
                                                "Version: $firmwareNewVersion"
                                    )
                                }

                                // 显示对话框提示
                                val message = getString(
                                    R.string.settings_find_newer_firmware_version,
                                    firmwareVersion
                                ) + "\n" + getString(
                                    R.string.settings_find_newer_firmware_size,
                                    DensityUtil.getFormatSize(inseecamViewModel.firmwareSize)
                                ) + "\n" + getString(R.string.settings_find_newer_frimware_question)
                                withContext(Dispatchers.Main) {
                                    dismissLoading()
                                    showMessage(message,
                                        null,
                                        negativeButtonText = getString(R.string.common_cancel),
                                        positiveButtonText = getString(R.string.text_ok),
                                        positiveAction = {
                                            nav().currentDestination?.let {
                                                if (it.id == cn.dorvezo.inseecam.R.id.icSettingsFragment) {
                                                    nav().navigate(cn.dorvezo.inseecam.R.id.action_icSettings_to_icSettingFirmware)
                                                }
                                            }
                                        })
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    dismissLoading()
                                    ToastUtils.show(R.string.about_app_toast_no_update)
                                }
                            }
                            break
                        }
                    }
                    if (!hasUpdateFile) {
                        withContext(Dispatchers.Main) {
                            Timber.e("未找到对应的设备类型")
                            dismissLoading()
                            ToastUtils.show(R.string.settings_toast_no_device_type)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        ToastUtils.show(R.string.about_app_toast_check_no_network)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        ToastUtils.show(R.string.about_app_toast_check_error)
                    }
                }
            } finally {
                viewModel.inChecked = false
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
                Timber.i("协程结束")
            }
        }
    }

    /**
     * Checks the per-type directory for 897, 662 or 650; a missing directory is created and counts
     * as no local firmware. Only the first entry from listFiles is examined, and listFiles gives
     * no defined order. It must have exactly three underscore-separated name parts, e.g.
     * "a_b_c.bin", must pass RealCam.checkFw and must carry a version different from the device's;
     * its absolute path then goes into firmwareUrl.
     */
    private fun checkLocalFirmware(): Boolean {
        Timber.i("检测是否进行本地升级功能")
        when (inseecamViewModel.deviceType) {
            "897" -> {
                Timber.i("设备类型为897")
                File(BaseApp.firmware897Dir).let { dir ->
                    if (!dir.exists()) {
                        dir.mkdir()
                        return false
                    }
                    dir.listFiles()?.let {
                        if (it.isNotEmpty()) {
                            val firmware = it.first()
                            if (firmware.name.split("_").size == 3) {
                                loadFile(firmware.absolutePath)?.let { bytes ->
                                    if (RealCam.checkFw(bytes)) {
                                        if (!isSameVersion(bytes)) {
                                            inseecamViewModel.apply {
                                                firmwareUrl = firmware.absolutePath
                                            }
                                            return true
                                        }
                                    } else {
                                        Timber.e("${firmware.name} TAG不正确")
                                    }
                                }
                            } else {
                                Timber.e("存在的文件名格式正确 ${firmware.name}")
                                // Only the 897 branch deletes a file whose name lacks three parts;
                                // the 662 and 650 branches keep it and fall through to return
                                // false.
                                firmware.delete()
                            }
                        }
                    }
                }
                return false
            }

            "662" -> {
                Timber.i("设备类型为662")
                File(BaseApp.firmware662Dir).let { dir ->
                    if (!dir.exists()) {
                        dir.mkdir()
                        return false
                    }
                    dir.listFiles()?.let {
                        if (it.isNotEmpty()) {
                            val firmware = it.first()
                            if (firmware.name.split("_").size == 3) {
                                loadFile(firmware.absolutePath)?.let { bytes ->
                                    if (RealCam.checkFw(bytes)) {
                                        if (!isSameVersion(bytes)) {
                                            inseecamViewModel.apply {
                                                firmwareUrl = firmware.absolutePath
                                            }
                                            return true
                                        }
                                    } else {
                                        Timber.e("${firmware.name} TAG不正确")
                                    }
                                }
                            } else {
                                Timber.e("存在的文件名格式正确 ${firmware.name}")
                            }
                        }
                    }
                }
            }

            "650" -> {
                Timber.d("设备类型为650")
                File(BaseApp.firmware650Dir).let { dir ->
                    if (!dir.exists()) {
                        dir.mkdir()
                        return false
                    }
                    dir.listFiles()?.let {
                        if (it.isNotEmpty()) {
                            val firmware = it.first()
                            if (firmware.name.split("_").size == 3) {
                                loadFile(firmware.absolutePath)?.let { bytes ->
                                    if (RealCam.checkFw(bytes)) {
                                        if (!isSameVersion(bytes)) {
                                            inseecamViewModel.apply {
                                                firmwareUrl = firmware.absolutePath
                                            }
                                            return true
                                        }
                                    } else {
                                        Timber.e("${firmware.name} TAG不正确")
                                    }
                                }
                            } else {
                                Timber.e("存在的文件名格式正确 ${firmware.name}")
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The buffer is sized by available(), which for a plain file is its remaining length, and
     * filled with a single read; an IOException from opening or reading returns null, which the
     * caller skips.
     */
    private fun loadFile(path: String): ByteArray? {
        val file = File(path)
        try {
            val fis = FileInputStream(file)
            val buffer = ByteArray(fis.available())
            fis.read(buffer)
            fis.close()
            return buffer
        } catch (e: IOException) {
            Timber.e(e.message)
        }
        return null
    }

    private fun isSameVersion(fw: ByteArray): Boolean {
        val length = fw[28]
        val bytes = ByteArray(length.toInt())
        System.arraycopy(fw, 29, bytes, 0, length.toInt())
        inseecamViewModel.firmwareNewVersion = String(bytes, StandardCharsets.UTF_8)

        val firmwareVersion = inseecamViewModel.firmwareNewVersion
            .trim()
            .split("\\.".toRegex())
            .let { list ->
                (0 until 4).all { RealCam.DEVICE_FW_TX_VERSION[it] == list[it].toInt() }
            }
        return firmwareVersion
    }
}
