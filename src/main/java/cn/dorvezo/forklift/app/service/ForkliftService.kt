/*
 * Starts ForkliftActivity with the session string stored under the extra key fk_ssid.
 * FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context.
 */
package cn.dorvezo.forklift.app.service

import android.content.Context
import android.content.Intent

import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.lib_base.launch.IForkliftService

class ForkliftService: IForkliftService {

    override fun launch(context: Context, ssid: String) {
        val intent = Intent(context, ForkliftActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fk_ssid", ssid)
        context.startActivity(intent)
    }

}
