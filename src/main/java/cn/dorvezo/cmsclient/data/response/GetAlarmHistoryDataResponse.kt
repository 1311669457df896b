package cn.dorvezo.cmsclient.data.response

/**
 * 查询告警历史记录数据
 */
data class GetAlarmHistoryDataResponse(
    val AlarmHistoryDataNumber: Int,
    val AlarmHisotryData: List<AlarmHisotryDataItem>
)
