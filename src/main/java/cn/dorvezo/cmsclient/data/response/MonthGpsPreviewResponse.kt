package cn.dorvezo.cmsclient.data.response

data class MonthGpsPreviewResponse(
    val Month01: MonthGpsPreviewItem,
    val Month02: MonthGpsPreviewItem,
    val Month03: MonthGpsPreviewItem,
    val Month04: MonthGpsPreviewItem,
    val Month05: MonthGpsPreviewItem,
    val Month06: MonthGpsPreviewItem,
    val Month07: MonthGpsPreviewItem,
    val Month08: MonthGpsPreviewItem,
    val Month09: MonthGpsPreviewItem,
    val Month10: MonthGpsPreviewItem,
    val Month11: MonthGpsPreviewItem,
    val Month12: MonthGpsPreviewItem
)
