/*
 * Plays a live video stream from a camera device reached through a bound WifiBleService, with
 * on-screen controls for snapshots, recording, trigger mode, stream quality, mirror, flip, audio
 * and settings. initView starts a repeating timer and binds the service. When onServiceConnected
 * delivers the service, it restores the stored preferences, starts rendering into the
 * TextureView's surface if one is already available, starts status and battery polling, syncs the
 * device clock and requests the device configuration. A broadcast receiver, registered from
 * onResume to onPause, turns config-done, time-sync and trigger broadcasts into UI updates, and
 * displayConfig copies the device's JSON config into the switches. Preferences are kept in one
 * StreamVisInfo record held in the activity-scoped view model; each change builds a new record and
 * writes it to the database on the IO dispatcher.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_db.entity.StreamVisInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvPlayFragmentBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.util.Constants
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel
import cn.dorvezo.streamvis.viewmodle.state.SvPlayViewModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import cn.dorvezo.lib_base.R as BaseR
import cn.dorvezo.lib_i18n.R as I18nR

/**
 * Implements the TextureView listener, so the surface's lifecycle starts and stops rendering. It
 * is also the shared checked-change listener for the auto-quality, TCP/UDP, mirror, flip and audio
 * controls, which onCheckedChanged tells apart by view id.
 */
