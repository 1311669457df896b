/*
 * Draws a top-down car with one or two radar sensor coverage fans in a custom DrawView, laid out
 * from the parameters held by the activity-scoped RadarViewModel. initView wires the title bar
 * back button, then builds the view: the car outline, the zones scaled by a pixel ratio chosen
 * from a 20 or 40 total distance, and the range grid set by initTriggerOutputLength. It then
 * starts a background thread that posts message 104 every 2 seconds to a main-looper handler,
 * which flips a 1/2 flag into the view. onResume rebuilds the zones only while the view model's
 * isChangeparams is set, and then clears it. Sensor angles chosen by sensortype in initDrawView
 * persist and are reused by onResume.
 */
package cn.dorvezo.radar.ui.fragment

import android.content.res.Resources
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.viewModels

import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdViewFragmentBinding
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.ui.widget.DrawView
import cn.dorvezo.radar.viewmodel.RadarViewModel

import com.hjq.bar.TitleBar

import timber.log.Timber

class RdViewFragment : BaseFragment<BaseViewModel, RdViewFragmentBinding>() {

    /**
     * Scoped to the hosting RadarActivity, so the parameters and the isChangeparams flag are
     * shared with the other fragments of that activity.
     */
    private val mRadarViewModel: RadarViewModel by viewModels(ownerProducer = {
        activity as RadarActivity
    })

    lateinit var drawView: DrawView

    /**
     * System display density, set in initDrawView and used to turn dp offsets into pixels.
     */
    var mDensity: Float = 0f

    /**
     * Scale applied to zone values by getZoneDistances; it stays 0 if params is null when the
     * DrawView is built.
     */
    var ratio: Int = 0

    private val totalDistance_20m: Double = 20.0
    private val totalDistance_40m: Double = 40.0
    /**
     * Chosen by sensortype in initDrawView and only used for the first ratio passed to the
     * DrawView constructor; later ratios come from the zone sums.
     */
    private var totalDistance: Double = 20.0
    private val distanceStep: Double = 1.0
    private val maxWidth: Double = 10.0

    /**
     * Tilt added to or subtracted from 90 for each sensor of a pair; tmp_visual_angle is the fan
     * width passed to AddRadarZone.
     */
    private var tmp_direction: Int = 30
    private var tmp_visual_angle = 120

    /**
     * Screen width from system metrics, read in initDrawView and reused by onResume to centre
     * zones.
     */
    private var widthPixels = 0

