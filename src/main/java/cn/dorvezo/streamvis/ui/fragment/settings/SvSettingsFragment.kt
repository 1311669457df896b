/*
 * Shows a device's settings and lets the user change them: auto-sleep time, frame rate, volume and
 * the access-point Wi-Fi settings, all carried as JSON text. initView binds WifiBleService, builds
 * the listeners and both dialogs, and fills the widgets from the config cached in the
 * activity-scoped StreamVisViewModel. Each get-config-done broadcast stores the device JSON in
 * mConfigJSon, and updateConfig copies it into the widgets with their listeners detached. User
 * changes go out as partial JSON through setConfig, which sets mSkipConfig so that the next
 * refresh is skipped once. The set-success and set-failed broadcasts drive the progress bar and
 * the shared notDialogNotify flag. Config polling is on only between onResume and onPause, and
 * status and battery polling stay off while the service is bound; onDestroy restores the values
 * saved at connect time.
 */
package cn.dorvezo.streamvis.ui.fragment.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.FragmentSvSettingsBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.ui.widget.StringScrollPicker
import cn.dorvezo.streamvis.ui.widget.XCDropDownListView
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel

import com.hjq.toast.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * 应用设置
 */
class SvSettingsFragment : BaseFragment<BaseViewModel, FragmentSvSettingsBinding>() {

    /**
     * Widgets of the Wi-Fi edit dialog. They are looked up from its inflated layout in
     * initListener, so touching them before initListener runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvWifiName: EditText
    private lateinit var mTvWifiPassword: EditText
    private lateinit var mCbWifiPassword: CheckBox
    private lateinit var mRadioGrpFrequency: RadioGroup
    private lateinit var mRadio5G: RadioButton
    private lateinit var mPickerCh24G: StringScrollPicker
    private lateinit var mPickerCh5G: StringScrollPicker
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnSave: Button
    private lateinit var mListCountry: XCDropDownListView

    /**
     * 构建参数对话框
     */
    private lateinit var mEditAlert: AlertDialog

    /**
     * 构建询问对话框
     */
    private lateinit var mAskForAlert: AlertDialog
    /**
     * Title and detail views of the ask-for dialog; the country-code listener fills them just
     * before it shows the dialog.
     */
    private lateinit var mTvAskForTitle: TextView
    private lateinit var mTvAskForDetail: TextView

    /**
     * Set by setConfig when a write goes to the service. The next updateConfig clears it and
     * returns without touching any widget, so the refresh that follows a local write does not
     * reset the controls the user just changed.
     */
    private var mSkipConfig: Boolean = false

    /**
     * True while the edit dialog is open. While it is true, the receiver stores new config but
     * does not call updateConfig, so incoming polls cannot overwrite what the user is typing; it
     * also switches on the SSID prefix guard.
     */
    private var mEditing: Boolean = false

    /**
     * Latest device configuration as JSON text. An empty string means nothing has been received
     * yet, and updateConfig then returns at once.
     */
    private var mConfigJSon: String = ""

    /**
     * Null until onServiceConnected runs. Until then every ?.apply block on it in this class does
     * nothing, without any error.
     */
    private var mWifiBleService: WifiBleService? = null
    private val mServiceConnection: MyServiceConnection = MyServiceConnection()
    private val mWifiBleReceiver = WifiBleReceiver()


    /**
     * These listeners are kept in fields so that updateConfig can detach them while it checks a
     * button from code and reattach them afterwards; without that, showing the device's value
     * would send it straight back as a new write.
     */
    private lateinit var mFrequencyListener: RadioGroup.OnCheckedChangeListener
    private lateinit var mVolumeListener: SeekBar.OnSeekBarChangeListener


    /**
     * SSID read from the view model in initView. Its first four characters are the prefix the SSID
     * editor keeps fixed.
     */
    private var mDeviceName = ""
    private var mPassword = ""

