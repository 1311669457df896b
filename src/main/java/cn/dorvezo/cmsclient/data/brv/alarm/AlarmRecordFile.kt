/*
 * Describes one recorded file of an alarm: channel, type, name, id, path, duration, and width and
 * height.
 */
package cn.dorvezo.cmsclient.data.brv.alarm

import androidx.databinding.BaseObservable

data class AlarmRecordFile(
    var index: Int,
    val channelId: Int,
    val fileType: Int,
    val fileName: String,
    val fileId:Int,
    val filePath: String,
    val duration_ms:Int,
    val duration: String,
    val width: Int,
    val height: Int):BaseObservable()
