/*
 * Shows nearby camera devices found by a Wi-Fi scan and a BLE scan, and connects the user to the
 * one they pick. A pull-to-refresh runs onRefresh, which checks each required permission and
 * system switch in turn and then starts both scans. The next Wi-Fi scan-results broadcast stops
 * the BLE scan and merges both result sets with passwords saved in the database through
 * DeviceListViewModel. A tap either joins the device's Wi-Fi hotspot or, for a sleeping device,
 * wakes it by writing to a GATT characteristic; hasConnected then hands off by SSID prefix to a
 * service or to the play screen. Coroutines, broadcasts and GATT callbacks pass state through
 * DeviceListViewModel fields (ssid, password, saved, scanning, lastScanTime, waitingConnect,
 * wakeupResult).
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.data.bean.BleBean
import cn.dorvezo.inseecam.data.bean.DeviceBean
import cn.dorvezo.inseecam.data.bean.WifiBean
import cn.dorvezo.inseecam.databinding.IcDevicelistFragmentBinding
import cn.dorvezo.inseecam.network.apiService
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.ui.adapter.devicelist.DeviceListAdapter
import cn.dorvezo.inseecam.util.BleUtils
import cn.dorvezo.inseecam.viewmodel.DeviceListViewModel
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_db.entity.WifiDevInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implements OnRefreshListener, so both a user pull-down and every refreshLayout.autoRefresh()
 * call end up in onRefresh.
 */
class DeviceListFragment : BaseFragment<DeviceListViewModel, IcDevicelistFragmentBinding>(), OnRefreshListener {
    /**
     * Created and registered in initData and kept as a field, so onDestroy can unregister the same
     * instance.
     */
    private lateinit var mAppCallback: KtxActivityManger.ApplicationLifecycleCallback
    /**
     * Registered in initData with the filter from createIntentFilter; onDestroy must unregister
     * this exact object.
     */
    private lateinit var mBroadcastReceiver: BroadcastReceiver
    /**
     * Passes every GATT event to a deal* method of the fragment; these calls arrive on a Bluetooth
     * binder thread, not the main thread.
     */
    private lateinit var mGattCallback: BluetoothGattCallback
    /**
     * GATT connection for the current wakeup; wakeupBleAction replaces it and
     * dealCharacteristicWrite closes it and sets it back to null.
     */
    private var mBleGatt: BluetoothGatt? = null
    /**
     * The adapter is built from the view model, and clicks reach createObserver as view model
     * events rather than as direct callbacks.
     */
    private val mAdapter: DeviceListAdapter by lazy { DeviceListAdapter(viewModel) }
    /**
     * A single instance, because the callback passed to stopScanBle must be the one passed to
     * startScanBle, and its bluetoothBeans list collects results for the whole scan.
     */
    private val mBleScanCallback: BleScanCallback by lazy { BleScanCallback() }
    /**
     * Scoped to InseecamActivity, so other screens of that activity see the ssid, password and
     * saved values that goPlayFragment copies here; language_index is read from it when launching
     * the dash cam service.
     */
    internal val mInseecamViewModel: InseecamViewModel by viewModels(ownerProducer = { activity as InseecamActivity })

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.setOnTitleBarListener(object : SampleTitleListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    handleOnBack()
                }

