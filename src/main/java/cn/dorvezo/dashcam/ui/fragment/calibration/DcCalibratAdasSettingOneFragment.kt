/*
 * Collects five ADAS mounting measurements on one calibration screen and sends them to the camera.
 * The screen opens with values taken from the activity-scoped DashCamViewModel and shows them in
 * inches when the stored measure setting is imperial. The Next button becomes usable only once
 * both checkboxes are ticked. On Next, the entered values are converted to centimetres and
 * range-checked, then the device's current ADAS settings are fetched. If nothing changed, or after
 * a successful write, the shared ADAS status is refreshed and the flow moves to the next step; a
 * running calibration blocks the write.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.ADASParameter
import cn.dorvezo.dashcam.data.body.ADASStatus
import cn.dorvezo.dashcam.data.body.AdasAi
import cn.dorvezo.dashcam.data.body.AdasSettingParaBody
import cn.dorvezo.dashcam.data.body.AdasSettingParaResponse
import cn.dorvezo.dashcam.data.body.AdasSystem
import cn.dorvezo.dashcam.databinding.DcCalibratAdasSettingOneFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.manager.AppDataBase
import com.hjq.bar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import kotlin.math.roundToInt

class DcCalibratAdasSettingOneFragment :
    BaseFragment<BaseViewModel, DcCalibratAdasSettingOneFragmentBinding>() {


    /**
     * Last known parameter values, always kept in centimetres; clickNext compares the entered
     * values against them to decide whether a network write is needed.
     */
    var oldHeight = 0
    var oldPlateDistance = 0
    var oldCarHeight = 0
    var oldCarWidth = 0
    var oldWindshieldTolen = 0


    /**
     * Scoped to DashCamActivity, so adasPara, sid and adasStatus are shared with the other
     * calibration screens hosted by that activity.
     */
    internal val mDashCamViewModel:DashCamViewModel by viewModels(ownerProducer = {
        activity as DashCamActivity
    })



    /**
     * Count of ticked checkboxes, raised and lowered by changeNextStatus; Next is enabled only
     * when it is exactly 2, meaning both cb1 and cb2 are ticked.
     */
    var isEnableNext = 0

    //公英制
    internal var isUK = false


    /**
     * Two independent coroutines fill the fields and can finish in either order, so both call
     * showOldValues; whichever runs last renders the values with the correct unit and labels.
     */
    override fun initView(savedInstanceState: Bundle?) {

        isEnableNext = 0
        initTitleBar()
        initListener()

        lifecycleScope.launch(Dispatchers.IO) {

            val adasPara = mDashCamViewModel.adasPara
            if (adasPara !=null)
            {
                oldHeight = adasPara.height
                oldPlateDistance = adasPara.plateDistance
                oldCarHeight = adasPara.carHeight
                oldCarWidth = adasPara.carWidth
                oldWindshieldTolen = adasPara.windshieldToLen

            }

            withContext(Dispatchers.Main){

                showOldValues()
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {

            // Reads the measure setting row stored under "dorvezo"; if no row exists, isUK stays
            // false and the fields stay metric.
            val measureInfo = AppDataBase.getDatabase(requireContext()).measureDao()
                .loadMeasureInfo("dorvezo")
            if (measureInfo != null) {
                // Any measureType other than 0 is treated as imperial.
                isUK = measureInfo.measureType != 0

                // Label text has "cm" swapped for "inch", and the hints show roughly the
                // centimetre bounds from clickNext divided by 2.54, e.g. 150..300 cm becomes 59 ~
                // 118.
                if (isUK) withContext(Dispatchers.Main) {
                    viewBinding.tv1.apply { text = this.text.toString().replace("cm", "inch") }
                    viewBinding.etCih.hint = "0 ~ 196"
                    viewBinding.tv2.apply { text = this.text.toString().replace("cm", "inch") }
                    viewBinding.etDfltfb.hint = "0 ~ 236"
                    viewBinding.tv3.apply { text = this.text.toString().replace("cm", "inch") }
                    viewBinding.etCh.hint = "0 ~ 98"
                    viewBinding.tv4.apply { text = this.text.toString().replace("cm", "inch") }
                    viewBinding.etCw.hint = "59 ~ 118"
                    viewBinding.tv5.apply { text = this.text.toString().replace("cm", "inch") }
                    viewBinding.etDfltwca.hint = "-4 ~ 4"
                    showOldValues()
                }
            }



        }


    }

    /** Shows the held values in the fields, in inches when the unit is imperial. */
    private fun showOldValues() {
        viewBinding.etCih.setText(shownValue(oldHeight))
        viewBinding.etDfltfb.setText(shownValue(oldPlateDistance))
        viewBinding.etCh.setText(shownValue(oldCarHeight))
        viewBinding.etCw.setText(shownValue(oldCarWidth))
        viewBinding.etDfltwca.setText(shownValue(oldWindshieldTolen))
    }

    /**
     * Converts a stored centimetre value for display, e.g. 150 cm / 2.54 = 59.06, shown as "59";
     * clickNext turns 59 back into 149.86, rounded to 150.
     */
    private fun shownValue(cm: Int): String =
        (if (isUK) (cm / 2.54).roundToInt() else cm).toString()

    /**
     * A tick adds one and an untick subtracts one; the button state is recomputed after every
     * change, so Next is disabled again as soon as either box is cleared.
     */
    private fun changeNextStatus(isChecked: Boolean) {

        if (isChecked) {
            lifecycleScope.launch(Dispatchers.Main) {
                isEnableNext++
                Timber.tag("next计数").d(isEnableNext.toString())

                withContext(Dispatchers.Main) {
                    viewBinding.btnNext.isEnabled = isEnableNext == 2

                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                isEnableNext--
                Timber.tag("next计数").d(isEnableNext.toString())
                withContext(Dispatchers.Main) {
                    viewBinding.btnNext.isEnabled = isEnableNext == 2

                }
            }
        }
    }


    /**
     * Navigates up only while this fragment is the current destination, so a back press arriving
     * after navigation has already moved elsewhere does nothing.
     */
    fun handleOnBack() {
        val currentDestination = nav().currentDestination?.id
        if (currentDestination == R.id.dcCalibratAdasSettingOneFragment) {
            nav().navigateUp()
        }
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }


    private fun initListener() {
        viewBinding.btnNext.setOnClickListener {
            clickNext()
        }

        viewBinding.cb1.setOnCheckedChangeListener { buttonView, isChecked ->
            changeNextStatus(isChecked)
        }

        viewBinding.cb2.setOnCheckedChangeListener { buttonView, isChecked ->
            changeNextStatus(isChecked)
        }
    }

    /**
     * Runs the whole Next flow in one IO coroutine; each failure path dismisses the loading dialog
     * and ends the coroutine with return@launch.
     */
    @SingleClick
    private fun clickNext() {

        newShowLoadingExt()

        lifecycleScope.launch(Dispatchers.IO) {

            // Hold the entered values converted to centimetres; a field that fails to parse leaves
            // its value at 0, but its check is then false, so the 0 is never sent.
            var getkHeight = 0
            var getkPlateDistance = 0
            var getkCarHeight = 0
            var getkCarWidth = 0
            var getkWindshieldTolen = 0

            // An empty or non-numeric field fails the check without being parsed.
            var checkHeight =
                if (viewBinding.etCih.text.toString().toIntOrNull() == null) {
                    false
                } else {

                    // Imperial input is converted before the range check, e.g. 70 inch * 2.54 =
                    // 177.8, rounded to 178 cm, which is then checked against 0..500.
                    var height = viewBinding.etCih.text.toString().toInt()
                    if (isUK) {
                        height = (height * 2.54).roundToInt()
                    }
                    getkHeight = height
                    height in 0..500
                }


            var checkPlateDistance =
                if (viewBinding.etDfltfb.text.toString().toIntOrNull() == null) {
                    false
                } else {

                    var PlateDistance = viewBinding.etDfltfb.text.toString().toInt()
                    if (isUK) {
                        PlateDistance = (PlateDistance * 2.54).roundToInt()
                    }
                    getkPlateDistance = PlateDistance
                    PlateDistance in 0..600
                }

            var checkCarHeight =
                if (viewBinding.etCh.text.toString().toIntOrNull() == null) {
                    false
                } else {

                    var CarHeight = viewBinding.etCh.text.toString().toInt()
                    if (isUK) {
                        CarHeight = (CarHeight * 2.54).roundToInt()
                    }
                    getkCarHeight = CarHeight
                    CarHeight in 0..250
                }


            var checkCarwidth =
                if (viewBinding.etCw.text.toString().toIntOrNull() == null) {
                    false
                } else {

                    var Carwidth = viewBinding.etCw.text.toString().toInt()
                    if (isUK) {
                        Carwidth = (Carwidth * 2.54).roundToInt()
                    }
                    getkCarWidth = Carwidth
                    // Car width is the only field with a nonzero lower bound, at 150 cm.
                    Carwidth in 150..300
                }

            var checkWindshieldTolen =
                if (viewBinding.etDfltwca.text.toString().toIntOrNull() == null) {
                    false
                } else {

                    var WindshieldTolen = viewBinding.etDfltwca.text.toString().toInt()
                    if (isUK) {
                        WindshieldTolen = (WindshieldTolen * 2.54).roundToInt()
                    }
                    getkWindshieldTolen = WindshieldTolen
                    // This is the only field that accepts negative values, from -10 to 10 cm.
                    WindshieldTolen in -10..10
                }




            // Check results and the label names below share the same order, so an index into
            // checkList picks the matching label.
            var checkList =
                arrayListOf(
                    checkHeight,
                    checkPlateDistance,
                    checkCarHeight,
                    checkCarwidth,
                    checkWindshieldTolen
                )

            var matchNameString = arrayListOf(
                getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_height),
                getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_plateDistance),
                getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_carHeight),
                getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_carWidth),
                getString(cn.dorvezo.lib_i18n.R.string.dc_apvc_windshieldToLen),
            )


            // The labels are localised strings; swapping the unit keeps the error toast consistent
            // with the inch labels on screen.
            if (isUK) {
                for (i in matchNameString.indices) {
                    matchNameString[i] = matchNameString[i].replace("cm", "inch")
                }

            }






            // Reports only the first invalid field, in list order; because forEachIndexed is
            // inline, return@launch ends the whole coroutine, not just this iteration.
            checkList.forEachIndexed { index, boolean ->
                if (!boolean) {
                    val invalidName = matchNameString[index]
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        Toast.makeText(requireContext(), invalidName, Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }
            }

            //处理正常逻辑
            //先获取是否开启自动
            val responseADAS =
                try {
                    // Fetches the device's current ADAS settings to read its calibration flags; an
                    // IOException aborts with the exception text shown in a toast.
                    apiService.getAdasAndDmsPara(mDashCamViewModel.sid)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

            // A non-successful HTTP status aborts with the response message shown in a toast.
            if (!responseADAS.isSuccessful) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    Toast.makeText(requireContext(), responseADAS.message(), Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            // An empty body ends the flow silently, closing only the loading dialog.
            val adasRespBody = responseADAS.body() ?: run {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                }
                return@launch
            }
            var para = adasRespBody.system.ai.ADAS.manualCal
            var autoCal = adasRespBody.system.ai.ADAS.autoCal

            //如果数值没有改变，直接设置返回
            if (getkHeight == oldHeight && getkCarHeight == oldCarHeight && getkCarWidth == oldCarWidth && getkPlateDistance == oldPlateDistance && getkWindshieldTolen == oldWindshieldTolen) {
                //更新ADAS状态
                mDashCamViewModel.adasStatus = ADASStatus(1, 1, 1)
                // Values that match the stored ones skip both the calibration check and the write;
                // the status is rebuilt from the device's three flags before moving on.
                mDashCamViewModel.adasStatus?.autoEnable = adasRespBody.system.ai.ADAS.autoEnable
                mDashCamViewModel.adasStatus?.autoCal = adasRespBody.system.ai.ADAS.autoCal
                mDashCamViewModel.adasStatus?.manualCal = adasRespBody.system.ai.ADAS.manualCal
                withContext(Dispatchers.Main) {
                    navigateToAdasSettingTwo()
                }
                return@launch
            }



            // A value of 1 in either calibration flag is reported as calibration in progress, and
            // nothing is written to the camera.
            if ((para == 1 || autoCal == 1)) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    Toast.makeText(requireContext(), "ADAS calibration is active", Toast.LENGTH_SHORT).show()
                }
                return@launch
            } else {


                val responseAdasPara =
                    try {
                        // Sends the centimetre values built above; transport errors are caught
                        // here because setAdasParameter does not handle them.
                        setAdasParameter(
                            height = getkHeight,
                            plateDistance = getkPlateDistance,
                            carHeight = getkCarHeight,
                            carWidth = getkCarWidth,
                            windshieldToLen = getkWindshieldTolen
                        )
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
                        }
                        return@launch
                    }
                if (!responseAdasPara.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        Toast.makeText(requireContext(), responseAdasPara.message(), Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                //设置成功，重置保存的属性
                oldHeight = getkHeight
                // The stored values are updated only after a successful write, so pressing Next
                // again with the same input takes the unchanged path.
                oldPlateDistance = getkPlateDistance
                oldCarHeight = getkCarHeight
                oldCarWidth = getkCarWidth
                oldWindshieldTolen = getkWindshieldTolen


                //更新ADAS状态
                mDashCamViewModel.adasStatus = ADASStatus(1, 1, 1)
                mDashCamViewModel.adasStatus?.autoEnable = adasRespBody.system.ai.ADAS.autoEnable
                mDashCamViewModel.adasStatus?.autoCal = adasRespBody.system.ai.ADAS.autoCal
                mDashCamViewModel.adasStatus?.manualCal = adasRespBody.system.ai.ADAS.manualCal

                withContext(Dispatchers.Main) {
                    navigateToAdasSettingTwo()
                }



            }

        }




    }

    /**
     * Wraps the five values in the nested body ADASParameter → AdasAi → AdasSystem →
     * AdasSettingParaBody, with 0 as the sixth parameter, and posts it using the session id.
     * IOException propagates to the caller.
     */
    internal suspend fun setAdasParameter(
        height: Int,
        plateDistance: Int,
        carHeight: Int,
        carWidth: Int,
        windshieldToLen: Int
    ):Response<AdasSettingParaResponse> {




        val manualPara =
            ADASParameter(
                height,
                plateDistance,
                carHeight,
                carWidth,
                windshieldToLen,
                0
            )
        val ai = AdasAi(manualPara)
        val adasSystem = AdasSystem(ai)
        val dataSend =
            AdasSettingParaBody(adasSystem)
        return apiService.setAdasParameter(mDashCamViewModel.sid, dataSend)
    }

}
