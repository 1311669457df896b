/*
 * Declares the CMS server's HTTP endpoints as Retrofit suspend functions. Every URL annotation is
 * absolute, and all but the first take {ip} and {port} path parameters, so each call names its own
 * server and never uses the base URL. Most calls identify the client through SessionId,
 * CmsClientId and often UserName query parameters, and several POST calls also send a body.
 * Results come wrapped in Response, so an HTTP error status returns normally and the caller must
 * check isSuccessful before reading the body.
 */
package cn.dorvezo.cmsclient.network

import cn.dorvezo.cmsclient.data.body.GetDevicesAlarmBody
import cn.dorvezo.cmsclient.data.body.GetDevicesGpsBody
import cn.dorvezo.cmsclient.data.body.PlaybackOnlineFrameDeviceBody
import cn.dorvezo.cmsclient.data.body.RealStreamTypeBody
import cn.dorvezo.cmsclient.data.response.CancelDevicesAlarmResponse
import cn.dorvezo.cmsclient.data.response.CancelDevicesGpsResponse
import cn.dorvezo.cmsclient.data.response.DvrConfigResponse
import cn.dorvezo.cmsclient.data.response.DvrResponse
import cn.dorvezo.cmsclient.data.response.GetAWSDownloadUrlResponse
import cn.dorvezo.cmsclient.data.response.GetAlarmHistoryDataResponse
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListResponse
import cn.dorvezo.cmsclient.data.response.GetDevicesAlarmResponse
import cn.dorvezo.cmsclient.data.response.GetDevicesGpsResponse
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListResponse
import cn.dorvezo.cmsclient.data.response.GetServerVersionResponse
import cn.dorvezo.cmsclient.data.response.HistoryTrackResponse
import cn.dorvezo.cmsclient.data.response.MonthGpsPreviewResponse
import cn.dorvezo.cmsclient.data.response.MonthRecordFilesPreviewResponse
import cn.dorvezo.cmsclient.data.response.PlaybackOnlineFrameDeviceResponse
import cn.dorvezo.cmsclient.data.response.RealStreamTypeResponse
import cn.dorvezo.cmsclient.data.response.RecordFromAlarmIdResponse
import cn.dorvezo.cmsclient.data.response.UpdateFileResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CmsApiService {
    /**
     * Host and query string are fixed and the call takes no parameters, so it ignores the session
     * and user that the other calls pass in.
     */
    @GET("http://update.example:6060/QueryAllUpdateFiles/100?SessionId=xxxx&UserName=DEMO")
    suspend fun getUpdateFileList(): Response<UpdateFileResponse>

    /**
     * Retrofit percent-encodes path values by default, so ip must be a bare host or address; a
     * slash or scheme inside it would be escaped instead of becoming part of the URL.
     */
    @GET("http://{ip}:{port}/GetDeviceList/100?")
    suspend fun getDvrData(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("UserName") username: String,
        @Query("SessionId") sessionId: Long,
        @Query("CmsClientId") clientId: Int,
    ) : Response<DvrResponse>

    @GET("http://{ip}:{port}/GetServerVersion/100")
    suspend fun getServerVersion(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("UserName") username: String,
        @Query("CmsClientId") cmsClientId: Int,
        @Query("SessionId") sessionId: Long,
    ) : Response<GetServerVersionResponse>


    /**
     * Here deviceId sits in the path, while most other endpoints send it as a DeviceId query.
     * BeginTime and EndTime are marked encoded, so Retrofit inserts them verbatim and the caller
     * must escape characters itself, for example a space as %20.
     */
    @GET("http://{ip}:{port}/GetDeviceFileList/{deviceId}")
    suspend fun getDeviceFileList(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Path("deviceId") deviceId: Long,
        @Query("FileType") fileType: Int, //文件类型
        @Query("ChannelIdMask") channelIdMask: Int, //通道掩码
        @Query("BeginTime", encoded = true) beginTime: String, //开始时间
        @Query("EndTime", encoded = true) endTime: String, //结束时间
        @Query("SessionId") sessionId: Long, //会话id
        @Query("CmsClientId") clientId: Int,
    ) : Response<GetDeviceFileListResponse>

    /**
     * Asks for a one-month overview, with year and month sent as separate integer queries such as
     * Month=7.
     */
    @GET("http://{ip}:{port}/GetMonthRecordFilesPrevew/100")
    suspend fun getMonthRecordFilesPreview(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("SessionId") sessionId: Long,
        @Query("RecordType") recordType: Int,
        @Query("DeviceId") deviceId: Long,
        @Query("Year") year: Int,
        @Query("Month") month: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("UserName") username: String,
    ) : Response<MonthRecordFilesPreviewResponse>

    /**
     * Uses the same month selection as the record preview, but takes no record type.
     */
    @GET("http://{ip}:{port}/GetMonthGpsPrevew/100")
    suspend fun getMonthGpsPreview(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("SessionId") sessionId: Long,
        @Query("DeviceId") deviceId: Long,
        @Query("Year") year: Int,
        @Query("Month") month: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("UserName") username: String,
    ) : Response<MonthGpsPreviewResponse>

    /**
     * The shape differs from getDeviceFileList: the device id goes in the query, and a record type
     * replaces the file type and channel mask.
     */
    @GET("http://{ip}:{port}/GetRecordFileList/100")
    suspend fun getRecordFileList(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("SessionId") sessionId: Long,
        @Query("DeviceId") deviceId: Long,
        @Query("RecordType")
        recordType: Int,
        @Query("BeginTime", encoded = true) beginTime: String, //开始时间
        @Query("EndTime", encoded = true) endTime: String, //结束时间
        @Query("CmsClientId") clientId: Int,
        @Query("UserName") username: String,
    ) : Response<GetRecordFilesListResponse>

    /**
     * The Kotlin parameter startTime still maps to the BeginTime query key, and both times are
     * sent unescaped.
     */
    @GET("http://{ip}:{port}/GetGpsHistoryTrack/100")
    suspend fun getHistoryTrack(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("DeviceId") deviceId: Long,
        @Query("BeginTime", encoded = true) startTime: String,
        @Query("EndTime", encoded = true) endTime: String,
        @Query("SessionId") sessionId: Long,
        @Query("CmsClientId") clientId: Int,
        @Query("UserName") username: String,
    ): Response<HistoryTrackResponse>

    /**
     * Like the playback and download-URL calls, this one omits CmsClientId; Type is sent as a raw
     * string.
     */
    @GET("http://{ip}:{port}/GetConfig/{deviceId}")
    suspend fun getDvrConfig(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Path("deviceId") deviceId: Long,
        @Query("Type") type: String,
        @Query("SessionId") sessionId: Long,
    ): Response<DvrConfigResponse>

    /**
     * IsNeedPush is an Int flag in the query, while a GetDevicesAlarmBody is serialized as the
     * request body.
     */
    @POST("http://{ip}:{port}/GetDevicesAlarm/100")
    suspend fun getDevicesAlarm(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("IsNeedPush") isNeedPush: Int,
        @Query("SessionId") sessionId: Long,
        @Query("UserName") username: String,
        @Body body: GetDevicesAlarmBody,
    ) : Response<GetDevicesAlarmResponse>

    @POST("http://{ip}:{port}/GetDevicesGps/100")
    suspend fun getDevicesGps(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("IsNeedPush") isNeedPush: Int,
        @Query("SessionId") sessionId: Long,
        @Query("UserName") username: String,
        @Body body: GetDevicesGpsBody
        ): Response<GetDevicesGpsResponse>

    @GET("http://{ip}:{port}/GetAlarmHistoryData/100")
    suspend fun getAlarmHistoryData(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("DeviceId") deviceId: Long,
        @Query("AlarmType") alarmType: Int,
        @Query("BeginTime", encoded = true) beginTime: String,
        @Query("EndTime", encoded = true) endTime: String,
        @Query("SessionId") sessionId: Long,
        @Query("CmsClientId") cmsClientId: Int,
    ) :  Response<GetAlarmHistoryDataResponse>

    /**
     * Takes the same body type as getDevicesAlarm but has no IsNeedPush.
     */
    @POST("http://{ip}:{port}/CancelDevicesAlarm/100")
    suspend fun cancelDevicesAlarm(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("SessionId") sessionId: Long,
        @Query("UserName") username: String,
        @Body body: GetDevicesAlarmBody,
    ) : Response<CancelDevicesAlarmResponse>

    @POST("http://{ip}:{port}/CancelDevicesGps/100")
    suspend fun cancelDevicesGps(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("CmsClientId") clientId: Int,
        @Query("SessionId") sessionId: Long,
        @Query("UserName") username: String,
        @Body body: GetDevicesGpsBody,
    ) : Response<CancelDevicesGpsResponse>

    /**
     * A POST with no body: every argument travels in the query, and AlarmId is a String, unlike
     * the numeric ids.
     */
    @POST("http://{ip}:{port}/GetRecordFromAlarmId/100")
    suspend fun getRecordFromAlarmId(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("UserName") username: String,
        @Query("DeviceId") deviceId: Long,
        @Query("AlarmId") alarmId: String,
        @Query("SessionId") sessionId: Long,
        @Query("CmsClientId") cmsClientId: Int,
    ) : Response<RecordFromAlarmIdResponse>

    /**
     * This endpoint's query keys are User and GlobalSessionId, not the UserName and SessionId used
     * elsewhere.
     */
    @POST("http://{ip}:{port}/PrepareTransferFileData/{deviceId}")
    suspend fun sendDevicePlaybackOnlineReq(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Path("deviceId") deviceId: Long,
        @Query("User") user: String,
        @Query("GlobalSessionId") globalSessionId: Long,
        @Body body: PlaybackOnlineFrameDeviceBody,
    ) : Response<PlaybackOnlineFrameDeviceResponse>

    /**
     * Targets a PHP script on the same host and port instead of a CMS route, keyed by device and
     * file name.
     */
    @GET("http://{ip}:{port}/AWS/GetUrl.php")
    suspend fun getAWSDownloadUrl(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Query("DeviceId") deviceId: Long,
        @Query("FileName") fileName: String,
        @Query("SessionId") sessionId: Long,
    ) : Response<GetAWSDownloadUrlResponse>

    /**
     * Writes through the generic SetConfig route, but the body type limits this call to a
     * RealStreamTypeBody.
     */
    @POST("http://{ip}:{port}/SetConfig/{deviceId}")
    suspend fun setRealStreamType(
        @Path("ip") ip: String,
        @Path("port") port: Int,
        @Path("deviceId") deviceId: Long,
        @Query("SessionId") sessionId: Long,
        @Query("CmsClientId") clientId: Int,
        @Body body: RealStreamTypeBody,
    ) : Response<RealStreamTypeResponse>

    companion object {
        // Serves only as the base URL Retrofit requires. The host defaults to a fixed address
        // unless the server.host property is set before the companion loads.
        val BASE_URL = "http://" + System.getProperty("server.host", "203.0.113.10") + ":6060"
    }


}
