/*
 * Starts StreamVisActivity and passes the target SSID under SV_SSID; the activity reads it back as
 * the Wi-Fi network it must stay on.
 */
package cn.dorvezo.streamvis.app.service

import android.content.Context
import android.content.Intent

import cn.dorvezo.lib_base.launch.IStreamVisService
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity

class StreamVisService : IStreamVisService {
    override fun launch(context: Context, ssid: String) {
        context.startActivity(
            Intent(context, StreamVisActivity::class.java).apply {
                putExtra(StreamVisActivity.SV_SSID, ssid)
            }
        )
    }
}
