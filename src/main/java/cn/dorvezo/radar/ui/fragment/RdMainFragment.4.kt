package cn.dorvezo.radar.ui.fragment

import android.view.View
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import kotlin.math.max
import timber.log.Timber

// This file shows part 4 of 7 of the RdMainFragment class. This part fills the screen's
// controls from the radar parameters and hides or shows rows according to the sensor setup.
// Members used here but declared in other parts:
//   fun getMRadarViewModel(): RadarViewModel
//   fun openSecondSensor()
//   fun doubleTo1F(num: Double): Double
//   fun doubleTo2F(num: Double): Double
class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {

    private lateinit var array_VideoSignal: Array<String>
    private lateinit var array_alarmType: Array<String>
    private lateinit var array_baudrate: Array<String>
    lateinit var array_directionFilter: Array<String>
    lateinit var array_overlayModeThree: Array<String>
    private lateinit var array_sensorNum: Array<String>
    var isUK = false
    private var param_init_secondSensorValid = false
    private var isFirstResume = false
    private var version:String?= null
    var max_triggerOutputLength = 0.0
    private var max_zoneLength = 0

    fun setParam() {
         val it = getMRadarViewModel().params
        if (it != null) {
            // A packet length of 0x15 shows only the version: both sensor and settings blocks are
            // hidden, and the early return also skips resetting isFirstResume at the end.
            if(it.packetlength == 0x15){
                viewBinding.llSensor1.visibility = View.GONE
                viewBinding.llSetting.visibility =View.GONE
                viewBinding.tvVersion.text = it.versionNumber
                return
            }

            // 获取前三个字符
            it.versionNumber.toString().substring(0..2)

            param_init_secondSensorValid = it.secondSensorValid
            if(version=="D06"){
                viewBinding.rlSecondSensor.visibility = View.GONE
                viewBinding.rlSensorNum.visibility = View.VISIBLE
            }


            // Two or more sensors forces secondSensorValid to true on the shared params object
            // itself, so every later check in this method treats the second sensor as present.
            if (it.sensorNum>=2) {
                param_init_secondSensorValid = true
                it.secondSensorValid = true
            }


            viewBinding.tvVersion.text = it.versionNumber
            viewBinding.tvPassword.text = it.password

            val ZoneSum1 = it.sensor1zones.sum()
            val ZoneSum2 = it.sensor2zones.sum()

            //第一二探头otu的合并
            max_triggerOutputLength =
                if (!it.secondSensorValid && it.sensorNum < 2) ZoneSum1 else max(
                    ZoneSum1,
                    ZoneSum2
                )

            if (isUK) {
                // Metres are truncated to whole tenths, then each tenth is multiplied by 0.32808
                // ft. For example, 1.25 m becomes 12, then 3.93696, before doubleTo2F; the 0.05 is
                // dropped.
                viewBinding.btSensor1Zone1.text =
                    doubleTo2F((10 * it.sensor1zones[0]).toInt() * 0.32808).toString()
                viewBinding.btSensor1Zone2.text =
                    doubleTo2F((10 * it.sensor1zones[1]).toInt() * 0.32808).toString()
                viewBinding.btSensor1Zone3.text =
                    doubleTo2F((10 * it.sensor1zones[2]).toInt() * 0.32808).toString()
                viewBinding.btSensor1Zone4.text =
                    doubleTo2F((10 * it.sensor1zones[3]).toInt() * 0.32808).toString()
                viewBinding.btSensor1Zone5.text =
                    doubleTo2F((10 * it.sensor1zones[4]).toInt() * 0.32808).toString()
                viewBinding.tvSensor1ZoneWidth.text =
                    "± ${doubleTo2F((10 * it.sensor1width).toInt() * 0.32808)} ft"
            } else {
                // Indexes 0 to 4 require at least five zone values per sensor.
                viewBinding.btSensor1Zone1.text = doubleTo1F(it.sensor1zones[0]).toString()
                viewBinding.btSensor1Zone2.text = doubleTo1F(it.sensor1zones[1]).toString()
                viewBinding.btSensor1Zone3.text = doubleTo1F(it.sensor1zones[2]).toString()
                viewBinding.btSensor1Zone4.text = doubleTo1F(it.sensor1zones[3]).toString()
                viewBinding.btSensor1Zone5.text = doubleTo1F(it.sensor1zones[4]).toString()
                viewBinding.tvSensor1ZoneWidth.text = "± ${doubleTo1F(it.sensor1width)} m"
            }

            // This is the same single-sensor test as the trigger length above, so the hidden
            // sensor 2 row and the merged limit agree.
            if (!it.secondSensorValid && it.sensorNum < 2) {
                viewBinding.llSensor2.visibility = View.GONE
            } else {
                if (isUK) {
                    viewBinding.btSensor2Zone1.text =
                        doubleTo2F((10 * it.sensor2zones[0]).toInt() * 0.32808).toString()
                    viewBinding.btSensor2Zone2.text =
                        doubleTo2F((10 * it.sensor2zones[1]).toInt() * 0.32808).toString()
                    viewBinding.btSensor2Zone3.text =
                        doubleTo2F((10 * it.sensor2zones[2]).toInt() * 0.32808).toString()
                    viewBinding.btSensor2Zone4.text =
                        doubleTo2F((10 * it.sensor2zones[3]).toInt() * 0.32808).toString()
                    viewBinding.btSensor2Zone5.text =
                        doubleTo2F((10 * it.sensor2zones[4]).toInt() * 0.32808).toString()
                    viewBinding.tvSensor2ZoneWidth.text =
                        "± ${doubleTo2F((10 * it.sensor2width).toInt() * 0.32808)} ft"
                } else {
                    viewBinding.btSensor2Zone1.text = doubleTo1F(it.sensor2zones[0]).toString()
                    viewBinding.btSensor2Zone2.text = doubleTo1F(it.sensor2zones[1]).toString()
                    viewBinding.btSensor2Zone3.text = doubleTo1F(it.sensor2zones[2]).toString()
                    viewBinding.btSensor2Zone4.text = doubleTo1F(it.sensor2zones[3]).toString()
                    viewBinding.btSensor2Zone5.text = doubleTo1F(it.sensor2zones[4]).toString()
                    viewBinding.tvSensor2ZoneWidth.text = "± ${doubleTo1F(it.sensor2width)} m"
                }
            }


            // This is the 0x19 layout. Width labels start gray and are only made white and
            // clickable for sensortype 1; other types leave clickability as it was.
            when (it.packetlength) {
                0x19 -> {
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
                        0 -> {
                            viewBinding.rlSensor1ZoneWidth.isClickable = false
                            viewBinding.rlSensor2ZoneWidth.isClickable = false
                        }

                        1 -> {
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
                    // This is the zone length cap for 0x19 packets; 0x22 sets 40 below.
                    max_zoneLength = 20
                    if (it.combinationDisplay) {
                        viewBinding.sbCombinationDisplay.isChecked = true
                        // The angle shown is 30 ° for sensortype 0 or 2 and 25 ° for type 1. Any
                        // other type leaves the previous text.
                        when (it.sensortype) {
                            0, 2 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "30 °"
                                viewBinding.tvSensor2InstallationAngle.text = "30 °"
                            }

                            1 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "25 °"
                                viewBinding.tvSensor2InstallationAngle.text = "25 °"
                            }
                        }
                    } else {
                        viewBinding.tvSensor1InstallationAngle.text = "0 °"
                        viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    }
                    // Baud rate is not offered for 0x19 packets; only the 0x22 branch fills it.
                    viewBinding.rlBaudrate.visibility = View.GONE
                }



            }


            // This is the 0x22 layout. It adds speed and direction filters, baud rate and, for
            // versions other than "D06", OSD and AC501 rows.
            when (it.packetlength) {
                0x22 -> {
                    max_zoneLength = 40
                    if (it.combinationDisplay) {
                        viewBinding.sbCombinationDisplay.isChecked = true
                        when (it.sensortype) {
                            0, 2 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "30 °"
                                viewBinding.tvSensor2InstallationAngle.text = "30 °"
                            }

                            1 -> {
                                viewBinding.tvSensor1InstallationAngle.text = "25 °"
                                viewBinding.tvSensor2InstallationAngle.text = "25 °"
                            }
                        }
                    } else {
                        Timber.tag("2T4R").d("关闭组合模式")
                        viewBinding.tvSensor1InstallationAngle.text = "0 °"
                        viewBinding.tvSensor2InstallationAngle.text = "0 °"
                    }
                    if (isUK) {
                        // Speed is converted without truncation, unlike zone lengths: 2.0 m/s
                        // times 3.2808 is 6.5616, shown through doubleTo1F.
                        viewBinding.tvSensor1SpeedFilter.text =
                            "${doubleTo1F(it.sensor1speed * 3.2808)} ft/s"
                    } else {
                        viewBinding.tvSensor1SpeedFilter.text = "${it.sensor1speed} m/s"
                    }


                    // Sensor 2 speed is only written when a second sensor is present; otherwise
                    // the label keeps its old text.
                    if (it.secondSensorValid || it.sensorNum>=2) {
                        if (isUK) {
                            viewBinding.tvSensor2SpeedFilter.text =
                                "${doubleTo1F(it.sensor2speed * 3.2808)} ft/s"
                        } else {
                            viewBinding.tvSensor2SpeedFilter.text = "${it.sensor2speed} m/s"
                        }
                    }

                    // Direction codes outside 0 to 3 leave the label unchanged.
                    // array_directionFilter needs at least four entries.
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

                    // can_baut is used directly as an index into array_baudrate.
                    viewBinding.tvBaudrate.text = "${array_baudrate[it.can_baut]} Kbps"

                    if (version != "D06") {
                        viewBinding.rlProbeConfiguartion.visibility = View.VISIBLE
                        viewBinding.rlPresignalDelayUnderline.visibility = View.VISIBLE
                        viewBinding.rlOsdDistanceDisplayUnit.visibility = View.VISIBLE
                        Timber.i("OSD单位获取 ${it.osdDisantanceDisplayUint}")
                        // Unit codes other than 0, 1 or 2 leave the unit label unchanged.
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
                        viewBinding.rlAC501Configuration.visibility = View.VISIBLE
                    }else{
                        viewBinding.rlPresignalDelay.setBackgroundResource(cn.dorvezo.radar.R.drawable.bg_under_rll)
                    }
                }
            }

