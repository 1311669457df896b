/*
 * Runs the first calibration step: the user picks ADAS or DMS, and Next either checks the device's
 * ADAS state over apiService and opens an ADAS screen, or, for DMS, goes to a seat-side choice
 * that is written to the device. The chosen type stays in mCheckedType. Device data goes into the
 * activity-scoped DashCamViewModel (adasDmsStatus, adasNewBody, adasCalBody, seatPosition) so that
 * later calibration fragments can read it. Each network sequence runs in lifecycleScope after a
 * loading indicator is shown, and dismisses it on every exit; a CoroutineExceptionHandler does
 * this for thrown errors. Every forward navigation first checks that the current destination is
 * still this fragment.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.AiBody
import cn.dorvezo.dashcam.data.body.DMSBody
import cn.dorvezo.dashcam.data.body.SettingBody
import cn.dorvezo.dashcam.data.body.SystemBody
import cn.dorvezo.dashcam.databinding.DcCalibratOneFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hjq.bar.TitleBar
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DcCalibratOneFragment :
    BaseFragment<BaseViewModel, DcCalibratOneFragmentBinding>() {

    /**
     * Shared with the hosting DashCamActivity rather than scoped to this fragment, so values set
     * here, such as sid, seatPosition and the fetched bodies, survive navigation to the next
     * calibration screens.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(
        ownerProducer = { activity as DashCamActivity }
    )
    /**
     * Starts as ADAS, so the layout's checkboxes are expected to show ADAS checked at first;
     * clickAdas and clickDms only flip state when the other type is current.
     */
    private var mCheckedType: Int = ADAS

    companion object {
        /**
         * ADAS and DMS are only local selection codes. LEFT_SEAT, RIGHT_SEAT and SKIP are the
         * seatPosition values that setDriverPose sends to the device inside DMSBody.
         */
        private const val ADAS = 0
        private const val DMS = 1
        const val LEFT_SEAT = 1
        const val RIGHT_SEAT = 0
        const val SKIP = 2
    }

    /**
     * Catches anything thrown while writing the seat setting, hides the loading indicator and
     * shows the generic set-failed toast, so a network exception does not leave the spinner up.
     */
    private val mSettingExceptionHandler = CoroutineExceptionHandler { _, exception ->
        dismissLoading()
        ToastUtils.show(I18nR.string.dc_calibrat_set_failed)
        Timber.e("发生异常，${exception.message}")
    }

    /**
     * Catches exceptions from the ADAS fetch path in clickNext, including number parsing of the
     * version string. It hides loading and toasts the exception message.
     */
    private val mGetSettingHandler = CoroutineExceptionHandler { _, exception ->
        dismissLoading()
        Timber.i("旧版本无version字段")
        ToastUtils.show("Get setting failed: ${exception.message}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initListener()
    }

    /**
     * Public so the host can route a back press here as well as the title bar's left button.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object :
            SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }


    private fun initListener() {
        viewBinding.rlAdas.setOnClickListener { clickAdas() }
        viewBinding.rlDms.setOnClickListener { clickDms() }
        viewBinding.btnNext.setOnClickListener { clickNext() }
    }

    /**
     * Keeps the two checkboxes mutually exclusive; clicking the already-selected row does nothing,
     * so a selection can never be cleared.
     */
    private fun clickAdas() {
        if (mCheckedType == DMS) {
            viewBinding.cbAdas.isChecked = true
            viewBinding.cbDms.isChecked = false
            mCheckedType = ADAS
        }
    }

    private fun clickDms() {
        if (mCheckedType == ADAS) {
            viewBinding.cbDms.isChecked = true
            viewBinding.cbAdas.isChecked = false
            mCheckedType = DMS
        }
    }

    /**
     * Three routes: DMS on a device with bNewVersion goes straight to the DMS status screen; DMS
     * otherwise opens the seat dialog; ADAS fetches status and settings before choosing a screen.
     */
    private fun clickNext() {
        if (mCheckedType == DMS) {
            if (mDashCamViewModel.bNewVersion) {
                // Navigating by an action id from a different destination throws, so a double tap
                // or a late callback after leaving this screen would crash without this check.
                if (nav().currentDestination?.id == R.id.dcCalibratOneFragment) {
                    nav().navigate(R.id.action_dcCalibratOne_to_dcCalibratTwoStatus)
                }
            } else {
                // Each time the dialog opens, the seat is reset to the right side and drawn as
                // selected, whatever was chosen before.
                mDashCamViewModel.seatPosition = RIGHT_SEAT
                var dialog = MaterialDialog(requireActivity()).customView(
                    R.layout.dc_calibrat_seat_dialog,
                    null,
                    true,
                    true,
                    false,
                    false
                )
                val contentView = dialog.getCustomView()
                val ivClose: ImageView = contentView.findViewById(R.id.iv_close)
                val ivRightSeat: ImageView = contentView.findViewById(R.id.iv_right_seat)
                val ivLeftSeat: ImageView = contentView.findViewById(R.id.iv_left_seat)
                val btnOk: ShapeButton = contentView.findViewById(R.id.btn_ok)

                if (mDashCamViewModel.seatPosition == RIGHT_SEAT) {
                    ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_sel_ic)
                    ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_unsel_ic)
                }
                if (mDashCamViewModel.seatPosition == LEFT_SEAT) {
                    ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_unsel_ic)
                    ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_sel_ic)
                }
                if (mDashCamViewModel.seatPosition == SKIP) {
                    ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_unsel_ic)
                    ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_unsel_ic)
                }

                // Tapping the selected side clears it to SKIP with both images unselected; tapping
                // the other side selects it. Example: starting from RIGHT_SEAT (0), a tap here
                // gives SKIP (2), and a tap on the left image then gives LEFT_SEAT (1).
                ivRightSeat.setOnClickListener {
                    if (mDashCamViewModel.seatPosition == RIGHT_SEAT) {
                        ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_unsel_ic)
                        ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_unsel_ic)
                        mDashCamViewModel.seatPosition = SKIP
                    } else {
                        ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_sel_ic)
                        ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_unsel_ic)
                        mDashCamViewModel.seatPosition = RIGHT_SEAT
                    }
                }

                ivLeftSeat.setOnClickListener {
                    if (mDashCamViewModel.seatPosition == LEFT_SEAT) {
                        ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_unsel_ic)
                        ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_unsel_ic)
                        mDashCamViewModel.seatPosition = SKIP
                    } else {
                        ivRightSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_right_unsel_ic)
                        ivLeftSeat.setImageResource(R.drawable.dc_calibrat_seat_dialog_left_sel_ic)
                        mDashCamViewModel.seatPosition = LEFT_SEAT
                    }
                }
                ivClose.setOnClickListener {
                    dialog.dismiss()
                }
                // Loading is shown before the request, and setDriverPose or its handler is
                // responsible for dismissing it.
                btnOk.setOnClickListener {
                    newShowLoadingExt()
                    dialog.dismiss()
                    setDriverPose(false)
                }
                dialog.show()
            }
        } else {
            newShowLoadingExt()
            lifecycleScope.launch(mGetSettingHandler) {
                // Both paths check the channel type first: here ch0 must be 0 for ADAS; a null
                // body or missing field also compares unequal and shows the not-ADAS message.
                val response = apiService.getAdasAndDmsStatus(mDashCamViewModel.sid)
                if (!response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        Timber.tag("ADAS version").d("旧版本无version字段")
                        ToastUtils.show("Get setting failed: ${response.message()}")
                    }
                    return@launch
                }
                mDashCamViewModel.adasDmsStatus = response.body()
                if (mDashCamViewModel.adasDmsStatus?.system?.ai?.algChnType?.ch0 != 0) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage(getString(I18nR.string.dc_calibrat_not_adas))
                    }
                } else {
                    // This response, and the one declared inside let, shadow the outer response.
                    // Each later check refers to the nearest declaration.
                    val response = apiService.getAdas(mDashCamViewModel.sid)
                    if (!response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            ToastUtils.show("Get setting failed: ${response.message()}")
                        }
                        return@launch
                    }
                    response.body()?.let { adasSettingBody ->
                        //判断是否是旧版本，新版本需要判断日期是否不小于20231205 或 build 不小于454
                        val response = if (adasSettingBody.system.ai.ADAS.version != null) {
                            mDashCamViewModel.adasNewBody = adasSettingBody.system.ai.ADAS
                            val adasVersion = mDashCamViewModel.adasNewBody!!.version
                            // The version string is read as eight digits, one separator character
                            // at index 8, then the build number. For example, a string whose first
                            // eight characters parse as 20231130 and whose remainder parses as 460
                            // gives version 20231130 and build 460.
                            val version = adasVersion?.substring(0, 8)?.toInt()
                            val build = adasVersion?.substring(9, adasVersion.length)?.toInt()
                            Timber.tag("ADAS version").d(version.toString())
                            Timber.tag("ADAS version").d(build.toString())
                            // Either condition is enough. With the example above, the version is
                            // below 20231205 but the build of 460 reaches 454, so the ADAS status
                            // screen opens and no calibration data is fetched.
                            if (version!! >= 20231205 || build!! >= 454) {
                                withContext(Dispatchers.Main) {
                                    dismissLoading()
                                    if (nav().currentDestination?.id == R.id.dcCalibratOneFragment) {
                                        nav().navigate(R.id.action_dcCalibratOne_to_dcCalibratAdasStatus)
                                    }
                                }
                                return@launch
                            }
                            apiService.getAdasCal(mDashCamViewModel.sid)
                        } else {
                            apiService.getAdasCal(mDashCamViewModel.sid)
                        }

                        // Loading is dismissed before the success check, so both a failed response
                        // and a successful one leave no spinner. A successful response with an
                        // empty body dismisses loading but neither navigates nor shows a message.
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            if (!response.isSuccessful) {
                                ToastUtils.show("Get setting failed: ${response.message()}")
                                return@withContext
                            }
                            response.body()?.let {
                                mDashCamViewModel.adasCalBody = it.system.ai.ADASCal
                                if (nav().currentDestination?.id == R.id.dcCalibratOneFragment) {
                                    nav().navigate(R.id.action_dcCalibratOne_to_dcCalibratAdas)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the dialog's OK button with skip false, so the seat sent is the one currently
     * chosen in the dialog, including SKIP if both sides were cleared.
     */
    private fun setDriverPose(skip: Boolean) {
        lifecycleScope.launch(mSettingExceptionHandler) {
            if (skip) {
                mDashCamViewModel.seatPosition = SKIP
            }
            val response = apiService.getAdasAndDmsStatus(mDashCamViewModel.sid)
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    ToastUtils.show(I18nR.string.dc_calibrat_set_failed)
                }
                return@launch
            }
            mDashCamViewModel.adasDmsStatus = response.body()
            // DMS requires ch1 to equal 1; as with the ADAS check, a missing status also counts as
            // not DMS, and nothing is written to the device.
            if (mDashCamViewModel.adasDmsStatus?.system?.ai?.algChnType?.ch1 != 1) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessage(getString(I18nR.string.dc_calibrat_not_dms))
                }
            } else {
                // The setting body nests only the DMS seat value, so this request carries no other
                // settings.
                val response = apiService.setting(
                    mDashCamViewModel.sid,
                    SettingBody(SystemBody(AiBody(DMSBody(mDashCamViewModel.seatPosition))))
                )

                withContext(Dispatchers.Main) {
                    dismissLoading()
                    if (response.isSuccessful) {
                        Timber.d("左右舱设置成功")
                        // Only a successful write moves on to the DMS calibration screen; a
                        // failure keeps the user here with the set-failed toast.
                        if (nav().currentDestination?.id == R.id.dcCalibratOneFragment) {
                            nav().navigate(R.id.action_dcCalibratOne_to_dcCalibratTwo)
                        }
                    } else {
                        Timber.e("左右舱设置失败 ${response.message()}")
                        ToastUtils.show(I18nR.string.dc_calibrat_set_failed)
                    }
                }

            }
        }
    }
}
