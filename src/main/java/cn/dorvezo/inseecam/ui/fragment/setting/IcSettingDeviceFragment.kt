/*
 * Shows the connected device's SSID and Wi-Fi password from the activity-scoped InseecamViewModel
 * and lets the user change them through input dialogs. Each accepted change updates the row text,
 * stops any recording by broadcast and shows a loading dialog. Then, on the IO dispatcher, it
 * broadcasts "need_refresh", sends a byte command to the camera through RealCam.sendTWCCmd and
 * rewrites the saved WifiDevInfo in the app database. After a fixed delay the loading dialog
 * closes and navigation returns to the device list. The view model's ssid is shared state: the
 * rename path must read the old value before syncDeviceName overwrites it.
 */
package cn.dorvezo.inseecam.ui.fragment.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.inseecam.databinding.IcSettingDeviceFragmentBinding
import cn.dorvezo.inseecam.other.InseecamConsts
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.entity.WifiDevInfo
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.rearcam.RealCam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class IcSettingDeviceFragment : BaseFragment<BaseViewModel, IcSettingDeviceFragmentBinding>() {

    /**
     * The owner is the hosting InseecamActivity, so this instance is shared with the activity's
     * other fragments; the cast requires the fragment to be hosted by that activity.
     */
    private val inseecamViewModel by viewModels<InseecamViewModel>({ activity as InseecamActivity })

    override fun initView(savedInstanceState: Bundle?) {

        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        viewBinding.sbSsid.setRightText(inseecamViewModel.ssid)
        // A null or empty password shows a placeholder string in the panda colour instead of the
        // raw value.
        if (TextUtils.isEmpty(inseecamViewModel.password)) {
            viewBinding.sbPassword.setRightText(R.string.setting_wifi_null)
            viewBinding.sbPassword.setRightTextColor(
                requireActivity().getColor(cn.dorvezo.lib_base.R.color.panda)
            )
        } else {
            viewBinding.sbPassword.setRightText(inseecamViewModel.password)
            viewBinding.sbPassword.setRightTextColor(
                requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo)
            )
        }

        //只有897或650才有修改密码
        if (inseecamViewModel.deviceType == "897" ||
            inseecamViewModel.deviceType == "650"
        ) {
            viewBinding.sbPassword.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            viewBinding.sbPassword.visibility = View.INVISIBLE
        }

        //设备名称
        viewBinding.sbSsid.setOnClickListener { clickSsid() }
        //设备密码
        viewBinding.sbPassword.setOnClickListener { clickPassword() }
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    /**
     * 点击设备名称事件
     */
    private fun clickSsid() {

        Timber.i("点击事件：ssid")

        showSsidDialog(inseecamViewModel.ssid) {
            // A null dialog result is only logged; the let block below skips it.
            if (it == null) Timber.e("发生错误")

            it?.let {

                // Length is counted in characters and must be 5 to 20, so "Cam1" (4) is rejected
                // and "Cam01" (5) is accepted.
                if (it.length < 5 || it.length > 20) {

                    ToastUtils.show(R.string.input_dialog_ssid_length_request)

                } else {

                    // Re-entering the current name only shows a hint and sends nothing.
                    if (it.toString() == inseecamViewModel.ssid) {
                        ToastUtils.show(R.string.input_dialog_ssid_newer_request)
                    } else {
                        Timber.i("设备名改为：$it")

                        viewBinding.sbSsid.setRightText(it.toString())

                        // Recording is stopped before the device setting changes.
                        if (inseecamViewModel.record) {
                            requireActivity().sendBroadcast(
                                Intent(
                                    "com.inseecam.broadcast_stop_record"
                                )
                            )
                        }

                        //弹出等待界面
                        val message = getString(R.string.common_loading)
                        showLoading(message)

                        lifecycleScope.launch(Dispatchers.IO) {
                            // The extra carries the old SSID, read here before syncDeviceName
                            // replaces inseecamViewModel.ssid on the line after next.
                            val reconnect=Intent("need_refresh")
                            reconnect.putExtra("old_ssid",inseecamViewModel.ssid)
                            requireActivity().sendBroadcast(reconnect)

                            // The device command goes out before the stored row changes. Both run
                            // on the IO thread, and neither result is checked.
                            modifyDeviceName(it.toString())
                            syncDeviceName(it.toString())

                            //修改成功后2S才关闭Dialog，并返回设备列表
                            postDelayed({
                                // Runs 2000 ms after the updates. The inclusive flag false leaves
                                // deviceListFragment itself on the back stack as the visible
                                // screen.
                                dismissLoading()
                                nav().popBackStack(cn.dorvezo.inseecam.R.id.deviceListFragment, false)
                            }, 2000)
                        }
                    }
                }
            }

        }
    }

    /**
     * 点击设备密码事件
     */
    private fun clickPassword() {

        Timber.i("点击事件：password")

        showPasswordDialog(inseecamViewModel.password) {
            if (it == null) Timber.e("发生错误")

            it?.let {

                // The password must be exactly 8 characters; any other length only shows a hint.
                if (it.length != 8) {

                    ToastUtils.show(R.string.input_dialog_password_length_request)

                } else {

                    if (it.toString() == inseecamViewModel.password) {

                        ToastUtils.show(R.string.input_dialog_password_newer_request)

                    } else {

                        Timber.i("密码已修改")

                        viewBinding.sbPassword.setRightText(it.toString())

                        if (inseecamViewModel.record) {
                            requireActivity().sendBroadcast(
                                Intent(
                                    "com.inseecam.broadcast_stop_record"
                                )
                            )
                        }

                        //弹出等待界面
                        val message = getString(R.string.common_loading)
                        showLoading(message)

                        lifecycleScope.launch(Dispatchers.IO) {
                            // Unlike the rename path, this broadcast carries no old SSID extra.
                            requireActivity().sendBroadcast(Intent("need_refresh"))

                            modifyDevicePassword(it.toString())
                            syncDevicePassword(it.toString())

                            //修改成功后1S才关闭Dialog，并返回设备列表
                            postDelayed({
                                dismissLoading()
                                nav().popBackStack(cn.dorvezo.inseecam.R.id.deviceListFragment, false)
                            }, 1000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the payload as [0x00, byte length, name bytes] using the default UTF-8 encoding. For
     * example, "MyCam01" gives 7 bytes, so cmdBuf has 9 bytes and starts 0x00 0x07.
     */
    private fun modifyDeviceName(newSsid: String) {
        val nameBytes = newSsid.toByteArray()
        val nameLen = nameBytes.size
        var cmdBuf = ByteArray(nameLen + 2)
        cmdBuf[0] = 0x00
        cmdBuf[1] = nameLen.toByte()
        System.arraycopy(nameBytes, 0, cmdBuf, 2, nameLen)
        RealCam.sendTWCCmd(InseecamConsts.UI_TWC_SET_PF_SSID.toByte(), cmdBuf)
    }

    /**
     * Builds the payload as [byte length, password bytes] with no leading zero byte. An
     * 8-character ASCII password gives 9 bytes starting with 0x08. The command id is passed as a
     * literal rather than a constant.
     */
    private fun modifyDevicePassword(newPw: String) {
        val pwBytes = newPw.toByteArray()
        val pwLen = pwBytes.size
        var cmdBuf = ByteArray(pwLen + 1)
        cmdBuf[0] = pwLen.toByte()
        System.arraycopy(pwBytes, 0, cmdBuf, 1, pwLen)
        RealCam.sendTWCCmd(0x90.toByte(), cmdBuf)
    }

    /**
     * Removes the row built from the old SSID and current password, then inserts one with the new
     * SSID and the same password. The view model is updated last so later reads see the new name.
     */
    private fun syncDeviceName(ssid: String) {
        AppDataBase.getDatabase(requireContext())
            .deviceDao()
            .deleteDevice(WifiDevInfo(inseecamViewModel.ssid, inseecamViewModel.password))
        AppDataBase.getDatabase(requireContext())
            .deviceDao()
            .insertDevice(WifiDevInfo(ssid, inseecamViewModel.password))
        inseecamViewModel.ssid=ssid
    }

    /**
     * Inserts a row keyed by the current SSID with the new password, without a separate delete.
     */
    private fun syncDevicePassword(password: String) {
        AppDataBase.getDatabase(requireContext())
            .deviceDao()
            .insertDevice(WifiDevInfo(inseecamViewModel.ssid, password))
    }
}