            // Sensor types 0 and 1 hide the speed and direction rows, even if the 0x22 branch just
            // filled them.
            if(it.sensortype == 0 || it.sensortype == 1){
                viewBinding.rlSensor1SpeedFilter.visibility = View.GONE
                viewBinding.rlSensor1DirectionFilter.visibility = View.GONE
                viewBinding.rlSensor2SpeedFilter.visibility = View.GONE
                viewBinding.rlSensor2DirectionFilter.visibility = View.GONE
            }

            viewBinding.sbDistanceDisplay.isChecked = it.showDistance

            // Versions other than "D06" use an on/off second sensor switch. "D06" instead shows a
            // sensor count, matching the rows swapped near the top of this method.
            if (version != "D06"){
                viewBinding.sbSecondSensor.isChecked = it.secondSensorValid
            }else{
                // sensorNum is offset by 2 into array_sensorNum, so it must be at least 2 here.
                viewBinding.tvSensorNum.text = array_sensorNum[it.sensorNum-2]
                if (it.sensorNum>=2){
                    openSecondSensor()
                }
            }

            Timber.tag("叠加模式").d(it.overlaymode.toString())
            // overlaymode, can_id and alarmType below are raw indexes into their string arrays and
            // must be within range.
            viewBinding.tvOverlayMode.text = array_overlayModeThree[it.overlaymode]

            Timber.i("获取的触发长度 " + doubleTo1F(it.triggerOutputLength))
            if(isUK){
                // This uses the same tenths truncation and 0.32808 factor as the zone buttons.
                viewBinding.tvTriggerLength.text = "${doubleTo2F((10 * it.triggerOutputLength).toInt() * 0.32808)} ft"
            }else{
                viewBinding.tvTriggerLength.text = "${doubleTo1F(it.triggerOutputLength)} m"
            }

            viewBinding.tvBuzzerZone.text = it.buzzerStartZone.toString()
            viewBinding.tvVideoSignal.text = array_VideoSignal[it.can_id]
            viewBinding.tvAlarmType.text = array_alarmType[it.alarmType]
            viewBinding.tvTransparency.text = it.transparent.toString()
            viewBinding.tvPresignalDelay.text = it.alarmDelay.toString()

            Timber.tag("D06页面").d(version)
            // The "D06" layout hides alarm type, presignal delay and view rows. It shows black
            // screen, OSD mirror and no-beep switches instead.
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
        // Reached when params is null or fully applied, but not after the 0x15 early return.
        isFirstResume = false
    }
}
