package cn.dorvezo.radar.ui.fragment

import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import com.hjq.bar.TitleBar
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Settings screen for the radar parameters held in mRadarViewModel.params. Switches write straight
 * into params, and each row opens a wheel built from metric steps with matching feet labels. The
 * title bar's right button calls save() and the left one calls handleOnBack().
 */
class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {

    private var version: String = ""
    private lateinit var array_alarmType: Array<String>
    private lateinit var array_VideoSignal: Array<String>
    private lateinit var array_baudrate: Array<String>
    private lateinit var array_alarmDelay:Array<String>

    private lateinit var array_unit:Array<String>
    private lateinit var array_sensorNum: Array<String>
    private lateinit var array_transparency: Array<String>

    private lateinit var array_overlayModeTwo:Array<String>
    private var max_speed:Int = 0
    /**
     * The total length in metres that all five zones of one sensor may use together.
     */
    private var max_zoneLength = 0
    internal lateinit var array_overlayModeThree: Array<String>
    internal var max_triggerOutputLength = 0.0
    internal lateinit var array_directionFilter: Array<String>
    /**
     * When true, zone, width, trigger length and speed labels are shown in feet and ft/s. The
     * values kept in params stay in metres and m/s.
     */
    internal var isUK = false
    private fun initListener() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                save()
            }
        })

        viewBinding.sbPortEnable.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                if(checked){
                    // Before params is loaded, the safe call drops this toggle without any
                    // message. The other switches behave the same way.
                    mRadarViewModel.params?.portEnable = true
                }
                else{
                    mRadarViewModel.params?.portEnable = false
                }
            }
        })

        viewBinding.sbSecondSensor.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            )
            {
                mRadarViewModel.changeparams = true
                if(checked){
                    openSecondSensor()
                }
                else{
                    closeSecondSensor()
                }
            }
        })
        viewBinding.rlSensorNum.setOnClickListener {
            mRadarViewModel.params?.let {
                // sensorNum counts from 1 while wheel positions count from 0, so a value of 1
                // selects position 0.
                sensorNumwheelDialog(array_sensorNum,it.sensorNum-1)
            }
        }

        viewBinding.sbCombinationDisplay.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: SwitchButton,
                checked: Boolean
            ) {
                // The parameters are marked as changed before the branch runs, so switching
                // combination display off also counts as a change.
                mRadarViewModel.changeparams = true
                Timber.tag("组合模式开关").d(checked.toString())
                if(checked){
                    (mRadarViewModel.params)?.let {
                        it.combinationDisplay = true
                        // Turning combination display on overwrites sensor 2 with sensor 1's
                        // values: all five zones, width, speed filter and direction filter. The
                        // labels below are then refreshed from the copied values.
                        it.sensor2zones[0] = it.sensor1zones[0]
                        it.sensor2zones[1] = it.sensor1zones[1]
                        it.sensor2zones[2] = it.sensor1zones[2]
                        it.sensor2zones[3] = it.sensor1zones[3]
                        it.sensor2zones[4] = it.sensor1zones[4]
                        it.sensor2width = it.sensor1width
                        it.sensor2speed = it.sensor1speed
                        it.sensor2direction = it.sensor1direction
                        // The stored values stay metric; feet appear only in the labels. Distances
                        // are metres × 3.2808, so a 2.0 m zone gives 6.5616 before doubleTo2F
                        // formats it. Speeds are m/s × 3.2808 with one decimal.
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
                            viewBinding.btSensor2Zone1.text =doubleTo1F(it.sensor2zones[0]).toString()
                            viewBinding.btSensor2Zone2.text =doubleTo1F(it.sensor2zones[1]).toString()
                            viewBinding.btSensor2Zone3.text =doubleTo1F(it.sensor2zones[2]).toString()
                            viewBinding.btSensor2Zone4.text =doubleTo1F(it.sensor2zones[3]).toString()
                            viewBinding.btSensor2Zone5.text =doubleTo1F(it.sensor2zones[4]).toString()
                            viewBinding.tvSensor2ZoneWidth.text = "± "+doubleTo1F(it.sensor2width)+" m"
                            // A metric speed is a whole number of m/s, so it is printed as it is.
                            viewBinding.tvSensor2SpeedFilter.text =it.sensor2speed.toString()+" m/s"
                        }
                        // sensor2direction is used as an index into array_directionFilter, so it
                        // must stay within that array's bounds.
                        viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[it.sensor2direction]
                        // The installation angle follows the sensor type: type 1 shows 25°, any
                        // other type shows 30°. With combination display off, both labels show 0°.
                        if(it.sensortype == 1){
                            viewBinding.tvSensor1InstallationAngle.text = "25 °"
                            viewBinding.tvSensor2InstallationAngle.text = "25 °"
                        }else{
                            viewBinding.tvSensor1InstallationAngle.text = "30 °"
                            viewBinding.tvSensor2InstallationAngle.text = "30 °"
                        }
                    }
                    // The overlay mode row is white and clickable only while combination display
                    // is on. Switching it off greys the row out and makes it unclickable.
                    viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.white))
                    viewBinding.rlOverlayMode.isClickable = true

                }
                else{
                    Timber.tag("关闭组合模式").d("yes")
                    mRadarViewModel.params?.let {
                        it.combinationDisplay =false
                        // With a second sensor present, leaving combination display forces overlay
                        // mode 1 whatever was chosen before. Its label is then taken from
                        // array_overlayModeThree.
                        if(it.secondSensorValid){
                            it.overlaymode = 1
                            viewBinding.tvOverlayMode.text = array_overlayModeThree[1]
                        }

                    }

                    viewBinding.tvSensor1InstallationAngle.text = "0 °"
                    viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    viewBinding.tvOverlayModeShow.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.gray))
                    viewBinding.rlOverlayMode.isClickable = false

                }
            }
        })

        viewBinding.rlPwdChange.setOnClickListener {
            (mRadarViewModel.params)?.let { params ->
                if (params.password.isEmpty()) {
                    // No password known yet: fetch it in the background
                    lifecycleScope.launch(Dispatchers.IO) {
                        getPassword(params)
                    }
                } else {
                    // The change dialog opens straight away only when a password is already held.
                    // Otherwise the click only starts the fetch above.
                    showPWDChangeDialog(params.password)
                }
            }


        }


        viewBinding.btSensor1Zone1.setOnClickListener {
            mRadarViewModel.params?.let {
                // The five zones of a sensor share max_zoneLength metres, so this wheel only
                // reaches what the other four zones leave free. For example, with max_zoneLength
                // 10 and the other zones summing to 4.0, tempmax is 6.0 and the wheel has 60
                // entries, from 0.1 to 6.0 m.
                var tempmax = max_zoneLength-(it.sensor1zones[1]+it.sensor1zones[2]+it.sensor1zones[3]+it.sensor1zones[4])
                // Zone 1 has no 0.0 entry, so its list starts at 0.1 m and the selected index is
                // the value in tenths minus one. For example, 1.5 m selects index 14, which holds
                // "1.5 m". A stored 0.0 gives index -1.
                var temp = (it.sensor1zones[0]*10).toInt()-1
                // Unlike zones 2–5 there is no +1 here, because the leading 0.0 entry is left out.
                // A tempmax of 6.0 gives 60 entries.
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
                        // Adding 0.1 over and over drifts in binary floating point (0.1 + 0.2
                        // gives 0.30000000000000004). Each step is rounded back to one decimal, so
                        // the label reads cleanly and the next step builds on the rounded value.
                        val bg = BigDecimal(zoneData[i])
                        zoneData[i] = bg.setScale(1,RoundingMode.HALF_UP).toDouble()
                        ds[i] = zoneData[i].toString() + " m"
                        // Tenths of a metre times 0.32808 gives feet. For example, 1.5 m is 15
                        // tenths, and 15 × 0.32808 = 4.9212 before doubleTo2F formats it.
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
                // After the target button come the zone number (1–5) and the sensor number (1 or
                // 2). The other zone handlers pass the same pair.
                sensorZonewheelDialog(ds,fts,temp,viewBinding.btSensor1Zone1,1,1,it.combinationDisplay)
            }
        }

        viewBinding.btSensor1Zone2.setOnClickListener {
            mRadarViewModel.params?.let {
                var tempmax = max_zoneLength-(it.sensor1zones[0] + it.sensor1zones[2] + it.sensor1zones[3]+it.sensor1zones[4])
                // Zones 2–5 may be 0.0, so their list starts at 0.0 and the index equals the value
                // in tenths. For example, 2.3 m selects index 23.
                var temp = (it.sensor1zones[1]*10).toInt()

                // The +1 makes room for the leading 0.0 entry, so a tempmax of 6.0 gives 61
                // entries, from 0.0 to 6.0 m.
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

        viewBinding.btSensor1Zone3.setOnClickListener {
            mRadarViewModel.params?.let {
                // Zones fill in order. While zone 2 is 0.0, zone 3 is offered only "0.0 m" at
                // index 0, so zone 3 cannot be set until zone 2 has a length.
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

        viewBinding.btSensor1Zone4.setOnClickListener {
            mRadarViewModel.params?.let {
                // Same ordering rule: zone 4 is held at 0.0 while zone 3 is 0.0.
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

        viewBinding.btSensor1Zone5.setOnClickListener {
            mRadarViewModel.params?.let {
                // Same ordering rule: zone 5 is held at 0.0 while zone 4 is 0.0.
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

        viewBinding.btSensor2Zone1.setOnClickListener {
            mRadarViewModel.params?.let {
                var tempmax = max_zoneLength-(it.sensor2zones[1]+it.sensor1zones[2]+it.sensor1zones[3]+it.sensor1zones[4])
                // As for sensor 1, zone 1 of sensor 2 has no 0.0 entry, so the index is the value
                // in tenths minus one.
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
                sensorZonewheelDialog(
                        ds,fts,temp,viewBinding.btSensor2Zone1,
                        1,2,it.combinationDisplay)
            }
        }

        viewBinding.btSensor2Zone2.setOnClickListener {
            mRadarViewModel.params?.let{
                var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor1zones[2] + it.sensor1zones[3]+it.sensor1zones[4])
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
        viewBinding.btSensor2Zone3.setOnClickListener {
            mRadarViewModel.params?.let {
                // Sensor 2 follows the same order rule: zone 3 is held at 0.0 while sensor 2's
                // zone 2 is 0.0.
                if(it.sensor2zones[1] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone3,3,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor1zones[1] + it.sensor1zones[3]+it.sensor1zones[4])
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
        viewBinding.btSensor2Zone4.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor2zones[2] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone4,4,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor1zones[1] + it.sensor1zones[2]+it.sensor1zones[4])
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

        viewBinding.btSensor2Zone5.setOnClickListener {
            mRadarViewModel.params?.let {
                if(it.sensor2zones[3] == 0.0){
                    var ds = arrayOf("0.0 m")
                    var fts = arrayOf("0.00 ft")
                    sensorZonewheelDialog(ds,fts,0,viewBinding.btSensor2Zone5,5,2,it.combinationDisplay)
                }
                else{
                    var tempmax = max_zoneLength-(it.sensor2zones[0] + it.sensor1zones[1] + it.sensor1zones[2]+it.sensor1zones[3])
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

        viewBinding.rlSensor1ZoneWidth.setOnClickListener {
            mRadarViewModel.params?.let {
                // The width wheel always has 100 entries, from 0.1 to 10.0 m, whatever the zones
                // are. The index is the value in tenths minus one, so 1.2 m selects index 11.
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
                zoneWidthwheelDialog(ds,fts,temp,1,
                    viewBinding.tvSensor1ZoneWidth,
                    it.combinationDisplay)
            }
        }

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

        viewBinding.rlSensor1SpeedFilter.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp = it.sensor1speed
                // Speeds are whole m/s from 0 up to and including max_speed, which is why the size
                // is max_speed + 1. The index equals the speed, so 5 m/s selects index 5 and its
                // feet label starts from 5 × 3.2808 = 16.404.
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


        viewBinding.rlOverlayMode.setOnClickListener {
            mRadarViewModel.params?.let { it1 ->
                val temp = it1.overlaymode
                var array = array_overlayModeThree
                // When packetlength is 34 the overlay list is array_overlayModeTwo; any other
                // packet length uses array_overlayModeThree. overlaymode is passed as the selected
                // position in whichever list is used.
                if(it1.packetlength == 34){
                    array = array_overlayModeTwo
                    if(version == "D06"){
                        array = array_overlayModeTwo
                    }
                }
                overlayModeWheelDialog(array,temp)
            }
        }

        viewBinding.rlTriggerLength.setOnClickListener {
            mRadarViewModel.params?.let {
                // The trigger length list runs from 0.0 to max_triggerOutputLength in 0.1 m steps,
                // with one extra entry for 0.0. The index equals the value in tenths: a maximum of
                // 3.0 gives 31 entries, and 1.2 m selects index 12.
                val temp = (it.triggerOutputLength*10).toInt()
                // toInt truncates, so a maximum that is not a whole tenth loses its partial step.
                // For example, 2.95 gives 30 entries, ending at 2.9 m.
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
                        // Unlike the zone lists, feet here come straight from the rounded metre
                        // value: 1.2 × 3.2808 = 3.93696 before doubleTo2F formats it.
                        tlfts[i] = doubleTo2F(tl_data[i]*3.2808).toString() + " ft"
                    }
                    else
                    {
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

        viewBinding.rlBuzzerZone.setOnClickListener {
            mRadarViewModel.params?.let { params ->
                val temp = params.buzzerStartZone
                // Buzzer start zones run from "0" up to the count returned by getBuzzerZone, hence
                // the +1. buzzerStartZone is the selected position, so zone n selects the entry
                // "n".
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

        viewBinding.rlVideoSignal.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.can_id
                videoSignalWheelDialog(array_VideoSignal,temp)
            }
        }

        viewBinding.rlBaudrate.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.can_baut
                baudrateWheelDialog(array_baudrate,temp)
            }
        }

        viewBinding.rlAlarmType.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.alarmType
                alarmTypeWheelDialog(array_alarmType,temp)
            }
        }

        viewBinding.rlTransparency.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.transparent
                transparencyWheelDialog(array_transparency,temp)
            }
        }

        viewBinding.rlPresignalDelay.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.alarmDelay
                alarmDelayWheelDialog(array_alarmDelay, temp)
            }
        }

        viewBinding.rlOsdDistanceDisplayUnit.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.osdDisantanceDisplayUint
                osdDistanceDisplayUnitWheelDialog(array_unit, temp)
            }
        }

        viewBinding.rlVolumeForAC501.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.volumeForAC501
                // Volume choices are "0" to "8". The stored volumeForAC501 is the selected
                // position and also the number shown.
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

        viewBinding.rlAudioFileForAC501.setOnClickListener {
            mRadarViewModel.params?.let {
                val temp  = it.audioFileForAC501
                // Audio file choices are "0" to "17", selected by audioFileForAC501 in the same
                // way.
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
}
