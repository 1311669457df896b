/*
 * Applies a value picked on a 3D wheel to one zone of sensor 1 or sensor 2 in the view model's
 * params. It then recomputes the trigger output length and buzzer start zone from both zone
 * arrays. On the main thread it refreshes the fragment's labels and zone button and closes the
 * dialog. The picked entry is also written back through the shared text reference.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.xdialog.choose.Wheel3DView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
class SensorZoneWheelUpdate(
    private val text: Ref.ObjectRef<String>,
    private val entries: Array<String>,
    private val wheelListView: Wheel3DView?,
    private val sensorIndex: Int,
    private val fragment: RdMainFragment,
    private val sensorZone: Int,
    private val combinationDisplay: Boolean,
    private val dialog: BaseDialog.Builder<*>
){
    suspend fun run (){
        // wheelListView must be non-null here; for example, an entry such as "2.5 m" parses to
        // 2.5.
        text.element = entries[wheelListView!!.currentIndex]
        // drop the two-character unit suffix before parsing
        val parseDouble = text.element.substring(0,text.element.length-2).toDouble()
        if(sensorIndex == 1){
            fragment.mRadarViewModel.params?.let {
                // sensorZone is 1-based, so zone n lands at index n-1, rounded through doubleTo1F.
                it.sensor1zones[sensorZone-1] = fragment.doubleTo1F(parseDouble)
                // Setting zone 2 or later to zero also zeros every later zone; for example,
                // sensorZone 3 at 0.0 clears index 3 onward. Zone 1 at zero leaves the later zones
                // as they are.
                if(parseDouble==0.0&&sensorZone>=2){
                    for(i in 0..it.sensor1zones.size-1){
                        if(i>sensorZone-1){
                            it.sensor1zones[i]=0.0
                        }
                    }
                }
            }
        }else{
            fragment.mRadarViewModel.params?.let {
                it.sensor2zones[sensorZone-1] = fragment.doubleTo1F(parseDouble)
                if(parseDouble==0.0&&sensorZone>=2){
                    for(i in 0..it.sensor2zones.size-1){
                        if(i>sensorZone-1){
                            it.sensor2zones[i]=0.0
                        }
                    }
                }
            }
        }
        fragment.mRadarViewModel.params?.let {
            val totalSensor1Zones = it.sensor1zones.sum()
            val totalSensor2Zones = it.sensor2zones.sum()
            // With no valid second sensor and sensorNum of 1 or less, the length is the sum of the
            // sensor 1 zones. Otherwise it is the larger sum; for example, totals 4.0 and 6.5 give
            // 6.5.
            if (!it.secondSensorValid) {
                if(it.sensorNum > 1)
                {
                    fragment.max_triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                    it.triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                }
                else
                {
                    fragment.max_triggerOutputLength = totalSensor1Zones
                    it.triggerOutputLength = totalSensor1Zones
                }
            } else {
                fragment.max_triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                it.triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
            }
            it.buzzerStartZone = fragment.getBuzzerZone(it.sensor1zones,it.sensor2zones)
            // The flag and all view updates run on the main thread, after the params were changed
            // in the caller's context.
            withContext(Dispatchers.Main) {
                fragment.mRadarViewModel.isChangeparams = true
                if(combinationDisplay){
                    fragment.changeParamIncombinationDisplay(sensorIndex)
                    // The totals are computed again after changeParamIncombinationDisplay, so the
                    // trigger length and buzzer zone follow the arrays as they stand after that
                    // call.
                    val totalSensor1Zones = it.sensor1zones.sum()
                    val totalSensor2Zones = it.sensor2zones.sum()
                    if (!it.secondSensorValid) {
                        if(it.sensorNum > 1)
                        {
                            fragment.max_triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                            it.triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                        }
                        else
                        {
                            fragment.max_triggerOutputLength = totalSensor1Zones
                            it.triggerOutputLength = totalSensor1Zones
                        }
                    } else {
                        fragment.max_triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                        it.triggerOutputLength = Math.max(totalSensor1Zones, totalSensor2Zones)
                    }
                    it.buzzerStartZone = fragment.getBuzzerZone(it.sensor1zones, it.sensor2zones)
                }

                if(fragment.isUK){
                    // Multiplying by 3.2808 converts metres to feet; for example, 5.0 m gives
                    // 16.404 before doubleTo2F.
                    fragment.viewBinding.tvTriggerLength.text = fragment.doubleTo2F(it.triggerOutputLength*3.2808).toString() +" ft"
                }else{
                    fragment.viewBinding.tvTriggerLength.text = fragment.doubleTo1F(it.triggerOutputLength).toString() +" m"
                }

                fragment.viewBinding.tvBuzzerZone.text = it.buzzerStartZone.toString()
                fragment.updataSensorZonebutton(sensorIndex)

                // The dialog closes only when params is non-null, because this call sits inside
                // the params let.
                dialog.dismiss()
            }
        }

    }
}