                override fun onRightClick(titleBar: TitleBar) {
                }
            })
            recyclerView.adapter = mAdapter
            // Routes pulls on this layout, and every autoRefresh() call on it, into onRefresh.
            refreshLayout.setOnRefreshListener(this@DeviceListFragment)
            refreshLayout.setDisableContentWhenRefresh(true)  // 刷新时禁止操作RecycleView
        }
    }

    override fun createObserver() {
        // Any change to the list data redraws the whole list and replays its entry animation
        // through refreshRecyclerView.
        viewModel.dataSource.observe(viewLifecycleOwner) {
            refreshRecyclerView()
        }
        viewModel.clickEvent.observe(viewLifecycleOwner) {
            // The click is acted on only when handle() returns true, so an event already handled
            // is not acted on a second time when the observer fires again.
            if (it.handle()) clickItem(it.peekContent()!!)
        }
        viewModel.longClickEvent.observe(viewLifecycleOwner) {
            if (it.handle()) longClickItem(it.peekContent()!!)
        }
        viewModel.emptyClickEvent.observe(viewLifecycleOwner) {
            // The empty-list view opens the system Wi-Fi settings; on return, on API 29 and above
            // with Wi-Fi on, a new scan starts.
            if (!it.handle()) return@observe
            (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (WifiUtils.checkSysWifiStatus()) {
                            onRefresh(viewBinding.refreshLayout)
                        }
                    }
                }
            })
        }
    }

    override fun initData() {
        mAppCallback = object : KtxActivityManger.ApplicationLifecycleCallback {
            override fun onApplicationBackground(activity: Activity) {
                // Acts only when a scan is in progress; when idle, going to the background changes
                // nothing.
                if (viewModel.scanning) {
                    Timber.i("处于扫描状态下进入后台，则关闭所有扫描动作")
                    viewModel.scanning = false
                    // Ends the refresh animation as failed, because the Wi-Fi broadcast that
                    // normally ends it is no longer awaited once scanning is false.
                    viewBinding.refreshLayout.finishRefresh(false)
                    try {
                        BleUtils.stopScanBle(mBleScanCallback)
                    } catch (e: Exception) {
                        Timber.e(e.message)
                    }
                    // Moves the scan time back one minute, so the autoRefresh run by the next
                    // onResume sees more than 60 s elapsed and scans again; e.g. a scan at t and a
                    // return at t+5 s gives 65 s.
                    viewModel.lastScanTime -= 60000
                }
            }
        }
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A broadcast without an action cannot be routed, so it is ignored.
                if (intent == null || intent.action == null) {
                    return
                }
                when (intent.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> dealWifiBroadcast(intent)                       // APP: WiFi扫描结果已更新
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> dealNetStateBroadcast(intent)                    // APP: 处理Android 9及以下的系统连接状态
                    WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> dealSupplicantBroadcast(intent)               // APP: 处理Android 9及以下的系统连接Supplicant的状态
                    BluetoothAdapter.ACTION_STATE_CHANGED -> dealBleStateBroadcast(intent)                       // SYS: 蓝牙开启状态变化事件
                    DEVICE_LIST_NEED_REFRESH_NOTIFY -> dealRefreshBroadcast(intent)                              // BROADCAST: 自定义刷新指令
                    DEVICE_LIST_PASSWORD_ERROR -> dealPasswordErrorBroadcast(intent)                             // BROADCAST: 自定义密码错误指令
                }
            }
        }
        // Wakeup sequence: connect, discover services, write the wake byte, then disconnect in
        // dealCharacteristicWrite.
        mGattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                dealConnectionStateChange(newState)
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                dealServicesDiscovered(status)
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                dealCharacteristicWrite(status)
            }
        }
        KtxActivityManger.registerApplicationLifecycleCallback(mAppCallback)
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; system
        // broadcasts still arrive, and the two custom actions must be sent from inside this app.
        requireContext().registerReceiver(mBroadcastReceiver, this.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onResume() {
        super.onResume()
        // In landscape the screen is switched back to sensor portrait and the fullscreen flag is
        // cleared, because this list is a portrait screen.
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT  // 转竖屏
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)           // 去除全屏状态
        }
        // Set by the password-error broadcast: instead of rescanning, the password dialog reopens
        // after 200 ms. The flag is cleared first so it shows only once, and the scan time is
        // moved back so the following resume rescans.
        if (viewModel.showInputDialog) {
            viewModel.showInputDialog = false
            viewModel.lastScanTime -= 60000
            postDelayed({ shouldShowInputDialog() }, 200)
        } else {
            // On a normal resume, autoRefresh decides from lastScanTime whether a scan is due.
            autoRefresh()
        }
    }


    override fun onDestroy() {
        try {
            // Stops any scan still running; BleUtils can throw here when system Bluetooth is off,
            // so the exception is only logged.
            BleUtils.stopScanBle(mBleScanCallback)
        } catch (e: Exception) {
            Timber.e("当前系统蓝牙未开启，获取蓝牙相关类为空，逻辑需要，捕获异常即可")
        }
        // Must match the registerReceiver in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(mBroadcastReceiver)
        KtxActivityManger.unregisterApplicationLifecycleCallback(mAppCallback)
        removeCallbacks()
        super.onDestroy()
    }

    /**
     * The checks run in a fixed order and only the first failing one acts: it ends the refresh as
     * failed and asks for that one item. When a permission is granted, the request callback calls
     * autoRefresh, which comes back here to check the next item.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        Timber.i("onRefresh")
        // On API 33 and above, Wi-Fi scan results require NEARBY_WIFI_DEVICES; older versions skip
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !XXPermissions.isGranted(requireContext(), android.Manifest.permission.NEARBY_WIFI_DEVICES)) {
            Timber.i("应用未授予访问附近设备的权限")
            viewBinding.refreshLayout.finishRefresh(false)
            requestNearbyPermissions()
        } else if (!XXPermissions.isGranted(requireContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            Timber.i("应用未授予访问位置权限")
            viewBinding.refreshLayout.finishRefresh(false)
            requestLocationPermissions()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !XXPermissions.isGranted(requireContext(), Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_ADVERTISE)) {
            Timber.i("应用未授予扫描蓝牙权限")
            viewBinding.refreshLayout.finishRefresh(false)
            requestBleScanPermissions()
        } else if (!WifiUtils.checkGPSStatus()) {
            Timber.i("系统未开启位置信息")
            viewBinding.refreshLayout.finishRefresh(false)
            showMessage(getString(I18nR.string.message_dialog_open_location), positiveAction = {
                (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), object : BaseActivity.OnActivityCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                    }
                })
            })
        } else if (!BleUtils.checkBluetoothStatus()) {
            Timber.i("系统蓝牙未开启")
            viewBinding.refreshLayout.finishRefresh(false)
            showMessage(getString(I18nR.string.message_dialog_open_system_bluetooth), positiveAction = {
                postDelayed({
                    BleUtils.enableBluetooth()                         // 引导用户开启蓝牙操作
                    viewModel.bleSignal = true                         // 改变标志
                }, 100)
            })
        } else {
            Timber.i("开始扫描")
            // dealWifiBroadcast acts on a scan-results broadcast only while this flag is true, so
            // results from scans started elsewhere are ignored.
            viewModel.scanning = true
            viewModel.lastScanTime = System.currentTimeMillis()
            // A failed Wi-Fi scan only shows a toast; scanning stays true and the BLE scan still
            // starts, so the next results broadcast still ends this refresh.
            if(!WifiUtils.startScan())
            {
                Timber.e("扫描wifi失败")
                ToastUtils.show(I18nR.string.device_list_toast_scan_wifi_failed)
            }
            // Clears results from the previous BLE scan, because stopScan2 reads this list as the
            // complete result of the current scan.
            mBleScanCallback.bluetoothBeans.clear()
            BleUtils.startScanBle(mBleScanCallback)
        }
    }

    fun handleOnBack() {
        requireActivity().finish()
    }

    /**
     * 点击设备条目的监听事件
     */
    private  fun clickItem(bean: DeviceBean) {
        // Copies the device's name, password and saved flag into the view model, because the
        // wakeup and connect flows, their delayed callbacks and goPlayFragment all read them from
        // there.
        viewModel.ssid = bean.name
        // A sleeping device takes its credentials from bleBean and an awake one from wifiBean; the
        // !! assumes the matching bean is present.
        viewModel.password = if (bean.sleep) bean.bleBean!!.password else bean.wifiBean!!.password
        viewModel.saved = if (bean.sleep) bean.bleBean!!.save else bean.wifiBean!!.save
        Timber.i("单击事件: ${viewModel.ssid} 保存：${viewModel.saved} 休眠：${bean.sleep}")
        if (bean.sleep) {
            wakeupBle(bean.bleBean!!.address)                     // 走蓝牙打开WIFI逻辑
        } else {
            connectWifi(bean)                                     // 走WiFi逻辑
        }
    }

    /**
     * 长按设备条目的监听事件
     */
    private fun longClickItem(bean: DeviceBean) {
        // 发现第三方摄像机，限定不弹出修改密码对话框
        if (bean.name.startsWith(PREFIX_DASH_CAM) ||
            bean.name.startsWith(PREFIX_DASH_CAM_CUSTOM) ||
            bean.name.startsWith("WFC") ||
            bean.name.startsWith("WFT") ||
            bean.name.startsWith("ADAS") ||
            bean.name.startsWith(PREFIX_RADAR_WIFI)) {
            return
        }
        viewModel.ssid = bean.name
        viewModel.password = if (bean.sleep) bean.bleBean!!.password else bean.wifiBean!!.password
        viewModel.saved = if (bean.sleep) bean.bleBean!!.save else bean.wifiBean!!.save
        Timber.i("长按事件：${viewModel.ssid} 保存：${viewModel.saved}")
        // The dialog opens filled with the current password; an unchanged entry returns without
        // saving.
        showInputDialog(getString(I18nR.string.ic_device_list_text_password)) { text ->
            if (text != null) {
                if (text.toString() == viewModel.password)
                    return@showInputDialog
                if (bean.sleep) {
                    // Updates the bean in the list directly, so the new password is used on the
                    // next tap without rescanning.
                    bean.bleBean?.password = text.toString()
                    bean.bleBean?.save = true
                } else {
                    bean.wifiBean?.password = text.toString()
                    bean.wifiBean?.save = true
                }
                // The matching row is rebound only when viewModel.saved was false before the edit.
                if (!viewModel.saved)
                    notifyChangeUI()
                // The database write runs on the IO dispatcher; the row stores viewModel.ssid with
                // the typed text.
                lifecycleScope.launch(Dispatchers.IO) {
                    // 保存修改后的密码
                    AppDataBase.getDatabase(requireContext()).deviceDao()
                        .insertDevice(WifiDevInfo(viewModel.ssid, text.toString()))
                }
            }
        }
    }

    /**
     * action receives the EditText content only on the positive button; cancel calls nothing.
     * lifecycleOwner ties the dialog to the fragment's view lifecycle.
     */
    private fun showInputDialog(pwdTip: String? = null, action: ((Editable?) -> Unit)? = null) {
        // Without an attached activity no dialog is shown and action is never called.
        activity?.let { activity ->
            val dialog = MaterialDialog(activity).show {
                customView(R.layout.ic_input_password_dialog, scrollable = true, horizontalPadding = true)
                positiveButton(text = getString(I18nR.string.common_ok)) { dialogInterface ->
                    val et: EditText = dialogInterface.getCustomView().findViewById(R.id.et_password)
                    action?.invoke(et.text)
                }
                negativeButton(text = getString(I18nR.string.common_cancel))
                lifecycleOwner(viewLifecycleOwner)
            }
            // Fills the custom view after show(): the password field starts with
            // viewModel.password with the cursor at its end, and the SSID label shows
            // viewModel.ssid.
            with(dialog.getCustomView()) {
                val checkBox: CheckBox = findViewById(R.id.cb_show_password)
                val editText = findViewById<EditText>(R.id.et_password)
                editText.setText(viewModel.password)
                editText.setSelection(editText.text.length)
                findViewById<TextView>(R.id.tv_ssid).text = viewModel.ssid
                // Safe call, so a layout without the tip view still works; without pwdTip the
                // general password label is used.
                findViewById<TextView>(R.id.tv_login_pwd)?.text = pwdTip ?: getString(I18nR.string.text_password)
                checkBox.text = getString(I18nR.string.text_show_password)
                checkBox.setOnCheckedChangeListener { _, b ->
                    editText.inputType = if (b) 144 else 128
                    editText.transformationMethod = if (b) null else PasswordTransformationMethod.getInstance()
                    editText.setSelection(editText.text.length)
                }
            }
        }
    }

    /**
     * Used after a password error: a password that differs from the one in the activity view model
     * is saved, and on OK the play screen opens again whether or not the text changed.
     */
    private fun shouldShowInputDialog() {
        showInputDialog {
            if (it != null && it.toString() != mInseecamViewModel.password) {
                viewModel.password = it.toString()
                lifecycleScope.launch(Dispatchers.IO) {
                    // 保存重新输入的密码
                    AppDataBase.getDatabase(requireContext()).deviceDao()
                        .insertDevice(WifiDevInfo(viewModel.ssid, viewModel.password))
                }
            }
            goPlayFragment()
        }
    }

    private fun notifyChangeUI() {
        // Rebinds every row whose name equals the selected SSID; when dataSource holds no list
        // nothing happens.
        viewModel.dataSource.value?.forEachIndexed { index, bean ->
            if (bean.name == viewModel.ssid) {
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun connectWifi(bean: DeviceBean) {
        Timber.i("系统版本：${Build.VERSION.SDK_INT}")
        // With Wi-Fi off, a non-cancelable dialog asks to turn it on; from API 29 apps cannot
        // switch Wi-Fi on themselves, so the settings screen is opened instead.
        if (!WifiUtils.checkSysWifiStatus()) {
            showMessage(getString(I18nR.string.message_dialog_open_system_wlan), positiveAction = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))              // 引导用户打开Wi-Fi
                } else {
                    WifiUtils.enableSysWifi()
                }
            }, cancelable = false)
        } else {
            val curSSID = WifiUtils.getCurSsid()
            // On API 29 and above the app does not join networks itself: if already on the target
            // SSID it continues, otherwise the user joins in system settings and the SSID is
            // checked on return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Timber.i("目标(${viewModel.ssid}) 当前(${curSSID})")
                if (viewModel.ssid == curSSID) {
                    hasConnected()                                    // WIFI已经连接上了摄像头的热点
                } else {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) {
                                    Timber.i("连接WIFI成功")
                                    hasConnected()
                                }
                            }
                        })
                    }, cancelable = false)
                }
            } else {
                // Below API 29 the next step depends on the SSID prefix: WFY- hotspots are joined
                // by the app through connectWifiP, the other listed prefixes through system
                // settings, and an SSID matching none of them leads to no action.
                if (viewModel.ssid == curSSID) {
                    hasConnected()
                } else if (viewModel.ssid.startsWith(PREFIX_SONIX_CAM)) {
                    connectWifiP()
                } else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM)) {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) {
                                    hasConnected()
                                }
                            }
                        })
                    }, cancelable = false)
                } else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM_CUSTOM)) {
                    // The result callback here is empty, so returning from settings does not call
                    // hasConnected for this prefix.
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                            }
                        })
                    }, cancelable = false)
                } else if (viewModel.ssid.startsWith(PREFIX_STREAMVIS_WIFI)) {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) hasConnected()
                            }
                        })
                    }, cancelable = false)
                } else if (viewModel.ssid.startsWith("WFT-")) {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) hasConnected()
                            }
                        })
                    }, cancelable = false)
                } else if (viewModel.ssid.startsWith("ADAS")) {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) hasConnected()
                            }
                        })
                    }, cancelable = false)
                } else if (viewModel.ssid.startsWith(PREFIX_RADAR_WIFI)) {
                    showHtmlMessage(getString(I18nR.string.ic_device_list_conn_wifi_manual, viewModel.ssid), positiveAction = {
                        (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (WifiUtils.getCurSsid() == viewModel.ssid) hasConnected()
                            }
                        })
                    }, cancelable = false)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun connectWifiP() {
        // waitingConnect is cleared by dealNetStateBroadcast once the connected SSID matches, and
        // this loop polls for that.
        viewModel.waitingConnect = true
        showLoading(getString(I18nR.string.common_loading))
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("开始连接${viewModel.ssid}")
            WifiUtils.connectWifi(viewModel.ssid)
            var count = 0
            // Polls up to 30 times at 300 ms, about 9 s in total; at counts 10 and 20 (about 3 s
            // and 6 s) the connect request is sent again.
            while (count < 30) {
                if (!viewModel.waitingConnect) {
                    // The UI work is posted to the main thread, because this loop runs on the IO
                    // dispatcher.
                    post {
                        dismissLoading()
                        goPlayFragment()
                    }
                    break
                }
                if (count == 10 || count == 20) {
                    // 仍未连接上时重新发起连接
                    Timber.i("再次连接${viewModel.ssid}")
                    WifiUtils.connectWifi(viewModel.ssid)
                }
                delay(300)
                count += 1
            }
            // If the flag is still set after the loop, it is cleared here so a late network
            // broadcast cannot clear it again; a timeout toast is shown.
            if (viewModel.waitingConnect) {
                viewModel.waitingConnect = false
                post {
                    dismissLoading()
                    Timber.e("连接${viewModel.ssid}超时")
                    ToastUtils.show(I18nR.string.device_list_toast_connect_timeout)
                }
            } else {
                Timber.i("连接${viewModel.ssid}成功")
            }
            Timber.i("结束连接${viewModel.ssid}")
        }
    }

    /**
     * Decides where to go next from the SSID prefix once the phone is on the device's Wi-Fi; a
     * prefix that matches none of the branches leads to no action.
     */
    internal fun hasConnected() {
        // 已经连接上了该WiFi，直接跳转
        if (viewModel.ssid.startsWith(PREFIX_SONIX_CAM)) {
            goPlayFragment()
        }else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM)){
            // For WFD devices the DVR type is queried over HTTP on the IO dispatcher, at the
            // address in the system property device.ip or a built-in default, port 8083.
            lifecycleScope.launch(Dispatchers.IO) {
                val resp = try {
                    apiService.getDVRType(System.getProperty("device.ip", "192.168.100.140"), 8083)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                // A machineType of ADA44 launches the ADAS service; any other type, an
                // unsuccessful response or an exception launches the dash cam service. The !!
                // assumes a successful response has a body.
                if (resp != null && resp.isSuccessful) {
                    val dvrDes = resp.body()!!.dvrIdentification.machineType
                    if (dvrDes == "ADA44") {
                        Timber.i("DVR型号 $dvrDes")
                        // Launches switch to the main dispatcher because they start UI from the
                        // activity or context.
                        withContext(Dispatchers.Main){
                            ServiceFactory.adasCamService.launch(requireActivity(), viewModel.ssid)
                        }
                    } else {
                        withContext(Dispatchers.Main){
                            ServiceFactory.dashCamService.launch(requireContext(), viewModel.ssid, mInseecamViewModel.language_index)
                        }
                    }
                    Timber.i("DVR型号 $dvrDes")
                } else {
                    withContext(Dispatchers.Main){
                        ServiceFactory.dashCamService.launch(requireContext(), viewModel.ssid, mInseecamViewModel.language_index)
                    }
                }
            }
        } else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM_CUSTOM)) {
            ServiceFactory.dashCamService.launch(requireContext(), viewModel.ssid, mInseecamViewModel.language_index)
        } else if (viewModel.ssid.startsWith(PREFIX_STREAMVIS_WIFI)) {
            ServiceFactory.streamVisService.launch(requireActivity(), viewModel.ssid)
        } else if (viewModel.ssid.startsWith("WFT-")) {
            ServiceFactory.streamVisService.launch(requireActivity(), viewModel.ssid)
        } else if (viewModel.ssid.startsWith("ADAS-")) {
            ServiceFactory.adasCamService.launch(requireActivity(), viewModel.ssid)
        } else if (viewModel.ssid.startsWith(PREFIX_RADAR_WIFI)){
            ServiceFactory.radarService.launch(requireActivity(), viewModel.ssid)
        }
    }

    @SuppressLint("MissingPermission")
    private fun wakeupBle(address: String) {
        // Needs system Bluetooth to be on; otherwise it only shows a toast and logs.
        if (!BleUtils.checkBluetoothStatus()) {
            ToastUtils.show("Please turn on system Bluetooth")
            Timber.e("未打开系统蓝牙")
        } else {
            // Reset before the first write, so a result left over from an earlier wakeup cannot
            // count as success.
            viewModel.wakeupResult = false          // 重置为未知状态
            showLoading(getString(I18nR.string.ic_devicelist_boot_device))
            wakeupBleAction(address)                // 第一次调用
            lifecycleScope.launch(Dispatchers.IO) {
                // Polls every 200 ms while count runs from 1 to 49, about 9.8 s; the wake command
                // is sent again when count is 10, 20, 30 and 40.
                var count = 1
                while (count < 50) {                   // 超时退出
                    if (viewModel.wakeupResult) {
                        post {
                            // On success the row is marked awake, then the user is asked to join
                            // the device's Wi-Fi in settings, and hasConnected runs only if the
                            // SSID matches on return.
                            changeStatusUI()        // 修改数据状态，唤醒成功
                            dismissLoading()        // 强制关闭
                            showHtmlMessage(getString(I18nR.string.ic_devicelist_wake_up_success, viewModel.ssid), positiveAction = {
                                (activity as InseecamActivity).startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), object : BaseActivity.OnActivityCallback {
                                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                                        // 通过回调判断有无连接上WI-FI
                                        if (WifiUtils.getCurSsid() == viewModel.ssid) {
                                            hasConnected()
                                        }
                                    }
                                })
                            }, cancelable = false)
                        }
                        break
                    }
                    if (count % 10 == 0) {
                        // 每隔一段时间重新发送唤醒指令
                        Timber.i("再次唤醒 i = $count")
                        wakeupBleAction(address)
                    }
                    delay(200)
                    count += 1
                }
                // No success before the loop ends gives a timeout dialog; the last GATT connection
                // is left to dealCharacteristicWrite.
                if (viewModel.wakeupResult.not()) {
                    post {
                        dismissLoading()
                        showMessage(getString(I18nR.string.device_list_toast_wake_up_timeout))
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun wakeupBleAction(address: String) {
        // Closes any earlier connection first, so each resend holds only one GATT client. The
        // device is looked up by MAC address, and !! throws if BleUtils returns null.
        mBleGatt?.close()
        // autoConnect false asks for a direct connection; success arrives in
        // dealConnectionStateChange.
        mBleGatt = BleUtils.getBleDevice(address)!!.connectGatt(requireContext(), false, mGattCallback)
    }

    /**
     * Turns the matching row into an awake Wi-Fi entry: sleep is cleared and a WifiBean is built
     * from the current view model fields with a fixed signal value of 3.
     */
    private fun changeStatusUI() {
        viewModel.dataSource.value?.forEachIndexed { index, bean ->
            if (bean.name == viewModel.ssid) {
                bean.sleep = false
                bean.wifiBean = WifiBean().apply {
                    save = viewModel.saved
                    password = viewModel.password
                    ssid = viewModel.ssid
                    signal = 3
                }
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Copies the selected credentials into the activity-scoped view model that the play screen
     * reads, then navigates.
     */
    internal fun goPlayFragment() {
        Timber.i("goPlayFragment")
        mInseecamViewModel.ssid = viewModel.ssid
        mInseecamViewModel.password = viewModel.password
        mInseecamViewModel.saved = viewModel.saved
        // Navigates only when the current destination is this list; an action used from another
        // destination throws in Navigation, and a second call after navigating does nothing.
        if (nav().currentDestination != null && nav().currentDestination!!.id == R.id.deviceListFragment) {
            nav().navigate(R.id.action_deviceList_to_icPlay)
        }
    }

    /**
     * Starts the screen for the hotspot the phone is already on, after timeDelay ms. Credentials
     * are reset to empty and unsaved before the lookup; SSIDs that match none of the prefixes do
     * nothing.
     */
    internal fun launchAndPreview(timeDelay: Long) {
        viewModel.ssid = WifiUtils.getCurSsid()
        viewModel.password = ""
        viewModel.saved = false
        Timber.i("当前连接的WIFI：${viewModel.ssid}")
        if (viewModel.ssid.startsWith(PREFIX_SONIX_CAM)) {
            showLoading(getString(I18nR.string.common_loading))
            // For WFY- the saved password is read from the database on the IO dispatcher; if no
            // row is found the empty, unsaved values stay.
            lifecycleScope.launch(Dispatchers.IO) {
                requireContext().let {
                    AppDataBase.getDatabase(it).deviceDao().foundDeviceInfo(viewModel.ssid)?.let {
                        viewModel.saved = true
                        viewModel.password = it.device_pwd
                    }
                }
                postDelayed({
                    dismissLoading()
                    goPlayFragment()
                }, timeDelay)
            }
        } else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM)) {
            showLoading(getString(I18nR.string.common_loading))
            postDelayed({
                dismissLoading()
                ServiceFactory.dashCamService.launch(requireContext(), viewModel.ssid, mInseecamViewModel.language_index)
            }, timeDelay)
        } else if (viewModel.ssid.startsWith(PREFIX_DASH_CAM_CUSTOM)) {
            showLoading(getString(I18nR.string.common_loading))
            postDelayed({
                dismissLoading()
                ServiceFactory.dashCamService.launch(requireContext(), viewModel.ssid, mInseecamViewModel.language_index)
            }, timeDelay)
        } else if (viewModel.ssid.startsWith(PREFIX_RADAR_WIFI)) {
            showLoading(getString(I18nR.string.common_loading))
            postDelayed({
                dismissLoading()
                ServiceFactory.radarService.launch(requireActivity(), viewModel.ssid)
            }, timeDelay)
        }
    }

    private fun refreshRecyclerView() {
        Timber.i("更新RecycleView")
        // Redraws the whole list, replays the fall-down layout animation and scrolls back to the
        // top.
        mAdapter.notifyDataSetChanged()
        viewBinding.recyclerView.apply {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_fall_down)
            scheduleLayoutAnimation()
            smoothScrollToPosition(0)
        }
    }

    // 创建意图筛选器
    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The network and supplicant broadcasts are needed only for the pre-API-29 path, where
        // connectWifiP joins networks and waits on them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        }
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // 自定义广播
        intentFilter.addAction(DEVICE_LIST_NEED_REFRESH_NOTIFY)
        intentFilter.addAction(DEVICE_LIST_PASSWORD_ERROR)
        return intentFilter
    }

    /**
     * WIFI扫描结果更新广播回调
     */
    @SuppressLint("MissingPermission")
    private fun dealWifiBroadcast(intent: Intent) {
        Timber.i("广播：${intent.action}  ${viewModel.scanning}")
        // The first broadcast after onRefresh clears the scanning flag inside its coroutine; later
        // ones are ignored until the next refresh.
        if (viewModel.scanning) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.scanning = false
                // Elapsed time since the scan started; it is only logged.
                val timeOffset = System.currentTimeMillis() - viewModel.lastScanTime
                val devices = requireContext().let { AppDataBase.getDatabase(it).deviceDao().loadAllDevices() }
                val wifiBeans = WifiUtils.getScanResults()      // 获取所有扫描出来的WiFi信息
                // Per the Android API, false means the scan failed and getScanResults returns
                // older results; the view model receives this flag.
                val resultUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                withContext(Dispatchers.Main) {
                    Timber.i("扫描结果已更新：$resultUpdated 用时：$timeOffset")
                    viewModel.updateWifiBeans2(wifiBeans, devices, resultUpdated)
                    // Ending the BLE scan here means the BLE scan lasts exactly as long as the
                    // Wi-Fi scan.
                    stopScan2(devices)
                }
            }
        }
    }

    /**
     * API29以下网络状态变化广播回调
     */
    private fun dealNetStateBroadcast(intent: Intent) {
        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
        // Only a connected state during connectWifiP counts, and the flag is cleared only when the
        // current SSID is the target, so joining some other network does not end the wait.
        if (networkInfo != null && networkInfo.isConnected && viewModel.waitingConnect) {
            Timber.i("广播：${intent.action} ${networkInfo.extraInfo}")
            if (viewModel.ssid == WifiUtils.getCurSsid()) {
                viewModel.waitingConnect = false
            }
        }
    }

    /**
     * API29以下Supplicant状态变化广播回调
     */
    private fun dealSupplicantBroadcast(intent: Intent) {
        Timber.i("广播：WifiManager.SUPPLICANT_STATE_CHANGED_ACTION")
        val state = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
        if (state != null) {
            val supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)
            Timber.i("当前网络连接状态码：$supplicantError 连接状态：${state.name}")
            // A DISCONNECTED state with error code 1 during a connect attempt sets passwordError.
            if (SupplicantState.DISCONNECTED == state && 1 == supplicantError && viewModel.waitingConnect) {
                viewModel.passwordError = true
                Timber.e("密码错误")
            }
        }
    }

    /**
     * 监测系统蓝牙连接广播回调
     */
    private fun dealBleStateBroadcast(intent: Intent) {
        // -1 is the default when the extra is missing and matches no state.
        val bleState =  intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
        if (bleState == BluetoothAdapter.STATE_ON) {
            // Only a Bluetooth switch-on that onRefresh asked for starts a refresh; the flag is
            // cleared first so later STATE_ON broadcasts do not refresh again.
            if (viewModel.bleSignal) {
                Timber.i("监测到系统蓝牙已开启完毕")
                viewModel.bleSignal = false                          // 立即切换状态
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * 自定义广播回调
     */
    private fun dealRefreshBroadcast(intent: Intent) {
        Timber.i("广播：${intent.action}")
        // A missing extra is stored as an empty string.
        viewModel.oldSsid = intent.getStringExtra(DEVICE_LIST_EXTRA_OLD_SSID) ?: ""
        // Moves the time back one minute, so the next onResume finds more than 60 s elapsed and
        // rescans.
        viewModel.lastScanTime -= 60000      // 使下次自动刷新立即执行
    }

    private fun dealPasswordErrorBroadcast(intent: Intent) {
        Timber.i("广播：${intent.action}")
        // Only sets the flag; the dialog opens on the next onResume.
        viewModel.showInputDialog = true
    }

    /**
     * Ends a refresh: stops the BLE scan, merges BLE results with the saved devices, rebuilds the
     * list and ends the refresh animation as successful.
     */
    internal fun stopScan2(saveList: List<WifiDevInfo>) {
        Timber.i("停止扫描")
        try {
            BleUtils.stopScanBle(mBleScanCallback)
        } catch (e: Exception) {
            Timber.e("扫描过程中，把系统蓝牙给关闭的话会造成空指针异常")
        }
        viewModel.updateBleBeans2(mBleScanCallback.bluetoothBeans, saveList)           // 更新蓝牙数据
        viewModel.updateDataSource()
        viewBinding.refreshLayout.finishRefresh(true)
        // Only while autoConnect is still true, the current hotspot is checked once by
        // launchAndPreview after 100 ms, and the flag is cleared first so later scans skip this.
        if (viewModel.autoConnect) {
            // 首次启动时，若当前连接的WiFi为设备热点，则直接跳转到相应界面
            Timber.i("首次启动需检测当前连接的WiFi是否以WFY/D-或者MSRADAR开头")
            viewModel.autoConnect = false
            launchAndPreview(100)
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment and only collects
     * results in its own list.
     */
    private class BleScanCallback : ScanCallback() {
        val bluetoothBeans = mutableListOf<BleBean>()                                            // 同名的蓝牙会有很多，需要过滤

        // 部分蓝牙设备没有名字，需要判空
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // A null result or device, or a device with a null or empty name, is skipped.
            val device = result?.device ?: return
            if (device.name == null || TextUtils.isEmpty(device.name))
                return
            // Keeps only names that BleUtils accepts for one of its two prefixes; both checks run
            // because or does not short-circuit.
            if (BleUtils.prefixBTE(device.name) or BleUtils.prefixBLE(device.name)) {
                // Maps RSSI to 0–100: 100 * (rssi + 127) / 147, truncated. Example: rssi -60 gives
                // 6700 / 147 = 45.58, stored as 45; -127 gives 0 and 20 gives 100.
                val bean = BleBean(device, (100 * (result.rssi + 127.0f) / (127.0f + 20.0f)).toInt())
                Timber.i("蓝牙: ${device.name} ${device.address}")
                // The same device is reported many times during a scan; a bean equal to one
                // already in the list, by BleBean's equality, is not added again.
                if (!bluetoothBeans.contains(bean)) {
                    bluetoothBeans.add(bean)
                }
            }
        }
    }

    private fun dealConnectionStateChange(newState: Int) {
        Timber.i("BluetoothGattCallback # onConnectionStateChange()")
        when (newState) {
            BluetoothProfile.STATE_DISCONNECTED -> Timber.i("与GATT断连")
            BluetoothProfile.STATE_CONNECTING -> Timber.i("正在连接GATT")
            BluetoothProfile.STATE_CONNECTED -> {
                Timber.i("连接GATT成功，开始探测services")
                // Service discovery runs only after the link is up; its result arrives in
                // dealServicesDiscovered.
                mBleGatt?.discoverServices()
            }
            BluetoothProfile.STATE_DISCONNECTING -> Timber.i("与GATT正在断连中")
        }
    }

    @SuppressLint("MissingPermission")
    private fun dealServicesDiscovered(status: Int) {
        Timber.i("BluetoothGattCallback # onServicesDiscovered()")
        // On a failed discovery nothing is written and nothing is logged; the wakeup loop resends
        // later.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            var ok = false
            // Searches the discovered services for one fixed service UUID and, inside it, one
            // fixed characteristic; the break leaves only the inner loop.
            mBleGatt?.services?.forEach { gattService ->
                if ("00001523-1212-efde-1523-785feabcd123" == gattService.uuid.toString()) {
                    for (gattCharacteristic in gattService.characteristics) {
                        if ("00001525-1212-efde-1523-785feabcd123" == gattCharacteristic.uuid.toString()) {
                            writeCharacteristic(gattCharacteristic)
                            ok = true
                            break
                        }
                    }
                }
            }
            if (!ok) {
                Timber.e("未找到指定的通讯特征")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun writeCharacteristic(c: BluetoothGattCharacteristic) {
        // Writes only if the characteristic also matches the view model's UUID_CHAR_LED; otherwise
        // nothing is written and no write callback follows.
        if (viewModel.UUID_CHAR_LED == c.uuid) {
            Timber.i("发送唤醒指令{0x57}")
            // The payload is the single byte for the character W.
            c.value = byteArrayOf('W'.code.toByte())   // 用户自定义字符，告诉唤醒设备
            mBleGatt?.writeCharacteristic(c)
        }
    }

    private fun dealCharacteristicWrite(status: Int) {
        Timber.i("BluetoothGattCallback # onCharacteristicWrite()")
        // A successful write sets the flag that wakeupBle polls; a failed one leaves it false
        // until a later resend succeeds.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Timber.i("唤醒成功")
            viewModel.wakeupResult = true
        }
        // The connection is always torn down after one write, so the next wakeupBleAction starts
        // from a new connection.
        mBleGatt?.disconnect()
        mBleGatt?.close()
        mBleGatt = null
    }

    /**
     * 自动刷新
     */
    private fun autoRefresh() {
        // lastScanTime is 0 only before any scan or launch. If the phone is already on a known
        // device hotspot, that service is launched after 100 ms and the time is set 61 s back, so
        // the next resume rescans (61 s > 60 s).
        if (viewModel.lastScanTime == 0L) {                   // 首次进来
            val curSsid = WifiUtils.getCurSsid()
            Timber.i("当前连接SSID: $curSsid")
            if (curSsid.startsWith(PREFIX_DASH_CAM)) {
                postDelayed({
                    viewModel.autoConnect = false
                    viewModel.lastScanTime = System.currentTimeMillis() - 61000
                    ServiceFactory.dashCamService.launch(requireContext(), curSsid, mInseecamViewModel.language_index)
                }, 100)
            } else if (curSsid.startsWith(PREFIX_DASH_CAM_CUSTOM)) {
                postDelayed({
                    viewModel.autoConnect = false
                    viewModel.lastScanTime = System.currentTimeMillis() - 61000
                    ServiceFactory.dashCamService.launch(requireContext(), curSsid, mInseecamViewModel.language_index)
                }, 100)
            } else if (curSsid.startsWith(PREFIX_STREAMVIS_WIFI)) {
                postDelayed({
                    viewModel.autoConnect = false
                    viewModel.lastScanTime = System.currentTimeMillis() - 61000
                    ServiceFactory.streamVisService.launch(requireActivity(), curSsid)
                }, 100)
            } else if (curSsid.startsWith("WFT-")) {
                postDelayed({
                    viewModel.autoConnect = false
                    viewModel.lastScanTime = System.currentTimeMillis() - 61000
                    ServiceFactory.streamVisService.launch(requireActivity(), curSsid)
                }, 100)
            } else if (curSsid.startsWith(PREFIX_RADAR_WIFI)) {
                postDelayed({
                    viewModel.autoConnect = false
                    viewModel.lastScanTime = System.currentTimeMillis() - 61000
                    ServiceFactory.radarService.launch(requireActivity(), curSsid)
                }, 100)
            } else {
                viewBinding.refreshLayout.autoRefresh()
                viewModel.lastScanTime = System.currentTimeMillis()
                Timber.d("刚启动APP执行自动下拉刷新")
            }
        } else {
            // After the first visit, a resume rescans only when more than 60 s have passed since
            // the last scan.
            if (System.currentTimeMillis() - viewModel.lastScanTime > 60000) {
                Timber.i("距离上次刷新超过一分钟，执行自动下拉刷新")
                viewBinding.refreshLayout.autoRefresh()
                viewModel.lastScanTime = System.currentTimeMillis()
            }
        }
    }

    // Android 13及以上需要访问附近设备的权限才能扫描到WIFI
    private fun requestNearbyPermissions() {
        // On grant, autoRefresh re-enters onRefresh, which moves on to the next check; a denial
        // does nothing, so the list stays unscanned.
        XXPermissions.with(this)
                .permission(Permission.NEARBY_WIFI_DEVICES)
                .request { _, allGranted ->
                    if (allGranted) {
                        Timber.i("成功授予访问附近设备的权限")
                        viewBinding.refreshLayout.autoRefresh()
                    }
                }
    }

    private fun requestLocationPermissions() {
        Timber.i("请求访问位置权限")
        // An explanation dialog comes first; the system request starts only from its positive
        // button.
        showMessage(getString(I18nR.string.message_dialog_request_location_perssion), positiveAction = {
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                Timber.i("成功授予访问位置权限")
                                viewBinding.refreshLayout.autoRefresh()
                            }
                        }
                    })
        })
    }

    private fun requestBleScanPermissions() {
        Timber.i("requestBleScanPermissions")
        // All three Bluetooth permissions must be granted to continue, matching the check in
        // onRefresh.
        XXPermissions.with(this)
                .permission(Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_ADVERTISE)
                .request { _, allGranted ->
                    if (allGranted) {
                        Timber.i("成功授予蓝牙相关权限")
                        viewBinding.refreshLayout.autoRefresh()
                    }
                }
    }

    private fun requestStoragePermissions() {
        // A grant starts a refresh, like the other permission requests.
        showMessage("all file", positiveAction = {
            XXPermissions.with(this)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request { _, all ->
                        if (all) {
                            Timber.i("成功授予外部存储权限")
                            viewBinding.refreshLayout.autoRefresh()
                        }
                    }
        })
    }

    @SingleClick
    private fun clickAlbum() {
        // Same destination guard as goPlayFragment, so navigation happens only from this list.
        if (nav().currentDestination != null && nav().currentDestination!!.id == R.id.deviceListFragment) {
            nav().navigate(R.id.action_deviceList_to_icLocalMedia)
        }
    }

    companion object {
        /**
         * The custom broadcast actions and extra key that senders must use, and the SSID prefixes
         * matched with startsWith to pick the connect and launch path.
         */
        const val DEVICE_LIST_EXTRA_OLD_SSID = "old_ssid"
        const val DEVICE_LIST_NEED_REFRESH_NOTIFY = "need_refresh"
        const val DEVICE_LIST_PASSWORD_ERROR = "password_error"
        const val PREFIX_DASH_CAM = "WFD"
        const val PREFIX_DASH_CAM_CUSTOM = "Creare"
        const val PREFIX_RADAR_WIFI = "MSRADAR"
        const val PREFIX_SONIX_BLE = "BTE-"
        const val PREFIX_SONIX_CAM = "WFY-"
        const val PREFIX_STREAMVIS_BLE = "BLE-"
        const val PREFIX_STREAMVIS_WIFI = "WFC-"
    }
}
