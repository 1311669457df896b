/*
 * Holds one month's per-day Boolean flags, which Gson reads from a JSON object keyed by the
 * unpadded day numbers "1" to "31".
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each key fills the field with the same number, so {"7": true} gives num7 true; the fields run to
 * 31 whatever the month's length, and a day key missing from the JSON leaves its field false
 * because Gson fills these fields without calling the constructor.
 */
data class MonthGpsPreviewItem(
    @SerializedName("1") val num1: Boolean,
    @SerializedName("2") val num2: Boolean,
    @SerializedName("3") val num3: Boolean,
    @SerializedName("4") val num4: Boolean,
    @SerializedName("5") val num5: Boolean,
    @SerializedName("6") val num6: Boolean,
    @SerializedName("7") val num7: Boolean,
    @SerializedName("8") val num8: Boolean,
    @SerializedName("9") val num9: Boolean,
    @SerializedName("10") val num10: Boolean,
    @SerializedName("11") val num11: Boolean,
    @SerializedName("12") val num12: Boolean,
    @SerializedName("13") val num13: Boolean,
    @SerializedName("14") val num14: Boolean,
    @SerializedName("15") val num15: Boolean,
    @SerializedName("16") val num16: Boolean,
    @SerializedName("17") val num17: Boolean,
    @SerializedName("18") val num18: Boolean,
    @SerializedName("19") val num19: Boolean,
    @SerializedName("20") val num20: Boolean,
    @SerializedName("21") val num21: Boolean,
    @SerializedName("22") val num22: Boolean,
    @SerializedName("23") val num23: Boolean,
    @SerializedName("24") val num24: Boolean,
    @SerializedName("25") val num25: Boolean,
    @SerializedName("26") val num26: Boolean,
    @SerializedName("27") val num27: Boolean,
    @SerializedName("28") val num28: Boolean,
    @SerializedName("29") val num29: Boolean,
    @SerializedName("30") val num30: Boolean,
    @SerializedName("31") val num31: Boolean
)
