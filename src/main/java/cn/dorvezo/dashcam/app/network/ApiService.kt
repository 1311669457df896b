/*
 * Retrofit declaration of the dashcam device's HTTP API. Every call is a suspend function that
 * returns a Retrofit Response, so callers check the status code and body themselves. Every call
 * except login sends the session string as the Cookie header. Many reads share GET /setting and
 * many writes share POST /setting; they differ only in the type Gson parses the reply into or
 * builds the body from. Recording lookups, ADAS/DMS calibration and face-list management sit
 * alongside these settings calls.
 */
package cn.dorvezo.dashcam.app.network

import cn.dorvezo.dashcam.data.body.ADASRunningModeBody
import cn.dorvezo.dashcam.data.body.ADASRunningModeResponse
import cn.dorvezo.dashcam.data.body.AdasAndDmsReSetBody
import cn.dorvezo.dashcam.data.body.AdasAndDmsReSetResp
import cn.dorvezo.dashcam.data.body.AdasCalResponse
import cn.dorvezo.dashcam.data.body.AdasLatestBody
import cn.dorvezo.dashcam.data.body.AdasLatestResponse
import cn.dorvezo.dashcam.data.body.AdasNewResponse
import cn.dorvezo.dashcam.data.body.AdasSettingBody2
import cn.dorvezo.dashcam.data.body.AdasSettingNewBody2
import cn.dorvezo.dashcam.data.body.AdasSettingParaBody
import cn.dorvezo.dashcam.data.body.AdasSettingParaResponse
import cn.dorvezo.dashcam.data.body.AdasStatusResponse
import cn.dorvezo.dashcam.data.body.AdasStatusSetBody
import cn.dorvezo.dashcam.data.body.CalibrationAngleBody
import cn.dorvezo.dashcam.data.body.FaceAOrDBody
import cn.dorvezo.dashcam.data.body.FaceDOrRBody
import cn.dorvezo.dashcam.data.body.RecordDayBody
import cn.dorvezo.dashcam.data.body.RecordMonthBody
import cn.dorvezo.dashcam.data.body.ResetDMSBody
import cn.dorvezo.dashcam.data.body.ResetDMSResponse
import cn.dorvezo.dashcam.data.body.SettingBody
import cn.dorvezo.dashcam.data.response.AdasAndDmsNewStatusResp
import cn.dorvezo.dashcam.data.response.AdasAndDmsParaResp
import cn.dorvezo.dashcam.data.response.AdasAndDmsStatusResp
import cn.dorvezo.dashcam.data.response.CalibrationStatusResp
import cn.dorvezo.dashcam.data.response.ChangeUserListResp
import cn.dorvezo.dashcam.data.response.ClearCalibrationStatusResp
import cn.dorvezo.dashcam.data.response.ClearFaceResultResp
import cn.dorvezo.dashcam.data.response.DVIRResp
import cn.dorvezo.dashcam.data.response.DmsUserListResp
import cn.dorvezo.dashcam.data.response.EndCalibrationResp
import cn.dorvezo.dashcam.data.response.GetAdasCailbratNewResp
import cn.dorvezo.dashcam.data.response.GetAdasCalibratResp
import cn.dorvezo.dashcam.data.response.GetAdasParaResp
import cn.dorvezo.dashcam.data.response.GetAdasStatusResp
import cn.dorvezo.dashcam.data.response.GetFaceResult
import cn.dorvezo.dashcam.data.response.LoginResponse
import cn.dorvezo.dashcam.data.response.RecordDayResponse
import cn.dorvezo.dashcam.data.response.RecordMonthResponse
import cn.dorvezo.dashcam.data.response.SetCalibrationAngle
import cn.dorvezo.dashcam.data.response.SetDetectOrRegisterResp
import cn.dorvezo.dashcam.data.response.SettingResponse
import cn.dorvezo.dashcam.data.response.StartCalibrationResp
import cn.dorvezo.dashcam.data.response.StatusResponse
import cn.dorvezo.dashcam.data.response.SysInfoResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {

    companion object {
        /**
         * The host comes from the device.ip JVM system property and falls back to a fixed LAN
         * address when that property is unset; the port is always 8081. The value is computed
         * once, when the companion is first initialised, so setting the property after that has no
         * effect.
         */
        val BASE_URL = "http://${System.getProperty("device.ip", "192.168.100.140")}:8081"
    }

    //登录
    @POST("/login")
    suspend fun login(@Body body : RequestBody) : Response<LoginResponse>

    /**
     * Like every call below, this needs the session string passed as the raw Cookie header value.
     */
    @GET("/sysinfo")
    suspend fun getSysInfo(@Header("Cookie") sid : String) : Response<SysInfoResponse>

    //获取设置信息
    @GET("/setting")
    suspend fun getAdas(@Header("Cookie") sid: String) : Response<GetAdasCailbratNewResp>

    //获取DVIR
    @GET("/setting")
    suspend fun getDVIR(@Header("Cookie") sid: String) : Response<DVIRResp>

    /**
     * This is the same GET /setting as getAdas and getDVIR; the declared response type only
     * decides which fields of the shared JSON reply Gson reads.
     */
    @GET("/setting")
    suspend fun getAdasAndDmsStatus(@Header("Cookie") sid: String) : Response<AdasAndDmsStatusResp>

    @GET("/setting")
    suspend fun getAdasAndDmsNewStatus(@Header("Cookie") sid: String) : Response<AdasAndDmsNewStatusResp>

    @GET("/setting")
    suspend fun getAdasAndDmsPara(@Header("Cookie") sid: String) : Response<AdasAndDmsParaResp>

    @GET("/setting")
    suspend fun getAdasCal(@Header("Cookie") sid: String) : Response<GetAdasCalibratResp>

    /**
     * GET /setting again, read as status only; getAdasParameter below reads the same reply as
     * parameters.
     */
    @GET("/setting")
    suspend fun getAdasStatus(@Header("Cookie") sid: String) : Response<GetAdasStatusResp>

    @GET("/setting")
    suspend fun getAdasParameter(@Header("Cookie") sid: String) : Response<GetAdasParaResp>

    /**
     * Face entries come from their own endpoint, not from /setting.
     */
    @GET("/getFaceList")
    suspend fun getDmsUserList(@Header("Cookie") sid: String) : Response<DmsUserListResp>

    //获取全部状态
    @GET("/status_all")
    suspend fun getStatus(@Header("Cookie") sid: String) : Response<StatusResponse>
    /** 录像回放模块相关API  */
    //获取有录像的日期
    @POST("/getRecValidDate")
    suspend fun getRecValidDate(@Header("Cookie") sid: String, @Body body : RecordMonthBody) : Response<RecordMonthResponse>

    //获取指定日期的所有录像的相关信息
    @POST("/getRecDateInfo")
    suspend fun getRecDateInfo(@Header("Cookie") sid: String?, @Body body : RecordDayBody) : Response<RecordDayResponse?>
    /** 参数修改模块api  */
    //参数修改
    @POST("/setting")
    suspend fun setting(@Header("Cookie") sid: String, @Body body : SettingBody) : Response<SettingResponse>

    //设置ADAS运行模式
    @POST("/ADASRunningMode")
    suspend fun setADASRunningMode(@Header("Cookie") sid: String, @Body body : ADASRunningModeBody) : Response<ADASRunningModeResponse>

    //ADAS标定相关的
    @POST("/setting")
    suspend fun setAdasCal(@Header("Cookie") sid: String, @Body body : AdasSettingBody2) : Response<AdasCalResponse>

    /**
     * Manual ADAS calibration goes to a separate endpoint instead of POST /setting.
     */
    @POST("/ADASManualCalibration")
    suspend fun setAdasParameterLatest(@Header("Cookie") sid: String, @Body body : AdasLatestBody) : Response<AdasLatestResponse>


    /**
     * Sends no body, and returns the reply unparsed as a ResponseBody for the caller to read.
     */
    @POST("/reset_autocali")
    suspend fun reAutoCali(@Header("Cookie") sid: String) : Response<ResponseBody>

    /**
     * This and the following POST /setting setters hit the same endpoint; which fields are sent is
     * decided only by each body class that Gson serialises.
     */
    @POST("/setting")
    suspend fun setAdasParameter(@Header("Cookie") sid: String, @Body body : AdasSettingParaBody) : Response<AdasSettingParaResponse>

    @POST("/setting")
    suspend fun setAdasStatus(@Header("Cookie") sid: String, @Body body : AdasStatusSetBody) : Response<AdasStatusResponse>

    @POST("/setting")
    suspend fun setAdas(@Header("Cookie") sid: String, @Body body : AdasSettingNewBody2) : Response<AdasNewResponse>

    /**
     * ADAS and DMS are reset through /setting with their own body type; resetDms at the end does
     * the same for DMS alone.
     */
    @POST("/setting")
    suspend fun resetAdasAndDms(@Header("Cookie") sid: String, @Body body : AdasAndDmsReSetBody) : Response<AdasAndDmsReSetResp>
    //修改人脸列表
    @POST("/FaceAddOrDelete")
    suspend fun changeUserList(@Header("Cookie") sid: String, @Body faceAOrDBody : FaceAOrDBody) : Response<ChangeUserListResp>

    /**
     * Reads the current calibration status by GET; clearCalibrationStatus resets it by POST.
     */
    @GET("/CalibrationStatus")
    suspend fun calibrationStatus(@Header("Cookie") sid: String) : Response<CalibrationStatusResp>

    /**
     * Of the calibration calls, only this one carries a body: the angle to set.
     */
    @POST("/setCalibrationAngle")
    suspend fun setCalibrationAngle(@Header("Cookie") sid: String, @Body body : CalibrationAngleBody) : Response<SetCalibrationAngle>

    /**
     * The body chooses between detection and registration of faces; the outcome is read with
     * getFaceResult and reset with clearFaceResult.
     */
    @POST("/setDetectOrRegister")
    suspend fun setDetectOrRegister(@Header("Cookie") sid: String, @Body faceDOrRBody : FaceDOrRBody) : Response<SetDetectOrRegisterResp>

    /**
     * Start and end of calibration carry only the session cookie and no body.
     */
    @POST("/startCalibration")
    suspend fun startCalibration(@Header("Cookie") sid: String) : Response<StartCalibrationResp>

    @POST("/endCalibration")
    suspend fun endCalibration(@Header("Cookie") sid: String) : Response<EndCalibrationResp>

    @GET("/getFaceResult")
    suspend fun getFaceResult(@Header("Cookie") sid: String) : Response<GetFaceResult>

    @POST("/clearFaceResult")
    suspend fun clearFaceResult(@Header("Cookie") sid: String) : Response<ClearFaceResultResp>

    @POST("/clearCalibrationStatus")
    suspend fun clearCalibrationStatus(@Header("Cookie") sid: String) : Response<ClearCalibrationStatusResp>

    /**
     * Another POST /setting writer, this one built from ResetDMSBody.
     */
    @POST("/setting")
    suspend fun resetDms(@Header("Cookie") sid: String, @Body body : ResetDMSBody) : Response<ResetDMSResponse>
}
