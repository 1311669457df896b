/*
 * Declares the Retrofit suspend endpoints for login, system settings and driver face records on a
 * device HTTP server at port 8081. Login sends a raw RequestBody, and every other call passes the
 * session string as the Cookie header. The settings, BSD and DMS setters all post a SystemSetting
 * to the same /setting path and differ only in name. Each method returns a Retrofit Response, so
 * callers must check the HTTP status and body themselves, because a non-2xx code does not throw.
 */
package cn.dorvezo.forklift.app.network

import cn.dorvezo.forklift.data.body.RemoveDriverInfoBody
import cn.dorvezo.forklift.data.response.AddDriverInfoResponse
import cn.dorvezo.forklift.data.response.GetDriverInfoListResponse
import cn.dorvezo.forklift.data.response.LoginResponse
import cn.dorvezo.forklift.data.response.ModifyFaceResponse
import cn.dorvezo.forklift.data.response.RemoveDriverInfoResponse
import cn.dorvezo.forklift.data.response.SystemSetting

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
         * The host comes from the JVM system property device.ip, with a fixed LAN address as the
         * fallback. The companion reads it once, on first use, so changing the property later has
         * no effect.
         */
        val BASE_URL = "http://${System.getProperty("device.ip", "192.168.100.140")}:8081"
    }

    /**
     * 登录
     */
    @POST("/login")
    suspend fun login(@Body body: RequestBody): Response<LoginResponse>

    /**
     * 获取系统参数
     */
    @GET("/setting")
    suspend fun getSystemSetting(@Header("Cookie") sid: String): Response<SystemSetting>

    /**
     * 设置系统参数
     */
    @POST("/setting")
    suspend fun setSystemSetting(@Header("Cookie") sid: String, @Body body: SystemSetting): Response<ResponseBody>

    /**
     * 设置BSD
     */
    @POST("/setting")
    suspend fun setBSDSetting(@Header("Cookie") sid: String, @Body body: SystemSetting): Response<ResponseBody>

    /**
     * 设置DMS
     */
    @POST("/setting")
    suspend fun setDMSSetting(@Header("Cookie") sid: String, @Body body: SystemSetting): Response<ResponseBody>

    /**
     * 上传司机信息
     */
    @POST("/driverInfoAdd")
    suspend fun addDriverInfo(@Header("Cookie") sid: String, @Body body: RequestBody): Response<AddDriverInfoResponse>

    /**
     * 删除/清空人脸
     */
    @POST("/driverInfoRemove")
    suspend fun removeDriverInfo(@Header("Cookie") sid: String, @Body body: RemoveDriverInfoBody): Response<RemoveDriverInfoResponse>

    /**
     * 查询人脸列表
     */
    @GET("/driverInfoListGet")
    suspend fun getDriverInfoList(@Header("Cookie") sid: String): Response<GetDriverInfoListResponse>

    /**
     * 修改人脸
     */
    @POST("/driverInfoModify")
    suspend fun modifyDriverInfo(@Header("Cookie") sid: String, @Body body: RequestBody): Response<ModifyFaceResponse>
}
