/*
 * Declares the Retrofit calls for a DVR's system info and for the update-file list. Each path is a
 * full URL, so it replaces the client's base URL, and the host comes from the call's arguments.
 */
package cn.dorvezo.vehicleviewer.network

import cn.dorvezo.vehicleviewer.data.respository.DVRResponse
import cn.dorvezo.vehicleviewer.data.respository.UpdateFileResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {

    // 获取DVR信息
    @GET("http://{ip}:{port}/sysinfo")
    suspend fun getDVRType(
        @Path("ip") ip: String,          // DVR IP地址
        @Path("port") port: Int          // DVR HTTP端口
    ): Response<DVRResponse>

    // 获取文件更新列表
    @GET("http://{host}:6060/QueryAllUpdateFiles/100?SessionId=xxxx&UserName=DEMO")
    suspend fun getUpdateFileList(
        @Path("host") host: String = System.getProperty("server.host", "dvr.devicevendor.example")!!
    ): Response<UpdateFileResponse>

    companion object {
        // Passed as the base URL in NetworkApiKt, but both absolute paths above override it.
        const val BASE_URL = "http://203.0.113.10:6060"
    }
}
