package cn.dorvezo.radar.ui.fragment

import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {
    // 透明度档位
    private lateinit var array_transparency: Array<String>
    private fun transparencyWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        // The views are looked up with safe calls, so a missing view in wheel_dialog skips that
        // step instead of throwing.
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            getMRadarViewModel().params?.let { params ->
                wheelView?.let {
                    // The wheel index is stored as the parameter value and then used to index
                    // array_transparency. This assumes the entries were shown in the same order as
                    // that array and that it is initialized by now.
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
    // 预警迟滞档位
    private lateinit var array_alarmDelay: Array<String>
    private fun alarmDelayWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            getMRadarViewModel().params?.let { params ->
                wheelView?.let {
                    // Index stored as the value and reused as the index into array_alarmDelay, so
                    // both must share order and length.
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
    // OSD图像距离单位档位
    private lateinit var array_unit: Array<String>
    private fun osdDistanceDisplayUnitWheelDialog(entries: Array<String>, currentIndex: Int) {
        val builder = BaseDialog.Builder(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            getMRadarViewModel().params?.let { params ->
                wheelView?.let {
                    // Index stored as the value and reused as the index into array_unit, so both
                    // must share order and length.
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
        val builder = BaseDialog.Builder(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            getMRadarViewModel().params?.let { params ->
                wheelView?.let {
                    // Shows the stored index as a number, not the entry text chosen on the wheel.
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
        val builder = BaseDialog.Builder(requireActivity())
            .setContentView(R.layout.wheel_dialog).setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val wheelView = builder.contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val okView = builder.contentView?.findViewById<TextView>(R.id.wheel_ok)
        val cancelView = builder.contentView?.findViewById<TextView>(R.id.wheel_cancel)
        wheelView?.setEntries(entries)
        wheelView?.currentIndex = currentIndex
        okView?.setOnClickListener {
            getMRadarViewModel().params?.let { params ->
                wheelView?.let {
                    // Shows the stored index as a number, not the entry text chosen on the wheel.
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
        // Counts only entries strictly above 0.0; zero, negative and NaN entries are not counted,
        // and an empty array counts 0.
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
        // The larger count wins, e.g. [1.0, 0.0, 2.0] and [0.5] give 2.
        return max(buzzer1sum, buzzer2sum)
    }
    // 波瓣更新
    fun updataSensorZonebutton(sensorIndex: Int) {
        // Always reads indexes 0 to 4, so both zone arrays need at least five entries or this
        // throws. sensorIndex 1 updates sensor 1; any other value updates sensor 2.
        getMRadarViewModel().params?.let {
            Timber.tag("更新sensorZone").d("yes")
            if (sensorIndex == 1) {
                // Imperial display scales the stored value by 3.2808 and keeps two decimals;
                // metric keeps the stored value with one decimal.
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
    // 单位制控制
    var isUK: Boolean = false // 是否是英制单位
    // 保留一位小数(四舍五入)
    fun doubleTo1F(num: Double): Double {
        // BigDecimal(num) keeps the exact binary value of the double, so HALF_UP acts on that
        // value and not on the decimal literal: 1.25 is exact and gives 1.3, but a value stored
        // just below a .x5 boundary rounds down. NaN or infinity throws NumberFormatException.
        return BigDecimal(num).setScale(1, RoundingMode.HALF_UP).toDouble()
    }
    // 保留两位小数(四舍五入)
    fun doubleTo2F(num: Double): Double {
        // Same exact-binary rounding as doubleTo1F, to two places, e.g. 1.5 * 3.2808 = 4.9212
        // gives 4.92. NaN or infinity throws here too.
        return BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
    // 密码修改对话框
    internal fun showPWDChangeDialog(password: String) {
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
            // The loading indicator is shown on the main thread before the work moves to IO.
            newShowLoadingExt()
            // The coroutine runs on the IO dispatcher inside lifecycleScope, so it is cancelled
            // when the fragment's lifecycle is destroyed. pwdChangeCoroutine receives the EditText
            // and the dialog.
            lifecycleScope.launch(Dispatchers.IO) {
                pwdChangeCoroutine(etpwd, dialog, this@RdMainFragment)
            }
        }
        etpwd.addTextChangedListener(PwdChangeWatcher(tvok, this@RdMainFragment))
        dialog.show()
    }
    // 点击Probe Configuartion Btn时触发导航事件
    private fun clickProbeConfiguartion() {
        // Navigation throws IllegalArgumentException when the action is unknown from the current
        // destination. Checking that we are still on the main screen makes a repeated click after
        // navigating do nothing.
        if (nav().currentDestination?.id == R.id.rdMainFragment) {
            nav().navigate(R.id.action_rdMain_to_rdProbeConfiguration)
        }
    }
    // 点击AC501 Configuration Btn时触发导航事件
    private fun clickAC501Configuration() {
        // Same guard as clickProbeConfiguartion, so a second click after leaving the main screen
        // is ignored.
        if (nav().currentDestination?.id == R.id.rdMainFragment) {
            nav().navigate(R.id.action_rdMain_to_rdAC501Configuration)
        }
    }
}
