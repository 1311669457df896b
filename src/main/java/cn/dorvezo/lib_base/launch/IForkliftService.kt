/*
 * Contract for launching the Forklift feature from a context and an SSID.
 */
package cn.dorvezo.lib_base.launch

import android.content.Context

interface IForkliftService {
    fun launch(context: Context, ssid: String)
}
