package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 查询告警历史记录数据
 */
data class GetAlarmHistoryDataResponse(
    @SerializedName("AlarmHistoryDataNumber") val alarmHistoryDataNumber: Int,
    @SerializedName("AlarmHisotryData") val alarmHisotryData: List<AlarmHisotryDataItem>
)