class SvPlayFragment :
    BaseFragment<SvPlayViewModel, SvPlayFragmentBinding>(),
    TextureView.SurfaceTextureListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Scoped to the host activity, so ssid, streamVisInfo and configJson are shared with other
     * fragments of that activity. The owner lambda casts the activity, so this fragment must be
     * hosted by StreamVisActivity.
     */
    internal val mSvViewModel: StreamVisViewModel by viewModels({ activity as StreamVisActivity })

    /**
     * Created without a Looper argument, so it runs on the thread that builds the fragment. It
     * carries the stats timer, the delayed render restart, the delayed move-to-back after a
     * trigger is cancelled, and the retries of the time sync.
     */
    private val mHandler = MyHandler(this)
    /**
     * First posted from initView after one second. After that it reposts itself, and it is removed
     * in onDestroyView and handleOnBack.
     */
    private val mTimerRunnable = TimerRunnable()
    /**
     * Holds the worker that calls the service's startRending off the main thread. startRending
     * interrupts any earlier worker before it creates a new one, and the worker clears this field
     * when it ends.
     */
    private var mStartRenderThread: Thread? = null
    private val mWifiBleReceiver = WifiBleReceiver()
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    /**
     * Stays null until onServiceConnected, so every use is guarded by a null check or a safe call.
     */
    private var mWifiBleService: WifiBleService? = null
    /**
     * The last surface texture handed to onSurfaceTextureAvailable. onServiceConnected and the
     * TCP/UDP switch use it to restart rendering without waiting for a new surface callback.
     */
    private var mSurface: SurfaceTexture? = null
    private val mServiceConnection = MyServiceConnection()

    /**
     * displayConfig detaches this listener while it sets the quality radio group from the device
     * config, so those checks are not sent back to the device as changes.
     */
    private val mQualityListener = QualityListener()
    /**
     * Lazily created scanner connection shared by saveBitmapInFile. It is reset to null once the
     * scan of the path that created it completes.
     */
    private var mScanner: MediaScannerConnection? = null
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnSave: Button
    private lateinit var mTvWifiName: TextView
    private lateinit var mTvWifiPassword: TextView
    private lateinit var mEditBuilder: AlertDialog.Builder
    private lateinit var mEditView: View
    private lateinit var mEditAlert: AlertDialog
    private lateinit var mTvNotifyTitle: TextView
    private lateinit var mTvNotifyDetail: TextView
    private lateinit var mCbDontRemind: CheckBox
    private lateinit var mBtnOk: Button
    private lateinit var mNotifyAlert: AlertDialog

    private lateinit var mAskForAlert: AlertDialog
    private lateinit var mTvAskForTitle: TextView
    private lateinit var mTvAskForDetail: TextView
    private lateinit var mBtnNo: Button
    private lateinit var mBtnYes: Button

    private lateinit var mAskForAlert2: AlertDialog
    private lateinit var mTvAskForTitle2: TextView
    private lateinit var mTvAskForDetail2: TextView
    private lateinit var mCbDontRemind2: CheckBox
    /**
     * Tells the buttons of the second ask-for dialog which question is shown. 1 is the
     * country-code prompt set in checkCountryCode; cancel also handles 2, and both buttons reset
     * it to 0.
     */
    private var mAskForMode = 0
    private lateinit var mBtnCancel2: Button
    private lateinit var mBtnConfirm2: Button

    private lateinit var mFileLenAlert: AlertDialog
    private lateinit var mFileLenView: View
    private lateinit var mGroupFileLen1: RadioGroup
    private lateinit var mGroupFileLen2: RadioGroup
    private lateinit var mCustomMin: EditText
    private lateinit var mBtnConfirm3: Button

    /**
     * Filled from the device's apMode config in checkCountryCode, so the country-code update sent
     * from the confirm button can repeat the current AP password next to the new code.
     */
    private var mApPassword = ""


    /**
     * The timer's first tick comes one second from now. BIND_AUTO_CREATE creates the service if it
     * is not running, and the bind result is only logged. ServiceConnection callbacks are
     * delivered later on the main thread, so initListener has built the dialogs before
     * onServiceConnected can use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHandler.postDelayed(mTimerRunnable, 1000)

        // 绑定WIFI BLE 服务
        val iService = Intent(requireContext(), WifiBleService::class.java)
        val ret = requireContext().bindService(iService, mServiceConnection, Context.BIND_AUTO_CREATE)
        Timber.i("svplayfragment绑定服务结果 ${ret}")

        initListener()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Clearing setAuto lets updateOsdStatus turn status and battery polling back on once after
        // each resume. Clearing moveBack marks that the screen is no longer sent to the back.
        viewModel.setAuto = false
        viewModel.moveBack = false

        // On a return from the background (for example after trigger mode called moveTaskToBack),
        // this brings the record button, audio output, polling, playing flag and trigger
        // availability back in line with the service. On the first resume the service is usually
        // not bound yet, and onServiceConnected does the same work.
        mWifiBleService?.let {
            // 根据是否在录制设置录制按钮状态
            viewBinding.btnRecord.setImageState(
                if (it.isRecording()) intArrayOf(android.R.attr.state_checked) else intArrayOf(),
                true
            )
            // 打开音频输出
            it.setAudioOut(true)
            // When the device draws its own OSD, polling is left off here; updateOsdStatus
            // switches it off in that case as well.
            if (!it.isDeviceShowOsd()) {
                // 开始获取设备状态
                autoGetStatus(true)
                // 开始获取电池电量
                autoGetBattery(true)
            }
            // 视频正在播放
            it.setPlaying(true)
            // 触发功能状态
            viewBinding.btnTrigger.isEnabled = it.isSupportTrigger()
        }
        // Registered on every resume and paired with the unregister in onPause, so broadcasts sent
        // while the fragment is paused are not seen. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering to it.
        requireContext().registerReceiver(mWifiBleReceiver, makeWifiBleIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        Timber.i("onPause")
        try {
            // The catch stops an unregister of a receiver that is not registered from crashing the
            // pause.
            requireContext().unregisterReceiver(mWifiBleReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // The timer reads viewBinding, so it must stop before the view is torn down.
        mHandler.removeCallbacks(mTimerRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        Timber.i("onDestroy")

        // Pairs with the bindService in initView. Rendering is not stopped here; that is done
        // through onSurfaceTextureDestroyed or handleOnBack.
        requireContext().unbindService(mServiceConnection)
        super.onDestroy()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Timber.i("onSurfaceTextureAvailable $width * $height")
        mScreenWidth = width
        mScreenHeight = height
        // If the service is not bound yet, startRending only stores the surface, and
        // onServiceConnected starts rendering into it later.
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Timber.i("onSurfaceTextureDestroyed")

        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        stopRending()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.chk_auto_quality -> {
                // Auto quality is kept both in the fragment's view model and in the service.
                viewModel.autoQuality = isChecked
                mWifiBleService?.setAutoQuality(isChecked)
            }

            R.id.chk_tcp_udp -> {
                mWifiBleService?.let {
                    // The transport is only switched when a surface exists. Rendering is then
                    // restarted 10 ms later on the handler so the new transport takes effect.
                    // Without a surface, the service's setting is left unchanged.
                    if (mSurface != null) {
                        it.setUseUdp(isChecked)
                        // 重新开始渲染
                        mHandler.postDelayed({
                            mWifiBleService?.let {
                                it.stopRending()
                                it.startRending(Surface(mSurface!!))
                            }
                        }, 10)
                    }
                }
            }

            R.id.sw_mirror -> {
                // Mirror, flip and audio each send one partial mediaConfig object. For example,
                // checking mirror sends {"mediaConfig":{"imageProcess": {"mirrorEnable": true}}}.
                // setDevConfig also sets skipConfig, so the next config-done refreshes only frame
                // rate and resolution.
                val on = if (isChecked) "true" else "false"
                val post_json = "{\"mediaConfig\":{\"imageProcess\": {\"mirrorEnable\": $on}}}"
                viewModel.postJson = post_json
                setDevConfig(viewModel.postJson)
            }

            R.id.sw_flip -> {
                val on = if (isChecked) "true" else "false"
                val post_json = "{\"mediaConfig\":{\"imageProcess\": {\"flipEnable\": $on}}}"
                viewModel.postJson = post_json
                setDevConfig(viewModel.postJson)
            }

            R.id.sw_audio -> {
                val on = if (isChecked) "true" else "false"
                // The audio change always also sends the encoder type G.711A with the enable flag.
                val post_json = "{\"mediaConfig\":{\"audio\": {\"enable\": $on,\"encType\":\"G.711A\"}}}"
                viewModel.postJson = post_json
                setDevConfig(viewModel.postJson)
            }
        }
    }

    fun handleOnBack() {
        // The timer is stopped first so it does not poll the service while rendering shuts down.
        // Stopping runs on IO, and the activity is finished on the main thread.
        mHandler.removeCallbacks(mTimerRunnable)
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            stopRending()
            withContext(Dispatchers.Main) {
                finishAfterBack()
            }
        }
    }

    /**
     * Stores the surface before anything else, so a later service connection can reuse it even
     * when this call returns early. The worker calls the service and then sleeps 100 ms.
     * Interrupting it during that sleep ends it by the InterruptedException path, and other
     * exceptions are only printed.
     */
    private fun startRending(surface: SurfaceTexture) {
        Timber.i("startRending")
        mSurface = surface
        if (mWifiBleService == null) {
            Timber.e("mWifiBleService is null not ready")
            return
        }
        mStartRenderThread?.let {
            it.interrupt()
            mStartRenderThread = null
        }
        mStartRenderThread = object : Thread() {
            override fun run() {
                try {
                    mWifiBleService!!.startRending(Surface(mSurface!!))
                    sleep(100)
                } catch (e: InterruptedException) {
                    Timber.i("Interruption.")
                    mStartRenderThread = null
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mStartRenderThread = null
            }
        }
        mStartRenderThread!!.start()
    }

    fun stopRending() {
        // 停止渲染
        mWifiBleService?.stopRending() ?: return
    }

    private fun updateOsdStatus() {
        mWifiBleService?.let {
            // Called by the timer on measuring ticks outside BLE mode. A missing signal reading
            // leaves the OSD unchanged. Speed is shown in ms under 1000, otherwise as seconds with
            // two decimals; for example 150 shows "150ms" and 1500 shows "1.50s".
            val wifiStat = it.getCurWifiSignal() ?: return
            // 网速信息
            viewBinding.txtSpeedMbps.text = if (wifiStat.speed < 1000)
                String.format(Locale.ENGLISH, "%dms", wifiStat.speed)
            else
                String.format(Locale.ENGLISH, "%.2fs", wifiStat.speed / 1000.0)

            var showSignalBar = false

            // Three colour bands: a negative value or one above 200 gets the warning colour and
            // forces the signal bar on, under 50 gets one colour, and 50 to 200 another.
            if (wifiStat.speed < 0 || wifiStat.speed > 200) {
                // 高延迟
                viewBinding.txtSpeedMbps.setTextColor(Color.parseColor("#f23516"))
                showSignalBar = true
            } else {
                val color = if (wifiStat.speed < 50) Color.parseColor("#009FB9")
                else Color.parseColor("#f2ac16")
                viewBinding.txtSpeedMbps.setTextColor(color)
            }

            viewBinding.imgRssi.setImageLevel(wifiStat.signal)

            // 低信号
            if (wifiStat.signal <= 40)
                // A signal level of 40 or less also asks for the signal bar.
                showSignalBar = true

            // When the device shows its own OSD, the battery/Wi-Fi bar is hidden and status and
            // battery polling are turned off.
            if (it.isDeviceShowOsd()) {
                // 设备显示OSD，电池电量隐藏，WIFI接入信号隐藏
                viewBinding.wifiBatteryBar.visibility = View.GONE
                autoGetStatus(false)
                autoGetBattery(false)
            } else {
                // setAuto limits this to once per resume instead of every tick, and it is skipped
                // in BLE mode.
                if (!viewModel.bleMode && !viewModel.setAuto) {
                    // 开始获取设备状态
                    autoGetStatus(true)
                    // 开始获取电池电量
                    autoGetBattery(true)
                    viewModel.setAuto = true
                }
                // 设备未显示OSD，电池电量根据具体情况显示，WIFI接入信号亦是
                if (!it.isWithoutBattery()) {
                    viewBinding.wifiBatteryBar.visibility = View.VISIBLE
                    // The battery icon is shown only for a device that has a battery and reports a
                    // level of 0 or more. A negative level hides just the icon.
                    val batLv = it.getBatteryLevel()
                    if (batLv >= 0) {
                        viewBinding.imgBattery.setImageLevel(batLv)
                        viewBinding.imgBattery.visibility = View.VISIBLE
                    } else {
                        viewBinding.imgBattery.visibility = View.GONE
                    }
                } else {
                    viewBinding.imgBattery.visibility = View.GONE
                }
                // The station RSSI icon appears only for a level above 0.
                val staRssiLevel = it.getStaWifiLevel()
                if (staRssiLevel > 0) {
                    viewBinding.imgStaRssi.setImageLevel(staRssiLevel)
                    viewBinding.imgStaRssi.visibility = View.VISIBLE
                } else {
                    viewBinding.imgStaRssi.visibility = View.GONE
                }
            }

            // While the live bar or the settings bar is open, those paths manage the signal bar
            // themselves, so the latency and signal checks only drive it when both are closed.
            if (!viewModel.liveBarShow && !viewModel.settingBarShow) {
                viewBinding.wifiSignalBar.visibility = if (showSignalBar) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Lists every action the receiver subscribes to. WifiBleReceiver acts on four of them (config
     * done, time sync failed or succeeded, trigger status changed) and ignores the rest.
     */
    private fun makeWifiBleIntentFilter(): IntentFilter {
        val intent = IntentFilter()
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_SCAN_DONE")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_DONE")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_AUTH_ERROR")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_AUTH_UNKOWN")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_DEST_CHANGED")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_ENABLE_FAILED")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_BLE_WAKEUP_SUCCESS")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_TRI_CONNECT_CHANGE")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_GETCFG_DONE")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_SETCFG_SUCCESS")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_SETCFG_FAILED")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_NOTIFY_STATUS")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_TRIGGER_STATUS_CHANGED")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_SYNCTIME_FAILED")
        intent.addAction("com.dorvezo.wifi.ble.ACTION_SYNCTIME_SUCCESS")
        intent.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        intent.addAction(Intent.ACTION_SCREEN_ON)
        intent.addAction(Intent.ACTION_SCREEN_OFF)
        intent.addAction(Intent.ACTION_USER_PRESENT)
        return intent
    }

    /**
     * Wires the on-screen controls and builds all five dialogs up front. Their lateinit views are
     * read later by the click handlers and by checkCountryCode, so this must run before any of
     * them.
     */
    private fun initListener() {
        // Marks the TextureView content as possibly transparent, then makes this fragment the
        // listener that starts and stops rendering.
        viewBinding.surfaceView.isOpaque = false
        viewBinding.surfaceView.surfaceTextureListener = this
        viewBinding.surfaceView.setOnClickListener {
            clickSurface()
        }
        viewBinding.btnCursor.setOnClickListener {
            clickCursor()
        }
        viewBinding.btnSetting.setOnClickListener {
            clickSetting()
        }
        viewBinding.btnMore.setOnClickListener {
            clickMore()
        }
        viewBinding.btnSelectCam.setOnClickListener {
            handleOnBack()
        }
        viewBinding.btnFile.setOnClickListener {
            clickFile()
        }
        viewBinding.btnTakePicture.setOnClickListener {
            clickSnapShot()
        }
        viewBinding.btnRecord.setOnClickListener {
            clickRecord()
        }
        viewBinding.btnTriggerList.setOnClickListener {
            clickTriggerList()
        }
        viewBinding.btnTrigger.setOnClickListener {
            clickTriggerOnOff()
        }
        // Long press opens the file-length dialog only while not recording. Returning true
        // consumes the press, so no click follows it.
        viewBinding.btnRecord.setOnLongClickListener {
            if (mWifiBleService != null && !mWifiBleService!!.isRecording()) {
                showVideoFileLength()
            }
            true
        }
        viewBinding.chkAutoQuality.setOnCheckedChangeListener(this)
        viewBinding.chkTcpUdp.setOnCheckedChangeListener(this)
        viewBinding.swMirror.setOnCheckedChangeListener(this)
        viewBinding.swFlip.setOnCheckedChangeListener(this)
        viewBinding.swAudio.setOnCheckedChangeListener(this)

        mEditBuilder = AlertDialog.Builder(requireActivity())
        mEditView =
            layoutInflater.inflate(R.layout.sv_play_add_wifi_dialog, null, false)
        mEditBuilder.setView(mEditView)
        mEditAlert = mEditBuilder.create()
        mEditAlert.setCanceledOnTouchOutside(false)
        mEditAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        mTvWifiName = mEditView.findViewById(R.id.edit_wifi_name)
        mTvWifiPassword = mEditView.findViewById(R.id.edit_wifi_password)
        // The save button starts enabled. After any edit, fewer than 8 characters disables it and
        // shows an error. mBtnSave is assigned further down, which works because afterTextChanged
        // only runs on later edits.
        mTvWifiPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edt: Editable?) {
                val nLen = edt.toString().length
                if (nLen < 8) {
                    mTvWifiPassword.setTextColor(Color.GRAY)
                    mTvWifiPassword.error =
                        getString(I18nR.string.sv_dialog_tag_pwd_8digits)
                    mBtnSave.isEnabled = false
                    mBtnSave.setBackgroundResource(R.drawable.btn_disable_shape)
                } else {
                    mTvWifiPassword.setTextColor(Color.WHITE)
                    mBtnSave.isEnabled = true
                    mBtnSave.setBackgroundResource(R.drawable.btn_normal_shape)
                }
            }

            override fun beforeTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {

            }

            override fun onTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
            }

        })
        mBtnCancel = mEditView.findViewById(R.id.btn_cancel)
        mBtnCancel.setOnClickListener {
            mEditAlert.dismiss()
        }
        mBtnSave = mEditView.findViewById(R.id.btn_save)
        mBtnSave.setOnClickListener {

        }


        // One notify dialog is reused for the "trigger not supported" message and for the trigger
        // explanation. clickNotifyOk tells them apart by comparing the title text.
        val notifyBuilder = AlertDialog.Builder(requireActivity())
        val notifyView =
            layoutInflater.inflate(R.layout.sv_dialog_notify, null, false)
        notifyBuilder.setView(notifyView)
        mNotifyAlert = notifyBuilder.create()
        mNotifyAlert.setCanceledOnTouchOutside(false)
        mNotifyAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        mTvNotifyTitle = notifyView.findViewById(R.id.txt_title)
        mTvNotifyDetail = notifyView.findViewById(R.id.txt_detail)
        mCbDontRemind = notifyView.findViewById(R.id.chk_dont_remind)
        mBtnOk = notifyView.findViewById(R.id.btn_ok)
        mBtnOk.setOnClickListener {
            clickNotifyOk()
        }

        val askForDlgBuilder = AlertDialog.Builder(requireActivity())
        val askForDlgView = layoutInflater.inflate(
            R.layout.sv_dialog_ask_for,
            null, false
        )
        askForDlgBuilder.setView(askForDlgView)
        mAskForAlert = askForDlgBuilder.create()
        mAskForAlert.setCanceledOnTouchOutside(false)
        mAskForAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        mTvAskForTitle = askForDlgView.findViewById(R.id.txt_title)
        mTvAskForDetail = askForDlgView.findViewById(R.id.txt_detail)
        mBtnNo = askForDlgView.findViewById(R.id.btn_no)
        mBtnNo.setOnClickListener {
            mAskForAlert.dismiss()
        }
        mBtnYes = askForDlgView.findViewById(R.id.btn_yes)
        // Yes dismisses the dialog and asks the service to stop recording; No only dismisses.
        mBtnYes.setOnClickListener {
            mAskForAlert.dismiss()
            // 停止录像
            mWifiBleService?.stopRecord()
        }

        val askForDlgBuilder2 = AlertDialog.Builder(requireActivity())
        val askForDlgView2 = layoutInflater.inflate(
            R.layout.sv_dialog_ask_for2,
            null, false
        )
        askForDlgBuilder2.setView(askForDlgView2)
        mAskForAlert2 = askForDlgBuilder2.create()
        mCbDontRemind2 = askForDlgView2.findViewById(R.id.chk_dont_remind)
        mAskForAlert2.setCanceledOnTouchOutside(false)
        mAskForAlert2.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        mTvAskForTitle2 = askForDlgView2.findViewById(R.id.txt_title)
        mTvAskForDetail2 = askForDlgView2.findViewById(R.id.txt_detail)
        mBtnCancel2 = askForDlgView2.findViewById(R.id.btn_cancel)
        // Cancel still stores the "don't remind" flag when the box is ticked: mode 1 saves
        // dont_remind2, mode 2 saves dont_remind3. Both saves need streamVisInfo to be loaded.
        mBtnCancel2.setOnClickListener {
            mAskForAlert2.dismiss()
            if (mAskForMode == 1 && mCbDontRemind2.isChecked) {
                saveDontRemind2()
            } else if (mAskForMode == 2 && mCbDontRemind2.isChecked) {
                saveDontRemind3()
            }
            mAskForMode = 0
        }
        mBtnConfirm2 = askForDlgView2.findViewById(R.id.btn_confirm)
        mBtnConfirm2.setOnClickListener {
            mAskForAlert2.dismiss()
            // Only the country-code prompt (mode 1) has a confirm action. It sends
            // networkConfig.wifi.apMode with the phone's country code and the AP password read in
            // checkCountryCode. The config is sent only while the service is bound, but the toast
            // is shown either way.
            if (mAskForMode == 1) {
                val post_json = "{\"networkConfig\":{" +
                        "\"wifi\": {\"apMode\": {\"countryCode\":\"" +
                        (mWifiBleService?.getSysCountryCode() ?: "") + "\"," +
                        "\"password\":\"$mApPassword\"}}}}"
                mWifiBleService?.let {
                    setDevConfig(post_json)
                }

                if (mCbDontRemind2.isChecked) {
                    saveDontRemind2()
                }
                ToastUtils.show(I18nR.string.toast_changing_country_code)
            }
            mAskForMode = 0
        }


        // The video length dialog spreads its choices over two radio groups that act as one. The
        // custom-minutes field is enabled only while the custom radio is checked, and confirm is
        // disabled while that field is empty.
        val fileLenBuilder = AlertDialog.Builder(requireActivity())
        mFileLenView =
            layoutInflater.inflate(
                R.layout.dialog_video_file_length,
                null, false
            )
        fileLenBuilder.setView(mFileLenView)
        mFileLenAlert = fileLenBuilder.create()
        mFileLenAlert.setCanceledOnTouchOutside(false)
        mFileLenAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        mCustomMin = mFileLenView.findViewById(R.id.custom_min)
        mCustomMin.isCursorVisible = false
        mCustomMin.isEnabled = false
        mCustomMin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.toString()?.isEmpty() == true) {
                    mBtnConfirm3.isEnabled = false
                    mBtnConfirm3.setBackgroundResource(R.drawable.btn_disable_shape)
                } else {
                    mBtnConfirm3.isEnabled = true
                    mBtnConfirm3.setBackgroundResource(R.drawable.btn_normal_shape)
                }
            }
        })
        mGroupFileLen1 = mFileLenView.findViewById(R.id.radioGroup1)
        // Checking a button in one group clears the other group. mChangeGroup and the checkedId >
        // -1 test both keep the cleared group's listener from reacting to that clear.
        mGroupFileLen1.setOnCheckedChangeListener { group, checkedId ->
            if (group != null && checkedId > -1 && !mChangeGroup) {
                mChangeGroup = true
                mGroupFileLen2.clearCheck()
                mChangeGroup = false

                mCustomMin.isCursorVisible = false
                mCustomMin.isEnabled = false

                mBtnConfirm3.isEnabled = true
                mBtnConfirm3.setBackgroundResource(R.drawable.btn_normal_shape)
            }
        }
        mGroupFileLen2 = mFileLenView.findViewById(R.id.radioGroup2)
        // Choosing custom enables the minutes field and disables confirm until it has text. Any
        // other choice here, or any choice in the first group, disables the field and enables
        // confirm.
        mGroupFileLen2.setOnCheckedChangeListener { group, checkedId ->
            if (group != null && checkedId > -1 && !mChangeGroup) {
                mChangeGroup = true
                mGroupFileLen1.clearCheck()
                mChangeGroup = false

                val customIsChecked = checkedId == R.id.radio_custom
                mCustomMin.isCursorVisible = customIsChecked
                mCustomMin.isEnabled = customIsChecked

                if (customIsChecked && mCustomMin.text.toString().isEmpty()) {
                    mBtnConfirm3.isEnabled = false
                    mBtnConfirm3.setBackgroundResource(R.drawable.btn_disable_shape)
                } else {
                    mBtnConfirm3.isEnabled = true
                    mBtnConfirm3.setBackgroundResource(R.drawable.btn_normal_shape)
                }
            }
        }
        mFileLenView.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            mFileLenAlert.dismiss()
        }
        mBtnConfirm3 = mFileLenView.findViewById(R.id.btn_confirm)
        mBtnConfirm3.setOnClickListener {
            mFileLenAlert.dismiss()
            var min = 0
            // Minutes come from the first group (5, 10, 15 or 30, else 0), and a checked second
            // group overrides them with 60, 120 or the custom number. For example, custom "45"
            // gives 45.
            min = when (mGroupFileLen1.checkedRadioButtonId) {
                R.id.radio_15min -> 15
                R.id.radio_30min -> 30
                R.id.radio_5min -> 5
                R.id.radio_10min -> 10
                else -> 0
            }
            when (mGroupFileLen2.checkedRadioButtonId) {
                R.id.radio_1hour -> min = 60
                R.id.radio_2hour -> min = 120
                R.id.radio_custom -> min = Integer.parseInt(mCustomMin.text.toString())
            }

            // Copies every other preference from the loaded record, or uses default values when
            // none is loaded. The new record is written and stored in the shared view model on the
            // IO dispatcher, while the service gets the new length at once.
            val tempInfo = if (mSvViewModel.streamVisInfo != null) {
                val ori = mSvViewModel.streamVisInfo!!
                StreamVisInfo(
                    ori.company,
                    min,
                    ori.show_cursor,
                    ori.auto_quality,
                    ori.use_udp,
                    ori.dont_remind,
                    ori.dont_remind2,
                    ori.dont_remind3
                )
            } else {
                StreamVisInfo("dorvezo", min, 0, 0, 0, 0, 0, 0)
            }
            lifecycleScope.launch(Dispatchers.IO) {
                AppDataBase.getDatabase(requireContext()).streamVisInfoDao()
                    .insertStreamVisInfo(tempInfo)
                mSvViewModel.streamVisInfo = tempInfo
            }
            mWifiBleService?.setVideoFileLength(min)
        }
    }

    /**
     * Holds the fragment only weakly. Its single message, MSG_MOVE_TO_BACK, is sent by the
     * receiver 5 s after a trigger is cancelled. If trigger mode is still on, it hands the current
     * frame to the service (above API 28), mutes audio and moves the task to the back.
     */
    private class MyHandler(context: SvPlayFragment) : Handler() {
        private val mActivity = WeakReference<SvPlayFragment>(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = mActivity.get()!!
            when (msg.what) {
                Constants.MSG_MOVE_TO_BACK -> {
                    if (fragment.viewModel.triggerOn) {
                        if (Build.VERSION.SDK_INT > 28) {
                            // The frame is captured at the view model's width and height;
                            // getBitmap scales the TextureView's content to that size. The bitmap
                            // is recycled here only when no service takes it.
                            val bitmap =
                                Bitmap.createBitmap(
                                    fragment.viewModel.width,
                                    fragment.viewModel.height,
                                    Bitmap.Config.ARGB_8888
                                )
                            fragment.viewBinding.surfaceView.getBitmap(bitmap)
                            if (fragment.mWifiBleService != null) {
                                fragment.mWifiBleService!!.updateTriggerBitmap(bitmap)
                            } else {
                                bitmap.recycle()
                            }
                        }
                        fragment.mWifiBleService?.let {
                            it.setAudioOut(false)
                            fragment.viewModel.moveBack = true
                            fragment.requireActivity().moveTaskToBack(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs a time-zone name in the POSIX style, where the sign is inverted, with its offset in
     * minutes east of UTC. For example, "CET-1" goes with 60.
     */
    private data class TimeZoneInfo(
        val zoneName: String,
        val zoneOffset: Int,
    )

    @SingleClick
    private fun clickTriggerList() {
    }

    /**
     * With settings closed, a tap toggles the live bar and signal bar together. With settings
     * open, the first branch does nothing and the second closes settings and turns config polling
     * off, so that tap only closes the panel.
     */
    private fun clickSurface() {
        if (viewModel.liveBarShow) {
            viewBinding.liveVideoBar.visibility = View.GONE
            viewBinding.wifiSignalBar.visibility = View.GONE
            viewModel.liveBarShow = false
        } else {
            if (!viewModel.settingBarShow) {
                viewBinding.liveVideoBar.visibility = View.VISIBLE
                viewBinding.wifiSignalBar.visibility = View.VISIBLE
                viewModel.liveBarShow = true
            }
        }
        if (viewModel.settingBarShow) {
            viewBinding.liveSetting.visibility = View.GONE
            viewBinding.wifiSignalBar.visibility = View.GONE
            viewModel.settingBarShow = false
            autoGetConfig(viewModel.settingBarShow)
        }
    }

    private fun clickCursor() {
        // The cursor setting also sets the timer's frame step: 5 with the cursor, 10 without,
        // which changes how often the timer ticks (see TimerRunnable). saveCursor persists it only
        // when a record is loaded.
        viewModel.cursorOn = !viewModel.cursorOn
        viewBinding.imgCursor.visibility = if (viewModel.cursorOn) View.VISIBLE else View.INVISIBLE
        viewBinding.btnCursor.setImageState(
            if (viewModel.cursorOn) intArrayOf(android.R.attr.state_checked) else intArrayOf(),
            true
        )
        viewModel.watchEveryFrames = if (viewModel.cursorOn) 5 else 10
        saveCursor(viewModel.cursorOn)
    }

    /**
     * Replaces the live bar with the settings panel, keeps the signal bar visible and starts
     * periodic config polling.
     */
    @SingleClick
    private fun clickSetting() {
        viewBinding.liveVideoBar.visibility = View.GONE
        viewBinding.wifiSignalBar.visibility = View.GONE
        viewModel.liveBarShow = false
        viewBinding.liveSetting.visibility = View.VISIBLE
        viewBinding.wifiSignalBar.visibility = View.VISIBLE
        viewModel.settingBarShow = true
        autoGetConfig(viewModel.settingBarShow)
    }

    /**
     * Does nothing until the first config-done broadcast has set gotConfig. An open settings panel
     * is closed and config, status and battery polling stop. The destination check avoids
     * navigating again from another destination, and configJson carries the current device config
     * to the settings screen.
     */
    @SingleClick
    private fun clickMore() {
        if (!viewModel.gotConfig) {
            Timber.i("没有获取配置")
            return
        }

        if (viewModel.settingBarShow) {
            viewBinding.liveSetting.visibility = View.GONE
            viewModel.settingBarShow = false
            autoGetConfig(viewModel.settingBarShow)

            autoGetStatus(false)
            autoGetBattery(false)
        }

        val currentDestination = nav().currentDestination
        if (currentDestination?.id == R.id.svPlayFragment
        ) {
            mWifiBleService?.let {
                mSvViewModel.configJson = it.getDevConfig()
                nav().navigate(R.id.action_svPlay_to_svSettings)
            }
        }
    }

    @SingleClick
    private fun clickFile() {
        // The same destination check keeps repeated taps from navigating twice.
        val currentDestination = nav().currentDestination
        if (currentDestination?.id == R.id.svPlayFragment
        ) {
            nav().navigate(R.id.action_svPlay_to_svAlbum)
        }
    }

    /**
     * Without write permission, the tap only requests it, and the user must tap again to take the
     * picture. The file name is the current time in the yyyyMMdd_HHmmss pattern plus .jpg, inside
     * the app's picture folder.
     */
    @SingleClick
    private fun clickSnapShot() {
        if (!XXPermissions.isGranted(requireContext(), Permission.WRITE_EXTERNAL_STORAGE)) {
            val permissionRequester = XXPermissions.with(requireContext())
            permissionRequester.permission(Permission.WRITE_EXTERNAL_STORAGE)
            permissionRequester.request { permissions, allGranted ->
                if (allGranted) {
                    Timber.d("授予写入权限")
                }
            }
        } else {
            val picDir = File(BaseApp.svPicDir)
            if (!picDir.exists()) picDir.mkdir()
            val file = SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.ENGLISH
            ).format(Date())
            val jpeg = "${file}.jpg"
            val picFile = File(picDir, jpeg)
            takePicture(picFile.absolutePath)
        }
    }

    /**
     * Uses the same permission flow as snapshots. Without write permission the tap only requests
     * it.
     */
    @SingleClick
    private fun clickRecord() {
        if (!XXPermissions.isGranted(requireContext(), Permission.WRITE_EXTERNAL_STORAGE)) {
            val permissionRequester = XXPermissions.with(requireContext())
            permissionRequester.permission(Permission.WRITE_EXTERNAL_STORAGE)
            permissionRequester.request { permissions, allGranted ->
                if (allGranted) {
                    Timber.d("授予写入权限")
                }
            }
        } else {
            // A device video length of 0 means none is set, so the length dialog opens instead of
            // recording. Otherwise the tap starts a timestamped .mp4 with that length or stops a
            // running recording, and the button state follows.
            mWifiBleService?.let {
                // 如果该板子未设置视频文件长度，需要显示对话框让用户进行设置。
                if (it.getCurVideoFileLen() == 0) {
                    showVideoFileLength()
                    return
                }
                // 正在录像？
                var bV = false
                if (!it.isRecording()) {
                    val videoDir = File(BaseApp.svVdoDir)
                    videoDir.mkdirs()
                    val file = SimpleDateFormat(
                        "yyyyMMdd_HHmmss",
                        Locale.ENGLISH
                    ).format(Date())
                    val videoName = "${file}.mp4"
                    val videoFile = File(videoDir, videoName)
                    it.startRecord(videoFile.path, it.getCurVideoFileLen())
                    bV = true
                } else {
                    it.stopRecord()
                }
                // 根据录像状态设置按钮显示
                viewBinding.btnRecord.setImageState(
                    if (bV) intArrayOf(android.R.attr.state_checked) else intArrayOf(),
                    true
                )
            }
        }
    }

    /**
     * On Android 13 and later, the tap only requests notification permission until it is granted.
     * An unsupported device gets the notify dialog. Otherwise trigger mode is toggled; switching
     * it off just tells the service.
     */
    @SingleClick
    private fun clickTriggerOnOff() {
        // 是否拥有通知的权限, Android 13 之前没有通知权限的申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !XXPermissions.isGranted(
                requireContext(),
                Permission.POST_NOTIFICATIONS
            )
        ) {
            // 申请通知权限
            XXPermissions.with(this)
                .permission(Permission.POST_NOTIFICATIONS)
                .request { _, _ -> }
            return
        }

        if (mWifiBleService?.isSupportTrigger() != true) {
            mTvNotifyTitle.text =
                getString(I18nR.string.dialog_not_support_trigger_title)
            mTvNotifyDetail.text =
                getString(I18nR.string.dialog_not_support_trigger_content)
            mNotifyAlert.show()

            return
        }

        mWifiBleService?.let {
            viewModel.triggerOn = !viewModel.triggerOn
            viewBinding.btnTrigger.setImageState(
                if (viewModel.triggerOn) intArrayOf(android.R.attr.state_checked) else intArrayOf(),
                true
            )
            // Turning trigger mode on hands the current frame to the service (above API 28), as
            // MyHandler does.
            if (viewModel.triggerOn) {
                if (Build.VERSION.SDK_INT > 28) {
                    val bitmap = Bitmap.createBitmap(
                        viewModel.width,
                        viewModel.height,
                        Bitmap.Config.ARGB_8888
                    )
                    viewBinding.surfaceView.getBitmap(bitmap)
                    if (mWifiBleService != null) {
                        mWifiBleService!!.updateTriggerBitmap(bitmap)
                    } else {
                        bitmap.recycle()
                    }
                }

                // If the reminder has not been dismissed for good, the explanation dialog is shown
                // with its "don't remind" box. clickNotifyOk then turns the trigger on.
                // getDontRemind counts an unloaded record as dismissed, so this path then goes
                // straight on.
                if (!getDontRemind()) {
                    mTvNotifyTitle.text =
                        getString(I18nR.string.dialog_trigger_function_title)
                    mTvNotifyDetail.text = if (Build.VERSION.SDK_INT <= 28) {
                        getString(
                            I18nR.string.dialog_trigger_function_content,
                            "Vehicle Viewer",
                            "Vehicle Viewer"
                        )
                    } else {
                        getString(
                            I18nR.string.dialog_trigger_function_content2,
                            "Vehicle Viewer",
                            "Vehicle Viewer"
                        )
                    }
                    mCbDontRemind.visibility = View.VISIBLE
                    mNotifyAlert.show()
                } else {
                    mWifiBleService?.let { service ->
                        service.setTriggerOn(true)
                        // After 500 ms, if nothing has triggered yet, audio is muted and the task
                        // goes to the back. isTriggerConnected is only logged.
                        mHandler.postDelayed(
                            {
                                mWifiBleService?.let {
                                    if (!it.getTriggered()) {
                                        it.setAudioOut(false)
                                        if (it.isTriggerConnected()) {
                                            Timber.d("已连接蓝牙触发线")
                                        }
                                        viewModel.moveBack = true
                                        requireActivity().moveTaskToBack(true)
                                    }
                                }
                            },
                            500
                        )
                    }
                }
            } else {
                mWifiBleService?.setTriggerOn(false)
            }
        }
    }

    /**
     * Set while one radio group clears the other, so the cleared group's listener ignores the
     * change.
     */
    private var mChangeGroup = false


    /**
     * Does nothing without a service. The stored length picks the button: 5, 10, 15, 30, 60 and
     * 120 map to fixed buttons, and 0 (not set) preselects 15 minutes. Any other value goes into
     * the custom field; for example 45 checks custom, fills "45" and puts the cursor after it.
     * Those checks fire the group listeners, which set the field and confirm button states.
     */
    private fun showVideoFileLength() {
        val fileLen = mWifiBleService?.getVideoFileLength() ?: return
        mGroupFileLen1.clearCheck()
        mGroupFileLen2.clearCheck()
        when (fileLen) {
            5 -> mGroupFileLen1.check(R.id.radio_5min)
            10 -> mGroupFileLen1.check(R.id.radio_10min)
            15 -> mGroupFileLen1.check(R.id.radio_15min)
            30 -> mGroupFileLen1.check(R.id.radio_30min)
            60 -> mGroupFileLen2.check(R.id.radio_1hour)
            120 -> mGroupFileLen2.check(R.id.radio_2hour)
            0 -> mGroupFileLen1.check(R.id.radio_15min)
            else -> {
                mGroupFileLen2.check(R.id.radio_custom)
                mCustomMin.setText(fileLen.toString())
                mCustomMin.setSelection(fileLen.toString().length)
            }
        }

        mFileLenAlert.show()
    }

    /**
     * Returns false only when a record is loaded and its dont_remind is 0, so a null record counts
     * as "don't remind". getDontRemind2 and getDontRemind3 follow the same rule for their own
     * flags.
     */
    private fun getDontRemind(): Boolean {
        val strVisInfo = mSvViewModel.streamVisInfo
        if (strVisInfo != null && strVisInfo.dont_remind == 0) {
            // 没有保存备注
            return false
        } else {
            return true
        }
    }

    private fun getDontRemind2(): Boolean {
        val strVisInfo = mSvViewModel.streamVisInfo
        if (strVisInfo != null && strVisInfo.dont_remind2 == 0) {
            return false
        } else {
            return true
        }
    }

    private fun getDontRemind3(): Boolean {
        val strVisInfo = mSvViewModel.streamVisInfo
        if (strVisInfo != null && strVisInfo.dont_remind3 == 0) {
            return false
        } else {
            return true
        }
    }

    /**
     * 点击对话框的OK按钮
     */
    private fun clickNotifyOk() {
        // The checkbox is hidden again for the next use of the shared dialog, and its checked
        // state can still be read afterwards. Only the trigger-explanation title leads to the
        // trigger work: switch on, optionally store dont_remind, mute audio and move the task to
        // the back.
        mCbDontRemind.visibility = View.GONE
        mNotifyAlert.dismiss()
        if (mTvNotifyTitle.text ==
            getString(I18nR.string.dialog_trigger_function_title)
        ) {
            mWifiBleService?.let {
                it.setTriggerOn(true)
                if (mCbDontRemind.isChecked) {
                    saveDontRemind()
                }
                viewModel.moveBack = true
                // 停止音频
                it.setAudioOut(false)
                it.isTriggerConnected()
                requireActivity().moveTaskToBack(true)
            }
        }
    }

    private fun saveDontRemind() {
        // This requires streamVisInfo to be loaded. The same holds for saveDontRemind2/3, which
        // throw if it is still null; saveCursor skips saving instead.
        val origin = mSvViewModel.streamVisInfo!!
        // The record is rebuilt with every field copied and only the flag set to 1. The view model
        // is updated before the asynchronous write, so later reads see the new value at once.
        val tempInfo = StreamVisInfo(
            origin.company,
            origin.video_file_length,
            origin.show_cursor,
            origin.auto_quality,
            origin.use_udp,
            1,
            origin.dont_remind2,
            origin.dont_remind3
        )
        mSvViewModel.streamVisInfo = tempInfo
        saveStreamVisInfo(tempInfo)
    }

    private fun saveDontRemind2() {
        val origin = mSvViewModel.streamVisInfo!!
        val tempInfo = StreamVisInfo(
            origin.company,
            origin.video_file_length,
            origin.show_cursor,
            origin.auto_quality,
            origin.use_udp,
            origin.dont_remind,
            1,
            origin.dont_remind3
        )
        mSvViewModel.streamVisInfo = tempInfo
        saveStreamVisInfo(tempInfo)
    }

    private fun saveDontRemind3() {
        val origin = mSvViewModel.streamVisInfo!!
        val tempInfo = StreamVisInfo(
            origin.company,
            origin.video_file_length,
            origin.show_cursor,
            origin.auto_quality,
            origin.use_udp,
            origin.dont_remind,
            origin.dont_remind2,
            1
        )
        mSvViewModel.streamVisInfo = tempInfo
        saveStreamVisInfo(tempInfo)
    }

    /**
     * Unlike saveDontRemind, this returns quietly when no record is loaded yet, so a cursor toggle
     * made before initStreamVisInfo finishes is not stored.
     */
    private fun saveCursor(showCursor: Boolean) {
        val origin = mSvViewModel.streamVisInfo ?: return
        val tempInfo = StreamVisInfo(
            origin.company,
            origin.video_file_length,
            if (showCursor) 1 else 0,
            origin.auto_quality,
            origin.use_udp,
            origin.dont_remind,
            origin.dont_remind2,
            origin.dont_remind3
        )
        mSvViewModel.streamVisInfo = tempInfo
        saveStreamVisInfo(tempInfo)
    }

    private fun saveStreamVisInfo(strVisInfo: StreamVisInfo) {
        // Runs on the IO dispatcher with requireContext, and nothing waits for it to finish.
        lifecycleScope.launch(Dispatchers.IO) {
            AppDataBase.getDatabase(requireContext()).streamVisInfoDao()
                .insertStreamVisInfo(strVisInfo)
        }
    }

    private fun setDevConfig(json: String): Boolean {
        // Setting skipConfig makes the next displayConfig pass refresh only frame rate and
        // resolution, so the switches are not redrawn from the device's answer right after a local
        // change. Returns false when no service is bound.
        viewModel.skipConfig = true
        return if (mWifiBleService != null) mWifiBleService!!.setDevConfig(json) else false
    }

    /**
     * Like the two wrappers below, this forwards the flag to the service and returns false when
     * none is bound.
     */
    private fun autoGetConfig(autoGet: Boolean): Boolean {
        return if (mWifiBleService != null) mWifiBleService!!.autoGetConfig(autoGet) else false
    }

    private fun autoGetStatus(autoGet: Boolean): Boolean {
        return if (mWifiBleService != null) mWifiBleService!!.autoGetStatus(autoGet) else false
    }

    private fun autoGetBattery(autoGet: Boolean): Boolean {
        return if (mWifiBleService != null) mWifiBleService!!.autoGetBattery(autoGet) else false
    }

    /**
     * Both check flags are set on each service connection. Because of the else-if, the first
     * config-done consumes the device-version flag and only a later config-done runs the
     * country-code check. Every config-done then redraws the controls.
     */
    private fun recvConfigDone() {
        viewModel.gotConfig = true
        if (viewModel.checkDeviceVersion) {
            checkDeviceVersion()
            viewModel.checkDeviceVersion = false
        } else if (viewModel.checkCountryCode) {
            checkCountryCode()
            viewModel.checkCountryCode = false
        }
        displayConfig()
    }

    private fun checkDeviceVersion() {
        Timber.d("checkDeviceVersion")
    }

    private fun checkCountryCode() {
        Timber.d("checkCountryCode")
        // Skipped when dont_remind2 is stored, or when no record is loaded yet, since
        // getDontRemind2 also returns true then.
        if (getDontRemind2()) {
            Timber.d("用户保存了不再提醒更新国家码，则无需进行弹框")
            return
        }


        try {
            // Walks networkConfig.wifi.apMode and returns quietly at the first missing key. Parse
            // errors are printed by the outer catch.
            val jsonObject = JSONObject(getDevConfig() ?: return)
            if (!jsonObject.has("networkConfig")) return
            val netObject = jsonObject.getJSONObject("networkConfig")
            if (!netObject.has("wifi")) return
            val wifiObject = netObject.getJSONObject("wifi")
            if (!wifiObject.has("apMode")) return
            val apObject = wifiObject.getJSONObject("apMode")
            if (!apObject.has("countryCode")) return
            // The AP password is kept for the confirm button of the country-code prompt.
            if (apObject.has("password")) {
                mApPassword = apObject.optString("password")
            }

            val dev_country_code = apObject.optString("countryCode")
            val sys_country_code = mWifiBleService?.getSysCountryCode()
            Timber.d("Country Code: 系统$sys_country_code 设备$dev_country_code")
            // No prompt when the service gives no system code or the codes already match.
            if (sys_country_code == null || sys_country_code == dev_country_code) return
            // The prompt appears only if some entry of the country array starts with the system
            // code, and the loop stops at the first such entry.
            val countries = resources.getStringArray(R.array.country)
            for (i in countries.indices) {
                if (countries[i].startsWith(sys_country_code)) {
                    mTvAskForTitle2.text = getString(I18nR.string.common_notify)
                    mTvAskForDetail2.text = getString(
                        I18nR.string.sv_dialog_notify_country_code,
                        dev_country_code, sys_country_code
                    )
                    mAskForMode = 1
                    mAskForAlert2.show()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayConfig() {
        try {
            val jsonString = getDevConfig() ?: return
            // The short path after a local setDevConfig only updates the frame rate and maps the
            // resolution string to a code: 1080P is 4, 720P is 3, D1 is 2 and CIF is 1. Any
            // missing key ends it quietly, and the flag is cleared either way.
            if (viewModel.skipConfig) {
                viewModel.skipConfig = false
                val jsonObject = JSONObject(jsonString)
                if (!jsonObject.has("mediaConfig")) return
                val mediaObject = jsonObject.getJSONObject("mediaConfig")
                if (!mediaObject.has("mainStream")) return
                val mainStream = mediaObject.getJSONObject("mainStream")
                if (mainStream.has("framerate")) viewModel.curFrameRate =
                    mainStream.optInt("framerate")
                if (!mainStream.has("resolution")) return
                val resolution = mainStream.optString("resolution")
                when (resolution) {
                    "1080P" -> viewModel.resolution = 4
                    "720P" -> viewModel.resolution = 3
                    "CIF" -> viewModel.resolution = 1
                    "D1" -> viewModel.resolution = 2
                }
                return
            }

            // The full path uses getJSONObject and getString, so a missing key throws a
            // JSONException. The catch at the end then leaves the controls after that point
            // unchanged.
            val jsonObject = JSONObject(jsonString)

            // 获取设备型号
            val deviceSeries = jsonObject.getJSONObject("ipcIdentification").getString("hardware")
            // The FHD button is shown only when the hardware string contains the literal R20.
            viewBinding.btnFhd.visibility =
                if (deviceSeries.indexOf("R20") >= 0) // R20
                    View.VISIBLE else View.GONE

            val mediaObject = jsonObject.getJSONObject("mediaConfig")
            // 显示镜像设置
            val imageProcess = mediaObject.getJSONObject("imageProcess")
            // Each switch's listener is detached while it is set, so onCheckedChanged does not
            // send the device's own value back as a change.
            val mirror = imageProcess.optBoolean("mirrorEnable")
            val flip = imageProcess.optBoolean("flipEnable")

            // 镜像开关
            viewBinding.swMirror.setOnCheckedChangeListener(null)
            viewBinding.swMirror.isChecked = mirror
            viewBinding.swMirror.setOnCheckedChangeListener(this)
            // 翻转开关
            viewBinding.swFlip.setOnCheckedChangeListener(null)
            viewBinding.swFlip.isChecked = flip
            viewBinding.swFlip.setOnCheckedChangeListener(this)

            val mainStream = mediaObject.getJSONObject("mainStream")
            // 显示质量信息
            val resolution = mainStream.optString("resolution")
            // The camera's reported capability limits the buttons: SD disables FHD and HD, HD
            // disables FHD, anything else enables both.
            mWifiBleService?.let {
                when (it.getCameraResolution(viewModel.bleMode)) {
                    "SD" -> {
                        viewBinding.btnFhd.isEnabled = false
                        viewBinding.btnHd.isEnabled = false
                    }

                    "HD" -> {
                        viewBinding.btnFhd.isEnabled = false
                    }

                    else -> {
                        viewBinding.btnFhd.isEnabled = true
                        viewBinding.btnHd.isEnabled = true
                    }
                }
            }

            // Cleared and checked with the quality listener detached. An unknown resolution string
            // leaves nothing checked and keeps the previous resolution code.
            viewBinding.radioGrpQuality.setOnCheckedChangeListener(null)
            viewBinding.radioGrpQuality.clearCheck()
            when (resolution) {
                "1080P" -> {
                    viewBinding.radioGrpQuality.check(R.id.btn_fhd)
                    viewModel.resolution = 4
                }

                "720P" -> {
                    viewBinding.radioGrpQuality.check(R.id.btn_hd)
                    viewModel.resolution = 3
                }

                "D1" -> {
                    viewBinding.radioGrpQuality.check(R.id.btn_sd)
                    viewModel.resolution = 2
                }

                "CIF" -> {
                    viewBinding.radioGrpQuality.check(R.id.btn_cif)
                    viewModel.resolution = 1
                }
            }
            viewBinding.radioGrpQuality.setOnCheckedChangeListener(mQualityListener)

            // 显示帧率设置
            if (mainStream.has("framerate"))
                viewModel.curFrameRate = mainStream.optInt("framerate")

            // 显示音频开关
            val audioObject = mediaObject.getJSONObject("audio")
            // The audio flag is applied both to the switch and to the service's audio state.
            val audio = audioObject.optBoolean("enable")
            viewBinding.swAudio.setOnCheckedChangeListener(null)
            viewBinding.swAudio.isChecked = audio
            viewBinding.swAudio.setOnCheckedChangeListener(this)
            mWifiBleService?.let {
                it.setAudioEnable(audio)
            }

            mWifiBleService?.let {
                // Only enables the trigger button; an unsupporting device keeps whatever state
                // onServiceConnected set.
                if (it.isSupportTrigger())
                    viewBinding.btnTrigger.isEnabled = true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private inner class QualityListener : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Acts only while the settings panel is visible, so programmatic checks made elsewhere
            // send nothing.
            if (viewBinding.liveSetting.visibility != View.VISIBLE) return
            val quality: String
            val bitrate: Int
            // Each button maps to a resolution and bitrate: FHD 1080P at 4096, HD 720P at 3072, SD
            // D1 at 1024, CIF at 512. Any other id gives an empty resolution with bitrate 0.
            if (checkedId == R.id.btn_fhd) {
                Timber.d("change FHD")
                quality = "1080P"
                bitrate = 4096
            } else if (checkedId == R.id.btn_hd) {
                Timber.d("change HD")
                quality = "720P"
                bitrate = 3072
            } else if (checkedId == R.id.btn_sd) {
                Timber.d("change SD")
                quality = "D1"
                bitrate = 1024
            } else if (checkedId == R.id.btn_cif) {
                Timber.d("change CIF")
                quality = "CIF"
                bitrate = 512
            } else {
                quality = ""
                bitrate = 0
            }
            viewModel.postJson = "{\"mediaConfig\":{" +
                    "\"mainStream\": {" +
                    "\"bitrate\": $bitrate," +
                    "\"resolution\": \"$quality\"" +
                    "}}}"
            setDevConfig(viewModel.postJson)
        }
    }

    /**
     * Runs on the main handler. Its period is 1000 / curFrameRate * watchEveryFrames ms with
     * integer division, and it measures every curFrameRate / step ticks. At 25 fps with the cursor
     * off (step 10), that is every 400 ms, measuring every 2nd tick (800 ms); with the cursor on
     * (step 5), every 200 ms, measuring every 5th tick. At 8 fps the step drops to 8, giving one
     * 1000 ms tick that measures each time.
     */
    private inner class TimerRunnable : Runnable {

        @SuppressLint("SetTextI18n")
        override fun run() {
            // Without a bound service it returns without posting itself again.
            if (mWifiBleService == null) return
            // 计算数据速率
            var deltaLen = 0L
            // 接收数据长度变短？复位
            val recvedLength = mWifiBleService!!.getReceivedDataLength()
            // A count of zero or one smaller than before means the stream restarted, so both
            // baselines go back to 0.
            if (recvedLength == 0L || recvedLength < viewModel.lastSecRecvLength) {
                viewModel.lastSecRecvLength = 0
                viewModel.lastWatchRecvLength = 0
            }

            if (!viewModel.bleMode) {
                viewBinding.imgWarning.visibility = View.VISIBLE
                viewBinding.liveWakeup.visibility = View.GONE

                // Outside BLE mode, no new bytes since the last tick counts as a stall: the
                // connecting notice is shown and More is disabled. Record is disabled too, but
                // only while not recording.
                viewBinding.connInfo.visibility =
                    if (viewModel.lastWatchRecvLength == recvedLength)
                        View.VISIBLE else View.GONE
                viewBinding.txtDeviceSsid.text = mSvViewModel.ssid
                viewBinding.txtDeviceStat.text =
                    getString(I18nR.string.sv_play_connecting_to_device)

                viewBinding.btnMore.isEnabled = viewModel.lastWatchRecvLength != recvedLength
                if (!mWifiBleService!!.isRecording())
                    viewBinding.btnRecord.isEnabled =
                        viewModel.lastWatchRecvLength != recvedLength
            }
            viewModel.lastWatchRecvLength = recvedLength

            viewModel.timerLoop++
            val watchEveryFrames =
                if (viewModel.curFrameRate >= viewModel.watchEveryFrames)
                    viewModel.watchEveryFrames
                else viewModel.curFrameRate

            // A measuring tick: the bytes since the last measurement give the shown rate, and that
            // count becomes the next baseline.
            if (viewModel.timerLoop % (viewModel.curFrameRate / watchEveryFrames) == 0L) {
                deltaLen = recvedLength - viewModel.lastSecRecvLength

                // deltaLen is bytes over roughly one second, shown in kilobits. For example,
                // 409600 bytes shows "3200Kbps".
                viewBinding.txtStreamBps.text = "${(deltaLen * 8 / 1024)}Kbps"
                viewModel.lastSecRecvLength = recvedLength

                if (!viewModel.bleMode) {
                    // Outside BLE mode, each measurement with zero bytes adds to disconnectCount,
                    // and any data resets it. The OSD is refreshed on the same tick.
                    if (deltaLen == 0L) {
                        viewModel.disconnectCount++
                        viewModel.disconnected = true

                    } else {
                        viewModel.disconnectCount = 0
                        viewModel.disconnected = false
                    }
                    updateOsdStatus()
                }
            }
            // Reschedules with the period shown in the class comment.
            mHandler.postDelayed(
                this,
                (1000 / viewModel.curFrameRate * watchEveryFrames).toLong()
            )
        }
    }

    private inner class MyServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("onServiceConnected")

            // The binder is cast to the service's LocalBinder. The destination SSID comes from the
            // shared view model.
            mWifiBleService = (service as WifiBleService.LocalBinder).getService()
            mWifiBleService!!.setDestSsid(mSvViewModel.ssid)

            // Loads the stored preferences asynchronously, so streamVisInfo may still be null for
            // the rest of this method.
            initStreamVisInfo()
            viewBinding.txtDeviceSsid.text = mSvViewModel.ssid
            viewModel.autoQuality = mWifiBleService!!.getAutoQuality()
            viewBinding.chkAutoQuality.isChecked = viewModel.autoQuality
            viewBinding.chkTcpUdp.isChecked = mWifiBleService!!.getUseUdp()

            // A new connection starts with trigger mode off and its button unchecked. The button
            // is disabled when the service does not support triggers.
            viewModel.triggerOn = false
            viewModel.moveBack = false
            viewBinding.btnTrigger.setImageState(intArrayOf(), true)
            if (!mWifiBleService!!.isSupportTrigger()) {
                viewBinding.btnTrigger.isEnabled = false
            }
            viewBinding.btnFhd.visibility =
                if (mWifiBleService!!.isSupportFHD()) View.VISIBLE else View.GONE

            // Same capability limits as in displayConfig, applied before any config has arrived.
            when (mWifiBleService!!.getCameraResolution(viewModel.bleMode)) {
                "SD" -> {
                    viewBinding.btnFhd.isEnabled = false
                    viewBinding.btnHd.isEnabled = false
                }

                "HD" -> {
                    viewBinding.btnFhd.isEnabled = false
                }

                else -> {
                    viewBinding.btnFhd.isEnabled = true
                    viewBinding.btnHd.isEnabled = true
                }
            }

            if (mWifiBleService!!.isRecording())
                viewBinding.btnRecord.setImageState(
                    intArrayOf(android.R.attr.state_checked),
                    true
                )

            // 重新初始化视频传输
            if (mSurface != null) {
                // Covers the case where the surface became available before the service was bound.
                startRending(mSurface!!)
            }
            // 打开音频输出
            if (!mWifiBleService!!.isAudioOut()) mWifiBleService!!.setAudioOut(true)

            // Battery info is cleared before polling restarts, and polling is left off when the
            // device shows its own OSD.
            mWifiBleService!!.clearBatteryInfo()
            if (!mWifiBleService!!.isDeviceShowOsd()) {
                // 开始获取设备状态
                autoGetStatus(true)
                // 开始获取电池电量
                autoGetBattery(true)
            }

            // Both flags are consumed by recvConfigDone on the next config-done broadcasts.
            viewModel.checkDeviceVersion = true
            viewModel.checkCountryCode = true

            // If the sync fails, the receiver retries it every 2 s.
            syncDeviceTime()

            // The config is requested only outside BLE mode, so in BLE mode gotConfig stays false
            // and More does nothing.
            if (!viewModel.bleMode) {
                // 获取一次设备配置
                mWifiBleService!!.updateConfig()
            }

            mWifiBleService!!.setPlaying(true)
        }

        /**
         * Only logs, and the service reference is kept.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.i("onServiceDisconnected")
        }
    }

    private inner class WifiBleReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "com.dorvezo.wifi.ble.ACTION_GETCFG_DONE" -> {
                    // Turns the loaded device config into the country/version checks and a redraw
                    // of the controls.
                    Timber.d("ACTION_GETCFG_DONE")
                    recvConfigDone()
                }

                "com.dorvezo.wifi.ble.ACTION_SYNCTIME_FAILED" -> {
                    Timber.d("ACTION_SYNCTIME_FAILED")
                    // Each failure schedules another sync in 2 s, with no limit on retries.
                    mHandler.postDelayed(
                        { syncDeviceTime() },
                        2000
                    )
                }

                "com.dorvezo.wifi.ble.ACTION_SYNCTIME_SUCCESS" -> {
                    Timber.d("ACTION_SYNCTIME_SUCCESS")
                }

                "com.dorvezo.wifi.ble.ACTION_TRIGGER_STATUS_CHANGED" -> {
                    Timber.d("ACTION_TRIGGER_STATUS_CHANGED")
                    // Ignored unless trigger mode is on. A trigger firing cancels any pending
                    // move-to-back. A cancelled trigger shows a toast with the number 5 and sends
                    // the app to the back 5 seconds later through MyHandler.
                    val triggerd = intent.getBooleanExtra(
                        "com.dorvezo.wifi.ble.EXTRA_TRIGGERED", false
                    )
                    if (viewModel.triggerOn) {
                        if (triggerd) {
                            ToastUtils.show(I18nR.string.toast_trigger_is_triggering)
                            mHandler.removeMessages(Constants.MSG_MOVE_TO_BACK)
                        } else {
                            ToastUtils.show(
                                getString(
                                    I18nR.string.toast_trigger_is_cancel,
                                    "Vehicle Viewer", 5
                                )
                            )
                            mHandler.sendEmptyMessageDelayed(Constants.MSG_MOVE_TO_BACK, 5 * 1000)
                        }
                    }
                }
            }
        }
    }

    private fun syncDeviceTime() {
        Timber.d("syncDeviceTime")
        // Each name is paired with its offset in minutes east of UTC, so the phone's offset can be
        // looked up directly.
        val timezones = mutableListOf<TimeZoneInfo>()
        timezones.add(TimeZoneInfo("GMT0", 0))
        timezones.add(TimeZoneInfo("CET-1", 1 * 60))
        timezones.add(TimeZoneInfo("EET-2", 2 * 60))
        timezones.add(TimeZoneInfo("AST-3", 3 * 60))
        timezones.add(TimeZoneInfo("IRT-3:30", 3 * 60 + 30))
        timezones.add(TimeZoneInfo("GMT-4", 4 * 60))
        timezones.add(TimeZoneInfo("AFT-4:30", 4 * 60 + 30))
        timezones.add(TimeZoneInfo("PKT-5", 5 * 60))
        timezones.add(TimeZoneInfo("IST-5:30", 5 * 60 + 30))
        timezones.add(TimeZoneInfo("NPT-5:45", 5 * 60 + 45))
        timezones.add(TimeZoneInfo("BDT-6", 6 * 60))
        timezones.add(TimeZoneInfo("MMT-6:30", 6 * 60 + 30))
        timezones.add(TimeZoneInfo("ICT-7", 7 * 60))
        timezones.add(TimeZoneInfo("CST-8", 8 * 60))
        timezones.add(TimeZoneInfo("JST-9", 9 * 60))
        timezones.add(TimeZoneInfo("CST-9:30", 9 * 60 + 30))
        timezones.add(TimeZoneInfo("EST-10", 10 * 60))
        timezones.add(TimeZoneInfo("SBT-11", 11 * 60))
        timezones.add(TimeZoneInfo("NZST-12", 12 * 60))
        timezones.add(TimeZoneInfo("TOT-13", 13 * 60))
        timezones.add(TimeZoneInfo("CVT1", -1 * 60))
        timezones.add(TimeZoneInfo("GST2", -2 * 60))
        timezones.add(TimeZoneInfo("BRT3", -3 * 60))
        timezones.add(TimeZoneInfo("AST4", -4 * 60))
        timezones.add(TimeZoneInfo("VET4:30", -(4 * 60) - 30))
        timezones.add(TimeZoneInfo("EST5", -5 * 60))
        timezones.add(TimeZoneInfo("CST6", -6 * 60))
        timezones.add(TimeZoneInfo("MST7", -7 * 60))
        timezones.add(TimeZoneInfo("PST8", -8 * 60))
        timezones.add(TimeZoneInfo("AKST9", -9 * 60))
        timezones.add(TimeZoneInfo("HAST10", -10 * 60))
        timezones.add(TimeZoneInfo("SST11", -11 * 60))

        // getOffset includes daylight saving at the current moment, and dividing milliseconds by
        // 60000 gives minutes. For example, an offset of +05:30 gives 330, which matches
        // "IST-5:30".
        val phoneTimeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        // An offset found in no entry falls back to "GMT0".
        var tzName = "GMT0"
        for (tz in timezones) {
            if (phoneTimeZone == tz.zoneOffset) {
                tzName = tz.zoneName
                break
            }
        }

        val calendar = Calendar.getInstance()

        // Calendar months start at 0, hence the + 1. The time is the phone's local wall-clock
        // time, sent next to the zone name.
        viewModel.postJson = "{" +
                "\"TimeZone\":\"$tzName\"," +
                "\"TimeValue\":{" +
                "\"Year\":${calendar.get(Calendar.YEAR)}," +
                "\"Month\":${calendar.get(Calendar.MONTH) + 1}," +
                "\"Day\":${calendar.get(Calendar.DAY_OF_MONTH)}," +
                "\"Hour\":${calendar.get(Calendar.HOUR_OF_DAY)}," +
                "\"Minute\":${calendar.get(Calendar.MINUTE)}," +
                "\"Second\":${calendar.get(Calendar.SECOND)}" +
                "}}"

        syncDevTime(viewModel.postJson)
    }

    private fun syncDevTime(jsonStr: String) {
        mWifiBleService?.let {
            it.syncDevTime(jsonStr)
        }
    }

    /**
     * Shrinks the snapshot thumbnail to zero scale and then hides it. It is posted 3 s after a
     * thumbnail appears and removed when a new one arrives, so a newer thumbnail keeps its full 3
     * s.
     */
    internal val mAnimationHiddenThumbTask = Runnable {
        ViewCompat.animate(viewBinding.liveSnapThumb).scaleX(
            0f
        ).scaleY(0f).setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationEnd(view: View) {
                super.onAnimationEnd(view)
                view.visibility = View.GONE
            }
        })
    }

    /**
     * Only the newest thumbnail load is kept; takePicture cancels the previous one first.
     */
    private var mLoadingPicThumbTask: AsyncTask<Void, Void, Bitmap>? = null

    private fun getDevConfig(): String? {
        return mWifiBleService?.getDevConfig()
    }

    private fun takePicture(path: String) {
        try {
            // No picture is taken while the frame size is unknown (0 or less).
            if (viewModel.width <= 0 || viewModel.height <= 0) return
            // The resolution code replaces the stored frame size: 1 gives 352x288, 2 gives
            // 704x480, 3 gives 1280x720 and 4 gives 1920x1080, and other codes keep the current
            // size. The trigger captures later use the same updated size.
            when (viewModel.resolution) {
                1 -> {
                    viewModel.width = 352
                    viewModel.height = 288
                }

                2 -> {
                    viewModel.width = 704
                    viewModel.height = 480
                }

                3 -> {
                    viewModel.width = 1280
                    viewModel.height = 720
                }

                4 -> {
                    viewModel.width = 1920
                    viewModel.height = 1080
                }
            }

            val bitmap = Bitmap.createBitmap(
                viewModel.width, viewModel.height, Bitmap.Config.ARGB_8888
            )
            viewBinding.surfaceView.getBitmap(bitmap)
            // When the JPEG is not written, no flash and no thumbnail are shown.
            if (!saveBitmapInFile(path, bitmap)) return

            viewBinding.surfaceCover.setImageDrawable(
                ColorDrawable(
                    resources.getColor(
                        BaseR.color.white
                    )
                )
            )
            // The flash is a white cover that fades from full opacity to 0.3 and is then hidden.
            // Cancelling a running fade first keeps two flashes from overlapping.
            viewBinding.surfaceCover.visibility = View.VISIBLE
            viewBinding.surfaceCover.alpha = 1.0f
            ViewCompat.animate(viewBinding.surfaceCover).cancel()
            ViewCompat.animate(viewBinding.surfaceCover).alpha(0.3f)
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        super.onAnimationEnd(view)
                        viewBinding.surfaceCover.visibility = View.GONE
                    }
                })

            mLoadingPicThumbTask?.let {
                it.cancel(true)
            }
            // The thumbnail is decoded at the image view's layout size on the thread pool, off the
            // main thread.
            val thumbWidth = viewBinding.liveSnapThumb.layoutParams.width
            val thumbHeight = viewBinding.liveSnapThumb.layoutParams.height
            mLoadingPicThumbTask = object : AsyncTask<Void, Void, Bitmap>() {
                val imgref = WeakReference(viewBinding.liveSnapThumb)
                override fun doInBackground(vararg params: Void?): Bitmap {
                    return decodeSampledBitmapFromResource(path, thumbWidth, thumbHeight)
                }

                override fun onPostExecute(result: Bitmap?) {
                    super.onPostExecute(result)
                    // onPostExecute runs on the main thread. A cancelled load recycles its bitmap
                    // instead of showing it.
                    if (isCancelled) {
                        result?.recycle()
                        return
                    }
                    imgref.get()?.let {
                        val imageView = it
                        imageView.setImageBitmap(result)
                        imageView.visibility = View.VISIBLE
                        // Removing the pending hide task and any animation lets a second snapshot
                        // replace the first thumbnail while it is still on screen.
                        imageView.removeCallbacks(mAnimationHiddenThumbTask)
                        imageView.clearAnimation()
                        ViewCompat.animate(imageView).scaleX(1f).scaleY(1f)
                            .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                                override fun onAnimationEnd(view: View) {
                                    super.onAnimationEnd(view)
                                    // 缩略图显示一段时间后自动隐藏
                                    view.postDelayed(mAnimationHiddenThumbTask, 3000)
                                }
                            })
                        // The file path is kept as the view's tag.
                        imageView.tag = path
                    }
                }
            }
            mLoadingPicThumbTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    private fun decodeSampledBitmapFromResource(
        path: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {
        val options = BitmapFactory.Options()
        // Decodes in two passes: the first reads only the bounds, so the sample size can be chosen
        // before full pixel data is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        // Doubles the sample size while both halved sides stay above the target. For a 1920x1080
        // image and a 200x150 target, the halves are 960x540: 1 gives 960x540 and 2 gives 480x270,
        // both above, so it becomes 4; 240x135 fails on height, so 4 is returned and the image
        // decodes at 480x270.
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun saveBitmapInFile(path: String, bitmap: Bitmap): Boolean {
        var saved = false
        var pictureOut: FileOutputStream? = null
        try {
            pictureOut = FileOutputStream(path)
            // Returns the result of the JPEG compress at quality 90. An IOException or
            // OutOfMemoryError leaves it false, and the stream is closed in finally either way.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, pictureOut)
            // The media scanner connects lazily. The file is scanned once connected, and the
            // connection is dropped after this path's scan completes. While a connection exists,
            // no new one is created and the path is scanned on its own.
            if (mScanner == null) {
                mScanner = MediaScannerConnection(requireContext(),
                    object : MediaScannerConnection.MediaScannerConnectionClient {
                        override fun onMediaScannerConnected() {
                            mScanner!!.scanFile(path, null)
                        }

                        override fun onScanCompleted(p1: String?, p2: Uri?) {
                            // Completions for other paths are ignored, so only the scan of the
                            // path that opened the connection closes it.
                            if (path != p1) return
                            mScanner!!.disconnect()
                            mScanner = null
                        }
                    })
                try {
                    mScanner!!.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                MediaScannerConnection.scanFile(requireContext(), arrayOf(path), null, null)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } finally {
            if (pictureOut != null) {
                try {
                    pictureOut.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return saved
    }

    private fun initStreamVisInfo() {
        // Reads the stored preferences on the IO dispatcher. The first record is used; when none
        // exists, a default record with video_file_length -1 is inserted.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = AppDataBase.getDatabase(requireContext()).streamVisInfoDao()
                .loadStreamVisInfo()
            if (list.isEmpty()) {
                Timber.d("首次使用StreamVis模块，未保存过相关信息，进行初始化信息并保存")
                val infoEntity = StreamVisInfo("dorvezo", -1, 0, 0, 0, 0, 0, 0)
                AppDataBase.getDatabase(requireContext()).streamVisInfoDao()
                    .insertStreamVisInfo(infoEntity)
                mSvViewModel.streamVisInfo = infoEntity
            } else {
                val infoEntity = list.first()
                mSvViewModel.streamVisInfo = infoEntity
                // -1 means the length was never set. It is sent to the device as 0, which makes
                // clickRecord show the length dialog. On first use the device's length is not set
                // here at all.
                var deviceFileLen =
                    if (infoEntity.video_file_length == -1) 0 else infoEntity.video_file_length
                mWifiBleService?.setVideoFileLength(deviceFileLen)
                Timber.d("video_file_length:" + infoEntity.video_file_length)
                Timber.d("show_cursor:" + infoEntity.show_cursor)
                Timber.d("auto_quality:" + infoEntity.auto_quality)
                Timber.d("use_udp:" + infoEntity.use_udp)
                Timber.d("dont_remind:" + infoEntity.dont_remind)
                Timber.d("dont_remind2:" + infoEntity.dont_remind2)
                Timber.d("dont_remind3:" + infoEntity.dont_remind3)
            }
            // Back on the main thread, the cursor view and button are restored from show_cursor,
            // where 1 means shown.
            withContext(Dispatchers.Main) {
                // 根据保存的信息恢复光标显示
                mSvViewModel.streamVisInfo?.let { info ->
                    viewModel.cursorOn = info.show_cursor == 1
                    viewBinding.imgCursor.visibility =
                        if (viewModel.cursorOn) View.VISIBLE else View.INVISIBLE
                    viewBinding.btnCursor.setImageState(
                        if (viewModel.cursorOn) intArrayOf(android.R.attr.state_checked) else intArrayOf(),
                        true
                    )
                }
            }
        }
    }

}
