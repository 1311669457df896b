/*
 * Holds a record type plus a year, month and day; only recordType can be reassigned after
 * construction.
 */
package cn.dorvezo.dashcam.data.body

data class RecordDayBody(
     var recordType:Int,
    val curYear:Int,
    val curMon:Int,
    val curDay:Int
)