    /**
     * Reads the cached config and SSID, binds the service, wires the controls, fills them, and
     * only then registers the receiver. initListener must run before updateConfig, because
     * updateConfig writes to the dialog widgets and reattaches the listener fields that
     * initListener creates.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mConfigJSon = mSvViewMode.configJson
        mDeviceName = mSvViewMode.ssid

        // 绑定蓝牙服务
        val intent = Intent(requireContext(), WifiBleService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The binding completes later
        // through MyServiceConnection, so mWifiBleService is still null for the rest of this first
        // initView.
        requireContext().bindService(
                intent,
                mServiceConnection,
                Context.BIND_AUTO_CREATE
        )

        initListener()

        updateConfig()

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to this receiver.
        requireContext().registerReceiver(mWifiBleReceiver, makeWifiBleIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onResume() {
        super.onResume()
        // The device config is polled only while this screen is in the foreground; onPause
        // switches polling off again.
        mWifiBleService?.autoGetConfig(true)
    }

    override fun onPause() {
        super.onPause()
        mWifiBleService?.autoGetConfig(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registerReceiver call in initView, so the receiver lives only as long as
        // the view.
        requireContext().unregisterReceiver(mWifiBleReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Switches config polling off and restores the status and battery polling that
        // onServiceConnected saved and then disabled. If the service never connected, the whole
        // block is skipped.
        mWifiBleService?.apply {
            autoGetConfig(false)
            autoGetBattery(mAutoGetBattery)
            autoGetStatus(mAutoGetStatus)
        }

        // 释放服务
        requireContext().unbindService(mServiceConnection)
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    /**
     * No-op TextWatcher base, so each anonymous watcher overrides only the callbacks it uses.
     */
    private inner open class SampleTextWatcher : TextWatcher {
        open override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        open override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        open override fun afterTextChanged(edt: Editable) {
        }
    }

    /**
     * Status and battery polling state the service had before onServiceConnected switched both
     * off; onDestroy writes these values back.
     */
    private var mAutoGetStatus: Boolean = false
    private var mAutoGetBattery: Boolean = false

    private lateinit var mAutoSleepListener: RadioGroup.OnCheckedChangeListener
    private lateinit var mFrameRateListener: RadioGroup.OnCheckedChangeListener
    /**
     * Country code currently in effect. It is read from apMode.countryCode, and the device status
     * wifi.countryCode overrides it when present. The ask dialog's No button resets the drop-down
     * to this value.
     */
    private var mCurCountryCode: String = ""

