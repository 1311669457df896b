/*
 * Gson fills these four strings from JSON keys spelled exactly like the properties, since none
 * carry a SerializedName.
 */
package cn.dorvezo.cmsclient.data.response

data class AlarmHisotryDataItem (
    val tm: String,
    val id: String,
    val tp: String,
    val ct: String
)
