/*
 * Lets the user read and write a radar probe's CAN baud rate, ID number and maximum number of
 * detections. One probeConfiguartion object is the shared state: a good query replaces it, each
 * wheel dialog writes the chosen index into one of its fields and refreshes the matching label,
 * and configure serializes it with GetData and sends it. Network calls go through
 * RadarClient.client on the IO dispatcher, and every outcome switches back to the main dispatcher
 * to dismiss the loading indicator and show a message. The lateinit option arrays must be filled
 * by initData before any label or wheel reads them.
 */
package cn.dorvezo.radar.ui.fragment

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
import cn.dorvezo.radar.databinding.RdProbeConfigurationFragmentBinding
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.hjq.bar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.dorvezo.lib_i18n.R as I18nR

class RdProbeConfigurationFragment: BaseFragment<BaseViewModel, RdProbeConfigurationFragmentBinding>() {

    /**
     * Held configuration; replaced whole by an accepted query, changed field by field by the wheel
     * dialogs and read by the configure request.
     */
    private var probeConfiguartion = protocol.RadarProbeConfiguartion_PSA27()
    /**
     * Position in this array is the value kept in can_baut, so index 0 shows 1000 Kbps and index 2
     * shows 250 Kbps.
     */
    private lateinit var array_baudrate: Array<String>
    private lateinit var array_idNumber: Array<String>
    private lateinit var array_maxNumberOfDetections: Array<String>


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            /**
             * 左项被点击
             */
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        viewBinding.apply {
            btnQuery.setOnClickListener{
                clickQuery()
            }
            btnConfigurate.setOnClickListener{
                clickConfigurate()
            }
            rlBaudrate.setOnClickListener{
                clickBaudrate()
            }
            rlIdNumber.setOnClickListener{
                clickIdNumber()
            }
            rlMaxNumberOfDetections.setOnClickListener{
                clickMaxNumberOfDetections()
            }
        }
    }

    override fun initData() {
        array_baudrate = arrayOf<String>("1000", "500", "250")
        // Entry i reads i, so the wheel index picked is also the ID number itself.
        array_idNumber = arrayOf<String>("0","1","2","3","4","5","6","7")
        // Filled so entry i reads i (index 17 holds "17"), letting the chosen wheel index double
        // as the detection count.
        array_maxNumberOfDetections = Array(64) { "0" }
        for (i in array_maxNumberOfDetections.indices) {
            array_maxNumberOfDetections[i] = i.toString()
        }
    }

    /**
     * Left title-bar click pops this destination off the navigation stack.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }

    /**
     * A null reply, a reply that is not exactly 22 bytes, or a parsed reply with a non-zero
     * error_tag all end in the same error message; only the accepted case touches the labels.
     */
    private fun clickQuery(){
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO){
            val receiveBytes = getProbeConfiguration()
            if(receiveBytes == null){
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(getString(I18nR.string.R_PCVC_error_msg),null,null,null,null,null,false)
                }
            }else{
                if(receiveBytes.size == 22){
                    // The parsed reply replaces the held configuration only when error_tag is
                    // zero; later wheel edits and the configure request start from it.
                    val reply = protocol.RadarProbeConfiguartion_PSA27(receiveBytes)
                    if(reply.error_tag == 0){
                        withContext(Dispatchers.Main){
                            // Assigned on the main dispatcher, the same thread the wheel dialogs
                            // change it on.
                            this@RdProbeConfigurationFragment.probeConfiguartion = reply
                            dismissLoading()
                            setProbeConfiguartion()
                            showMessage(getString(I18nR.string.R_PCVC_succeed_title),null,null,null,null,null,false)
                        }
                    }else{
                        withContext(Dispatchers.Main){
                            dismissLoading()
                            showMessage(getString(I18nR.string.R_PCVC_error_msg),null,null,null,null,null,false)
                        }
                    }
                }else{
                    // a reply of unexpected length is treated as a failed query
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        showMessage(getString(I18nR.string.R_PCVC_error_msg),null,null,null,null,null,false)
                    }
                }
            }
        }
    }

    /**
     * Refuses to send when any of the three fields is -1; otherwise sends the GetData bytes and
     * treats a return of 0 as success and any other value as failure.
     */
    private fun clickConfigurate(){
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO){
            // Flags and tips are paired by index and the loop stops at the first invalid flag, so
            // with can_baut valid and idNumber -1 only the ID-number title is shown.
            val valid_arr = arrayListOf(
                probeConfiguartion.can_baut != -1,
                probeConfiguartion.idNumber != -1,
                probeConfiguartion.maxNumberOfDetections != -1
            )
            val tips_arr = arrayListOf(
                getString(I18nR.string.rd_baudrate),
                getString(I18nR.string.rd_idNumber),
                getString(I18nR.string.rd_maxNumberOfDetections)
            )
            for (i in valid_arr.indices){
                if(!valid_arr[i]){
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        showMessage(tips_arr[i],getString(I18nR.string.dc_apvc_invalidParameter),null,null,null,null,false)
                    }
                    // Ends the coroutine before anything is sent.
                    return@launch
                }
            }
            val data = probeConfiguartion.GetData()
            if(RadarClient.client.tryToSetProbeConfiguration(data) == 0){
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(getString(I18nR.string.R_PCVC_succeed_title),null,null,null,null,null,false)
                }
            }else{
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(getString(I18nR.string.R_PCVC_error_msg),null,null,null,null,null,false)
                }
            }
        }
    }

    /**
     * Only called from clickQuery's IO coroutine, which treats a null result as a failed query.
     */
    private fun getProbeConfiguration(): ByteArray? {
        return RadarClient.client.tryToGetProbeConfiguration()
    }

    /**
     * The baud label looks up can_baut in array_baudrate, so can_baut 1 shows "500 Kbps", while
     * the other two labels print their stored numbers directly.
     */
    internal fun setProbeConfiguartion(){
        viewBinding.apply {
            tvBaudrate.setText("${array_baudrate[probeConfiguartion.can_baut]} Kbps")
            tvIdNumber.setText("${probeConfiguartion.idNumber}")
            tvMaxNumberOfDetections.setText("${probeConfiguartion.maxNumberOfDetections}")
        }
    }

    /**
     * The wheel opens positioned at the held index.
     */
    private fun clickBaudrate(){
        val currentIndex = probeConfiguartion.can_baut
        baudrateWheelDialog(array_baudrate,currentIndex)
    }
    /**
     * Bottom-anchored dialog built from wheel_dialog; OK copies the wheel's index into can_baut
     * and refreshes the label, while Cancel dismisses without touching the configuration.
     */
    private fun baudrateWheelDialog(list: Array<String>,current: Int){
        val target = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        // Views come from the builder's content view; if any is not found, the safe calls skip the
        // steps that use it.
        val cancel = target.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        val wheel = target.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val ok = target.contentView?.findViewById<TextView>(R.id.wheel_ok)
        wheel?.setEntries(list)
        wheel?.setCurrentIndex(current)
        ok?.setOnClickListener {
            if(wheel != null){
                probeConfiguartion.can_baut = wheel.getCurrentIndex()
                viewBinding.apply {
                    tvBaudrate.setText("${array_baudrate[probeConfiguartion.can_baut]} Kbps")
                }
            }
            target.dismiss()
        }
        cancel?.setOnClickListener {
            target.dismiss()
        }
        target.show()
    }

    private fun clickIdNumber(){
        val currentIndex = probeConfiguartion.idNumber
        idNumberWheelDialog(array_idNumber,currentIndex)
    }
    /**
     * Same pattern as the baud dialog, but the chosen index is stored as idNumber and its entry is
     * shown.
     */
    private fun idNumberWheelDialog(list: Array<String>,current: Int){
        val target = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val cancel = target.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        val wheel = target.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val ok = target.contentView?.findViewById<TextView>(R.id.wheel_ok)
        wheel?.setEntries(list)
        wheel?.setCurrentIndex(current)
        ok?.setOnClickListener {
            if(wheel != null){
                probeConfiguartion.idNumber = wheel.getCurrentIndex()
                viewBinding.apply {
                    tvIdNumber.setText(array_idNumber[probeConfiguartion.idNumber])
                }
            }
            target.dismiss()
        }
        cancel?.setOnClickListener {
            target.dismiss()
        }
        target.show()
    }

    private fun clickMaxNumberOfDetections(){
        val currentIndex = probeConfiguartion.maxNumberOfDetections
        maxNumberOfDetectionsWheelDialog(array_maxNumberOfDetections,currentIndex)
    }
    /**
     * Same pattern over 64 entries; picking index 40 stores 40 as maxNumberOfDetections and shows
     * "40".
     */
    private fun maxNumberOfDetectionsWheelDialog(list: Array<String>,current: Int){
        val target = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val cancel = target.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        val wheel = target.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val ok = target.contentView?.findViewById<TextView>(R.id.wheel_ok)
        wheel?.setEntries(list)
        wheel?.setCurrentIndex(current)
        ok?.setOnClickListener {
            if(wheel != null){
                probeConfiguartion.maxNumberOfDetections = wheel.getCurrentIndex()
                viewBinding.apply {
                    tvMaxNumberOfDetections.setText(array_maxNumberOfDetections[probeConfiguartion.maxNumberOfDetections])
                }
            }
            target.dismiss()
        }
        cancel?.setOnClickListener {
            target.dismiss()
        }
        target.show()
    }
}