    /**
     * Wires the main-screen controls and builds both dialogs. On the first call mWifiBleService is
     * still null, so the service-dependent branches (30 fps, 5 GHz radio, channel lists) are
     * skipped here and redone in onServiceConnected and updateConfig.
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {


        // 返回
        viewBinding.btnBackward.setOnClickListener {
            handleOnBack()
        }

        // 自动休眠时间
        mAutoSleepListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            var sleep = 3 * 60
            // An unmatched id keeps the default of 180 s, and "never" maps to -1. Example:
            // radio_10min gives 600, which is sent as {"systemConfig":{"timeoutSleep":600}}.
            when (checkedId) {
                R.id.radio_3min -> sleep = 3 * 60
                R.id.radio_5min -> sleep = 5 * 60
                R.id.radio_10min -> sleep = 10 * 60
                R.id.radio_30min -> sleep = 30 * 60
                R.id.radio_never -> sleep = -1
            }
            Timber.d("自动休眠：$sleep")
            // Only the changed key is sent, as a nested partial config.
            setConfig(
                    "{\"systemConfig\":{\"timeoutSleep\":" + sleep + "}}"
            )
        }
        viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(mAutoSleepListener)

        mWifiBleService?.apply {
            // The 30 fps option is enabled only when the service reports the camera frame rate as
            // exactly "30fps".
            viewBinding.radio30fps.isEnabled = getCameraFramerate() == "30fps"
        }

        // 帧率
        mFrameRateListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            val fps = when (checkedId) {
                R.id.radio_2fps -> 2
                R.id.radio_6fps -> 6
                R.id.radio_12fps -> 12
                R.id.radio_20fps -> 20
                R.id.radio_25fps -> 25
                R.id.radio_30fps -> 30
                else -> 20
            }
            // The I-frame interval is sent as twice the frame rate. Example: radio_12fps gives
            // framerate 12 and ifrmInterval 24; an unknown id falls back to 20 and 40.
            setConfig(
                    "{\"mediaConfig\":{\"mainStream\":{\"framerate\":" + fps + ",\"ifrmInterval\":" + fps * 2 + "}}}"
            )
        }
        viewBinding.radioGrpFrameRate.setOnCheckedChangeListener(mFrameRateListener)

        // 参数编辑对话框
        var builder = AlertDialog.Builder(requireActivity())
        var view = layoutInflater.inflate(R.layout.dialog_edit_wifi, null, false)
        builder.setView(view)
        mEditAlert = builder.create()
        // The dialog closes only through its buttons or the back key, never by a tap outside it.
        mEditAlert.setCanceledOnTouchOutside(false)
        // Clears mEditing however the dialog closes, including the back key, so that
        // receiver-driven refreshes start again.
        mEditAlert.setOnDismissListener { mEditing = false }

        // 背景
        mEditAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)

        // Wi-Fi名称
        mTvWifiName = view.findViewById(R.id.edit_wifi_name)
        // Keeps the first four characters of mDeviceName as a fixed prefix while the user edits
        // the name. It acts only while mEditing is true, so the setText done by updateConfig
        // before the dialog opens passes through untouched.
        mTvWifiName.addTextChangedListener(object : SampleTextWatcher() {
            // 新增字符
            private var addChar: Boolean = false

            // addChar records whether this edit inserts characters; onTextChanged clears it when
            // characters were removed, so a replacement does not count as an insertion.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (after > 0) {
                    addChar = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (before > 0) {
                    addChar = false
                }
            }

            override fun afterTextChanged(edt: Editable) {
                if (mEditing) {
                    // When the text drops below four characters, a "-" is appended and the first
                    // four characters are overwritten with the prefix. Example: deleting the last
                    // character of "ABCD" gives "ABC", then "ABC-", then "ABCD".
                    if (edt.toString().length < 4) {
                        // 追加字符，恢复名称前缀
                        edt.append("-")
                        edt.replace(0, 4, mDeviceName, 0, 4)
                    }
                    var curPosition = mTvWifiName.selectionStart
                    // When the cursor lands inside the prefix, it is moved to position 4, and an
                    // inserted character just before the old cursor is removed. Example: typing x
                    // at position 2 of "ABCD1" gives "ABxCD1" with the cursor at 3; deleting index
                    // 2 restores "ABCD1".
                    if (curPosition < 4) {
                        // 光标在前缀上
                        // 光标后移
                        mTvWifiName.setSelection(4)
                        // 删除新增的字符
                        if (addChar) {
                            edt.delete(curPosition - 1, curPosition)
                        }
                    }
                    // Last guard: if the text no longer starts with the prefix, for example after
                    // a paste, its first four characters are overwritten with the prefix.
                    if (!edt.toString().startsWith(mDeviceName.substring(0, 4))) {
                        edt.replace(0, 4, mDeviceName, 0, 4)
                    }
                }
            }
        })

        // Wi-Fi密码
        mTvWifiPassword = view.findViewById(R.id.edit_wifi_password)
        mTvWifiPassword.addTextChangedListener(object : SampleTextWatcher() {
            override fun afterTextChanged(edt: Editable) {
                // Save is enabled only when the password has 8 or more characters. This check
                // applies only while the password checkbox is ticked.
                if (mCbWifiPassword.isChecked && edt.toString().length < 8) {
                    mTvWifiPassword.setTextColor(Color.GRAY)
                    mTvWifiPassword.error = getString(cn.dorvezo.lib_i18n.R.string.sv_dialog_tag_pwd_8digits)
                    mBtnSave.isEnabled = false
                    mBtnSave.setBackgroundResource(R.drawable.btn_disable_shape)
                } else {
                    // With the checkbox unticked the length is not checked, so a password of any
                    // length, even an empty one, leaves Save enabled.
                    mTvWifiPassword.setTextColor(Color.WHITE)
                    mBtnSave.isEnabled = true
                    mBtnSave.setBackgroundResource(R.drawable.btn_normal_shape)
                }
            }
        })

        // Wi-Fi密码选择框
        mCbWifiPassword = view.findViewById(R.id.check_password)
        // Ticking or unticking the checkbox changes no text, so the password watcher does not run;
        // the Save state is therefore recomputed here by the same 8-character rule. Example:
        // unticking with a 3-character password enables Save, and ticking again disables it.
        mCbWifiPassword.setOnCheckedChangeListener { buttonView, isChecked ->
            mTvWifiPassword.isEnabled = isChecked
            val canSave = !isChecked || mTvWifiPassword.text.length >= 8
            mBtnSave.isEnabled = canSave
            mBtnSave.setBackgroundResource(if (canSave) R.drawable.btn_normal_shape else R.drawable.btn_disable_shape)
            if (isChecked) {
                mTvWifiPassword.setBackgroundResource(R.drawable.bg_edit_box)
                mTvWifiPassword.setTextColor(Color.WHITE)
            } else {
                mTvWifiPassword.setBackgroundResource(R.drawable.bg_edit_box2)
                mTvWifiPassword.setTextColor(Color.GRAY)
            }
        }

        // 频段响应
        mFrequencyListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            mPickerCh24G.visibility = View.GONE
            mPickerCh5G.visibility = View.GONE
            if (checkedId == R.id.radio_2_4G) {
                mPickerCh24G.visibility = View.VISIBLE
            } else {
                mPickerCh5G.visibility = View.VISIBLE
            }
        }

        // 频段
        mRadioGrpFrequency = view.findViewById(R.id.radio_grp_freqency)
        mRadioGrpFrequency.setOnCheckedChangeListener(mFrequencyListener)

        mRadio5G = view.findViewById(R.id.radio_5G)
        mWifiBleService?.apply {
            // The 5G radio is disabled and dimmed unless the service reports both 5 GHz support
            // and dual-band Wi-Fi; onServiceConnected hides it instead.
            if (!is5GHzBandSupported() || !isWifiDualBand()) {
                mRadio5G.isEnabled = false
                mRadio5G.setTextColor(this@SvSettingsFragment.resources.getColor(androidx.cardview.R.color.cardview_dark_background))
            }
        }

        // 国家码 下拉菜单
        // ListView
        var countrys = resources.getStringArray(R.array.country)
        // Country codes come from a string-array resource. The drop-down starts at "CN" and stays
        // hidden until updateConfig finds countryCode in apMode.
        val countryList = countrys.toList()
        mListCountry = view.findViewById(R.id.drop_down_list_country)
        mListCountry.setItemsData(ArrayList<String>(countryList))
        mListCountry.setCurCode("CN")
        mListCountry.visibility = View.GONE

        mListCountry.setOnSelectedListener(object : XCDropDownListView.OnSelectedListener {
            override fun onSelected(selectValue: String?) {
                // The warning is shown only when the selected code differs from mCurCountryCode
                // and from the device's system code.
                if (selectValue != mCurCountryCode) {
                    mWifiBleService?.apply {
                        if (getSysCountryCode() != selectValue) {
                            mTvAskForTitle.text = this@SvSettingsFragment.getString(cn.dorvezo.lib_i18n.R.string.sv_dialog_warning)
                            val text = this@SvSettingsFragment.getString(
                                cn.dorvezo.lib_i18n.R.string.sv_dialog_warning_country_code,
                                selectValue,
                                getSysCountryCode()
                            )
                            val detail = String.format(text)
                            mTvAskForDetail.text = detail
                            // Yes only closes the dialog and keeps the new selection; the
                            // selection reaches the device only when Save is pressed.
                            mAskForAlert.show()
                        }
                    }
                }
            }
        })

        // 2.4G信道选择下拉菜单
        // 5G信道选择下拉菜单
        mPickerCh24G = view.findViewById(R.id.picker_channel_24g)
        mPickerCh5G = view.findViewById(R.id.picker_channel_5g)
        // "Auto" sits at index 0 in both lists. Save sends it as channel 0, and updateConfig falls
        // back to index 0 when the stored channel is not in the list.
        var data24G = ArrayList<String>()
        var data5G = ArrayList<String>()
        data24G.add("Auto")
        data5G.add("Auto")
        mWifiBleService?.apply {
            var channels = getWifiAvailChannel()
            channels?.apply {
                for (i in 0.until(size)) {
                    // Channels 1 to 14 belong to the 2.4 GHz band and higher numbers to 5 GHz.
                    // Example: [1, 6, 11, 36, 149] gives 2.4G = Auto, 1, 6, 11 and 5G = Auto, 36,
                    // 149.
                    if (this[i] <= 14) {
                        data24G.add(this[i].toString())
                    } else {
                        data5G.add(this[i].toString())
                    }
                }
            }
        }
        mPickerCh24G.data = data24G
        mPickerCh5G.data = data5G

        // 取消
        mBtnCancel = view.findViewById(R.id.btn_cancel)
        // Edits are discarded here; the next Edit press reloads the fields through updateConfig.
        mBtnCancel.setOnClickListener {
            mEditAlert.dismiss()
            mEditing = false
        }

        // 确定
        mBtnSave = view.findViewById(R.id.btn_save)
        // Save sends every access-point field in one write, whichever fields changed. A missing
        // drop-down code falls back to "CN", and the auth mode follows the checkbox.
        mBtnSave.setOnClickListener {
            mEditAlert.dismiss()
            mEditing = false
            val countryCode = mListCountry.getCurCode() ?: "CN"
            val authMode = if (mCbWifiPassword.isChecked) "WPAPSK" else "NONE"
            val ssid = mTvWifiName.text.toString()
            val password = mTvWifiPassword.text.toString()
            val frequency =
                if (mRadioGrpFrequency.checkedRadioButtonId == R.id.radio_2_4G) "2.4G" else "5G"
            val ch24G = mPickerCh24G.selectedItem.toString()
            val ch5G = mPickerCh5G.selectedItem.toString()
            // JSONObject.quote escapes the SSID and password; the other values are inserted as
            // they are. Example: auth NONE on 2.4G channel 6 with the 5G picker on Auto gives
            // "set2GChannel":6,"set5GChannel":0.
            val conf =
                "{\"networkConfig\":{\"wifi\":{\"apMode\":{" +
                        "\"authMode\":\"" + authMode + "\"," +
                        "\"ssid\":" + JSONObject.quote(ssid) + "," +
                        "\"password\":" + JSONObject.quote(password) + "," +
                        "\"frequency\":\"" + frequency + "\"," +
                        "\"countryCode\":\"" + countryCode + "\"," +
                        "\"set2GChannel\":" + (if (ch24G == "Auto") "0" else ch24G) + "," +
                        "\"set5GChannel\":" + (if (ch5G == "Auto") "0" else ch5G) +
                        "}}}}"
            // The progress bar and notDialogNotify are set only when the service accepted the
            // request. The receiver's success and failure branches then test notDialogNotify.
            if (setConfig(conf)) {
                viewBinding.progress.visibility = View.VISIBLE
                mSvViewMode.notDialogNotify = true
            }
        }

        //编辑
        viewBinding.btnEdit.setOnClickListener {
            // Reloads the dialog fields from the latest config before showing the dialog. If a
            // write was just made, this call only clears mSkipConfig and the fields keep their
            // previous values. mEditing is set last, so the SSID guard ignores the setText done
            // here.
            updateConfig()
            mEditAlert.show()
            mEditing = true
        }

        mVolumeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progresValue: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The volume is sent once, when the drag ends, and 0 is raised to 1. Example:
            // releasing at 0 sends {"mediaConfig":{"audio":{"volume":1}}}.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                var volume = viewBinding.seekbarVolume.progress
                if (volume == 0) {
                    volume = 1
                }
                Timber.d("调节音量：$volume")
                val conf = "{\"mediaConfig\":{\"audio\":{\"volume\":${volume}}}}"
                setConfig(conf)
            }

        }
        viewBinding.seekbarVolume.setOnSeekBarChangeListener(mVolumeListener)

        // Both buttons go through @SingleClick methods that navigate only from this destination.
        viewBinding.btnFirmwareUpdate.setOnClickListener { clickFirmwareUpdate() }
        viewBinding.btnAboutApp.setOnClickListener { clickAboutApp() }


        // 询问对话框
        builder = AlertDialog.Builder(requireActivity())
        view = layoutInflater.inflate(R.layout.sv_dialog_ask_for, null, false)
        builder.setView(view)
        mAskForAlert = builder.create()
        mAskForAlert.setCanceledOnTouchOutside(false)
        // 背景
        mAskForAlert.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)

        mTvAskForTitle = view.findViewById(R.id.txt_title)
        mTvAskForDetail = view.findViewById(R.id.txt_detail)
        // No resets the drop-down to mCurCountryCode, undoing the selection that raised the
        // warning.
        view.findViewById<Button>(R.id.btn_no).setOnClickListener {
            mAskForAlert.dismiss()
            mListCountry.setCurCode(mCurCountryCode)
        }
        view.findViewById<Button>(R.id.btn_yes).setOnClickListener {
            mAskForAlert.dismiss()
        }
    }

    /**
     * Returns false and sends nothing while no service is bound. Otherwise it sets mSkipConfig
     * before calling setDevConfig, even when the service then rejects the request, and returns the
     * service's result.
     */
    private fun setConfig(config: String): Boolean {
        mWifiBleService?.apply {
            mSkipConfig = true
            return setDevConfig(config)
        }

        return false
    }

