/*
 * Reads a configuration record from RadarClient.client, shows its can_baut value as a baud-rate
 * label, lets the user pick a new one from a bottom wheel dialog, and writes the record back.
 * Every exchange with the client runs in a lifecycleScope coroutine on Dispatchers.IO, and each
 * result switches to Main to dismiss the loading indicator and show a message. All three actions
 * share the held ac501Configuration: a successful query replaces it, the wheel's OK button edits
 * its can_baut, and Configurate sends its GetData() bytes.
 */
package cn.dorvezo.radar.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdAc501ConfigurationFragmentBinding
import cn.dorvezo.xdialog.choose.Wheel3DView

import com.hjq.bar.TitleBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AC501CVC配置
 */
class RdAC501ConfigurationFragment : BaseFragment<BaseViewModel, RdAc501ConfigurationFragmentBinding>() {
    /**
     * Starts as a default-constructed record. A successful query replaces it whole, while the
     * wheel dialog changes only can_baut in place.
     */
    private var ac501Configuration: protocol.AC501Configuration_PSA27 = protocol.AC501Configuration_PSA27()
    /**
     * The position in this array is the can_baut value, so 0 maps to "1000", 1 to "500" and 2 to
     * "250". It is lateinit, so it must be filled by initData before the label or the wheel reads
     * it.
     */
    private lateinit var array_baudrate: Array<String>

    /**
     * Only wires listeners here; no data is loaded until the user presses Query.
     */
    override fun initView(savedInstanceState: Bundle?) {

        getViewBinding().titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        getViewBinding().btnQuery.setOnClickListener {
            clickQuery()
        }

        getViewBinding().btnConfigurate.setOnClickListener {
            clickConfigurate()
        }

        getViewBinding().rlBaudrate.setOnClickListener {
            clickBaudrate()
        }
    }

    override fun initData() {
        array_baudrate = arrayOf("1000", "500", "250")
    }

    /**
     * Pops this fragment off the navigation back stack.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }

    /**
     * A null reply, a reply of the wrong length and a non-zero error_tag all end the same way: the
     * loading indicator is dismissed and the same error message is shown.
     */
    private fun clickQuery() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val ret = getAC501Configuration()
            if (ret == null) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    val msg = getString(cn.dorvezo.lib_i18n.R.string.R_AC501CVC_error_msg)
                    showMessage(msg)
                }
            }
            else {
                // a valid AC501 configuration reply is 13 bytes long
                if (ret.size == 13) {
                    // Parses the 13 reply bytes into a fresh record before deciding whether to
                    // keep it.
                    val reply = protocol.AC501Configuration_PSA27(ret)
                    // An error_tag of 0 is the only value treated as a successful read; only then
                    // does the reply replace the held configuration and is the baud rate shown.
                    if (reply.error_tag == 0) {
                        // The held record and the baud-rate label are updated together on the main
                        // thread, the same thread that runs the wheel's OK handler.
                        withContext(Dispatchers.Main) {
                            ac501Configuration = reply
                            dismissLoading()
                            setAC501Configuration()
                            val title = getString(cn.dorvezo.lib_i18n.R.string.R_PCVC_succeed_title)
                            showMessage(title)
                        }
                    }
                    else {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            val msg = getString(cn.dorvezo.lib_i18n.R.string.R_AC501CVC_error_msg)
                            showMessage(msg)
                        }
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        val msg = getString(cn.dorvezo.lib_i18n.R.string.R_AC501CVC_error_msg)
                        showMessage(msg)
                    }
                }
            }
        }
    }

    /**
     * A return of 0 from tryToSetAC501Configuration counts as success, and any other value shows
     * the error message.
     */
    private fun clickConfigurate() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val alarmPara = getString(cn.dorvezo.lib_i18n.R.string.rd_baudrate)
            // A can_baut of -1 is rejected before the client is contacted. The warning uses the
            // baud-rate label as its title.
            if (ac501Configuration.can_baut.toInt() == -1) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    val content = getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_invalidParameter)
                    showMessage(alarmPara, content)
                }
            }
            else {
                if (RadarClient.client.tryToSetAC501Configuration(ac501Configuration.GetData()) == 0) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        val title = getString(cn.dorvezo.lib_i18n.R.string.R_PCVC_succeed_title)
                        showMessage(title)
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        val msg = getString(cn.dorvezo.lib_i18n.R.string.R_AC501CVC_error_msg)
                        showMessage(msg)
                    }
                }
            }
        }
    }

    /**
     * Opens the wheel with the current can_baut preselected, for example index 1 for 500.
     */
    private fun clickBaudrate() {
        val index = ac501Configuration.can_baut
        baudrateWheelDialog(array_baudrate,index.toInt())
    }

    /**
     * Called only from the IO coroutine in clickQuery. A null return is treated as a failed read.
     */
    private fun getAC501Configuration(): ByteArray? {
        return RadarClient.client.tryToGetAC501Configuration()
    }

    @SuppressLint("SetTextI18n")
    private fun setAC501Configuration() {
        // Maps can_baut to its label, so a can_baut of 2 shows "250 Kbps".
        with(ac501Configuration) {
            getViewBinding().tvBaudrate.text = "${array_baudrate[can_baut.toInt()]} Kbps"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun baudrateWheelDialog(entries: Array<String>, index: Int) {
        //构建对象
        val dialog = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)// 设置 dialog 布局
            .setGravity(Gravity.BOTTOM)  // 设置dialog对齐方式
            .setAnimStyle(AnimAction.ANIM_BOTTOM)  // 设置dialog动画

        // Each view lookup is nullable, so if the layout lacks a view, the steps that use it are
        // skipped.
        val wheelView = dialog.getContentView()?.findViewById<Wheel3DView>(R.id.wheel_list)
        val ok = dialog.getContentView()?.findViewById<TextView>(R.id.wheel_ok)
        val cancel = dialog.getContentView()?.findViewById<TextView>(R.id.wheel_cancel)

        wheelView?.setEntries(entries)
        wheelView?.setCurrentIndex(index)

        ok?.setOnClickListener {
            if (wheelView != null) {
                // Stores the wheel index directly as can_baut, so the wheel order must match
                // array_baudrate. The change stays local until Configurate is pressed.
                ac501Configuration.can_baut = wheelView.getCurrentIndex()
                getViewBinding().tvBaudrate.text = "${array_baudrate[ac501Configuration.can_baut.toInt()]} Kbps"
            }
            // Dismisses the dialog even when the wheel view was not found.
            dialog.dismiss()
        }

        cancel?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

}
