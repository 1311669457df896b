/*
 * Drives the ADAS calibration settings screen. A switch turns automatic calibration on or off on
 * the device through setAdasStatus. One row re-runs automatic calibration. Another fetches the
 * ADAS status and sets running mode 1, then opens the dcCalibratAdasNew destination. The back
 * button pops to dcCalibratOneFragment. The activity-scoped DashCamViewModel supplies the sid for
 * every request and caches adasStatus. Each network action shows loading, runs the call on the IO
 * dispatcher, maps thrown exceptions to null, and returns to the main dispatcher to dismiss
 * loading and report failure with a network-error toast.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.ADASRunningModeBody
import cn.dorvezo.dashcam.data.body.ADASStatusSet
import cn.dorvezo.dashcam.data.body.AdasStatusSetAi
import cn.dorvezo.dashcam.data.body.AdasStatusSetBody
import cn.dorvezo.dashcam.data.body.AdasStatusSetSystem
import cn.dorvezo.dashcam.databinding.DcCalibratAdasSettingTwoFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.widget.view.SwitchButton
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.dorvezo.lib_i18n.R as I18nR

/**
 * @description：ADAS二
 */
class DcCalibratAdasSettingTwoFragment : BaseFragment<BaseViewModel, DcCalibratAdasSettingTwoFragmentBinding>(),
    SwitchButton.OnCheckedChangeListener {

    // Shared with the hosting DashCamActivity
    private val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })

    /**
     * Sets the switch from the cached ADAS status: autoEnable 1 checks it and any other value
     * unchecks it. With no cached status the switch is left as the layout sets it. The listener is
     * registered first, so later user toggles reach onCheckedChanged.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initListener()
        lifecycleScope.launch(Dispatchers.Main) {
            val adasStatus = mDashCamViewModel.adasStatus
            if (adasStatus != null) {
                viewBinding.sbAutoCail.isChecked = (adasStatus.autoEnable == 1)
            }
        }
    }

    /**
     * Makes the calibration prompt in onResume appear only on this instance's first resume. It is
     * not shown again when the user comes back from another destination.
     */
    private var firstResume = true

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            val adasStatus = mDashCamViewModel.adasStatus
            if (adasStatus != null) {
                // Picks one prompt. autoEnable 1 with autoCal not 1 asks for automatic
                // calibration. Both equal to 1 reports success. autoEnable not 1 asks for manual
                // calibration whatever autoCal holds.
                val autoCalEnble = adasStatus.autoEnable == 1
                val autoCal = adasStatus.autoCal == 1
                if (autoCalEnble && !autoCal) {
                    //开启了自动标定但是未标定
                    val string = getString(I18nR.string.dc_AMMACVC_PromptForAutoCali)
                    showMessage(
                        message = string
                    )
                } else if (autoCalEnble && autoCal) {
                    //已标定
                    val string = getString(I18nR.string.dc_AMMACVC_PromptForAutoCaliSucceed)
                    showMessage(
                        message = string
                    )

                } else if (!autoCalEnble) {
                    val string = getString(I18nR.string.dc_AMMACVC_PromptForManualCali)
                    showMessage(
                        message = string
                    )

                }
            }
        }
    }

    /**
     * 处理回退事件
     */
    fun handleOnBack() {
        // Acts only while this fragment is the current destination, so a repeated back press after
        // navigation has moved on does nothing.
        if (nav().currentDestination?.id != R.id.dcCalibratAdasSettingTwoFragment) return
        nav().navigateUp()
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun initListener() {
        viewBinding.sbAutoCail.setOnCheckedChangeListener(this)
        viewBinding.rlReAutoCali.setOnClickListener {
            clickReAutoCali()
        }
        viewBinding.rlManualCali.setOnClickListener {
            clickManualCali()
        }
        viewBinding.btnBack.setOnClickListener {
            clickBack()
        }
    }

    /**
     * Turning the switch on sends ADAS=1 at once. Turning it off first asks for confirmation and
     * sends ADAS=0 only on the positive action. Every failure or cancel sets the switch back to
     * its previous position, so it reflects the device state.
     */
    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        if (checked) {
            //开启自动标定
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                val sid = mDashCamViewModel.sid
                val adasStatusSetBody = AdasStatusSetBody(
                    AdasStatusSetSystem(
                        AdasStatusSetAi(
                            ADAS = ADASStatusSet(1)
                        )
                    )
                )
                // A thrown exception becomes null, so network errors and unsuccessful responses
                // share the failure branch below.
                val setStatusResp = try { apiService.setAdasStatus(sid, adasStatusSetBody) } catch (e: Exception) { null }

                if (setStatusResp?.isSuccessful == true) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        // Reverts to unchecked because the device did not accept enabling
                        // automatic calibration.
                        viewBinding.sbAutoCail.setChecked(false)
                        ToastUtils.show(I18nR.string.status_layout_error_network)
                    }
                }

            }
        } else {
            //取消自动标定
            val string = getString(I18nR.string.dc_AMMACVC_closeAutoCali)
            val string1 = getString(I18nR.string.common_cancel)
            // Choosing cancel re-checks the switch, since the device was never asked to disable
            // automatic calibration.
            showMessage(
                message = string,
                positiveAction = {
                    newShowLoadingExt()
                    lifecycleScope.launch(Dispatchers.IO) {
                        val sid = mDashCamViewModel.sid
                        val adasStatusSetBody = AdasStatusSetBody(
                            AdasStatusSetSystem(
                                AdasStatusSetAi(
                                    ADAS = ADASStatusSet(0)
                                )
                            )
                        )
                        val setStatusResp = try { apiService.setAdasStatus(sid, adasStatusSetBody) } catch (e: Exception) { null }

                        if (setStatusResp?.isSuccessful == true) {
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                                // Re-checks the switch because disabling failed and automatic
                                // calibration is still on for the device.
                                viewBinding.sbAutoCail.setChecked(true)
                                ToastUtils.show(I18nR.string.status_layout_error_network)
                            }
                        }
                    }
                }, negativeButtonText = string1,
                negativeAction = {
                    viewBinding.sbAutoCail.setChecked(true)
                })
        }
    }

    //自动重新标定
    private fun clickReAutoCali() {
        // Re-calibration is only offered while the automatic-calibration switch is on. Otherwise
        // the user is told to enable it first.
        if (viewBinding.sbAutoCail.isChecked) {
            val string = getString(I18nR.string.dc_AMMACVC_reAutoCali)
            val string1 = getString(I18nR.string.common_cancel)
            showMessage(message = string, negativeButtonText = string1, positiveAction = {
                newShowLoadingExt()
                lifecycleScope.launch(Dispatchers.IO) {
                    val sid = mDashCamViewModel.sid
                    // On success only loading is dismissed, and the cached adasStatus is not
                    // updated here.
                    val setStatusResp = try { apiService.reAutoCali(sid) } catch (e: Exception) { null }

                    if (setStatusResp?.isSuccessful == true) {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            ToastUtils.show(I18nR.string.status_layout_error_network)
                        }
                    }
                }
            })
        } else {
            val string = getString(I18nR.string.dc_AMMACVC_PromptForOpenAuto)
            showMessage(message = string)
        }
    }

    //手动标定
    private fun clickManualCali() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val sid = mDashCamViewModel.sid
            val getAdasStatusResp =
                try { apiService.getAdasStatus(sid) } catch (e: Exception) { null }
            // The running-mode request is sent even when the status fetch failed, because both
            // calls run one after the other before either result is checked.
            val set = try { apiService.setADASRunningMode(sid, ADASRunningModeBody(1)) } catch (e: Exception) { null }
            // Navigation requires both the status fetch and the running-mode change to succeed.
            if (getAdasStatusResp?.isSuccessful == true && set?.isSuccessful == true) {
                // A successful response with a null body leaves the cached adasStatus as it was,
                // but navigation still goes ahead.
                getAdasStatusResp.body()?.let {
                    mDashCamViewModel.adasStatus = it.system.ai.ADAS
                }
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    // The return leaves only this main-thread block. It skips navigation if the
                    // destination changed while the requests were running.
                    if (nav().currentDestination?.id != R.id.dcCalibratAdasSettingTwoFragment) return@withContext

                    nav().navigate(R.id.action_dcCalibratAdasSettingTwo_to_dcCalibratAdasNew)
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    ToastUtils.show(I18nR.string.status_layout_error_network)
                }

            }
        }
    }

    //返回
    private fun clickBack() {
        if (nav().currentDestination?.id != R.id.dcCalibratAdasSettingTwoFragment) return
        // Passing false keeps dcCalibratOneFragment on the back stack and removes every
        // destination above it, including this one.
        nav().popBackStack(R.id.dcCalibratOneFragment, false)
    }
}