    override fun initView(savedInstanceState: Bundle?) {

        initListener()
        // drawView is assigned here, before the timer thread starts, so the handler that calls
        // drawView.ChangeTimerFlag finds it already set.
        initDrawView()

        // The thread is created once per fragment instance; it loops without an exit, and an
        // interrupt only cuts one sleep short.
        if(timerThread == null) {
            timerThread = Thread {
                while (true) {
                    try {
                        Thread.sleep(2000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Each tick is handed to mHandler, so the view update runs on the main thread
                    // rather than on this worker thread.
                    val message = Message()
                    message.what = 104
                    mHandler.sendMessage(message)
                }
            }
        }

        // A Thread can be started only once, so start is skipped if this one is already running.
        if (!timerThread!!.isAlive()) {
            timerThread!!.start()
        }

    }

    override fun onResume() {
        super.onResume()
        // Zones are rebuilt only when the parameters were marked changed; otherwise the view built
        // in initView is kept.
        if (mRadarViewModel.isChangeparams) {
            // With two zones, index 1 is removed before index 0, so if removal shifts later
            // entries down, index 0 still names a remaining zone.
            if (drawView.mRadarZones.size == 2) {
                drawView.RemoveRadarZone(1)
                drawView.RemoveRadarZone(0)
            } else {
                drawView.RemoveRadarZone(0)
            }
            val params = mRadarViewModel.params
            if (params != null) {
                if (params.secondSensorValid) {
                    // Either sensor's zones summing past 20 switches both to the 40 scale, so the
                    // two fans share one ratio.
                    if (params.sensor1zones
                            .sum() > totalDistance_20m || params.sensor2zones
                            .sum() > totalDistance_20m
                    ) {
                        setRatio(totalDistance_40m)
                        drawView.setRatio(ratio)

                    } else {
                        setRatio(totalDistance_20m)
                        drawView.setRatio(ratio)

                    }
                    drawView.AddRadarZone(
                        2,
                        Point(
                            widthPixels / 2 - (2 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        tmp_visual_angle,
                        90 + tmp_direction,
                        getZoneDistances(ratio, params.sensor2zones)
                    )

                    drawView.AddRadarZone(
                        1,
                        Point(
                            widthPixels / 2 + (2 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        tmp_visual_angle,
                        90 - tmp_direction,
                        getZoneDistances(ratio, params.sensor1zones)
                    )

                    // Combined display keeps both fans angled and 2 dp from the centre line;
                    // separate display moves them 12 dp apart and points both straight at 90.
                    if (params.combinationDisplay) {
                        drawView.ReDrawRadarZone(
                            2,
                            Point(
                                widthPixels / 2 - (2 * mDensity).toInt(),
                                (77 * mDensity).toInt()
                            ),
                            90 + tmp_direction
                        )
                        drawView.ReDrawRadarZone(
                            1,
                            Point(
                                widthPixels / 2 + (2 * mDensity).toInt(),
                                (77 * mDensity).toInt()
                            ),
                            90 - tmp_direction
                        )
                    } else {
                        drawView.ReDrawRadarZone(
                            2,
                            Point(
                                widthPixels / 2 - (12 * mDensity).toInt(),
                                (77 * mDensity).toInt()
                            ),
                            90
                        )
                        drawView.ReDrawRadarZone(
                            1,
                            Point(
                                widthPixels / 2 + (12 * mDensity).toInt(),
                                (77 * mDensity).toInt()
                            ),
                            90
                        )
                    }

                    initTriggerOutputLength(2)
                } else {

                    Timber.tag("Resume DrawView sensorzone num")
                        .d(drawView.mRadarZones.size.toString())
                    // A single sensor turns off the combined range display before its one centred
                    // zone is added.
                    drawView.SetRadarRangeMeritdisplay(false)
                    if (params.sensor1zones.sum() > totalDistance_20m) {
                        setRatio(totalDistance_40m)
                        drawView.setRatio(ratio)
                    } else {
                        setRatio(totalDistance_20m)
                        drawView.setRatio(ratio)
                    }
                    drawView.AddRadarZone(
                        1,
                        Point(widthPixels / 2, (77 * mDensity).toInt()),
                        tmp_visual_angle,
                        90,
                        getZoneDistances(ratio, params.sensor1zones)
                    )
                    initTriggerOutputLength(1)
                }
            }

            // Cleared only after the rebuild, so later resumes skip it until the parameters change
            // again.
            mRadarViewModel.isChangeparams = false
        }

    }

    private fun initListener() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun initDrawView() {
        // Uses system metrics rather than the fragment's context, so both density and widthPixels
        // describe the whole display.
        mDensity = Resources.getSystem().displayMetrics.density
        val params = mRadarViewModel.params
        if (params != null) {
            // Any sensortype not listed keeps the field defaults of 30, 120 and 20.
            when (params.sensortype) {
                protocol.RadarParams.sensortype_1to1 -> {
                    tmp_direction = 30
                    tmp_visual_angle = 100
                    totalDistance = totalDistance_20m
                }
                protocol.RadarParams.sensortype_1to2 -> {
                    tmp_direction = 25
                    tmp_visual_angle = 56
                    totalDistance = totalDistance_20m
                }
                protocol.RadarParams.sensortype_2to4 -> {
                    tmp_direction = 30
                    tmp_visual_angle = 120
                    totalDistance = totalDistance_40m
                }
            }
            setRatio(totalDistance)
        }
        // The constructor gets the ratio from sensortype; the zone branches below replace it with
        // one based on the actual zone sums.
        drawView = DrawView(requireContext(), ratio, mRadarViewModel.isUK)


        val params0 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.drawFrame.addView(drawView, params0)

        Timber.tag("RadarView sensor num before init")
            .d(drawView.mRadarZones.size.toString())

        widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels
        // Car rectangle 66 dp wide, centred, from 10 dp to 77 dp; for example, at density 3 and
        // width 1080 it spans x 441 to 639 and y 30 to 231, and every zone is anchored at that 77
        // dp bottom edge.
        drawView.AddCar(
            RectF(
                widthPixels / 2 - 33 * mDensity,
                10 * mDensity,
                widthPixels / 2 + 33 * mDensity,
                77 * mDensity
            ),
            drawView.CAR_TOP
        )
        val params1 = mRadarViewModel.params
        if (params1 != null) {
            // Any sensor sum past 20 selects the 40 scale; otherwise both use 20.
            if (params1.secondSensorValid) {
                if (params1.sensor1zones.sum() > totalDistance_20m) {
                    setRatio(totalDistance_40m)
                    drawView.setRatio(ratio)
                } else if (params1.sensor2zones.sum() > totalDistance_20m) {
                    setRatio(totalDistance_40m)
                    drawView.setRatio(ratio)
                } else {
                    setRatio(totalDistance_20m)
                    drawView.setRatio(ratio)
                }
                // Sensor 1 sits right of centre and tilts to 90 minus the direction, sensor 2 sits
                // left and tilts to 90 plus it; at density 3 and width 1080 the anchors are x 546
                // and 534 at y 231.
                drawView.AddRadarZone(
                    1,
                    Point(
                        widthPixels / 2 + (2 * mDensity).toInt(),
                        (77 * mDensity).toInt()
                    ),
                    tmp_visual_angle,
                    90 - tmp_direction,
                    getZoneDistances(ratio, params1.sensor1zones)
                )

                drawView.AddRadarZone(
                    2,
                    Point(
                        widthPixels / 2 - (2 * mDensity).toInt(),
                        (77 * mDensity).toInt()
                    ),
                    tmp_visual_angle,
                    90 + tmp_direction,
                    getZoneDistances(ratio, params1.sensor2zones)
                )

                if (params1.combinationDisplay) {
                    drawView.ReDrawRadarZone(
                        1,
                        Point(
                            widthPixels / 2 + (2 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        90 - tmp_direction
                    )
                    drawView.ReDrawRadarZone(
                        2,
                        Point(
                            widthPixels / 2 - (2 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        90 + tmp_direction
                    )
                } else {
                    // Separate display: at density 3 the anchors move to x 576 and 504 and both
                    // fans face 90.
                    drawView.ReDrawRadarZone(
                        1,
                        Point(
                            widthPixels / 2 + (12 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        90
                    )
                    drawView.ReDrawRadarZone(
                        2,
                        Point(
                            widthPixels / 2 - (12 * mDensity).toInt(),
                            (77 * mDensity).toInt()
                        ),
                        90
                    )
                }

                initTriggerOutputLength(2)

            } else {
                Timber.tag("DrawView sensorzone num")
                    .d(drawView.mRadarZones.size.toString())
                drawView.SetRadarRangeMeritdisplay(false)
                if (params1.sensor1zones.sum() > totalDistance_20m) {
                    setRatio(totalDistance_40m)
                    drawView.setRatio(ratio)
                } else {
                    setRatio(totalDistance_20m)
                    drawView.setRatio(ratio)
                }
                drawView.AddRadarZone(
                    1,
                    Point(
                        widthPixels / 2,
                        (77 * mDensity).toInt()
                    ),
                    tmp_visual_angle,
                    90,
                    getZoneDistances(ratio, params1.sensor1zones)
                )
                initTriggerOutputLength(1)
            }
        }

        // Logs the first zone's widths; this loop reads mRadarZones[0] whether or not a zone was
        // added above.
        for (sensor in 0..(drawView.mRadarZones[0].zoneWidths.size - 1)) {
            Timber.tag("RadarView sensor1")
                .d((drawView.mRadarZones[0].zoneWidths[sensor]).toString())
        }

        Timber.tag("RadarView sensor num")
            .d(drawView.mRadarZones.size.toString())
    }

    // 响应返回事件
    @SingleClick
    fun handleOnBack() {
        // Navigates only while this fragment is the current destination, so a repeated back event
        // after leaving does not navigate again.
        if (nav().currentDestination?.id == R.id.rdViewFragment) {
            nav().navigate(R.id.rdMainFragment)
        }
    }

    /**
     * Flips between 1 and 2 on each timer tick and is passed to the view as-is.
     */
    var timerFlag = 1

    var timerThread: Thread? = null
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message code 104, the one posted by the timer thread, is handled.
            if (msg.what == 104) {
                timerFlag = if (timerFlag == 1) {
                    2
                } else {
                    1
                }
                drawView.ChangeTimerFlag(timerFlag)
            }
        }
    }

    private var triggerOutputLengthMax = 100.0

    /**
     * Scales 7 dp by 20 over maxDistance; at density 3, 20 gives 7 * 3 * 20 / 20 = 21, and 40
     * gives 10.5, truncated to 10.
     */
    private fun setRatio(maxDistance: Double) {
        ratio = (7 * mDensity * totalDistance_20m / maxDistance).toInt() // 按最大距离计算像素比例
    }

    /**
     * Converts zone values to pixels by multiplying each by ratio and truncating.
     */
    fun getZoneDistances(ratio: Int, sensorZone: DoubleArray): IntArray {
        var sensorZoneLen = 0
        sensorZone.forEach {
            if (it > 0) {
                sensorZoneLen++
            }
        }
        // The array length is the count of values above zero, and that many entries are taken from
        // the start; for example, [5.0, 3.0, 0.0] at ratio 21 gives [105, 63], and an empty array
        // gives an empty result.
        val zoneDistance = IntArray(sensorZoneLen)
        for (i in 0 until sensorZoneLen) {
            Timber.tag("View sensor初始化").d(sensorZone[i].toString())
            zoneDistance[i] = (sensorZone[i] * ratio).toInt()
        }
        return zoneDistance
    }

    /**
     * With num above 1, sets both sensors' range grids and combined-display flag; otherwise sets
     * only sensor 1's grid with combined display off.
     */
    private fun initTriggerOutputLength(num: Int) {
        if (num > 1) {
            val params = mRadarViewModel.params
            if (params != null) {
                drawView.SetRadarRangeMeritdisplay(params.combinationDisplay)

                // The grid step is a fifth of the scale: 40 / 5 = 8.0 when either sum exceeds 20,
                // else 20 / 5 = 4.0.
                val step = if (params.sensor1zones.sum() > totalDistance_20m) {
                    totalDistance_40m / 5
                } else if (params.sensor2zones.sum() > totalDistance_20m) {
                    totalDistance_40m / 5
                } else {
                    totalDistance_20m / 5
                }

                // Combined display passes 0 as sensor 1's start and minus sensor2width for sensor
                // 2; separate display passes minus half of each sensor's own width.
                if (params.combinationDisplay) {
                    drawView.SetRadarRange(
                        1,
                        0f,
                        params.sensor1width.toFloat(),
                        step.toFloat()
                    )
                    drawView.SetRadarRange(
                        2,
                        -params.sensor2width
                            .toFloat(),
                        params.sensor2width.toFloat(),
                        step.toFloat()
                    )
                } else {
                    drawView.SetRadarRange(
                        1,
                        -(params.sensor1width / 2).toFloat(),
                        params.sensor1width.toFloat(),
                        step.toFloat()
                    )
                    drawView.SetRadarRange(
                        2,
                        -(params.sensor2width / 2).toFloat(),
                        params.sensor2width.toFloat(),
                        step.toFloat()
                    )
                }

                // Reset to 100 first so a smaller value from an earlier call does not carry over;
                // the result is the least of 100 and both zone sums, for example sums 12.0 and
                // 30.0 give 12.0.
                triggerOutputLengthMax = 100.0
                triggerOutputLengthMax = if (triggerOutputLengthMax < params.sensor1zones
                        .sum()
                ) {
                    triggerOutputLengthMax
                } else {
                    params.sensor1zones.sum()
                }
                triggerOutputLengthMax = if (triggerOutputLengthMax < params.sensor2zones
                        .sum()
                ) {
                    triggerOutputLengthMax
                } else {
                    params.sensor2zones.sum()
                }
            }
        } else {
            val params = mRadarViewModel.params
            if (params != null) {
                drawView.SetRadarRangeMeritdisplay(false)
                // The single-sensor step depends on sensor 1's sum only, giving 8.0 past 20 and
                // 4.0 otherwise.
                var step = if (params.sensor1zones.sum() > totalDistance_20m) {
                    totalDistance_40m / 5
                } else {
                    totalDistance_20m / 5
                }
                drawView.SetRadarRange(
                    1,
                    -(params.sensor1width / 2).toFloat(),
                    params.sensor1width.toFloat(),
                    step.toFloat()
                )

            }
        }
    }
}
