/*
 * Opens Ada32Activity for the given SSID, passed as the "ac_ssid" extra.
 */
package com.example.a32app.app.service

import android.content.Context
import android.content.Intent
import cn.dorvezo.lib_base.launch.IAdasCamService
import com.example.a32app.ui.activity.Ada32Activity

class AdasCamService : IAdasCamService {

    override fun launch(context: Context, ssid: String) {
        context.startActivity(Intent(context, Ada32Activity::class.java).apply {
            // Required when the context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("ac_ssid", ssid)
        })
    }


}
