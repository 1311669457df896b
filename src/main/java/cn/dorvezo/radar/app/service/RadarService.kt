/*
 * Launches RadarActivity, passing the SSID as the "rd_ssid" extra.
 */
package cn.dorvezo.radar.app.service

import android.content.Context
import android.content.Intent

import cn.dorvezo.lib_base.launch.IRadarService
import cn.dorvezo.radar.ui.activity.RadarActivity

class RadarService : IRadarService {
    override fun launch(context: Context, ssid: String) {
        val intent = Intent(context, RadarActivity::class.java)
        // Starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("rd_ssid", ssid)
        context.startActivity(intent)
    }

}
