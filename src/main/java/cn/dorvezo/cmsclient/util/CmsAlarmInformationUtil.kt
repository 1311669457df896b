/*
 * Maps a numeric alarm type to a localized message by using reflection to look up the string
 * resource named cms_alarm_<type> in the i18n R.string class, falling back to a fixed English
 * text.
 */
package cn.dorvezo.cmsclient.util

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_i18n.R

object CmsAlarmInformationUtil {
    val alarmCount=90

    //根据指定的key得到value
    private fun getStringResId(alarmType: Int, localClass: Class<*>): Int {
        var value: Int
        val key = "cms_alarm_$alarmType"
        try {
            val field = localClass.getDeclaredField(key)
            value = field.getInt(field)  //attention this is resourceId
        } catch (e: Exception) {
            e.printStackTrace()
            // -1 is the sentinel getInfoFromType checks for when no field with that name exists.
            return -1
        }
        return value
    }

    fun getInfoFromType(alarmType:Int):String{
        if(alarmType > 89) return "Unknown alarm type"
        val id =  getStringResId(alarmType, R.string::class.java)
        if (id == -1) return "Unknown alarm type"
        return appContext.resources.getString(id)
    }


}