    /**
     * Copies mConfigJSon into the widgets. Radio groups are checked with their listeners detached,
     * so that showing values writes nothing back. A missing key read with getJSONObject, getString
     * or getInt throws JSONException, which ends the update; sections after that key then keep
     * their old values.
     */
    private fun updateConfig() {
        if (mConfigJSon.isEmpty()) {
            return
        }

        if (mSkipConfig) {
            mSkipConfig = false
            return
        }

        try {
            val config = JSONObject(mConfigJSon)
            if (config.has("systemConfig")) {
                val systemConfig = config.getJSONObject("systemConfig")
                if (systemConfig.has("timeoutSleep")) {
                    viewBinding.radioGrpAutoSleep.isEnabled = false
                    val autoSleep = systemConfig.optInt("timeoutSleep")
                    viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(null)
                    if (autoSleep == 3 * 60) {
                        viewBinding.radioGrpAutoSleep.check(R.id.radio_3min)
                    } else if (autoSleep == 5 * 60) {
                        viewBinding.radioGrpAutoSleep.check(R.id.radio_5min)
                    } else if (autoSleep == 10 * 60) {
                        viewBinding.radioGrpAutoSleep.check(R.id.radio_10min)
                    } else if (autoSleep == 30 * 60) {
                        viewBinding.radioGrpAutoSleep.check(R.id.radio_30min)
                    } else {
                        viewBinding.radioGrpAutoSleep.check(R.id.radio_never)
                    }
                    viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(mAutoSleepListener)
                    viewBinding.radioGrpAutoSleep.isEnabled = true
                } else {
                    // Without timeoutSleep the label reads "not supported", "never" is checked
                    // without a write, and every button in the group is disabled.
                    viewBinding.txtAutoSleep.setText(getString(cn.dorvezo.lib_i18n.R.string.sv_setting_param_auto_sleep_not_support))
                    viewBinding.txtAutoSleep.setTextColor(Color.parseColor("#9f9f9f"))
                    viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(null)
                    viewBinding.radioGrpAutoSleep.check(R.id.radio_never)
                    viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(mAutoSleepListener)
                    disableRadioGroup(viewBinding.radioGrpAutoSleep)
                }
            } else {
                viewBinding.txtAutoSleep.setText(getString(cn.dorvezo.lib_i18n.R.string.sv_setting_param_auto_sleep_not_support))
                viewBinding.txtAutoSleep.setTextColor(Color.parseColor("#9f9f9f"))
                viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(null)
                viewBinding.radioGrpAutoSleep.check(R.id.radio_never)
                viewBinding.radioGrpAutoSleep.setOnCheckedChangeListener(mAutoSleepListener)
                disableRadioGroup(viewBinding.radioGrpAutoSleep)
            }

            //30fps不支持
            mWifiBleService?.apply {
                viewBinding.radio30fps.isEnabled = getCameraFramerate() == "30fps"
            }

            // 帧率
            val mediaConfig = config.getJSONObject("mediaConfig")
            val framerate = mediaConfig.getJSONObject("mainStream").optInt("framerate")
            viewBinding.radioGrpFrameRate.isEnabled = false
            viewBinding.radioGrpFrameRate.setOnCheckedChangeListener(null)
            when (framerate) {
                2 -> viewBinding.radioGrpFrameRate.check(R.id.radio_2fps)
                6 -> viewBinding.radioGrpFrameRate.check(R.id.radio_6fps)
                12 -> viewBinding.radioGrpFrameRate.check(R.id.radio_12fps)
                20 -> viewBinding.radioGrpFrameRate.check(R.id.radio_20fps)
                25 -> viewBinding.radioGrpFrameRate.check(R.id.radio_25fps)
                30 -> viewBinding.radioGrpFrameRate.check(R.id.radio_30fps)
            }
            viewBinding.radioGrpFrameRate.setOnCheckedChangeListener(mFrameRateListener)
            viewBinding.radioGrpFrameRate.isEnabled = true

            // 音量
            val audio = mediaConfig.getJSONObject("audio")
            val volume = audio.optInt("volume")
            // optInt gives 0 when the key is absent, so the seek bar then shows 0.
            viewBinding.seekbarVolume.progress = volume

            // Wi-Fi配置
            val apMode =
                config.getJSONObject("networkConfig").getJSONObject("wifi").getJSONObject("apMode")

            // 国家码
            if (apMode.has("countryCode")) {
                // The country drop-down becomes visible only once the config carries countryCode.
                val countryCode = apMode.getString("countryCode")
                mCurCountryCode = countryCode
                mListCountry.setCurCode(countryCode)
                mListCountry.visibility = View.VISIBLE

                viewBinding.txtCountryCode.text = countryCode
            }

            // SSID
            val ssid = apMode.getString("ssid")
            viewBinding.wifiSsid.text = ssid
            mTvWifiName.setText(ssid)
            // Puts the cursor after the SSID, which is also past the fixed four-character prefix.
            mTvWifiName.setSelection(ssid.length)

            // 密码
            mPassword = apMode.getString("password")
            mTvWifiPassword.setText(mPassword)

            // 频段
            val frequency = apMode.getString("frequency")
            // Any frequency other than "2.4G" selects 5G and shows its picker.
            mRadioGrpFrequency.setOnCheckedChangeListener(null)
            mPickerCh24G.visibility = View.GONE
            mPickerCh5G.visibility = View.GONE
            if (frequency == "2.4G") {
                mRadioGrpFrequency.check(R.id.radio_2_4G)
                mPickerCh24G.visibility = View.VISIBLE
            } else {
                mRadioGrpFrequency.check(R.id.radio_5G)
                mPickerCh5G.visibility = View.VISIBLE
            }
            mRadioGrpFrequency.setOnCheckedChangeListener(mFrequencyListener)

            // 密码选择
            val authMode = apMode.getString("authMode")
            // Setting isChecked fires the checkbox listener, which also recomputes the Save state.
            // Auth modes other than NONE and WPAPSK leave the checkbox and field unchanged.
            if (authMode == "NONE") {
                mTvWifiPassword.isEnabled = false
                mCbWifiPassword.isChecked = false
                mTvWifiPassword.setBackgroundResource(R.drawable.bg_edit_box2)
                mTvWifiPassword.setTextColor(Color.GRAY)
            } else if (authMode == "WPAPSK") {
                mTvWifiPassword.isEnabled = true
                mCbWifiPassword.isChecked = true
                mTvWifiPassword.setBackgroundResource(R.drawable.bg_edit_box)
                mTvWifiPassword.setTextColor(Color.WHITE)
            }

            // 2.4GHz信道
            if (apMode.has("set2GChannel")) {
                // Looks up the stored channel by its text and falls back to index 0 ("Auto").
                // Example: 11 in [Auto, 1, 6, 11] gives index 3, and the stored 0 is not in the
                // list, so it also gives Auto.
                val set24GChannel = apMode.getInt("set2GChannel")
                val channels = mPickerCh24G.data
                var index = 0
                for (i in 0.until(channels.size)) {
                    if (channels[i] == set24GChannel.toString()) {
                        index = i
                        break
                    }
                }
                mPickerCh24G.setSelectedPosition(index)
            }

            // 5GHz信道
            if (apMode.has("set5GChannel")) {
                val set5GChannel = apMode.getInt("set5GChannel")
                val channels = mPickerCh5G.data
                var index = 0
                for (i in 0.until(channels.size)) {
                    if (channels[i] == set5GChannel.toString()) {
                        index = i
                        break
                    }
                }
                mPickerCh5G.setSelectedPosition(index)
            }

            // 设备状态中的国家码
            var status = mWifiBleService?.getDeviceStatus() ?: "{}"
            var statusJson = JSONObject(status)
            if (statusJson.has("wifi")) {
                var wifista = statusJson.getJSONObject("wifi")
                if (wifista.has("countryCode")) {
                    mCurCountryCode = wifista.optString("countryCode")
                    viewBinding.txtCountryCode.text = mCurCountryCode
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Disables each child button one by one, so that none of them can be clicked.
     */
    private fun disableRadioGroup(radioGroup: RadioGroup) {
        var childCount = radioGroup.childCount
        for (i in 0.until(childCount)) {
            radioGroup.getChildAt(i).isEnabled = false
        }
    }


    // 蓝牙广播接收机
    inner class WifiBleReceiver : BroadcastReceiver() {
        /**
         * Only the config get/set actions below have branches; any other action received falls
         * through the when and does nothing.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "com.dorvezo.wifi.ble.ACTION_GETCFG_DONE" -> {
                    mWifiBleService?.apply {
                        Timber.d("ACTION_GETCFG_DONE")
                        // The config is stored even while the dialog is open; the widgets pick it
                        // up on the next updateConfig, for example when Edit is pressed again.
                        mConfigJSon = getDevConfig()
                        if (!mEditing) {
                            updateConfig()
                        }
                    }
                }

                "com.dorvezo.wifi.ble.ACTION_SETCFG_SUCCESS" -> {
                    Timber.d("ACTION_SETCFG_SUCCESS")
                    // notDialogNotify and the progress bar are set together by Save. The camera now
                    // restarts its access point, so the user is told to reconnect; notDialogNotify
                    // stays set and keeps the Wi-Fi-lost dialog away.
                    if (mSvViewMode.notDialogNotify) {
                        // Runs on lifecycleScope, so the coroutine is cancelled once the
                        // fragment's lifecycle is destroyed.
                        this@SvSettingsFragment.lifecycleScope.launch(Dispatchers.IO) {
                            stopRendingForReconnect()
                        }
                    }
                }

                "com.dorvezo.wifi.ble.ACTION_SETCFG_FAILED" -> {
                    Timber.e("ACTION_SETCFG_FAILED")
                    // The toast is shown here only when no save is in progress; a failed Save is
                    // reported by the branch below instead.
                    if (viewBinding.progress.visibility != View.VISIBLE) {
                        ToastUtils.show(cn.dorvezo.lib_i18n.R.string.sv_toast_set_config_failed)
                    }
                    if (mSvViewMode.notDialogNotify) {
                        this@SvSettingsFragment.lifecycleScope.launch(Dispatchers.IO) {
                            // Views and the shared flag are changed on the main thread. Clearing
                            // notDialogNotify ends the save in progress.
                            withContext(Dispatchers.Main) {
                                viewBinding.progress.visibility = View.GONE
                                mSvViewMode.notDialogNotify = false
                                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.sv_toast_set_config_failed)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs once binding completes. It stores the service, switches config polling on, redoes the
     * service-dependent setup that initListener skipped, and saves and then disables status and
     * battery polling.
     */
    private inner class MyServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("onServiceConnected")
            val binder = service as WifiBleService.LocalBinder
            mWifiBleService = binder.getService()

            mWifiBleService?.autoGetConfig(true)

            // 不支持5G
            if (!(mWifiBleService!!.is5GHzBandSupported() && mWifiBleService!!.isWifiDualBand())) {
                if (this@SvSettingsFragment::mRadio5G.isInitialized) {
                    mRadio5G.visibility = View.GONE
                }
            }

            // Uses the same band split as initListener and replaces the picker data, so lists
            // built while the service was null (holding only "Auto") get the real channels.
            var channels24G = ArrayList<String>()
            var channels5G = ArrayList<String>()
            channels24G.add("Auto")
            channels5G.add("Auto")
            mWifiBleService?.apply {
                var channels = getWifiAvailChannel()
                channels?.apply {
                    for (i in 0.until(size)) {
                        if (this[i] <= 14) {
                            channels24G.add(this[i].toString())
                        } else {
                            channels5G.add(this[i].toString())
                        }
                    }
                }
            }
            if (this@SvSettingsFragment::mPickerCh24G.isInitialized) {
                mPickerCh24G.data = channels24G
            }
            if (this@SvSettingsFragment::mPickerCh5G.isInitialized) {
                mPickerCh5G.data = channels5G
            }

            // 设备状态中的国家码
            try {
                // A null status throws NullPointerException here; the catch of Exception absorbs
                // it together with JSON errors.
                val statusJson = mWifiBleService!!.getDeviceStatus()!!
                var config = JSONObject(statusJson)
                if (config.has("wifi")) {
                    var wifi = config.getJSONObject("wifi")
                    if (wifi.has("countryCode")) {
                        mCurCountryCode = wifi.optString("countryCode")
                        viewBinding.txtCountryCode.text = mCurCountryCode
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Saves the current polling flags before switching them off, so that onDestroy can
            // restore them.
            mAutoGetStatus = mWifiBleService!!.isAutoGetStatus()
            mAutoGetBattery = mWifiBleService!!.isAutoGetBattery()
            // 关闭状态信息与电量的广播
            mWifiBleService!!.autoGetStatus(false)
            mWifiBleService!!.autoGetBattery(false)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisconnected")
        }
    }

    private fun makeWifiBleIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_DONE")
        intentFilter.addAction("com.dorvezo.wifi.ble.ACTION_WIFI_SCAN_DONE")
        intentFilter.addAction("com.dorvezo.wifi.ble.ACTION_GETCFG_DONE")
        intentFilter.addAction("com.dorvezo.wifi.ble.ACTION_SETCFG_SUCCESS")
        intentFilter.addAction("com.dorvezo.wifi.ble.ACTION_SETCFG_FAILED")

        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

        return intentFilter
    }

    @SingleClick
    private fun clickFirmwareUpdate() {
        // Navigates only while this fragment is the current destination, so a quick second tap
        // does not try this action from another destination, where the Navigation component would
        // throw.
        if (nav().currentDestination?.id == R.id.svSettingsFragment) {
            nav().navigate(R.id.action_svSettings_to_svFirmware)
        }
    }

    @SingleClick
    private fun clickAboutApp() {
        if (nav().currentDestination?.id == R.id.svSettingsFragment) {
            nav().navigate(R.id.action_svSettings_to_svAboutApp)
        }
    }

    /**
     * Throws if the fragment is detached or hosted by another activity.
     */
    private fun storeOwner() = activity as StreamVisActivity

    /**
     * Scoped to the activity, so configJson, ssid and notDialogNotify are shared with anything
     * else using that activity's StreamVisViewModel.
     */
    private val mSvViewMode: StreamVisViewModel by viewModels(
            ownerProducer = {
                storeOwner()
            }
    )
}
