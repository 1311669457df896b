/*
 * Gson maps a GPS history track JSON reply to a count and a list of track entries.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class HistoryTrackResponse(
        @SerializedName("GpsHistoryTrackNumber") val gpsHistoryTrackNumber: Int,
        @SerializedName("GpsHistoryTrackInfo") val gpsHistoryTrackInfo: List<TrackInfoResponse>
)
