/*
 * Starts the dash-cam activity from any context and passes the SSID and language index as intent
 * extras under the keys dc_ssid and dc_language.
 */
package cn.dorvezo.dashcam.app.service

import android.content.Context
import android.content.Intent
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.lib_base.launch.IDashCamService

class DashCamService : IDashCamService {

    override fun launch(context: Context, ssid: String, language_index: Int) {

        val intent = Intent(context, DashCamActivity::class.java)
        // NEW_TASK lets startActivity work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //设置SSID
        intent.putExtra("dc_ssid", ssid)

        //Language
        intent.putExtra("dc_language", language_index)

        context.startActivity(intent)
    }

}
