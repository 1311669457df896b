/*
 * Shows and edits the settings of a connected radar unit. initData reads the unit preference from
 * the local database and fetches the raw parameter block through RadarClient. It picks a
 * RadarParams parser from the block's byte length and a three-character version code, and setParam
 * later fills the form from the parsed object held in the shared RadarViewModel. Each row opens a
 * bottom wheel dialog whose OK handler writes the chosen index or parsed value straight into that
 * object and redraws the label, copying the change to the other sensor while combination display
 * is on. Nothing reaches the device until the title bar's right button runs save, which serializes
 * the object with GetData and sends it; device reads and writes run in lifecycleScope coroutines
 * on Dispatchers.IO.
 */
package cn.dorvezo.radar.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.viewmodel.RadarViewModel
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hjq.bar.TitleBar
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps the per-model limits that size the wheel lists: zone total, top speed and trigger length.
 * The RadarParams object being edited lives in the activity-scoped view model rather than in this
 * fragment, and every dialog writes into that shared object.
 */
class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {
    /**
     * Tells openSecondSensor whether sensor 2 already has settings of its own. setParam seeds it
     * from secondSensorValid, or forces it true when sensorNum is 2 or more, and openSecondSensor
     * sets it true after copying sensor 1's values. Nothing resets it to false, so that copy
     * happens at most once per fragment instance.
     */
    private var param_init_secondSensorValid = false
    /**
     * Direction labels are indexed by sensor1direction and sensor2direction. The combination
     * switch and the mirror helper index this array directly, so those values must stay within
     * 0..3 there.
     */
    internal lateinit var array_directionFilter: Array<String>
    /**
     * Two-entry overlay list offered for packetlength_77g blocks. Its entries equal the first two
     * of array_overlayModeThree, so a label looked up in the three-entry list still matches what
     * this wheel showed.
     */
    private lateinit var array_overlayModeTwo: Array<String>
    /**
     * Three-entry overlay labels. setParam and the combination switch always take the label from
     * here, whichever list the wheel offered.
     */
    internal lateinit var array_overlayModeThree: Array<String>
    /**
     * Video signal labels, indexed by can_id in setParam and in the video dialog, so can_id must
     * be within 0..5.
     */
    private lateinit var array_VideoSignal: Array<String>
    /**
     * Alarm type labels, indexed by alarmType, which must therefore be 0 or 1 when setParam runs.
     */
    private lateinit var array_alarmType: Array<String>
    /**
     * Baud rates in kbit/s, indexed by can_baut; the 77g branch of setParam appends " Kbps" to the
     * entry.
     */
    private lateinit var array_baudrate: Array<String>
    /**
     * Each label equals its own index, so the wheel position is stored directly as the
     * transparency value.
     */
    private lateinit var array_transparency: Array<String>
    /**
     * Same scheme as transparency: the wheel position is the delay value, 0 to 7.
     */
    private lateinit var array_alarmDelay: Array<String>
    /**
     * Sensor count labels "2" and "3". The position is sensorNum − 2, so on a D06 unit setParam
     * needs sensorNum to be 2 or 3.
     */
    private lateinit var array_sensorNum: Array<String>
    /**
     * OSD unit labels: index 0 metre, 1 foot, 2 inch, matching the values of
     * osdDisantanceDisplayUint.
     */
    private lateinit var array_unit: Array<String>
    /**
     * True when lengths are shown in feet. initData sets it from the stored measure type: any
     * value other than 0, including a missing record, selects feet.
     */
    internal var isUK = false
    /**
     * Upper bound in metres for the sum of one sensor's five zones; each zone wheel offers this
     * minus the other four zones. initData sets it to 20 for 25-byte blocks and 40 for 34-byte
     * blocks, and setParam sets it again from packetlength. 21-byte blocks leave it at 0 in this
     * class.
     */
    private var max_zoneLength: Int = 0
    /**
     * Top of the speed wheel in m/s. The wheel lists 0..max_speed, so 15 gives 16 entries.
     */
    private var max_speed: Int = 0

    /**
     * Upper bound in metres of the trigger-length wheel: the larger zone total of the sensors in
     * use. setParam, openSecondSensor and closeSecondSensor recompute it.
     */
    internal var max_triggerOutputLength: Double = 0.toDouble()

    // Shared with the hosting RadarActivity
    internal val mRadarViewModel: RadarViewModel by createViewModelLazy(
        RadarViewModel::class,
        { (activity as RadarActivity).viewModelStore }
    )
    /**
     * True until setParam has run to its end once; the early return for 22-type blocks leaves it
     * unchanged. openSecondSensor reads it to tell the first fill of the form from a later switch
     * change.
     */
    private var isFirstResume = true
    private var normalWheelDialog_chooseIndex = -1


    /**
     * Three characters taken from positions 4 to 6 of the version number in initData. "D00" and
     * "D06" select their own parser classes and layouts; for 25-byte blocks it stays at its
     * initial value.
     */
    private var version:String=""

    // The device password as read (15-byte reply), decoded by loadPasswordOnMain
    var password: ByteArray? = null


    /**
     * Sets the title from the view model's ssid and wires all listeners before any parameters
     * arrive. Most listeners go through params?.let or a safe call, so they change nothing until
     * params is set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitle(mRadarViewModel.ssid)
        initListener()
    }

    /**
     * Builds the label lists, then reads the unit preference and the device parameter block on an
     * IO coroutine. The block's byte length selects the model: 21 bytes gives the 22-type parsers,
     * 25 bytes the 24g parser with 20 m and 15 m/s limits, and 34 bytes the 77g parsers with 40 m
     * and 50 m/s limits. For 21 and 34 bytes the block is parsed once just to read the version
     * code, which then picks between two parsers. Each branch hands off to its own handler on the
     * main thread, and any other length does nothing further.
     */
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

        // The scrolling content is hidden before the read starts; nothing in this method makes it
        // visible again.
        viewBinding.nsAll.visibility=View.GONE

        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            // Database lookup by a fixed key, run off the main thread. The result may be null, and
            // the next line handles that.
            val info = AppDataBase.getDatabase(requireContext()).measureDao().loadMeasureInfo("dorvezo")
            // info?.measureType is null when no record exists, and null == 0 is false, so missing
            // data gives isUK = true. Example: measureType 0 → false (metres); 1 → true (feet).
            isUK=!(info?.measureType==0)

            // Mirrored into the shared view model next to this fragment's own copy, which the
            // wheels here read.
            mRadarViewModel.isUK = isUK

