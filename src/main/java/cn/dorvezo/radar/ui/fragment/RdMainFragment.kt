package cn.dorvezo.radar.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.viewmodel.RadarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {
    private var param_init_secondSensorValid = false
    internal lateinit var array_directionFilter: Array<String>
    private lateinit var array_overlayModeTwo: Array<String>
    internal lateinit var array_overlayModeThree: Array<String>
    private lateinit var array_VideoSignal: Array<String>
    private lateinit var array_alarmType: Array<String>
    private lateinit var array_baudrate: Array<String>
    private lateinit var array_transparency: Array<String>
    private lateinit var array_alarmDelay: Array<String>
    private lateinit var array_sensorNum: Array<String>
    private lateinit var array_unit: Array<String>
    internal var isUK = false
    private var max_zoneLength: Int = 0
    private var max_speed: Int = 0

    internal var max_triggerOutputLength: Double = 0.toDouble()

    // Shared with the hosting RadarActivity
    internal val mRadarViewModel: RadarViewModel by createViewModelLazy(
        RadarViewModel::class,
        { (activity as RadarActivity).viewModelStore }
    )
    private var isFirstResume = true
    private var normalWheelDialog_chooseIndex = -1


    private var version:String=""


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitle(mRadarViewModel.getSsid())
        initListener()
    }

    override fun initData() {
        array_directionFilter = arrayOf(
            getString(R.string.rd_leave),
            getString(R.string.rd_come),
            getString(
                R.string.rd_allAlarm
            ), getString(R.string.rd_onlyMove)
        )
        array_overlayModeTwo =
            arrayOf(getString(R.string.rd_trapezoid), getString(R.string.rd_rectangle))
        array_overlayModeThree = arrayOf(
            getString(R.string.rd_trapezoid),
            getString(R.string.rd_rectangle),
            getString(R.string.rd_fanshaped)
        )
        array_VideoSignal = arrayOf("CVBS-P", "CVBS-N", "720P25", "720P30", "1080P25", "1080P30")
        array_alarmType = arrayOf("AC544", "AC618")
        array_baudrate = arrayOf("1000", "500", "250")
        array_transparency = arrayOf("0", "1", "2", "3", "4", "5", "6", "7")
        array_alarmDelay = arrayOf("0", "1", "2", "3", "4", "5", "6", "7")
        array_sensorNum = arrayOf("2", "3")
        array_unit = arrayOf(getString(R.string.rd_meter), getString(R.string.rd_foot), getString(R.string.rd_inch))

        // The content stays hidden while the parameters load. A block of any size other than 21,
        // 25 or 34 reaches no update call here.
        viewBinding.nsAll.visibility=View.GONE

        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            // The database read and getParam() run on the IO dispatcher, so the UI update calls
            // below switch back to Main before touching views.
            val info = AppDataBase.getDatabase(requireContext()).measureDao().loadMeasureInfo("dorvezo")
            // A missing measure row counts as UK too, because null == 0 is false. Only a stored
            // measure type of 0 clears the flag.
            isUK=!(info?.getMeasureType()==0)

            // The unit flag reaches the view model before any params are set.
            mRadarViewModel.setUK(isUK)

            val array_params = getParam()
            if(array_params!=null){
                Timber.tag("get param").d("yes")

                // The length of the parameter block identifies the radar model
                when(array_params.size){
                    // A 21-entry block sets only the speed limit, so max_zoneLength keeps its
                    // default of 0 on this path.
                    21 -> {
                        Timber.tag("PSA22").d("YES")
                        mRadarViewModel.setMax_speed(5)
                        max_speed=5
                        // This parse only reads the version. The block is parsed again below with
                        // the type that version selects.
                        val params22Temp= protocol.RadarParams_77g_22(array_params)
                        // substring(4..6) keeps the three characters at indices 4, 5 and 6, and
                        // throws if the version text has fewer than seven characters. The
                        // comparison is case-sensitive.
                        version= params22Temp.getVersionNumber().toString().substring(4..6)
                        if(version=="D00"){
                            mRadarViewModel.setParams(protocol.RadarParams_22_d00(array_params))
                            withContext(Dispatchers.Main) {
                                updateD00(this@RdMainFragment)
                            }
                        }else{
                            mRadarViewModel.setParams(protocol.RadarParams_77g_22(array_params))

                            withContext(Dispatchers.Main) {
                                update77g22(this@RdMainFragment)
                            }
                        }

                    }
                    // A 25-entry block allows zone length up to 20 and speed up to 15. The view
                    // model and the local fields receive the same limits.
                    25 -> {
                        mRadarViewModel.setMax_zoneLength(20)
                        mRadarViewModel.setMax_speed(15)
                        max_zoneLength=20
                        max_speed=15

                    mRadarViewModel.setParams(protocol.RadarParams_24g_25b(array_params))
                        withContext(Dispatchers.Main) {
                            update24g25b(this@RdMainFragment)
                        }
                    }
                    // A 34-entry block allows zone length up to 40 and speed up to 50.
                    34 -> {
                        mRadarViewModel.setMax_zoneLength(40)
                        mRadarViewModel.setMax_speed(50)
                        max_zoneLength=40
                        max_speed=50
                        // This parse only reads the version. The block is parsed again below with
                        // the type that version selects, and "D06" picks the dedicated type.
                        var paramsA34Temp= protocol.RadarParams_77g(array_params)
                        version= paramsA34Temp.getVersionNumber().toString().substring(4..6)

                        if(version=="D06"){
                            Timber.tag("D06专用版").d("run")
                            mRadarViewModel.setParams(protocol.RadarParams_27_D06(array_params))
                            withContext(Dispatchers.Main) {
                                updateD06(this@RdMainFragment)
                            }

                        }else{
                            Timber.tag("PSA27通用版").d("run")
                            mRadarViewModel.setParams(protocol.RadarParams_77g(array_params))

                            withContext(Dispatchers.Main) {
                                updatePsa27(this@RdMainFragment)
                            }
                        }
                    }
                    
                }

            }else{
                withContext(Dispatchers.Main) {
                    updateWithoutParams(this@RdMainFragment)
                }
            }

        }

    }

    @SingleClick
    fun handleOnBack() {
        requireActivity().finish()
    }

}
