/*
 * Declares the Retrofit endpoints: one queries a recorder at a caller-given host and port, and the
 * other fetches the update file list from a fixed address.
 */
package cn.dorvezo.inseecam.network

import cn.dorvezo.inseecam.data.response.DVRResponse
import cn.dorvezo.inseecam.data.response.UpdateFileResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    /**
     * The absolute URL template overrides the base URL, so each call reaches the device given by
     * ip and port.
     */
    @GET("http://{ip}:{port}/sysinfo")
    suspend fun getDVRType(
        @Path(value = "ip") ip: String,
        @Path(value = "port") port: Int,
    ): Response<DVRResponse>

    @GET("http://dvr.example:6060/QueryAllUpdateFiles/100?SessionId=xxxx&UserName=DEMO")
    suspend fun getUpdateFileList(
    ): Response<UpdateFileResponse>
    companion object {
        // The host comes from the server.host system property when set, else the fallback; it is
        // read once when the companion initializes.
        val BASE_URL = "http://${System.getProperty("server.host", "203.0.113.23")}:6060"}
}