            // Device read through RadarClient on this IO coroutine; a null reply falls through to
            // showReupdateConfirm below.
            val array_params = getParam()
            if(array_params!=null){
                Timber.tag("get param").d("yes")

                // The length of the parameter block identifies the radar model
                when(array_params.size){
                    // 21-byte block: the top speed is 5 m/s. max_zoneLength is not set in this
                    // branch.
                    21 -> {
                        Timber.tag("PSA22").d("YES")
                        mRadarViewModel.max_speed = 5
                        max_speed=5
                        val params22Temp= protocol.RadarParams_77g_22(array_params)
                        // substring(4..6) takes the characters at indices 4, 5 and 6 inclusive, so
                        // a version string shorter than seven characters throws here. Example:
                        // "0123D00" yields "D00".
                        version= params22Temp.versionNumber.toString().substring(4..6)
                        // D00 units get RadarParams_22_d00 and go to navigateToPsaIfOnMain. Other
                        // 21-byte units keep a RadarParams_77g_22 parse and call
                        // showContentOnLoad2.
                        if(version=="D00"){
                            mRadarViewModel.params = protocol.RadarParams_22_d00(array_params)
                            withContext(Dispatchers.Main) {
                                navigateToPsaIfOnMain()
                            }
                        }else{
                            mRadarViewModel.params = protocol.RadarParams_77g_22(array_params)

                            withContext(Dispatchers.Main) {
                                showContentOnLoad2()
                            }
                        }

                    }
                    // 24g block: zone total capped at 20 m and speed wheel at 15 m/s. The limits
                    // are stored both in the view model and in this fragment's fields, which the
                    // wheels here read.
                    25 -> {
                        mRadarViewModel.max_zoneLength = 20
                        mRadarViewModel.max_speed = 15
                        max_zoneLength=20
                        max_speed=15

                    // No version check for this length, so version keeps its previous value.
                    mRadarViewModel.params = protocol.RadarParams_24g_25b(array_params)
                        withContext(Dispatchers.Main) {
                            showContentOnLoad3()
                        }
                    }
                    // 34-byte block: 40 m zone total and a 50 m/s speed wheel. It is parsed once
                    // as RadarParams_77g only to read the version, then parsed again by the parser
                    // the version selects.
                    34 -> {
                        mRadarViewModel.max_zoneLength = 40
                        mRadarViewModel.max_speed = 50
                        max_zoneLength=40
                        max_speed=50
                        var paramsA34Temp= protocol.RadarParams_77g(array_params)
                        version= paramsA34Temp.versionNumber.toString().substring(4..6)

                        // D06 units use RadarParams_27_D06 and showContentOnLoad4; every other
                        // 34-byte unit uses RadarParams_77g and showContentOnLoad5.
                        if(version=="D06"){
                            Timber.tag("D06专用版").d("run")
                            mRadarViewModel.params = protocol.RadarParams_27_D06(array_params)
                            withContext(Dispatchers.Main) {
                                showContentOnLoad4()
                            }

                        }else{
                            Timber.tag("PSA27通用版").d("run")
                            mRadarViewModel.params = protocol.RadarParams_77g(array_params)

                            withContext(Dispatchers.Main) {
                                showContentOnLoad5()
                            }
                        }
                    }
                    
                }

            }else{
                // getParam returned null: nothing is parsed, and params keeps whatever value it
                // held before.
                withContext(Dispatchers.Main) {
                    showReupdateConfirm()
                }
            }

        }

    }

    @SingleClick
    fun handleOnBack() {
        requireActivity().finish()
    }


    /**
     * Binds every row and switch. Switch listeners write the checked state straight into params.
     * Row taps build wheel entries from the current value and the model limits, then open a dialog
     * whose OK handler writes back. Nothing is sent to the device until save runs.
     */
    private fun initListener() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            // The right title button is the only path here that sends the edited params to the
            // device.
            override fun onRightClick(titleBar: TitleBar) {
                save()
            }
        })

        // Writes the checked state into params.portEnable; when params is null the safe call skips
        // the write.
        viewBinding.sbPortEnable.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                if(checked){
                    mRadarViewModel.params?.portEnable = true
                }
                else{
                    mRadarViewModel.params?.portEnable = false
                }
            }
        })

        // Marks params as changed, then turns sensor 2 on or off. Both paths change params on an
        // IO coroutine and then update the views on the main thread.
        viewBinding.sbSecondSensor.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                mRadarViewModel.isChangeparams = true
                if(checked){
                    openSecondSensor()
                }
                else{
                    closeSecondSensor()
                }
            }
        })
        viewBinding.rlSensorNum.setOnClickListener {
            // With params still null the tap does nothing.
            mRadarViewModel.params?.let {
                // The wheel lists "2" and "3", so a sensorNum of 2 selects position 0.
                sensorNumwheelDialog(array_sensorNum,it.sensorNum-2)
            }
        }

        // Combination display ties sensor 2 to sensor 1. Turning it on copies values and enables
        // the overlay row; turning it off greys that row and zeroes the angle labels.
        viewBinding.sbCombinationDisplay.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            ) {
                mRadarViewModel.isChangeparams = true
                Timber.tag("组合模式开关").d(checked.toString())
                // Turning combination on makes sensor 2 an exact copy of sensor 1: the five zones,
                // width, speed and direction. Sensor 2's labels are then redrawn from those copied
                // values.
                if(checked){
                    (mRadarViewModel.params)?.let {
                        it.combinationDisplay = true
                        it.sensor2zones[0] = it.sensor1zones[0]
                        it.sensor2zones[1] = it.sensor1zones[1]
                        it.sensor2zones[2] = it.sensor1zones[2]
                        it.sensor2zones[3] = it.sensor1zones[3]
                        it.sensor2zones[4] = it.sensor1zones[4]
                        it.sensor2width = it.sensor1width
                        it.sensor2speed = it.sensor1speed
                        it.sensor2direction = it.sensor1direction
                        // Feet are metres × 3.2808, rounded to two places (one place for speed).
                        // Example: 2.5 m → 8.202 → "8.2"; 5 m/s → 16.404 → "16.4 ft/s".
                        if(isUK){
                            viewBinding.btSensor2Zone1.text = doubleTo2F(it.sensor1zones[0]*3.2808).toString()
                            viewBinding.btSensor2Zone2.text = doubleTo2F(it.sensor1zones[1]*3.2808).toString()
                            viewBinding.btSensor2Zone3.text = doubleTo2F(it.sensor1zones[2]*3.2808).toString()
                            viewBinding.btSensor2Zone4.text =doubleTo2F(it.sensor1zones[3]*3.2808).toString()
                            viewBinding.btSensor2Zone5.text = doubleTo2F(it.sensor1zones[4]*3.2808).toString()
                            viewBinding.tvSensor2ZoneWidth.text =  "± "+doubleTo2F(it.sensor2width*3.2808)+" ft"
                            viewBinding.tvSensor2SpeedFilter.text = doubleTo1F(it.sensor2speed*3.2808).toString() + " ft/s"
                        }
                        else{
                            // Metric zone labels round to one place. Speed is an integer and is
                            // printed as it is.
                            viewBinding.btSensor2Zone1.text =doubleTo1F(it.sensor2zones[0]).toString()
                            viewBinding.btSensor2Zone2.text =doubleTo1F(it.sensor2zones[1]).toString()
                            viewBinding.btSensor2Zone3.text =doubleTo1F(it.sensor2zones[2]).toString()
                            viewBinding.btSensor2Zone4.text =doubleTo1F(it.sensor2zones[3]).toString()
                            viewBinding.btSensor2Zone5.text =doubleTo1F(it.sensor2zones[4]).toString()
                            viewBinding.tvSensor2ZoneWidth.text = "± "+doubleTo1F(it.sensor2width)+" m"
                            viewBinding.tvSensor2SpeedFilter.text =it.sensor2speed.toString()+" m/s"
                        }
                        // sensor2direction now equals sensor1direction, so it must be in 0..3 for
                        // this lookup.
                        viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[it.sensor2direction]
                        // Angle labels depend on sensor type: 25° for sensortype_1to2, 30° for
                        // every other type.
                        if(it.sensortype == protocol.RadarParams.sensortype_1to2){
                            viewBinding.tvSensor1InstallationAngle.text = "25 °"
                            viewBinding.tvSensor2InstallationAngle.text = "25 °"
                        }else{
                            viewBinding.tvSensor1InstallationAngle.text = "30 °"
                            viewBinding.tvSensor2InstallationAngle.text = "30 °"
                        }
                    }
                    // The overlay mode row is selectable only while combination display is on,
                    // shown by the white text and clickable row.
                    viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.white))
                    viewBinding.rlOverlayMode.isClickable = true

                }
                else{
                    Timber.tag("关闭组合模式").d("yes")
                    mRadarViewModel.params?.let {
                        it.combinationDisplay =false
                        // Leaving combination mode with sensor 2 in use forces overlaymode to 1
                        // and shows that label. With one sensor, overlaymode keeps its value.
                        if(it.secondSensorValid){
                            it.overlaymode = 1
                            viewBinding.tvOverlayMode.text = array_overlayModeThree[1]
                        }

                    }

                    // Angles show 0° whenever combination display is off, for every sensor type.
                    viewBinding.tvSensor1InstallationAngle.text = "0 °"
                    viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.gray))
                    viewBinding.rlOverlayMode.isClickable = false

                }
            }
        })

        // Uses the password already in params when there is one. When it is empty, the device is
        // read first and the rest is left to getPassword; the dialog is not opened from this tap.
        viewBinding.rlPwdChange.setOnClickListener {
            (mRadarViewModel.params)?.let { params ->
                if (params.password.isEmpty()) {
                    // No password known yet: fetch it in the background
                    lifecycleScope.launch(Dispatchers.IO) {
                        getPassword(params)
                    }
                } else {
                    showPWDChangeDialog(params.password)
                }
            }


        }


        // Sensor 1 zone 1 can't be 0: its wheel starts at 0.1 m, entry i is (i + 1)/10 m, and the
        // current index is zone×10 − 1. The list length is whatever the other four zones leave of
        // max_zoneLength. Example: max 20 with the other zones summing 5.0 → tempmax 15.0 → 150
        // entries from 0.1 to 15.0 m, and a current 2.5 m sits at index 24.
        viewBinding.btSensor1Zone1.setOnClickListener {
            mRadarViewModel.params?.let {
                var tempmax = max_zoneLength-(it.sensor1zones[1]+it.sensor1zones[2]+it.sensor1zones[3]+it.sensor1zones[4])
                var temp = (it.sensor1zones[0]*10).toInt()-1
                // roundToInt keeps a product such as 149.9999999 from truncating to one entry too
                // few.
                val zonewheelsize =  (tempmax*10).roundToInt()

                var zoneData = Array<Double>(zonewheelsize){0.0}
                for(i in 0..<zonewheelsize){
                    zoneData[i] = 0.0
                }
                var ds = Array<String>(zonewheelsize){""}
                for(i in 0..<zonewheelsize){
                    ds[i] = "0.0 m"
                }
                var fts = Array<String>(zonewheelsize){""}
                for(i in 0..<zonewheelsize){
                    fts[i] = "0.00 ft"
                }
                // Each step adds 0.1 to the previous value and rounds back to one decimal through
                // BigDecimal, so repeated additions don't drift. Without the rounding, 0.1 + 0.2
                // would be 0.30000000000000004.
                for(i in 0..<zonewheelsize){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        // Feet label: the metre value in tenths, truncated to an Int, times
                        // 0.32808 ft per tenth, rounded to two places. Example: 2.5 m → 25 ×
                        // 0.32808 = 8.202 → "8.2 ft".
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                    else
                    {
                        // Index 0 is set to 0.1 here instead of keeping 0.0. This is what makes
                        // zone 1's list start at 0.1 m.
                        zoneData[i] = 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"

                    }
                }
                // Both lists are passed, so the dialog can show either unit. Zone 1, sensor 1 and
                // the combination flag read at tap time are forwarded to SensorZoneWheelUpdate
                // together with the metric list.
                sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone1,1,1,it.combinationDisplay)
            }
        }

        // Zones 2 to 5 may be 0. The list has one more entry than zone 1's, index 0 keeps "0.0 m",
        // entry i is i/10 m, and the current index is zone×10. Example: max 20 with the other
        // zones summing 5.0 → 151 entries from 0.0 to 15.0 m, and 2.5 m sits at index 25.
        viewBinding.btSensor1Zone2.setOnClickListener {
            mRadarViewModel.params?.let {
                var tempmax = max_zoneLength-(it.sensor1zones[0] + it.sensor1zones[2] + it.sensor1zones[3]+it.sensor1zones[4])
                var temp = (it.sensor1zones[1]*10).toInt()

                var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                for(i in 0..<zoneData.size){
                    zoneData[i] = 0.0
                }
                Timber.tag("Sensor1Zone2 wheelsize").d(((tempmax*10).roundToInt()+1).toString())
                var ds = Array<String>(zoneData.size){""}
                for(i in 0..<zoneData.size){
                    ds[i] = "0.0 m"
                }

                var fts = Array<String>(zoneData.size){""}
                for(i in 0..<zoneData.size){
                    fts[i] = "0.00 ft"
                }

                // Unlike zone 1, index 0 is skipped, so the first entry keeps its "0.0 m" and
                // "0.00 ft" defaults.
                for(i in 0..<zoneData.size){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                }
                sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone2,2,1,it.combinationDisplay)
            }
        }

        // A zone can be set only when the zone before it is non-zero. With zone 2 at 0.0 the wheel
        // holds the single entry "0.0 m" at index 0; otherwise the list is built as for zone 2
        // from what zones 1, 2, 4 and 5 leave.
        viewBinding.btSensor1Zone3.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor1zones[1] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor1Zone3,3,1,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor1zones[0] + it.sensor1zones[1] + it.sensor1zones[3]+it.sensor1zones[4])
                    var temp = (it.sensor1zones[2]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone3,3,1,it.combinationDisplay)
                }
            }
        }

        // Same rule keyed on zone 3: zone 4 is offered only 0.0 while zone 3 is 0.0. Otherwise it
        // gets the room left by zones 1, 2, 3 and 5.
        viewBinding.btSensor1Zone4.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor1zones[2] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor1Zone4,4,1,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor1zones[0] + it.sensor1zones[1] + it.sensor1zones[2]+it.sensor1zones[4])
                    var temp = (it.sensor1zones[3]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone4,4,1,it.combinationDisplay)
                }
            }
        }

        // Same rule keyed on zone 4: zone 5 is offered only 0.0 while zone 4 is 0.0. Otherwise it
        // gets the room left by zones 1 to 4.
        viewBinding.btSensor1Zone5.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor1zones[3] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor1Zone5,5,1,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor1zones[0] + it.sensor1zones[1] + it.sensor1zones[2]+it.sensor1zones[3])
                    var temp = (it.sensor1zones[4]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone5,5,1,it.combinationDisplay)
                }
            }
        }

        // Sensor 2's zone wheels are built exactly like sensor 1's but from sensor2zones. Zone 1
        // again starts at 0.1 m, with index zone×10 − 1.
        viewBinding.btSensor2Zone1.setOnClickListener {
            mRadarViewModel.params?.let {
                var tempmax = max_zoneLength-(it.sensor2zones[1]+it.sensor2zones[2]+it.sensor2zones[3]+it.sensor2zones[4])
                var temp = (it.sensor2zones[0]*10).toInt()-1
                val zonewheelsize =  (tempmax*10).roundToInt()

                var zoneData = Array<Double>(zonewheelsize){0.0}
                for(i in 0..<zonewheelsize){
                    zoneData[i] = 0.0
                }
                var ds = Array<String>(zonewheelsize){""}
                for(i in 0..<zonewheelsize){
                    ds[i] = "0.0 m"
                }
                var fts = Array<String>(zonewheelsize){""}
                for(i in 0..<zonewheelsize){
                    fts[i] = "0.00 ft"
                }
                for(i in 0..<zonewheelsize){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                    else
                    {
                        zoneData[i] = 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"

                    }
                }
                // Sensor index 2 and the combination flag read at tap time go to the dialog.
                sensorZonewheelDialog(
                        ds,fts,temp,viewBinding.btSensor2Zone1,
                        1,2,it.combinationDisplay)
            }
        }

        // Sensor 2 zone 2: 0.0 m up to what sensor 2's zones 1, 3, 4 and 5 leave of
        // max_zoneLength.
        viewBinding.btSensor2Zone2.setOnClickListener {
            mRadarViewModel.params?.let{
                var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor2zones[2] + it.sensor2zones[3]+it.sensor2zones[4])
                var temp = (it.sensor2zones[1]*10).toInt()

                var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                for(i in 0..<zoneData.size){
                    zoneData[i] = 0.0
                }
                var ds = Array<String>(zoneData.size){""}
                for(i in 0..<zoneData.size){
                    ds[i] = "0.0 m"
                }

                var fts = Array<String>(zoneData.size){""}
                for(i in 0..<zoneData.size){
                    fts[i] = "0.00 ft"
                }

                for(i in 0..<zoneData.size){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                }
                sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor2Zone2,2,2,it.combinationDisplay)
            }
        }
        // Sensor 2 zone 3 is offered only 0.0 while sensor 2's zone 2 is 0.0.
        viewBinding.btSensor2Zone3.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor2zones[1] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone3,3,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor2zones[1] + it.sensor2zones[3]+it.sensor2zones[4])
                    var temp = (it.sensor2zones[2]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor2Zone3,3,2,it.combinationDisplay)
                }
            }

        }
        // Sensor 2 zone 4 is offered only 0.0 while sensor 2's zone 3 is 0.0.
        viewBinding.btSensor2Zone4.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor2zones[2] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone4,4,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor2zones[1] + it.sensor2zones[2]+it.sensor2zones[4])
                    var temp = (it.sensor2zones[3]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor2Zone4,4,2,it.combinationDisplay)
                }
            }
        }

        // Sensor 2 zone 5 is offered only 0.0 while sensor 2's zone 4 is 0.0.
        viewBinding.btSensor2Zone5.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor2zones[3] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone5,5,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor2zones[1] + it.sensor2zones[2]+it.sensor2zones[3])
                    var temp = (it.sensor2zones[4]*10).toInt()

                    var zoneData = Array<Double>((tempmax*10).roundToInt()+1){0.0}
                    for(i in 0..<zoneData.size){
                        zoneData[i] = 0.0
                    }
                    var ds = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        ds[i] = "0.0 m"
                    }

                    var fts = Array<String>(zoneData.size){""}
                    for(i in 0..<zoneData.size){
                        fts[i] = "0.00 ft"
                    }

                    for(i in 0..<zoneData.size){
                        if(i>0){
                            zoneData[i] = zoneData[i-1] + 0.1
                            val bg = BigDecimal(zoneData[i])
                            zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                            ds[i] = zoneData[i].toString() + " m"
                            fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                        }
                    }
                    sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor2Zone5,5,2,it.combinationDisplay)
                }
            }

        }

        // The width wheel has a fixed 100 entries from 0.1 to 10.0 m for every model. The current
        // index is width×10 − 1; example: 1.5 m → index 14.
        viewBinding.rlSensor1ZoneWidth.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = (it.sensor1width*10).toInt() - 1
                var zoneData = Array<Double>(100){0.0}
                for(i in 0..<100){
                    zoneData[i] = 0.0
                }
                var ds = Array<String>(100){""}
                for(i in 0..<100){
                    ds[i] = "0.0 m"
                }
                var fts = Array<String>(100){""}
                for(i in 0..<100){
                    fts[i] = "0.00 ft"
                }
                for(i in 0..<100){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        // Feet use the same per-tenth factor as the zones. Example: 0.1 m → 1 ×
                        // 0.32808 → "0.33 ft".
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                    else
                    {
                        zoneData[i] = 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                }
                // Sensor index 1 makes the OK handler write sensor1width. The label view is passed
                // in so the handler can redraw it.
                zoneWidthwheelDialog(ds,fts,temp,1,
                    viewBinding.tvSensor1ZoneWidth,
                    it.combinationDisplay)
            }
        }

        // Same 0.1–10.0 m list for sensor 2; OK writes sensor2width.
        viewBinding.rlSensor2ZoneWidth.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = (it.sensor2width*10).toInt() - 1
                var zoneData = Array<Double>(100){0.0}
                for(i in 0..<100){
                    zoneData[i] = 0.0
                }
                var ds = Array<String>(100){""}
                for(i in 0..<100){
                    ds[i] = "0.0 m"
                }

                var fts = Array<String>(100){""}
                for(i in 0..<100){
                    fts[i] = "0.00 ft"
                }
                for(i in 0..<100){
                    if(i>0){
                        zoneData[i] = zoneData[i-1] + 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                    else
                    {
                        zoneData[i] = 0.1
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        fts[i] = doubleTo2F((zoneData[i]*10).toInt() * 0.32808).toString() + " ft"
                    }
                }
                zoneWidthwheelDialog(ds,fts,temp,2,
                    viewBinding.tvSensor2ZoneWidth,
                    it.combinationDisplay)
            }
        }

        // The speed wheel lists whole m/s from 0 to max_speed, and the current speed is its own
        // index. Example: max_speed 15 → 16 entries; entry 15 is "15 m/s" or "49.2 ft/s" (15 ×
        // 3.2808 = 49.212).
        viewBinding.rlSensor1SpeedFilter.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = it.sensor1speed
                val speedSize = max_speed + 1
                var speed_data = Array<Int>(speedSize){0}
                for(i in 0..<speedSize){
                    speed_data[i] = 0
                }
                var speedts = Array<String>(speedSize){""}
                for(i in 0..<speedSize){
                    speedts[i] = "0 m/s"
                }
                var speedfts = Array<String>(speedSize){""}
                for(i in 0..<speedSize){
                    speedfts[i] = "0.0 ft/s"
                }
                // Feet per second use m/s × 3.2808 directly, rounded to one place.
                for(i in 0..<speedSize){
                    if(i>0){
                        speed_data[i] = speed_data[i-1] + 1
                        speedts [i] = speed_data[i].toString() + " m/s"
                        speedfts[i] = doubleTo1F(speed_data[i]*3.2808).toString() + " ft/s"
                    }
                }
                speedFilterWheelDialog(
                    speedts, speedfts,temp,1,
                    viewBinding.tvSensor1SpeedFilter,
                    it.combinationDisplay)
            }
        }

        // Same list for sensor 2. Index 0 keeps its default text, which here is "0.00 ft/s".
        viewBinding.rlSensor2SpeedFilter.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = it.sensor2speed
                val speedSize = max_speed + 1
                var speed_data = Array<Int>(speedSize){0}
                for(i in 0..<speedSize){
                    speed_data[i] = 0
                }
                var speedts = Array<String>(speedSize){""}
                for(i in 0..<speedSize){
                    speedts[i] = "0 m/s"
                }
                var speedfts = Array<String>(speedSize){""}
                for(i in 0..<speedSize){
                    speedfts[i] = "0.00 ft/s"
                }
                for(i in 0..<speedSize){
                    if(i>0){
                        speed_data[i] = speed_data[i-1] + 1
                        speedts [i] = speed_data[i].toString() + " m/s"
                        speedfts[i] = doubleTo1F(speed_data[i]*3.2808).toString() + " ft/s"
                    }
                }
                speedFilterWheelDialog(
                    speedts, speedfts,temp,2,
                    viewBinding.tvSensor2SpeedFilter,
                    it.combinationDisplay)
            }
        }

        // Direction codes are positions in array_directionFilter, so the current code is passed in
        // as the wheel index.
        viewBinding.rlSensor1DirectionFilter.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = it.sensor1direction
                directionFilterWheelDialog(array_directionFilter,
                temp,1,
                viewBinding.tvSensor1DirectionFilter,
                it.combinationDisplay
                )
            }
        }

        viewBinding.rlSensor2DirectionFilter.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = it.sensor2direction
                directionFilterWheelDialog(array_directionFilter,
                    temp,2,
                    viewBinding.tvSensor2DirectionFilter,
                    it.combinationDisplay)
            }
        }

        // Writes only params.showDistance; the device gets it on save.
        viewBinding.sbDistanceDisplay.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                if (checked){
                    mRadarViewModel.params?.showDistance = true

                }
                else{
                    mRadarViewModel.params?.showDistance = false

                }
            }
        })


        // packetlength_77g blocks offer only the first two overlay modes; every other block offers
        // all three. The current overlaymode becomes the wheel index either way.
        viewBinding.rlOverlayMode.setOnClickListener {
            mRadarViewModel.params?.let { it1 ->
                val temp = it1.overlaymode
                var array = array_overlayModeThree
                if(it1.packetlength == protocol.RadarParams.packetlength_77g){
                    array = array_overlayModeTwo
                    if(version == "D06"){
                        array = array_overlayModeTwo
                    }
                }
                overlayModeWheelDialog(array,temp)
            }
        }

        // The trigger-length wheel runs from 0.0 m in 0.1 m steps up to max_triggerOutputLength,
        // and the current index is length×10. Example: max 12.5 → 126 entries, and 8.0 m sits at
        // index 80.
        viewBinding.rlTriggerLength.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = (it.triggerOutputLength*10).toInt()
                // toInt truncates the bound, so a maximum of 12.55 also gives 126 entries, ending
                // at 12.5 m.
                var tl_data = Array<Double>((max_triggerOutputLength*10).toInt()+1){0.0}
                for(i in 0..<tl_data.size){
                    tl_data[i] = 0.0
                }
                var tls = Array<String>(tl_data.size){""}
                for(i in 0..<tl_data.size){
                    tls[i] = "0.0 m"
                }
                var tlfts = Array<String>(tl_data.size){""}
                for(i in 0..<tl_data.size){
                    tlfts[i] = "0.00 ft"
                }
                for(i in 0..<tl_data.size){
                    if(i>0){
                        tl_data[i] = tl_data[i-1] + 0.1
                        val bg = BigDecimal(tl_data[i])
                        tl_data[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        tls [i] = tl_data[i].toString() + " m"
                        // Here feet are metres × 3.2808 directly. Example: 8.0 m → 26.2464 →
                        // "26.25 ft".
                        tlfts[i] = doubleTo2F(tl_data[i]*3.2808).toString() + " ft"
                    }
                    else
                    {
                        // Index 0 is written as 0.0, so this list starts at zero, unlike zone 1's
                        // list.
                        tl_data[i] = 0.0
                        val bg = BigDecimal(tl_data[i])
                        tl_data[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        tls [i] = tl_data[i].toString() + " m"
                        tlfts[i] = doubleTo2F(tl_data[i]*3.2808).toString() + " ft"
                    }
                }
                triggerLengthWheelDialog(tls,tlfts,temp,
                    viewBinding.tvTriggerLength)
            }
        }

        // The buzzer start zone ranges from 0 to the largest count of non-zero zones on either
        // sensor. The labels are the numbers themselves, so the stored value equals the wheel
        // index. Example: sensor 1 with 2 non-zero zones and sensor 2 with 3 → entries 0 to 3.
        viewBinding.rlBuzzerZone.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                val temp = params.buzzerStartZone
                val zonesize = getBuzzerZone(params.sensor1zones,params.sensor2zones) + 1
                var zones = Array<String>(zonesize){""}
                for(i in 0..<zonesize){
                    zones[i] = "0"
                }
                for(i in 0..<zonesize){
                    if(i>0){
                        zones[i] = i.toString()
                    }
                }
                buzzerZoneWheelDialog(zones,temp)
            }
        }

        // can_id selects the video signal label; all six labels are offered for every model.
        viewBinding.rlVideoSignal.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.can_id
                videoSignalWheelDialog(array_VideoSignal,temp)
            }
        }

        // can_baut indexes array_baudrate; the wheel shows the bare numbers without the unit.
        viewBinding.rlBaudrate.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.can_baut
                baudrateWheelDialog(array_baudrate,temp)
            }
        }

        // alarmType is the position in array_alarmType.
        viewBinding.rlAlarmType.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.alarmType
                alarmTypeWheelDialog(array_alarmType,temp)
            }
        }

        // transparent is used as the wheel index, so it must be 0..7.
        viewBinding.rlTransparency.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.transparent
                transparencyWheelDialog(array_transparency,temp)
            }
        }

        // alarmDelay is used as the wheel index, 0..7.
        viewBinding.rlPresignalDelay.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.alarmDelay
                alarmDelayWheelDialog(array_alarmDelay, temp)
            }
        }

        // OSD distance unit: 0 metre, 1 foot, 2 inch.
        viewBinding.rlOsdDistanceDisplayUnit.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.osdDisantanceDisplayUint
                osdDistanceDisplayUnitWheelDialog(array_unit, temp)
            }
        }

        // AC501 volume levels 0 to 8. The second loop writes each entry's own index, so position =
        // level.
        viewBinding.rlVolumeForAC501.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.volumeForAC501
                var array = Array<String>(9){""}
                for(i in 0..<array.size){
                    array[i] = "0"
                }
                for(i in 0..<array.size){
                    array[i] = i.toString()
                }
                volumeForAC501WheelDialog(array,temp)
            }
        }

        // AC501 audio file numbers 0 to 17, with the same scheme where position equals value.
        viewBinding.rlAudioFileForAC501.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.audioFileForAC501
                var array = Array<String>(18){""}
                for(i in 0..<array.size){
                    array[i] = "0"
                }
                for(i in 0..<array.size){
                    array[i] = i.toString()
                }
                audioFileForAC501WheelDialog(array,temp)
            }
        }

        // setParam makes this row visible only for D06 units. The switch writes params.blackScreen
        // directly.
        viewBinding.sbBlackScreen.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                if(checked){
                    mRadarViewModel.params?.blackScreen = true
                }
                else{
                    mRadarViewModel.params?.blackScreen = false
                }
            }
        })

        // D06-only row as well; writes params.osdMirror.
        viewBinding.sbOsdMirror.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                if(checked){
                    mRadarViewModel.params?.osdMirror = true
                }
                else{
                    mRadarViewModel.params?.osdMirror = false
                }
            }
        })

        // D06-only row as well; writes params.nobeepAndcolorlump.
        viewBinding.sbNobeep.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                if(checked){
                    mRadarViewModel.params?.nobeepAndcolorlump = true
                }
                else{
                    mRadarViewModel.params?.nobeepAndcolorlump = false
                }
            }
        })

        viewBinding.rlView.setOnClickListener {
            clickView()
        }

        viewBinding.rlCodeUpdate.setOnClickListener {
            clickCodeUpdate()
        }

        viewBinding.rlProbeConfiguartion.setOnClickListener {
            clickProbeConfiguartion()
        }

        viewBinding.rlAC501Configuration.setOnClickListener {
            clickAC501Configuration()
        }
    }


    @SingleClick
    private fun clickCodeUpdate() {
        // Navigates only while this fragment is the current destination. NavController throws when
        // an action is missing from the current destination, so a second tap arriving after the
        // first navigation is ignored instead.
        nav().currentDestination?.let {
            if (it.id == R.id.rdMainFragment) {
                nav().navigate(R.id.action_rdMain_to_rdUpdate)
            }
        }
    }

    @SingleClick
    private fun clickView() {
        // Same destination guard for the view screen.
        nav().currentDestination?.let {
            if (it.id == R.id.rdMainFragment) {
                nav().navigate(R.id.action_rdMain_to_rdView)
            }
        }
    }

    /**
     * Serializes params with GetData and sends them with tryToSetParams on an IO coroutine. A
     * return of 0 counts as success and any other value as failure, each reported on the main
     * thread. With params null nothing is sent and neither handler runs.
     */
    private fun save() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val rd = mRadarViewModel.params
            rd?.let {
                val data = rd.GetData()
                val ret = RadarClient.client.tryToSetParams(data)
                if (ret == 0) {
                    withContext(Dispatchers.Main) {
                        showSaveSuccess()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showSaveFailure()
                    }

                }
            }
        }
    }

    /**
     * 开启第二根雷达
     */
    fun openSecondSensor() {
        // Enables sensor 2 in params. The first time, it copies sensor 1's settings; every time,
        // it recomputes the trigger limit from both zone totals. Unless this runs inside the first
        // setParam, it also resets the trigger length to that limit. With params null nothing
        // happens and secondSensorValid is not set.
        val rd = mRadarViewModel.params
        // Captured before launching because setParam sets isFirstResume to false right after
        // calling this method. Reading the field inside the coroutine would then most likely see
        // false even on the first fill.
        val firstResume = isFirstResume
        rd?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                // On first enable, the second sensor takes over the first sensor's settings
                if (!param_init_secondSensorValid) {
                    var len = it.sensor1zones.size
                    for (i in 0 until len) {
                        // Copied zones are rounded to one decimal. sensor2zones must be at least
                        // as long as sensor1zones.
                        it.sensor2zones[i] = doubleTo1F(it.sensor1zones[i])
                    }
                    it.sensor2width = it.sensor1width
                    it.sensor2speed = it.sensor1speed
                    it.sensor2direction = it.sensor1direction
                    param_init_secondSensorValid = true
                    withContext(Dispatchers.Main) {
                        showSecondSensorZones(rd)
                    }
                }
                // The trigger length is reset to the larger zone total only when isFirstResume was
                // false at the time of the call.
                if (!firstResume) {
                    it.triggerOutputLength = maxOf(
                        it.sensor1zones.sum(),
                        it.sensor2zones.sum()
                    )
                }

                // Example: sensor 1 zones summing 8.0 and sensor 2 zones summing 12.5 give a limit
                // of 12.5 m. Outside the first fill, the trigger length also becomes 12.5.
                max_triggerOutputLength = maxOf(
                    it.sensor1zones.sum(),
                    it.sensor2zones.sum()
                )

                withContext(Dispatchers.Main) {
                    showSecondSensorTrigger(rd)
                }

                it.secondSensorValid = true
            }
        }
    }

    /**
     * 关闭第二根雷达
     */
    fun closeSecondSensor() {
        // Turns off sensor 2 and combination display in params, then bounds the trigger by sensor
        // 1 alone: the wheel maximum becomes sensor 1's zone total, and a longer trigger length is
        // cut to it. Example: trigger 12.5 m with sensor 1 summing 8.0 → both become 8.0; a
        // trigger of 5.0 is kept. applySecondSensorClosed runs on the main thread even when params
        // is null.
        lifecycleScope.launch(Dispatchers.IO) {
            val rd = mRadarViewModel.params
            rd?.let {
                it.secondSensorValid = false
                it.combinationDisplay = false
                // Trigger output length can't exceed the first sensor's total zone length
                if (it.triggerOutputLength > it.sensor1zones.sum()) {
                    it.triggerOutputLength = it.sensor1zones.sum()
                    max_triggerOutputLength = it.sensor1zones.sum()
                } else {
                    max_triggerOutputLength = it.sensor1zones.sum()
                }
            }
            withContext(Dispatchers.Main) {
                applySecondSensorClosed()
            }
        }
    }

    /**
     * Raw parameter block from the device, or null; called from initData's IO coroutine.
     */
    private fun getParam(): ByteArray? {
        return RadarClient.client.tryToGetParams()
    }

    /**
     * Reads the password on the caller's dispatcher, which the password row sets to IO. It keeps
     * the raw reply in the password field, then passes params to loadPasswordOnMain.
     */
    suspend fun getPassword(params: protocol.RadarParams) {
        password = RadarClient.client.tryToGetPassword()
        loadPasswordOnMain(params)
    }



    /**
     * Fills the whole form from params and chooses which rows exist for the model. 22-type blocks
     * show only the version, 24g blocks grey the width rows, 77g blocks show speed, direction,
     * baud and, except on D06, OSD unit and AC501 rows. It also settles the second-sensor state,
     * sets max_zoneLength and max_triggerOutputLength, and opens sensor 2 when it is in use.
     * Values used as label indexes must be in range for their arrays.
     */
    fun setParam() {
         val it = mRadarViewModel.params
        if (it != null) {
            // 22-type blocks: hide sensor 1 and the settings block, show the version and return.
            // isFirstResume stays true on this path.
            if(it.packetlength == protocol.RadarParams.packetlength_77g_22){
                viewBinding.llSensor1.visibility = View.GONE
                viewBinding.llSetting.visibility =View.GONE
                viewBinding.tvVersion.text = it.versionNumber
                return
            }

            // 获取前三个字符
            it.versionNumber.toString().substring(0..2)

            // Seeded from the device, so openSecondSensor does not overwrite an existing sensor 2
            // with sensor 1's values.
            param_init_secondSensorValid = it.secondSensorValid
            // D06 units show a sensor-count row in place of the second-sensor switch.
            if(version=="D06"){
                viewBinding.rlSecondSensor.visibility = View.GONE
                viewBinding.rlSensorNum.visibility = View.VISIBLE
            }


            // A count of two or more sensors always means sensor 2 is valid, whatever the stored
            // flag said.
            if (it.sensorNum>=2) {
                param_init_secondSensorValid = true
                it.secondSensorValid = true
            }


            viewBinding.tvVersion.text = it.versionNumber
            viewBinding.tvPassword.text = it.password

            // The zone totals feed the trigger-length limit: sensor 1's total alone with one
            // sensor, the larger of the two otherwise. Example: totals 8.0 and 12.5 → 12.5 with
            // two sensors, 8.0 with one.
            val ZoneSum1 = it.sensor1zones.sum()
            val ZoneSum2 = it.sensor2zones.sum()

            //第一二探头otu的合并
            max_triggerOutputLength =
                if (!it.secondSensorValid && it.sensorNum < 2) ZoneSum1 else max(
                    ZoneSum1,
                    ZoneSum2
                )

            if (isUK) {
                // Metres are scaled to tenths, then each tenth is multiplied by 0.32808 ft. For
                // example, 1.25 m becomes 12.5, then 4.101, before doubleTo2F.
                viewBinding.btSensor1Zone1.text =
                    doubleTo2F((10 * it.sensor1zones[0]) * 0.32808).toString()
                viewBinding.btSensor1Zone2.text =
                    doubleTo2F((10 * it.sensor1zones[1]) * 0.32808).toString()
                viewBinding.btSensor1Zone3.text =
                    doubleTo2F((10 * it.sensor1zones[2]) * 0.32808).toString()
                viewBinding.btSensor1Zone4.text =
                    doubleTo2F((10 * it.sensor1zones[3]) * 0.32808).toString()
                viewBinding.btSensor1Zone5.text =
                    doubleTo2F((10 * it.sensor1zones[4]) * 0.32808).toString()
                viewBinding.tvSensor1ZoneWidth.text =
                    "± ${doubleTo2F((10 * it.sensor1width) * 0.32808)} ft"
            } else {
                viewBinding.btSensor1Zone1.text = doubleTo1F(it.sensor1zones[0]).toString()
                viewBinding.btSensor1Zone2.text = doubleTo1F(it.sensor1zones[1]).toString()
                viewBinding.btSensor1Zone3.text = doubleTo1F(it.sensor1zones[2]).toString()
                viewBinding.btSensor1Zone4.text = doubleTo1F(it.sensor1zones[3]).toString()
                viewBinding.btSensor1Zone5.text = doubleTo1F(it.sensor1zones[4]).toString()
                viewBinding.tvSensor1ZoneWidth.text = "± ${doubleTo1F(it.sensor1width)} m"
            }

            // With one sensor, sensor 2's panel is hidden instead of filled.
            if (!it.secondSensorValid && it.sensorNum < 2) {
                viewBinding.llSensor2.visibility = View.GONE
            } else {
                if (isUK) {
                    viewBinding.btSensor2Zone1.text =
                        doubleTo2F((10 * it.sensor2zones[0]) * 0.32808).toString()
                    viewBinding.btSensor2Zone2.text =
                        doubleTo2F((10 * it.sensor2zones[1]) * 0.32808).toString()
                    viewBinding.btSensor2Zone3.text =
                        doubleTo2F((10 * it.sensor2zones[2]) * 0.32808).toString()
                    viewBinding.btSensor2Zone4.text =
                        doubleTo2F((10 * it.sensor2zones[3]) * 0.32808).toString()
                    viewBinding.btSensor2Zone5.text =
                        doubleTo2F((10 * it.sensor2zones[4]) * 0.32808).toString()
                    viewBinding.tvSensor2ZoneWidth.text =
                        "± ${doubleTo2F((10 * it.sensor2width) * 0.32808)} ft"
                } else {
                    viewBinding.btSensor2Zone1.text = doubleTo1F(it.sensor2zones[0]).toString()
                    viewBinding.btSensor2Zone2.text = doubleTo1F(it.sensor2zones[1]).toString()
                    viewBinding.btSensor2Zone3.text = doubleTo1F(it.sensor2zones[2]).toString()
                    viewBinding.btSensor2Zone4.text = doubleTo1F(it.sensor2zones[3]).toString()
                    viewBinding.btSensor2Zone5.text = doubleTo1F(it.sensor2zones[4]).toString()
                    viewBinding.tvSensor2ZoneWidth.text = "± ${doubleTo1F(it.sensor2width)} m"
                }
            }


            // 24g blocks: both width labels start grey. sensortype_1to2 makes the width rows
            // clickable and white, sensortype_1to1 makes them unclickable, and any other type
            // keeps the layout's clickability. The zone total is capped at 20 m and the baud rate
            // row is hidden.
            when (it.packetlength) {
                protocol.RadarParams.packetlength_24g_25b -> {
                    viewBinding.tvSensor1ZoneWidthShow.setTextColor(
                        requireActivity().getColor(
                            cn.dorvezo.lib_base.R.color.gray
                        )
                    )
                    viewBinding.tvSensor2ZoneWidthShow.setTextColor(
                        requireActivity().getColor(
                            cn.dorvezo.lib_base.R.color.gray
                        )
                    )
                    when (it.sensortype) {
                        protocol.RadarParams.sensortype_1to1 -> {
                            viewBinding.rlSensor1ZoneWidth.isClickable = false
                            viewBinding.rlSensor2ZoneWidth.isClickable = false
                        }

                        protocol.RadarParams.sensortype_1to2 -> {
                            viewBinding.rlSensor1ZoneWidth.isClickable = true
                            viewBinding.rlSensor2ZoneWidth.isClickable = true
                            viewBinding.tvSensor1ZoneWidthShow.setTextColor(
                                requireActivity().getColor(
                                    cn.dorvezo.lib_base.R.color.white
                                )
                            )
                            viewBinding.tvSensor2ZoneWidthShow.setTextColor(
                                requireActivity().getColor(
                                    cn.dorvezo.lib_base.R.color.white
                                )
                            )
                        }
                    }
                    max_zoneLength = 20
                    // With combination on, the switch is checked and the angles follow the sensor
                    // type: 30° for 1to1 and 2to4, 25° for 1to2. Otherwise both angles show 0°.
                    if (it.combinationDisplay) {
                        viewBinding.sbCombinationDisplay.isChecked = true
                        when (it.sensortype) {
                            protocol.RadarParams.sensortype_1to1, protocol.RadarParams.sensortype_2to4 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "30 °"
                                viewBinding.tvSensor2InstallationAngle.text = "30 °"
                            }

                            protocol.RadarParams.sensortype_1to2 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "25 °"
                                viewBinding.tvSensor2InstallationAngle.text = "25 °"
                            }
                        }
                    } else {
                        viewBinding.tvSensor1InstallationAngle.text = "0 °"
                        viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    }
                    viewBinding.rlBaudrate.visibility = View.GONE
                }



            }


            // 77g blocks: the zone total is capped at 40 m. Speed, direction and baud labels are
            // filled, and non-D06 units also get the probe, OSD unit and AC501 rows.
            when (it.packetlength) {
                protocol.RadarParams.packetlength_77g -> {
                    max_zoneLength = 40
                    if (it.combinationDisplay) {
                        viewBinding.sbCombinationDisplay.isChecked = true
                        when (it.sensortype) {
                            protocol.RadarParams.sensortype_1to1, protocol.RadarParams.sensortype_2to4 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "30 °"
                                viewBinding.tvSensor2InstallationAngle.text = "30 °"
                            }

                            protocol.RadarParams.sensortype_1to2 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "25 °"
                                viewBinding.tvSensor2InstallationAngle.text = "25 °"
                            }
                        }
                    } else {
                        Timber.tag("2T4R").d("关闭组合模式")
                        viewBinding.tvSensor1InstallationAngle.text = "0 °"
                        viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    }
                    // Speed is stored in m/s; ft/s is m/s × 3.2808 rounded to one place. Example:
                    // 5 → 16.4.
                    if (isUK) {
                        viewBinding.tvSensor1SpeedFilter.text =
                            "${doubleTo1F(it.sensor1speed * 3.2808)} ft/s"
                    } else {
                        viewBinding.tvSensor1SpeedFilter.text = "${it.sensor1speed} m/s"
                    }


                    // Sensor 2's speed is drawn only when sensor 2 is in use.
                    if (it.secondSensorValid || it.sensorNum>=2) {
                        if (isUK) {
                            viewBinding.tvSensor2SpeedFilter.text =
                                "${doubleTo1F(it.sensor2speed * 3.2808)} ft/s"
                        } else {
                            viewBinding.tvSensor2SpeedFilter.text = "${it.sensor2speed} m/s"
                        }
                    }

                    // Only directions 0 to 3 have labels; any other value leaves the text
                    // unchanged.
                    when (it.sensor1direction) {
                        0 -> viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[0]
                        1 -> viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[1]
                        2 -> viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[2]
                        3 -> viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[3]
                    }

                    when (it.sensor2direction) {
                        0 -> viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[0]
                        1 -> viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[1]
                        2 -> viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[2]
                        3 -> viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[3]
                    }

                    // can_baut indexes array_baudrate, so it must be 0, 1 or 2.
                    viewBinding.tvBaudrate.text = "${array_baudrate[it.can_baut]} Kbps"

                    if (version != "D06") {
                        viewBinding.rlProbeConfiguartion.visibility = View.VISIBLE
                        viewBinding.rlPresignalDelayUnderline.visibility = View.VISIBLE
                        viewBinding.rlOsdDistanceDisplayUnit.visibility = View.VISIBLE
                        Timber.i("OSD单位获取 ${it.osdDisantanceDisplayUint}")
                        // Only the values 0, 1 and 2 set a unit label; any other value leaves the
                        // text unchanged.
                        when (it.osdDisantanceDisplayUint) {
                            0 -> viewBinding.tvOsdDistanceDisplayUnit.text =
                                getString(cn.dorvezo.lib_i18n.R.string.rd_meter)

                            1 -> viewBinding.tvOsdDistanceDisplayUnit.text =
                                getString(cn.dorvezo.lib_i18n.R.string.rd_foot)

                            2 -> viewBinding.tvOsdDistanceDisplayUnit.text =
                                getString(cn.dorvezo.lib_i18n.R.string.rd_inch)
                        }
                        viewBinding.tvVolumeForAC501.text = it.volumeForAC501.toString()
                        viewBinding.tvAudioFileForAC501.text = it.audioFileForAC501.toString()
                        viewBinding.rlVolumeForAC501.visibility = View.VISIBLE
                        viewBinding.rlAudioFileForAC501.visibility = View.VISIBLE
                        viewBinding.rlAC501Configuration.visibility = View.VISIBLE
                    }else{
                        viewBinding.rlPresignalDelay.setBackgroundResource(cn.dorvezo.radar.R.drawable.bg_under_rll)
                    }
                }
            }

            // Sensor types 1to1 and 1to2 hide the speed and direction rows of both sensors.
            if(it.sensortype == protocol.RadarParams.sensortype_1to1 || it.sensortype == protocol.RadarParams.sensortype_1to2){
                viewBinding.rlSensor1SpeedFilter.visibility = View.GONE
                viewBinding.rlSensor1DirectionFilter.visibility = View.GONE
                viewBinding.rlSensor2SpeedFilter.visibility = View.GONE
                viewBinding.rlSensor2DirectionFilter.visibility = View.GONE
            }

            viewBinding.sbDistanceDisplay.isChecked = it.showDistance
            viewBinding.sbPortEnable.isChecked = it.portEnable

            // Non-D06 units drive sensor 2 from the switch; D06 units drive it from sensorNum.
            if (version != "D06"){
                viewBinding.sbSecondSensor.isChecked = it.secondSensorValid
                // isChecked doesn't call the switch's listener: the second sensor opens as on a tap
                if (it.secondSensorValid) openSecondSensor()
            }else{
                // Label index is sensorNum − 2, so this needs sensorNum to be 2 or 3.
                viewBinding.tvSensorNum.text = array_sensorNum[it.sensorNum-2]
                if (it.sensorNum>=2){
                    openSecondSensor()
                }
            }

            Timber.tag("叠加模式").d(it.overlaymode.toString())
            // The label always comes from the three-entry list, so overlaymode must be 0 to 2.
            viewBinding.tvOverlayMode.text = array_overlayModeThree[it.overlaymode]

            Timber.i("获取的触发长度 " + doubleTo1F(it.triggerOutputLength))
            if(isUK){
                // This uses the same tenths scaling and 0.32808 factor as the zone buttons.
                viewBinding.tvTriggerLength.text = "${doubleTo2F((10 * it.triggerOutputLength) * 0.32808)} ft"
            }else{
                viewBinding.tvTriggerLength.text = "${doubleTo1F(it.triggerOutputLength)} m"
            }

            viewBinding.tvBuzzerZone.text = it.buzzerStartZone.toString()
            // can_id must be within 0..5 and alarmType within 0..1 for these lookups. Transparency
            // and delay are shown as raw numbers.
            viewBinding.tvVideoSignal.text = array_VideoSignal[it.can_id]
            viewBinding.tvAlarmType.text = array_alarmType[it.alarmType]
            viewBinding.tvTransparency.text = it.transparent.toString()
            viewBinding.tvPresignalDelay.text = it.alarmDelay.toString()

            Timber.tag("D06页面").d(version)
            // D06 units hide the transparency underline and the alarm type, presignal delay and
            // view rows. They show the black screen, OSD mirror and no-beep switches with their
            // stored states.
            if (version == "D06") {

                Timber.tag("D06页面").d("run")
                viewBinding.rlTransparency.setBackgroundResource(cn.dorvezo.radar.R.drawable.bg_under_rll)
                viewBinding.rlTransparencyUnderline.visibility = View.GONE
                viewBinding.rlAlarmType.visibility = View.GONE
                viewBinding.rlPresignalDelay.visibility = View.GONE
                viewBinding.rlView.visibility = View.GONE

                viewBinding.rlBlackScreen.visibility = View.VISIBLE
                viewBinding.rlOsdMirror.visibility = View.VISIBLE
                viewBinding.rlNobeep.visibility = View.VISIBLE

                viewBinding.sbBlackScreen.isChecked = it.blackScreen
                viewBinding.sbOsdMirror.isChecked = it.osdMirror
                viewBinding.sbNobeep.isChecked = it.nobeepAndcolorlump
            }
        }
        // Marks the first fill as done. openSecondSensor calls made after this point reset the
        // trigger length.
        isFirstResume = false
    }


    /**
     * Bottom wheel for the sensor count. OK hands the wheel and the dialog builder to
     * applySensorNum on an IO coroutine, and cancel only dismisses.
     */
    private fun sensorNumwheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this.requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .apply {
                //设置数据
                val mWheelList: Wheel3DView? = getContentView()?.findViewById(R.id.wheel_list)
                val btnOk: TextView? = getContentView()?.findViewById(R.id.wheel_ok)
                val btnCancel: TextView? = getContentView()?.findViewById(R.id.wheel_cancel)
                mWheelList?.entries = entries
                mWheelList?.currentIndex = currentIndex


                btnOk?.setOnClickListener {

                    lifecycleScope.launch(Dispatchers.IO) {
                        applySensorNum(mWheelList!!,this@apply)

                    }

                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }



    /**
     * Shows the feet or metre list for one zone, positioned at currentIndex. OK starts
     * SensorZoneWheelUpdate on an IO coroutine with the metric list, the wheel, the sensor and
     * zone numbers, the combination flag, the shared holder and the dialog builder; cancel only
     * dismisses.
     */
    private fun sensorZonewheelDialog(
        entries_Metric: Array<String>,
        entries_UK: Array<String>,
        currentIndex: Int,
        button: Button,
        sensorZone: Int,
        sensorIndex: Int,
        combinationDisplay: Boolean
    ) {
        // Mutable string holder created here and shared with SensorZoneWheelUpdate.
        val zone = Ref.ObjectRef<String>().apply { element = "" }
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this.requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .apply {
                //设置数据
                val mWheelList: Wheel3DView? = getContentView()?.findViewById(R.id.wheel_list)
                val btnOk: TextView? = getContentView()?.findViewById(R.id.wheel_ok)
                val btnCancel: TextView? = getContentView()?.findViewById(R.id.wheel_cancel)

                if (isUK){
                    mWheelList?.entries = entries_UK
                }else{
                    mWheelList?.entries = entries_Metric
                }

                mWheelList?.currentIndex = currentIndex
                btnOk?.setOnClickListener {

                    lifecycleScope.launch(Dispatchers.IO) {
                        SensorZoneWheelUpdate(zone,
                            entries_Metric,mWheelList,sensorIndex,this@RdMainFragment,sensorZone,combinationDisplay,this@apply).run()

                    }
                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }

    /**
     * Copies every zone from the edited sensor to the other one: 1 → 2 for sensorIndex 1, 2 → 1
     * for any other value. Only the other sensor's five buttons are redrawn, in feet (× 3.2808,
     * two places) or metres (one place).
     */
    fun changeParamIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                for (i in 0 until tmpObj.sensor2zones.size) {
                    tmpObj.sensor2zones.set(
                        i,
                        tmpObj.sensor1zones.get(i)
                    )
                }


                if (isUK) {

                    getViewBinding().btSensor2Zone1.setText(doubleTo2F(tmpObj.sensor2zones[0]*3.2808).toString())
                    getViewBinding().btSensor2Zone2.setText(doubleTo2F(tmpObj.sensor2zones[1]*3.2808).toString())
                    getViewBinding().btSensor2Zone3.setText(doubleTo2F(tmpObj.sensor2zones[2]*3.2808).toString())
                    getViewBinding().btSensor2Zone4.setText(doubleTo2F(tmpObj.sensor2zones[3]*3.2808).toString())
                    getViewBinding().btSensor2Zone5.setText(doubleTo2F(tmpObj.sensor2zones[4]*3.2808).toString())

                } else {
                    getViewBinding().btSensor2Zone1.setText(doubleTo1F(tmpObj.sensor2zones[0]).toString())
                    getViewBinding().btSensor2Zone2.setText(doubleTo1F(tmpObj.sensor2zones[1]).toString())
                    getViewBinding().btSensor2Zone3.setText(doubleTo1F(tmpObj.sensor2zones[2]).toString())
                    getViewBinding().btSensor2Zone4.setText(doubleTo1F(tmpObj.sensor2zones[3]).toString())
                    getViewBinding().btSensor2Zone5.setText(doubleTo1F(tmpObj.sensor2zones[4]).toString())
                }

            }

        } else {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                for (i in 0 until tmpObj.sensor1zones.size) {
                    tmpObj.sensor1zones.set(
                        i,
                        tmpObj.sensor2zones.get(i)
                    )
                }

                if (isUK) {

                    getViewBinding().btSensor1Zone1.setText(doubleTo2F(tmpObj.sensor1zones[0]*3.2808).toString())
                    getViewBinding().btSensor1Zone2.setText(doubleTo2F(tmpObj.sensor1zones[1]*3.2808).toString())
                    getViewBinding().btSensor1Zone3.setText(doubleTo2F(tmpObj.sensor1zones[2]*3.2808).toString())
                    getViewBinding().btSensor1Zone4.setText(doubleTo2F(tmpObj.sensor1zones[3]*3.2808).toString())
                    getViewBinding().btSensor1Zone5.setText(doubleTo2F(tmpObj.sensor1zones[4]*3.2808).toString())

                } else {
                    getViewBinding().btSensor1Zone1.setText(doubleTo1F(tmpObj.sensor1zones[0]).toString())
                    getViewBinding().btSensor1Zone2.setText(doubleTo1F(tmpObj.sensor1zones[1]).toString())
                    getViewBinding().btSensor1Zone3.setText(doubleTo1F(tmpObj.sensor1zones[2]).toString())
                    getViewBinding().btSensor1Zone4.setText(doubleTo1F(tmpObj.sensor1zones[3]).toString())
                    getViewBinding().btSensor1Zone5.setText(doubleTo1F(tmpObj.sensor1zones[4]).toString())
                }

            }
        }
    }

    /**
     * Shows the width list in the display unit. OK stores the chosen metric width for the given
     * sensor, mirrors it when combination is on, redraws the label, marks params changed and
     * dismisses.
     */
    private fun zoneWidthwheelDialog(
        entries_Metric: Array<String>,
        entries_UK: Array<String>,
        currentIndex: Int,
        sensorIndex: Int,
        textView: TextView,
        combinationDisplay: Boolean
    ) {
        var zoneWidth = ""

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this.requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .apply {
                //设置数据
                val mWheelList: Wheel3DView? = getContentView()?.findViewById(R.id.wheel_list)
                val btnOk: TextView? = getContentView()?.findViewById(R.id.wheel_ok)
                val btnCancel: TextView? = getContentView()?.findViewById(R.id.wheel_cancel)

                if (isUK){
                    mWheelList?.entries = entries_UK
                }else{
                    mWheelList?.entries = entries_Metric
                }

                mWheelList?.currentIndex = currentIndex
                btnOk?.setOnClickListener {
                    // The value is always parsed from the metric list at the wheel position, even
                    // when feet are shown, so params stays in metres. Example: index 14 → "1.5 m"
                    // → 1.5.
                    zoneWidth = entries_Metric.get(mWheelList!!.currentIndex)
                    // strip the two-character unit suffix before parsing
                    val zoneWidthNum = zoneWidth.substring(0,zoneWidth.length-2).toDouble()


                    if (sensorIndex == 1) {
                        val tmpObj = mRadarViewModel.params
                        if (tmpObj != null) {
                            tmpObj.sensor1width = zoneWidthNum
                        }
                    } else {
                        val tmpObj = mRadarViewModel.params
                        if (tmpObj != null) {
                            tmpObj.sensor2width = zoneWidthNum
                        }
                    }

                    // With combination on, the other sensor's width is set to match and its label
                    // is redrawn.
                    if (combinationDisplay) {
                        changeZoneWidthIncombinationDisplay(sensorIndex)
                    }
                    if (isUK){
                        textView.setText(entries_UK.get(mWheelList.currentIndex).toString())
                    }else{
                        textView.setText(zoneWidth)
                    }

                    mRadarViewModel.isChangeparams = true
                    dismiss()
                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }



    /**
     * Copies the edited sensor's width to the other sensor and redraws that sensor's label. Feet
     * use × 3.2808 to two places; metres print the Double as it is, for example "± 1.5 m".
     */
    private fun changeZoneWidthIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                tmpObj.sensor2width = tmpObj.sensor1width
                if (isUK) {
                    getViewBinding().tvSensor2ZoneWidth.setText("±" +" " + doubleTo2F(tmpObj.sensor2width*3.2808).toString() + " ft")
                }else{
                    getViewBinding().tvSensor2ZoneWidth.setText("±" +" " + tmpObj.sensor2width.toString() + " m")
                }

            }
        } else {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                tmpObj.sensor1width = tmpObj.sensor2width
                if (isUK) {
                    getViewBinding().tvSensor1ZoneWidth.setText("±" +" " + doubleTo2F(tmpObj.sensor1width*3.2808).toString() + " ft")
                }else{
                    getViewBinding().tvSensor1ZoneWidth.setText("±" +" " + tmpObj.sensor1width.toString() + " m")
                }

            }
        }
    }

    /**
     * Shows the speed list in the display unit. OK parses the metric entry at the wheel position
     * into the sensor's speed, mirrors it when combination is on, and redraws the label in the
     * display unit.
     */
    private fun speedFilterWheelDialog(
        entries_Metric: Array<String>,
        entries_UK: Array<String>,
        currentIndex: Int,
        sensorIndex: Int,
        textView: TextView,
        combinationDisplay: Boolean
    ) {
        var speedFilter = ""

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this.requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .apply {
                //设置数据
                val mWheelList: Wheel3DView? = getContentView()?.findViewById(R.id.wheel_list)
                val btnOk: TextView? = getContentView()?.findViewById(R.id.wheel_ok)
                val btnCancel: TextView? = getContentView()?.findViewById(R.id.wheel_cancel)
                if (isUK){
                    mWheelList?.entries = entries_UK
                }else{
                    mWheelList?.entries = entries_Metric
                }

                mWheelList?.currentIndex = currentIndex
                btnOk?.setOnClickListener {

                    // Example: index 15 → "15 m/s" → 15 after the suffix is removed.
                    speedFilter = entries_Metric.get(mWheelList!!.currentIndex)
                    // strip the four-character unit suffix before parsing
                    val speedFilterNum = speedFilter.substring(0,speedFilter.length-4).toInt()


                    if (sensorIndex == 1) {
                        val tmpObj = mRadarViewModel.params
                        if (tmpObj != null) {
                            tmpObj.sensor1speed = speedFilterNum
                        }
                    } else {
                        val tmpObj = mRadarViewModel.params
                        if (tmpObj != null) {
                            tmpObj.sensor2speed = speedFilterNum
                        }
                    }

                    if (combinationDisplay) {
                        changeSpeedFilterIncombinationDisplay(sensorIndex)
                    }

                    if (isUK){
                        textView.setText(entries_UK.get(mWheelList.currentIndex).toString())
                    }else{
                        textView.setText(speedFilter)
                    }

                    dismiss()
                }
                btnCancel?.setOnClickListener {

                    dismiss()
                }
            }
        builder.show()
    }

    /**
     * Copies the edited sensor's speed to the other sensor and redraws that label: ft/s as ×
     * 3.2808 to one place, m/s as the integer.
     */
    private fun changeSpeedFilterIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                tmpObj.sensor2speed = tmpObj.sensor1speed
                if (isUK) {
                    getViewBinding().tvSensor2SpeedFilter.setText(
                        doubleTo1F(tmpObj.sensor2speed * 3.2808).toString() + " ft/s"
                    )
                } else {
                    getViewBinding().tvSensor2SpeedFilter.setText(
                        tmpObj.sensor2speed.toString() + " m/s"
                    )
                }

            }
        } else {
            val tmpObj = mRadarViewModel.params
            if (tmpObj != null) {
                tmpObj.sensor1speed = tmpObj.sensor2speed
                if (isUK) {
                    getViewBinding().tvSensor1SpeedFilter.setText(
                        doubleTo1F(tmpObj.sensor1speed * 3.2808).toString() + " ft/s"
                    )
                } else {
                    getViewBinding().tvSensor1SpeedFilter.setText(tmpObj.sensor1speed.toString() + " m/s")
                }

            }
        }
    }


    /**
     * Stores the wheel position as the direction code of the given sensor and shows the chosen
     * label. linkage copies the code to the other sensor.
     */
    private fun directionFilterWheelDialog(
        entries: Array<String>,
        currentIndex: Int,
        sensorIndex: Int,
        textView: TextView,
        linkage: Boolean
    ) {

        var choose_id: String = ""
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({
            //获取当前item
            choose_id = wheel3DView?.getItem(wheel3DView.currentIndex).toString()
            if (sensorIndex == 1) {
                mRadarViewModel.params?.let {
                    if (wheel3DView != null) {
                        it.sensor1direction = wheel3DView.currentIndex
                    }
                }
            } else {
                mRadarViewModel.params?.let {
                    if (wheel3DView != null) {
                        it.sensor2direction = wheel3DView.currentIndex
                    }
                }
            }

            if (linkage) {
                changeDirectionFilterIncombinationDisplay(sensorIndex)
            }
            textView.text = choose_id
            builder?.dismiss()
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }

    /**
     * Copies the direction code from the edited sensor to the other one and relabels it from
     * array_directionFilter.
     */
    private fun changeDirectionFilterIncombinationDisplay(sensorID: Int) {
        if (sensorID == 1) {
            mRadarViewModel.params?.let {
                it.sensor2direction = it.sensor1direction
                viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[it.sensor2direction]
            }
        } else {
            mRadarViewModel.params?.let {
                it.sensor1direction = it.sensor2direction
                viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[it.sensor1direction]
            }
        }
    }


    /**
     * Stores the wheel position as overlaymode and shows the label from the list that was offered.
     * Both lists share their first two labels.
     */
    private fun overlayModeWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({
            mRadarViewModel.params?.let {
                if (wheel3DView != null) {
                    it.overlaymode = wheel3DView.currentIndex
                    viewBinding.tvOverlayMode.text = entries[it.overlaymode]

                }
            }

            builder?.dismiss()
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }


    /**
     * Shows the trigger list in the display unit. OK writes the chosen length in metres to
     * triggerOutputLength and shows the entry in the display unit. Example: index 80 → "8.0 m" →
     * 8.0.
     */
    private fun triggerLengthWheelDialog(
        entries_Metric: Array<String>,
        entries_UK: Array<String>,
        currentIndex: Int,
        textView: TextView
    ) {

        var choose_id: String = ""
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        if (isUK) {
            wheel3DView?.setEntries(entries_UK)
        } else {
            wheel3DView?.setEntries(entries_Metric)
        }


        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({
            // The same position indexes both lists, since they were built in step.
            val pos = wheel3DView!!.currentIndex
            // The stored value always comes from the metric entry, whatever unit is shown
            choose_id = entries_Metric[pos]
            // Drop the two-character unit suffix before parsing
            var triggerlength_ = choose_id.substring(0, choose_id.length - 2).toDouble()
            mRadarViewModel.params?.let {
                it.triggerOutputLength = triggerlength_
                if (isUK) {
                    textView.text = entries_UK[pos]
                } else {
                    textView.text = choose_id
                }
            }


            builder?.dismiss()
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }

    /**
     * Stores the wheel position as buzzerStartZone; the labels equal their positions.
     */
    private fun buzzerZoneWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({
            // The dialog is dismissed from inside the params block.
            mRadarViewModel.params?.let {
                if (wheel3DView != null) {
                    it.buzzerStartZone = wheel3DView.currentIndex
                    viewBinding.tvBuzzerZone.text = "${it.buzzerStartZone}"
                }

                builder?.dismiss()
            }
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }

    /**
     * Stores the wheel position as can_id and relabels from array_VideoSignal.
     */
    private fun videoSignalWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({

            mRadarViewModel.params?.let {
                if (wheel3DView != null) {
                    it.can_id = wheel3DView.currentIndex
                    viewBinding.tvVideoSignal.text = array_VideoSignal[it.can_id]
                }

                builder?.dismiss()
            }
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }

    /**
     * Stores the wheel position as can_baut and shows it with " Kbps".
     */
    private fun baudrateWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({

            mRadarViewModel.params?.let {
                if (wheel3DView != null) {
                    it.can_baut = wheel3DView.currentIndex
                    viewBinding.tvBaudrate.text = "${array_baudrate[it.can_baut]} Kbps"

                }

                builder?.dismiss()
            }
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }

    /**
     * Stores the wheel position as alarmType and relabels from array_alarmType.
     */
    private fun alarmTypeWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)//wheel_dialog
            .setGravity(Gravity.BOTTOM)//底部位置
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        //获取视图
        val view = builder.getContentView()

        //获取视图
        val wheel3DView: Wheel3DView? = view?.findViewById(R.id.wheel_list)
        val Wheelsure: TextView? = view?.findViewById(R.id.wheel_ok)
        val Wheelcancel: TextView? = view?.findViewById(R.id.wheel_cancel)
        //手动设置数据源
        wheel3DView?.setEntries(entries)
        //设置当前下标
        wheel3DView?.currentIndex = currentIndex

        //确定按钮事件监听
        Wheelsure?.setOnClickListener({

            mRadarViewModel.params?.let {
                if (wheel3DView != null) {
                    it.alarmType = wheel3DView.currentIndex
                    viewBinding.tvAlarmType.text = array_alarmType[it.alarmType]

                }

                builder?.dismiss()
            }
        }
        )
        //取消按钮事件监听
        Wheelcancel?.setOnClickListener({
            builder?.dismiss()
        }
        )
        //显示弹窗
        builder.show()
    }




    /**
     * Stores the wheel position as transparent, 0 to 7, and shows the matching label.
     */
    private fun transparencyWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                wheelView?.let {
                    params.transparent = wheelView.currentIndex
                    viewBinding.tvTransparency.text =
                        array_transparency[params.transparent]
                }
                builder.dismiss()
            }
        }
        cancelView?.setOnClickListener { builder.dismiss() }
        builder.show()
    }
    /**
     * Stores the wheel position as alarmDelay, 0 to 7, and shows the matching label.
     */
    private fun alarmDelayWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                wheelView?.let {
                    params.alarmDelay = wheelView.currentIndex
                    viewBinding.tvPresignalDelay.text =
                        array_alarmDelay[params.alarmDelay]
                }
                builder.dismiss()
            }
        }
        cancelView?.setOnClickListener { builder.dismiss() }
        builder.show()
    }
    /**
     * Stores the wheel position as osdDisantanceDisplayUint: 0 metre, 1 foot, 2 inch.
     */
    private fun osdDistanceDisplayUnitWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                wheelView?.let {
                    params.osdDisantanceDisplayUint = wheelView.currentIndex
                    Timber.i("OSD单位设置 ${params.osdDisantanceDisplayUint}")
                    viewBinding.tvOsdDistanceDisplayUnit.text =
                        array_unit[params.osdDisantanceDisplayUint]
                }
                builder.dismiss()
            }
        }
        cancelView?.setOnClickListener { builder.dismiss() }
        builder.show()
    }
    // AC501音量档位显示
    private fun volumeForAC501WheelDialog(entries: Array<String>, currentIndex: Int) {
        // Stores the wheel position as volumeForAC501, which equals the level shown.
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                wheelView?.let {
                    params.volumeForAC501 = wheelView.currentIndex
                    viewBinding.tvVolumeForAC501.text =
                        params.volumeForAC501.toString()
                }
                builder.dismiss()
            }
        }
        cancelView?.setOnClickListener { builder.dismiss() }
        builder.show()
    }
    // AC501音频文件档位显示
    private fun audioFileForAC501WheelDialog(entries: Array<String>, currentIndex: Int) {
        // Stores the wheel position as audioFileForAC501, which equals the file number shown.
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                wheelView?.let {
                    params.audioFileForAC501 = wheelView.currentIndex
                    viewBinding.tvAudioFileForAC501.text =
                        params.audioFileForAC501.toString()
                }
                builder.dismiss()
            }
        }
        cancelView?.setOnClickListener { builder.dismiss() }
        builder.show()
    }
    // 获取雷达蜂鸣区域数量
    fun getBuzzerZone(sensorZone1: DoubleArray, sensorZone2: DoubleArray): Int {
        // Counts strictly positive zones, so 0.0 and negative values don't count. Example: [2.0,
        // 1.5, 0, 0, 0] and [1, 1, 1, 0, 0] → max(2, 3) = 3.
        val buzzer1sum = sensorZone1.run {
            var sum = 0
            for (param in sensorZone1) {
                if (param > 0.0) {
                    sum++
                }
            }
            sum
        }
        val buzzer2sum = sensorZone2.run {
            var sum = 0
            for (param in sensorZone2) {
                if (param > 0.0) {
                    sum++
                }
            }
            sum
        }
        return max(buzzer1sum, buzzer2sum)
    }
    // 波瓣更新
    fun updataSensorZonebutton(sensorIndex: Int) {
        // Redraws one sensor's five zone buttons from params: feet as metres × 3.2808 to two
        // places, metres to one place. Any sensorIndex other than 1 means sensor 2.
        mRadarViewModel.params?.let {
            Timber.tag("更新sensorZone").d("yes")
            if (sensorIndex == 1) {
                if (isUK) {
                    viewBinding.btSensor1Zone1.text =
                        doubleTo2F(it.sensor1zones[0] * 3.2808).toString()
                    viewBinding.btSensor1Zone2.text =
                        doubleTo2F(it.sensor1zones[1] * 3.2808).toString()
                    viewBinding.btSensor1Zone3.text =
                        doubleTo2F(it.sensor1zones[2] * 3.2808).toString()
                    viewBinding.btSensor1Zone4.text =
                        doubleTo2F(it.sensor1zones[3] * 3.2808).toString()
                    viewBinding.btSensor1Zone5.text =
                        doubleTo2F(it.sensor1zones[4] * 3.2808).toString()
                } else {
                    viewBinding.btSensor1Zone1.text = doubleTo1F(it.sensor1zones[0]).toString()
                    viewBinding.btSensor1Zone2.text = doubleTo1F(it.sensor1zones[1]).toString()
                    viewBinding.btSensor1Zone3.text = doubleTo1F(it.sensor1zones[2]).toString()
                    viewBinding.btSensor1Zone4.text = doubleTo1F(it.sensor1zones[3]).toString()
                    viewBinding.btSensor1Zone5.text = doubleTo1F(it.sensor1zones[4]).toString()
                }
            } else {
                if (isUK) {
                    viewBinding.btSensor2Zone1.text =
                        doubleTo2F(it.sensor2zones[0] * 3.2808).toString()
                    viewBinding.btSensor2Zone2.text =
                        doubleTo2F(it.sensor2zones[1] * 3.2808).toString()
                    viewBinding.btSensor2Zone3.text =
                        doubleTo2F(it.sensor2zones[2] * 3.2808).toString()
                    viewBinding.btSensor2Zone4.text =
                        doubleTo2F(it.sensor2zones[3] * 3.2808).toString()
                    viewBinding.btSensor2Zone5.text =
                        doubleTo2F(it.sensor2zones[4] * 3.2808).toString()
                } else {
                    viewBinding.btSensor2Zone1.text = doubleTo1F(it.sensor2zones[0]).toString()
                    viewBinding.btSensor2Zone2.text = doubleTo1F(it.sensor2zones[1]).toString()
                    viewBinding.btSensor2Zone3.text = doubleTo1F(it.sensor2zones[2]).toString()
                    viewBinding.btSensor2Zone4.text = doubleTo1F(it.sensor2zones[3]).toString()
                    viewBinding.btSensor2Zone5.text = doubleTo1F(it.sensor2zones[4]).toString()
                }
            }
        }
    }
    // 保留一位小数(四舍五入)
    fun doubleTo1F(num: Double): Double {
        // new BigDecimal(double) keeps the exact binary value, so halves stored slightly low round
        // down. Example: 0.15 → 0.1, while 0.25, which is exact in binary, → 0.3.
        return BigDecimal(num).setScale(1, RoundingMode.HALF_UP).toDouble()
    }
    // 保留两位小数(四舍五入)
    fun doubleTo2F(num: Double): Double {
        // Same exact-binary rounding at two places. Examples: 2.675 → 2.67; 8.202 → 8.2.
        return BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
    // 密码修改对话框
    internal fun showPWDChangeDialog(password: String) {
        // Prefills the current password and keeps OK unclickable at first. PasswordChangeWatcher
        // is attached only after setText, so the prefill itself never reaches the watcher. OK
        // shows the loading indicator and runs ChangePasswordTask on an IO coroutine with the edit
        // field and the dialog.
        val dialog = MaterialDialog(requireActivity())
            .customView(
                R.layout.rd_pwd_change_dialog,
                scrollable = true,
                noVerticalPadding = true
            )
        val cusView = dialog.getCustomView()
        val tvcancel = cusView.findViewById<TextView>(R.id.tv_cancel)
        val tvok = cusView.findViewById<TextView>(R.id.tv_ok)
        val etpwd = cusView.findViewById<EditText>(R.id.et_password)
        etpwd.setText(password)
        tvok.isClickable = false
        tvcancel.setOnClickListener {
            dialog.dismiss()
        }
        tvok.setOnClickListener {
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                ChangePasswordTask(etpwd, dialog, this@RdMainFragment).run()
            }
        }
        etpwd.addTextChangedListener(PasswordChangeWatcher(tvok, this@RdMainFragment))
        dialog.show()
    }
    // 点击Probe Configuartion Btn时触发导航事件
    private fun clickProbeConfiguartion() {
        // The destination guard keeps a repeated tap from calling an action that the new
        // destination lacks.
        if (nav().currentDestination?.id == R.id.rdMainFragment) {
            nav().navigate(R.id.action_rdMain_to_rdProbeConfiguration)
        }
    }
    // 点击AC501 Configuration Btn时触发导航事件
    private fun clickAC501Configuration() {
        // Same destination guard before opening the AC501 configuration.
        if (nav().currentDestination?.id == R.id.rdMainFragment) {
            nav().navigate(R.id.action_rdMain_to_rdAC501Configuration)
        }
    }
}
