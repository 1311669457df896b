package cn.dorvezo.radar.ui.fragment

import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.radar.R
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import cn.dorvezo.xdialog.choose.Wheel3DView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {



    //True when values are shown in imperial units (feet),
    //otherwise metric units are shown.
    var isUK = false


    /**
     * Shows a bottom-anchored wheel picker over entries, starting at currentIndex. The OK handler
     * passes the wheel and this dialog to sensorNumwheelDialogUpdate, which is given the dialog so
     * it can close it.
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

                    // The update runs on the IO dispatcher inside the fragment's lifecycleScope,
                    // so it is cancelled if the fragment's lifecycle is destroyed first.
                    lifecycleScope.launch(Dispatchers.IO) {
                        sensorNumwheelDialogUpdate(this@RdMainFragment,mWheelList,this@apply)

                    }

                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }



    /**
     * Picks a zone distance for sensorZone of sensorIndex. The wheel shows feet or metres by isUK,
     * so entries_UK and entries_Metric must be index-aligned.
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
        var zone = ""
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

                    // entries_Metric is passed even when the feet list is shown, so the update
                    // reads the picked index against metric strings.
                    lifecycleScope.launch(Dispatchers.IO) {
                        sensorZonewheelDialogUpdate(zone,
                            entries_Metric,mWheelList,sensorIndex,this@RdMainFragment,sensorZone,combinationDisplay,this@apply)

                    }
                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }

    /**
     * Copies every zone of the sensor named by sensorIndex onto the other sensor and refreshes
     * only the other sensor's five buttons. Any sensorIndex other than 1 copies sensor 2 onto
     * sensor 1.
     */
    fun changeParamIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                // The loop runs over the destination list's size, so the source list must be at
                // least as long. The buttons below read indexes 0 to 4, so both lists need at
                // least five entries.
                for (i in 0 until tmpObj.getSensor2zones().size) {
                    tmpObj.getSensor2zones().set(
                        i,
                        tmpObj.getSensor1zones().get(i)
                    )
                }


                if (isUK) {

                    // Metres to feet: 2.5 m × 3.2808 = 8.202 ft before doubleTo2F.
                    getViewBinding().btSensor2Zone1.setText(doubleTo2F(tmpObj.getSensor2zones()[0]*3.2808).toString())
                    getViewBinding().btSensor2Zone2.setText(doubleTo2F(tmpObj.getSensor2zones()[1]*3.2808).toString())
                    getViewBinding().btSensor2Zone3.setText(doubleTo2F(tmpObj.getSensor2zones()[2]*3.2808).toString())
                    getViewBinding().btSensor2Zone4.setText(doubleTo2F(tmpObj.getSensor2zones()[3]*3.2808).toString())
                    getViewBinding().btSensor2Zone5.setText(doubleTo2F(tmpObj.getSensor2zones()[4]*3.2808).toString())

                } else {
                    getViewBinding().btSensor2Zone1.setText(doubleTo1F(tmpObj.getSensor2zones()[0]).toString())
                    getViewBinding().btSensor2Zone2.setText(doubleTo1F(tmpObj.getSensor2zones()[1]).toString())
                    getViewBinding().btSensor2Zone3.setText(doubleTo1F(tmpObj.getSensor2zones()[2]).toString())
                    getViewBinding().btSensor2Zone4.setText(doubleTo1F(tmpObj.getSensor2zones()[3]).toString())
                    getViewBinding().btSensor2Zone5.setText(doubleTo1F(tmpObj.getSensor2zones()[4]).toString())
                }

            }

        } else {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                for (i in 0 until tmpObj.getSensor1zones().size) {
                    tmpObj.getSensor1zones().set(
                        i,
                        tmpObj.getSensor2zones().get(i)
                    )
                }

                if (isUK) {

                    getViewBinding().btSensor1Zone1.setText(doubleTo2F(tmpObj.getSensor1zones()[0]*3.2808).toString())
                    getViewBinding().btSensor1Zone2.setText(doubleTo2F(tmpObj.getSensor1zones()[1]*3.2808).toString())
                    getViewBinding().btSensor1Zone3.setText(doubleTo2F(tmpObj.getSensor1zones()[2]*3.2808).toString())
                    getViewBinding().btSensor1Zone4.setText(doubleTo2F(tmpObj.getSensor1zones()[3]*3.2808).toString())
                    getViewBinding().btSensor1Zone5.setText(doubleTo2F(tmpObj.getSensor1zones()[4]*3.2808).toString())

                } else {
                    getViewBinding().btSensor1Zone1.setText(doubleTo1F(tmpObj.getSensor1zones()[0]).toString())
                    getViewBinding().btSensor1Zone2.setText(doubleTo1F(tmpObj.getSensor1zones()[1]).toString())
                    getViewBinding().btSensor1Zone3.setText(doubleTo1F(tmpObj.getSensor1zones()[2]).toString())
                    getViewBinding().btSensor1Zone4.setText(doubleTo1F(tmpObj.getSensor1zones()[3]).toString())
                    getViewBinding().btSensor1Zone5.setText(doubleTo1F(tmpObj.getSensor1zones()[4]).toString())
                }

            }
        }
    }

    /**
     * Picks the zone width for one sensor. The value is always stored in metres, whichever list is
     * on screen.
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
                    // The index is looked up in entries_Metric even in feet mode, so the two lists
                    // must share order and length. The !! requires wheel_list in the layout, and
                    // it smart-casts mWheelList for the later reads.
                    zoneWidth = entries_Metric.get(mWheelList!!.currentIndex)
                    // strip the two-character unit suffix before parsing
                    val zoneWidthNum = zoneWidth.substring(0,zoneWidth.length-2).toDouble()


                    if (sensorIndex == 1) {
                        val tmpObj = getMRadarViewModel().getParams()
                        // If params is null, nothing is stored, but the label is still set and the
                        // dialog still closes.
                        if (tmpObj != null) {
                            tmpObj.setSensor1width(zoneWidthNum)
                        }
                    } else {
                        val tmpObj = getMRadarViewModel().getParams()
                        if (tmpObj != null) {
                            tmpObj.setSensor2width(zoneWidthNum)
                        }
                    }

                    // This must follow the setter above, since the mirror copies the value just
                    // stored for this sensor.
                    if (combinationDisplay) {
                        changeZoneWidthIncombinationDisplay(sensorIndex)
                    }
                    if (isUK){
                        textView.setText(entries_UK.get(mWheelList.currentIndex).toString())
                    }else{
                        textView.setText(zoneWidth)
                    }

                    // Marks params as changed so the new width counts as pending.
                    getMRadarViewModel().setChangeparams(true)
                    dismiss()
                }
                btnCancel?.setOnClickListener {
                    dismiss()
                }
            }
        builder.show()
    }



    /**
     * Mirrors one sensor's width onto the other and relabels the other sensor. Metric shows the
     * raw double, e.g. 1.5 → "± 1.5 m". Feet: 1.5 × 3.2808 = 4.9212 before doubleTo2F.
     */
    private fun changeZoneWidthIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                tmpObj.setSensor2width(tmpObj.getSensor1width())
                if (isUK) {
                    getViewBinding().tvSensor2ZoneWidth.setText("±" +" " + doubleTo2F(tmpObj.getSensor2width()*3.2808).toString() + " ft")
                }else{
                    getViewBinding().tvSensor2ZoneWidth.setText("±" +" " + tmpObj.getSensor2width().toString() + " m")
                }

            }
        } else {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                tmpObj.setSensor1width(tmpObj.getSensor2width())
                if (isUK) {
                    getViewBinding().tvSensor1ZoneWidth.setText("±" +" " + doubleTo2F(tmpObj.getSensor1width()*3.2808).toString() + " ft")
                }else{
                    getViewBinding().tvSensor1ZoneWidth.setText("±" +" " + tmpObj.getSensor1width().toString() + " m")
                }

            }
        }
    }

    /**
     * Picks the speed filter for one sensor. As with width, the stored number always comes from
     * the metric list, parsed as an Int.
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

                    // The metric entry is read even when feet are shown, so entries_UK must line
                    // up with entries_Metric index for index.
                    speedFilter = entries_Metric.get(mWheelList!!.currentIndex)
                    // strip the four-character unit suffix before parsing
                    val speedFilterNum = speedFilter.substring(0,speedFilter.length-4).toInt()


                    if (sensorIndex == 1) {
                        val tmpObj = getMRadarViewModel().getParams()
                        if (tmpObj != null) {
                            tmpObj.setSensor1speed(speedFilterNum)
                        }
                    } else {
                        val tmpObj = getMRadarViewModel().getParams()
                        if (tmpObj != null) {
                            tmpObj.setSensor2speed(speedFilterNum)
                        }
                    }

                    // Runs after the speed is stored, so the mirrored value is the new one.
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
     * Mirrors one sensor's speed filter onto the other and relabels the other. Feet: 3 m/s ×
     * 3.2808 = 9.8424 ft/s before doubleTo1F. Metric prints the stored Int, e.g. "3 m/s".
     */
    private fun changeSpeedFilterIncombinationDisplay(sensorIndex: Int) {
        if (sensorIndex == 1) {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                tmpObj.setSensor2speed(tmpObj.getSensor1speed())
                if (isUK) {
                    getViewBinding().tvSensor2SpeedFilter.setText(
                        doubleTo1F(tmpObj.getSensor2speed() * 3.2808).toString() + " ft/s"
                    )
                } else {
                    getViewBinding().tvSensor2SpeedFilter.setText(
                        tmpObj.getSensor2speed().toString() + " m/s"
                    )
                }

            }
        } else {
            val tmpObj = getMRadarViewModel().getParams()
            if (tmpObj != null) {
                tmpObj.setSensor1speed(tmpObj.getSensor2speed())
                if (isUK) {
                    getViewBinding().tvSensor1SpeedFilter.setText(
                        doubleTo1F(tmpObj.getSensor1speed() * 3.2808).toString() + " ft/s"
                    )
                } else {
                    getViewBinding().tvSensor1SpeedFilter.setText(tmpObj.getSensor1speed().toString() + " m/s")
                }

            }
        }
    }
}
