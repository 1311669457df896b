/*
 * Shows a device's DMS settings and lets the user edit and save them. initView fetches the system
 * settings on an IO coroutine using the sid from the activity-scoped ForkliftViewModel, copies the
 * dms section into dmsBody, then switches to the main thread to fill the views and attach click
 * listeners. The sensitivity dialog writes its choice straight into dmsBody. clickOK copies the
 * interval field and every switch back into dmsBody and posts it wrapped in SystemSetting,
 * SystemBody and AiBody. If the load fails, the screen navigates back.
 */
package cn.dorvezo.forklift.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.getApiService
import cn.dorvezo.forklift.data.response.AiBody
import cn.dorvezo.forklift.data.response.DMSBody
import cn.dorvezo.forklift.data.response.SystemBody
import cn.dorvezo.forklift.data.response.SystemSetting
import cn.dorvezo.forklift.databinding.FkDmsFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * des：DMS设置页面
 */
class FkDMSFragment : BaseFragment<BaseViewModel, FkDmsFragmentBinding>() {
    /**
     * The view model is owned by the host activity, so sid is the value the activity holds. The
     * cast means this fragment works only inside a ForkliftActivity; any other host throws
     * ClassCastException.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels(ownerProducer = { activity as ForkliftActivity })
    /**
     * Filled by the load in initView. Its sensitivity is changed by the dialog and its interval
     * and flags by clickOK. Reading it before assignment throws
     * UninitializedPropertyAccessException, which is why the listeners that use it are attached
     * only after the load.
     */
    private lateinit var dmsBody: DMSBody
    override fun initView(savedInstanceState: Bundle?) {
        newShowLoadingExt()
        // The request runs on Dispatchers.IO, and every view update switches to Main through
        // withContext.
        lifecycleScope.launch(Dispatchers.IO){
            // Only IOException, such as a connection failure, is caught here; any other exception
            // escapes the coroutine.
            val response = try {
                getApiService().getSystemSetting(mForkliftViewModel.sid)
            } catch (e: IOException) {
                withContext(Dispatchers.Main){
                    dismissLoading()
                    nav().navigateUp()
                }
                // Ends the coroutine so the parsing and view setup below are skipped after a
                // network error.
                return@launch
            }
            if (response.isSuccessful){
                // run is skipped when the body is null. Each !! requires the response to contain
                // system.ai.dms, and the arguments must stay in the same order as DMSBody's
                // constructor parameters.
                response.body()?.run {
                    dmsBody = DMSBody(
                        system.ai.dms!!.sensitivity, system.ai.dms!!.autoCalibrateInterval,
                        system.ai.dms!!.fatigue, system.ai.dms!!.distraction,
                        system.ai.dms!!.noDriver, system.ai.dms!!.smoking,
                        system.ai.dms!!.calling, system.ai.dms!!.noSeatbelt,
                        system.ai.dms!!.sunglass, system.ai.dms!!.yawn,
                        system.ai.dms!!.noMask, system.ai.dms!!.shelter,
                        system.ai.dms!!.camDireDect, system.ai.dms!!.drink
                    )
                }
                withContext(Dispatchers.Main){
                    dismissLoading()
                    // Sensitivity codes map as 0 to High, 1 to Medium and 2 to Low, the same
                    // mapping clickSensitivity uses. Any other value leaves the label unchanged.
                    when(dmsBody.sensitivity){
                        0 -> {
                            viewBinding.tvSensitivity.text = "High"
                        }
                        1 -> {
                            viewBinding.tvSensitivity.text = "Medium"
                        }
                        2 -> {
                            viewBinding.tvSensitivity.text = "Low"
                        }
                    }

                    // The interval is shown as decimal text, and clickOK parses it back with
                    // toInt.
                    viewBinding.etACIT.setText(dmsBody.autoCalibrateInterval.toString())

                    // Each flag counts as on only when it equals 1. For example, a stored 2 shows
                    // an unchecked switch, and saving then writes it back as 0.
                    if (dmsBody.fatigue == 1) {
                        viewBinding.sbFatigue.isChecked = true
                    }else{
                        viewBinding.sbFatigue.isChecked = false
                    }
                    if (dmsBody.distraction == 1) {
                        viewBinding.sbDistraction.isChecked = true
                    }else{
                        viewBinding.sbDistraction.isChecked = false
                    }
                    if (dmsBody.noDriver == 1) {
                        viewBinding.sbNoDriver.isChecked = true
                    }else{
                        viewBinding.sbNoDriver.isChecked = false
                    }

                    if (dmsBody.smoking == 1) {
                        viewBinding.sbSmoking.isChecked = true
                    }else{
                        viewBinding.sbSmoking.isChecked = false
                    }

                    if (dmsBody.calling == 1) {
                        viewBinding.sbCalling.isChecked = true
                    }else{
                        viewBinding.sbCalling.isChecked = false
                    }

                    if (dmsBody.noSeatbelt == 1) {
                        viewBinding.sbNoSeatbelt.isChecked = true
                    }else{
                        viewBinding.sbNoSeatbelt.isChecked = false
                    }
                    if (dmsBody.sunglass == 1) {
                        viewBinding.sbSunglass.isChecked = true
                    }else{
                        viewBinding.sbSunglass.isChecked = false
                    }
                    if (dmsBody.yawn == 1) {
                        viewBinding.sbYawn.isChecked = true
                    }else{
                        viewBinding.sbYawn.isChecked = false
                    }
                    if (dmsBody.noMask == 1) {
                        viewBinding.sbNoMask.isChecked = true
                    }else{
                        viewBinding.sbNoMask.isChecked = false
                    }
                    if (dmsBody.shelter == 1) {
                        viewBinding.sbShelter.isChecked = true
                    }else{
                        viewBinding.sbShelter.isChecked = false
                    }
                    if (dmsBody.camDireDect == 1) {
                        viewBinding.sbCamDireDect.isChecked = true
                    }else{
                        viewBinding.sbCamDireDect.isChecked = false
                    }
                    if (dmsBody.drink == 1) {
                        viewBinding.sbDrink.isChecked = true
                    }else{
                        viewBinding.sbDrink.isChecked = false
                    }

                    // 设置标题栏点击监听
                    viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
                        // The back arrow leaves the screen without sending pending edits.
                        override fun onLeftClick(titleBar: TitleBar) {
                            handleOnBack()
                        }
                    })

                    // These listeners are attached only on the success path, after dmsBody has
                    // been assigned.
                    viewBinding.rlSensitivity.setOnClickListener {
                        clickSensitivity()
                    }
                    viewBinding.rlACIT.setOnClickListener {
                        clickACIT()
                    }
                    viewBinding.btnOk.setOnClickListener {
                        clickOK()
                    }
                }
            }else{
                withContext(Dispatchers.Main){
                    dismissLoading()
                    nav().navigateUp()
                }
            }
        }
    }

    private fun clickSensitivity(){
        // A new bottom-sheet-style dialog is built on each tap, so its checkbox state is rebuilt
        // from dmsBody every time.
        val dms_sensitivity_dialog = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.fk_dms_sensitivity_dialog)
            .setGravity(Gravity.BOTTOM) // 动画：屏幕底部弹出，屏幕底部退出
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        // The rows and checkboxes are looked up in the dialog's content view with safe calls, so a
        // missing id makes the matching line do nothing instead of throwing.
        val rlHigh = dms_sensitivity_dialog.contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_High)
        val rlMedium = dms_sensitivity_dialog.contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_Medium)
        val rlLow = dms_sensitivity_dialog.contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_Low)
        val cbHigh = dms_sensitivity_dialog.contentView?.findViewById<AppCompatCheckBox>(R.id.cb_High)
        val cbMedium = dms_sensitivity_dialog.contentView?.findViewById<AppCompatCheckBox>(R.id.cb_Medium)
        val cbLow = dms_sensitivity_dialog.contentView?.findViewById<AppCompatCheckBox>(R.id.cb_Low)

        //初始化Checkbox的状态，菜单显示时
        when(dmsBody.sensitivity){
            0 -> {
                cbHigh?.isChecked = true
                cbMedium?.isChecked = false
                cbLow?.isChecked = false
            }
            1 -> {
                cbHigh?.isChecked = false
                cbMedium?.isChecked = true
                cbLow?.isChecked = false
            }
            2 -> {
                cbHigh?.isChecked = false
                cbMedium?.isChecked = false
                cbLow?.isChecked = true
            }
        }

        // Picking a row updates only the in-memory dmsBody and the label. For example, tapping Low
        // sets sensitivity to 2 and shows "Low". Nothing is sent until the user presses OK.
        rlHigh?.setOnClickListener {
            dmsBody.sensitivity = 0
            cbHigh?.isChecked = true
            cbMedium?.isChecked = false
            cbLow?.isChecked = false

            viewBinding.tvSensitivity.text = "High"

            dms_sensitivity_dialog?.dismiss()
        }

        rlMedium?.setOnClickListener {
            dmsBody.sensitivity = 1
            cbHigh?.isChecked = false
            cbMedium?.isChecked = true
            cbLow?.isChecked = false

            viewBinding.tvSensitivity.text = "Medium"
            dms_sensitivity_dialog?.dismiss()
        }

        rlLow?.setOnClickListener {
            dmsBody.sensitivity = 2
            cbHigh?.isChecked = false
            cbMedium?.isChecked = false
            cbLow?.isChecked = true

            viewBinding.tvSensitivity.text = "Low"
            dms_sensitivity_dialog?.dismiss()
        }
        // The dialog is dismissed by whichever row listener fires.
        dms_sensitivity_dialog.show()
    }

    private fun clickACIT(){
        // Focuses the interval field and asks the input method to show the soft keyboard for it.
        viewBinding.etACIT.requestFocus()
        val inputManager: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(viewBinding.etACIT, 1)
    }

    private fun clickOK(){
        newShowLoadingExt()
        // Only an empty field is rejected, with a toast and no request. The loading indicator is
        // dismissed before returning, because it was already shown.
        if (viewBinding.etACIT.text.toString().length == 0){
            dismissLoading()
            ToastUtils.show("无效参数")
            return
        }
        lifecycleScope.launch(Dispatchers.IO){
            dmsBody.run {
                // The field text is parsed with toInt here, on the IO coroutine.
                this.autoCalibrateInterval = viewBinding.etACIT.text.toString().toInt()

                // Each switch is copied back as 1 when checked and 0 otherwise, the inverse of the
                // mapping in initView.
                if(viewBinding.sbFatigue.isChecked){
                    fatigue = 1
                }else{
                    fatigue = 0
                }

                if (viewBinding.sbDistraction.isChecked){
                    distraction = 1
                }else{
                    distraction = 0
                }

                if (viewBinding.sbNoDriver.isChecked){
                    noDriver = 1
                }else{
                    noDriver = 0
                }

                if (viewBinding.sbSmoking.isChecked){
                    smoking = 1
                }else{
                    smoking = 0
                }

                if (viewBinding.sbCalling.isChecked){
                    calling = 1
                }else{
                    calling = 0
                }

                if (viewBinding.sbNoSeatbelt.isChecked){
                    noSeatbelt = 1
                }else{
                    noSeatbelt = 0
                }

                if (viewBinding.sbSunglass.isChecked){
                    sunglass = 1
                }else{
                    sunglass = 0
                }

                if (viewBinding.sbYawn.isChecked){
                    yawn = 1
                }else{
                    yawn = 0
                }

                if (viewBinding.sbNoMask.isChecked){
                    noMask = 1
                }else{
                    noMask = 0
                }

                if (viewBinding.sbShelter.isChecked){
                    shelter = 1
                }else{
                    shelter = 0
                }

                if (viewBinding.sbCamDireDect.isChecked){
                    camDireDect = 1
                }else{
                    camDireDect = 0
                }

                if (viewBinding.sbDrink.isChecked){
                    drink = 1
                }else{
                    drink = 0
                }
            }
            // All of dmsBody is sent, nested as system.ai.dms, the same shape that initView reads.
            val response = try {
                getApiService().setDMSSetting(
                    mForkliftViewModel.sid,
                    SystemSetting(SystemBody(AiBody(dmsBody)))
                )
            } catch (e: IOException) {
                // A network error is reported the same way as a non-success response. The loading
                // indicator is dismissed on every exit path.
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage("配置设置失败")
                }
                return@launch
            }
            // Success only shows a message; the screen stays open, and dmsBody keeps the values
            // that were sent.
            if (response.isSuccessful){
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage("配置设置成功")
                }
            }else{
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage("配置设置失败")
                }
            }
        }
    }

    // 标题栏点击事件的处理
    fun handleOnBack() {
        // Pops this screen off the navigation back stack without sending changes.
        nav().navigateUp()
    }
}
