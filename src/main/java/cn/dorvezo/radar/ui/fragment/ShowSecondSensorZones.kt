/*
 * Fills the second sensor's five zone buttons, zone width and speed filter from the radar params.
 * Values are converted to feet when isUK is set and shown in metres otherwise. The installation
 * angle is then shown as 0 °, and the direction-filter label is looked up by the sensor2direction
 * index.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.radar.app.protocol.protocol

fun RdMainFragment.showSecondSensorZones(params : protocol.RadarParams) {
    doubleTo2F(params.triggerOutputLength.times(3.2808))
    // Both branches need sensor2zones to hold at least five entries.
    if (isUK) {
        // Zones are scaled to tenths of a metre before conversion, because 0.32808 per tenth
        // equals 3.2808 ft per metre: 2.35 m gives 23.5 × 0.32808 = 7.70988.
        viewBinding.btSensor2Zone1.text =
            doubleTo2F((params.sensor2zones[0] * 10).times(0.32808)).toString()
        viewBinding.btSensor2Zone2.text =
            doubleTo2F((params.sensor2zones[1] * 10).times(0.32808)).toString()
        viewBinding.btSensor2Zone3.text =
            doubleTo2F((params.sensor2zones[2] * 10).times(0.32808)).toString()
        viewBinding.btSensor2Zone4.text =
            doubleTo2F((params.sensor2zones[3] * 10).times(0.32808)).toString()
        viewBinding.btSensor2Zone5.text =
            doubleTo2F((params.sensor2zones[4] * 10).times(0.32808)).toString()
        // The width uses the same tenths scaling as the zones, so 1.5 gives 15 × 0.32808 = 4.9212
        // ft.
        viewBinding.tvSensor2ZoneWidth.text = "± ${doubleTo2F((params.sensor2width*10).times(0.32808))} ft"
        // The speed is converted directly by 3.2808, so 2 m/s gives 6.5616 ft/s.
        viewBinding.tvSensor2SpeedFilter.text = doubleTo1F(params.sensor2speed.times(3.2808)).toString() + " ft/s"
    } else {
        viewBinding.btSensor2Zone1.text = params.sensor2zones[0].toString()
        viewBinding.btSensor2Zone2.text = params.sensor2zones[1].toString()
        viewBinding.btSensor2Zone3.text = params.sensor2zones[2].toString()
        viewBinding.btSensor2Zone4.text = params.sensor2zones[3].toString()
        viewBinding.btSensor2Zone5.text = params.sensor2zones[4].toString()
        viewBinding.tvSensor2ZoneWidth.text = "± ${doubleTo1F(params.sensor2width)} m"
        viewBinding.tvSensor2SpeedFilter.text = params.sensor2speed.toString() + " m/s"
    }
    viewBinding.tvSensor2InstallationAngle.text = "0 °"
    val directionFilterText = viewBinding.tvSensor2DirectionFilter
    // sensor2direction must be a valid index into array_directionFilter, or this lookup throws.
    directionFilterText.text = array_directionFilter[params.sensor2direction]
}
