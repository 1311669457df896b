/*
 * Converts yyyy-MM-dd HH:mm:ss strings between UTC and a local zone, and reformats local times
 * into a tilde-separated form for the network. A zone is given as a direction letter plus whole
 * hours, e.g. E8 or W5, and an empty string means the device default zone. Parse failures are
 * logged with Timber and yield an empty string.
 */
package cn.dorvezo.cmsclient.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

object TimeConvertUtil{

    /**
     * utc转时间
     */
    fun UTCToLocal(utcTime: String, timeZone: String): String {
        val UTCFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        UTCFormat.timeZone = TimeZone.getTimeZone("UTC")
        var UTCDate: Date? = null
        var localTime = ""
        try {
            UTCDate = UTCFormat.parse(utcTime)
        } catch (e: ParseException) {
            Timber.i("转换错误$e")
            e.printStackTrace()
            return localTime
        }
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // For example, UTC 10:00:00 with E8 prints as 18:00:00 on the same day, and with W5 prints
        // as 05:00:00.
        if (timeZone.isEmpty()) {
            timeFormat.timeZone = TimeZone.getDefault()
            localTime = timeFormat.format(UTCDate!!.time)
        } else {
            // Integer.parseInt turns E08 into 8, giving GMT+8, and a non-numeric suffix throws
            // NumberFormatException out of this method. A first letter other than E or W leaves
            // the result empty.
            if (timeZone[0] == 'E') {
                val offset = timeZone.substring(1)
                timeFormat.timeZone = TimeZone.getTimeZone("GMT+" + Integer.parseInt(offset))
                localTime = timeFormat.format(UTCDate!!.time)
            }
            if (timeZone[0] == 'W') {
                val offset = timeZone.substring(1)
                timeFormat.timeZone = TimeZone.getTimeZone("GMT-" + Integer.parseInt(offset))
                localTime = timeFormat.format(UTCDate!!.time)
            }
        }
        return localTime
    }

    /**
     * utc时间
     */
    fun LocalToUTC(localTime: String, timeZone: String): String {
        val UTCFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var UTCDate: Date? = null
        // Here the zone is set on the parser, so localTime is read as wall-clock time in that zone
        // before being printed in UTC; for example, 18:00:00 with E8 gives 10:00:00.
        if (timeZone.isEmpty()) {
            UTCFormat.timeZone = TimeZone.getDefault()
        } else {
            if (timeZone[0] == 'E') {
                val offset = timeZone.substring(1)
                UTCFormat.timeZone = TimeZone.getTimeZone("GMT+" + Integer.parseInt(offset))
            }
            if (timeZone[0] == 'W') {
                val offset = timeZone.substring(1)
                UTCFormat.timeZone = TimeZone.getTimeZone("GMT-" + Integer.parseInt(offset))
            }
        }
        try {
            UTCDate = UTCFormat.parse(localTime)
        } catch (e: ParseException) {
            Timber.i("转换错误$e")
            e.printStackTrace()
            return ""
        }
        val localFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        localFormat.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime = localFormat.format(UTCDate)
        return utcTime
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的本地时间转为 yyyy~MM~dd~HH~mm~ss 格式，失败时返回空字符串
     */
    fun timeFormatUsualToNetwork(dateString: String): String {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Calendar.getInstance also uses the default zone, so the fields read back match the
        // parsed text.
        timeFormat.timeZone = TimeZone.getDefault()
        val n: String
        try {
            val date = timeFormat.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
           val String_year = calendar[Calendar.YEAR].toString()
            // Calendar months are zero-based, so March (2) becomes 03.
            val String_month = beTwoDigits(calendar[Calendar.MONTH] + 1)

            val String_day = beTwoDigits(calendar[Calendar.DAY_OF_MONTH])

            val String_hour_of_day = beTwoDigits(calendar[Calendar.HOUR_OF_DAY])

            val String_minute = beTwoDigits(calendar[Calendar.MINUTE])

            val String_second = beTwoDigits(calendar[Calendar.SECOND])

            n =
                "$String_year~$String_month~$String_day~$String_hour_of_day~$String_minute~$String_second"

        } catch (e: Exception) {
            Timber.i("转换错误$e")
            e.printStackTrace()
            return ""
        }
        return n
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07, while 10 and above pass through unchanged.
     */
    private fun beTwoDigits(num:Int):String{
        //只要是小于10的都给补上零
        return if(num<10) "0"+num else num.toString()
    }
}
