package cn.dorvezo.radar.ui.fragment

import android.view.Gravity
import android.widget.TextView
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.radar.R
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import cn.dorvezo.xdialog.choose.Wheel3DView

class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {

    /**
     * Must be assigned before the matching dialog's OK is pressed, or reading it throws.
     */
    private lateinit var array_VideoSignal: Array<String>
    private lateinit var array_baudrate: Array<String>
    private lateinit var array_alarmType: Array<String>

    /**
     * Indexed by the stored sensor direction values, so its order must match the direction filter
     * entries.
     */
    internal lateinit var array_directionFilter: Array<String>

    /**
     * Chooses the UK entries for display in the trigger length wheel.
     */
    internal var isUK: Boolean = false

    /**
     * Shows a wheel for one sensor's direction filter. Any sensorIndex other than 1 writes sensor
     * 2. With linkage, the other sensor is set to the same direction.
     */
    private fun directionFilterWheelDialog(
        entries: Array<String>,
        currentIndex: Int,
        sensorIndex: Int,
        textView: TextView,
        linkage: Boolean
    ) {

        var choose_id: String = ""
        val builder = BaseDialog.Builder(requireActivity())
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
                getMRadarViewModel().params?.let {
                    if (wheel3DView != null) {
                        it.sensor1direction = wheel3DView.currentIndex
                    }
                }
            } else {
                getMRadarViewModel().params?.let {
                    if (wheel3DView != null) {
                        it.sensor2direction = wheel3DView.currentIndex
                    }
                }
            }

            // Runs after the store so the copy takes the newly chosen index.
            if (linkage) {
                changeDirectionFilterIncombinationDisplay(sensorIndex)
            }
            // Updated even when params is null, so the label can show a choice that was not
            // stored.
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
     * Mirrors one sensor's direction onto the other and refreshes that sensor's label. Any id
     * other than 1 copies sensor 2 onto sensor 1. array_directionFilter must cover every stored
     * direction index.
     */
    private fun changeDirectionFilterIncombinationDisplay(sensorID: Int) {
        if (sensorID == 1) {
            getMRadarViewModel().params?.let {
                it.sensor2direction = it.sensor1direction
                viewBinding.tvSensor2DirectionFilter.text = array_directionFilter[it.sensor2direction]
            }
        } else {
            getMRadarViewModel().params?.let {
                it.sensor1direction = it.sensor2direction
                viewBinding.tvSensor1DirectionFilter.text = array_directionFilter[it.sensor1direction]
            }
        }
    }


    /**
     * Unlike most dialogs here, OK always dismisses, even with null params, and the label comes
     * from entries.
     */
    private fun overlayModeWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder(requireActivity())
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
            getMRadarViewModel().params?.let {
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
     * currentIndex and the stored value refer to the metric list's positions, whichever list is
     * displayed.
     */
    private fun triggerLengthWheelDialog(
        entries_Metric: Array<String>,
        entries_UK: Array<String>,
        currentIndex: Int,
        textView: TextView
    ) {

        var choose_id: String = ""
        val builder = BaseDialog.Builder(requireActivity())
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
            // Throws if the layout has no wheel_list. The same position indexes both arrays, so
            // entries_UK and entries_Metric must be aligned one to one and currentIndex must be
            // valid for both.
            val pos = wheel3DView!!.currentIndex
            // The stored value always comes from the metric entry, whatever unit is shown
            choose_id = entries_Metric[pos]
            // Drop the two-character unit suffix before parsing
            var triggerlength_ = choose_id.substring(0, choose_id.length - 2).toDouble()
            // Needs metric entries of at least two characters with a numeric prefix, or parsing
            // throws. A five-character entry has its first three characters parsed.
            getMRadarViewModel().params?.let {
                it.triggerOutputLength = triggerlength_
                // Only the label follows isUK. The stored triggerOutputLength is metric in both
                // cases.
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

    private fun buzzerZoneWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder(requireActivity())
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
            getMRadarViewModel().params?.let {
                if (wheel3DView != null) {
                    it.buzzerStartZone = wheel3DView.currentIndex
                    // The label shows the picked index itself, not the entry text.
                    viewBinding.tvBuzzerZone.text = "${it.buzzerStartZone}"
                }

                // Dismiss sits inside the let, so when params is null, OK leaves the dialog open
                // and only cancel closes it. The same holds for the video signal, baudrate and
                // alarm type dialogs.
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

    private fun videoSignalWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder(requireActivity())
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

            getMRadarViewModel().params?.let {
                if (wheel3DView != null) {
                    it.can_id = wheel3DView.currentIndex
                    // The label is read from array_VideoSignal, not entries, so the two arrays
                    // must share order and length.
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

    private fun baudrateWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder(requireActivity())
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

            getMRadarViewModel().params?.let {
                if (wheel3DView != null) {
                    it.can_baut = wheel3DView.currentIndex
                    // Reads array_baudrate by the picked index, so entries must line up with it. "
                    // Kbps" is appended to the label only, not stored.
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

    private fun alarmTypeWheelDialog(entries: Array<String>, currentIndex: Int) {

        val builder = BaseDialog.Builder(requireActivity())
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

            getMRadarViewModel().params?.let {
                if (wheel3DView != null) {
                    it.alarmType = wheel3DView.currentIndex
                    // Reads array_alarmType by the picked index, so entries must line up with it.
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



}
