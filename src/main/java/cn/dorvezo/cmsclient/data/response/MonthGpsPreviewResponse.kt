/*
 * Groups twelve monthly day maps into one response object that Gson decodes, with one
 * MonthGpsPreviewItem per month.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Month keys are zero-padded ("Month01" to "Month12") but the day keys inside each item are not,
 * so day 5 of March in {"Month03": {"5": ...}} is read as month03.num5.
 */
data class MonthGpsPreviewResponse(
    @SerializedName("Month01") val month01: MonthGpsPreviewItem,
    @SerializedName("Month02") val month02: MonthGpsPreviewItem,
    @SerializedName("Month03") val month03: MonthGpsPreviewItem,
    @SerializedName("Month04") val month04: MonthGpsPreviewItem,
    @SerializedName("Month05") val month05: MonthGpsPreviewItem,
    @SerializedName("Month06") val month06: MonthGpsPreviewItem,
    @SerializedName("Month07") val month07: MonthGpsPreviewItem,
    @SerializedName("Month08") val month08: MonthGpsPreviewItem,
    @SerializedName("Month09") val month09: MonthGpsPreviewItem,
    @SerializedName("Month10") val month10: MonthGpsPreviewItem,
    @SerializedName("Month11") val month11: MonthGpsPreviewItem,
    @SerializedName("Month12") val month12: MonthGpsPreviewItem
)
