/*
 * Contract for launching the AdasCam feature from a context and an SSID.
 */
package cn.dorvezo.lib_base.launch

import android.content.Context

interface IAdasCamService {
        fun launch(context: Context, ssid: String)
}
