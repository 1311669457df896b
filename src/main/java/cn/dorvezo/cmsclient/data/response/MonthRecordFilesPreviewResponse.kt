package cn.dorvezo.cmsclient.data.response

/**
 * Holds exactly twelve preview items, one per month from Month01 to Month12, each declared
 * non-null.
 */
data class MonthRecordFilesPreviewResponse(
    val Month01: MonthRecordFilesPreviewItem,
    val Month02: MonthRecordFilesPreviewItem,
    val Month03: MonthRecordFilesPreviewItem,
    val Month04: MonthRecordFilesPreviewItem,
    val Month05: MonthRecordFilesPreviewItem,
    val Month06: MonthRecordFilesPreviewItem,
    val Month07: MonthRecordFilesPreviewItem,
    val Month08: MonthRecordFilesPreviewItem,
    val Month09: MonthRecordFilesPreviewItem,
    val Month10: MonthRecordFilesPreviewItem,
    val Month11: MonthRecordFilesPreviewItem,
    val Month12: MonthRecordFilesPreviewItem
)
