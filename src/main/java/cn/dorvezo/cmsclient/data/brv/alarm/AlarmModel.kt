/*
 * Immutable record of one alarm: ids, plate, time, type and information.
 */
package cn.dorvezo.cmsclient.data.brv.alarm

data class AlarmModel(val alarmId:String,val deviceId: Long, val plate: String,val time:String, val type:String,val information:String)
