/*
 * Selectable alarm option; init() resets its isSelect flag to false.
 */
package cn.dorvezo.cmsclient.data.brv.alarm

import androidx.databinding.BaseObservable

data class AlarmSelectItemModel(var isSelect: Boolean = false, val alarmId: Int, val alarmText: String): BaseObservable(){
    fun init(){
        isSelect = false
    }
}
