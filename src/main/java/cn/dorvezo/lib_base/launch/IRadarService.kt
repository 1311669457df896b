/*
 * Contract for launching the Radar feature from a context and an SSID.
 */
package cn.dorvezo.lib_base.launch

import android.content.Context

interface IRadarService {
    fun launch(context: Context, ssid: String)
}
