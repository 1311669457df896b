/*
 * Holds a twelve-month preview of recorded files parsed by Gson, one MonthRecordFilesPreviewItem
 * for each JSON key from Month01 through Month12.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets each property by reflection from its SerializedName key, so a month missing from the
 * JSON leaves that property null despite its non-null Kotlin type.
 */
data class MonthRecordFilesPreviewResponse(
    @SerializedName("Month01") val month01: MonthRecordFilesPreviewItem,
    @SerializedName("Month02") val month02: MonthRecordFilesPreviewItem,
    @SerializedName("Month03") val month03: MonthRecordFilesPreviewItem,
    @SerializedName("Month04") val month04: MonthRecordFilesPreviewItem,
    @SerializedName("Month05") val month05: MonthRecordFilesPreviewItem,
    @SerializedName("Month06") val month06: MonthRecordFilesPreviewItem,
    @SerializedName("Month07") val month07: MonthRecordFilesPreviewItem,
    @SerializedName("Month08") val month08: MonthRecordFilesPreviewItem,
    @SerializedName("Month09") val month09: MonthRecordFilesPreviewItem,
    @SerializedName("Month10") val month10: MonthRecordFilesPreviewItem,
    @SerializedName("Month11") val month11: MonthRecordFilesPreviewItem,
    @SerializedName("Month12") val month12: MonthRecordFilesPreviewItem
)
