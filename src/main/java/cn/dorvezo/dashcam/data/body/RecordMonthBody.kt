/*
 * Holds a query year and month, and both can be reassigned after construction.
 */
package cn.dorvezo.dashcam.data.body

data class RecordMonthBody (
    var queryYear:Int,
    var queryMon:Int
)
