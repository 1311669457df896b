/*
 * Contract for launching the DashCam feature with an SSID and a language index.
 */
package cn.dorvezo.lib_base.launch

import android.content.Context

interface IDashCamService {
    fun launch(context: Context, ssid: String, language_index : Int)
}
