/*
 * Contract for launching the StreamVis feature from a context and an SSID.
 */
package cn.dorvezo.lib_base.launch

import android.content.Context

interface IStreamVisService {
    fun launch(context: Context, ssid: String)
}
