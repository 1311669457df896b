/*
 * Requests device GPS data for the UI and publishes the outcome as a ResultState through LiveData.
 * Both request methods launch in viewModelScope with one shared exception handler, which turns any
 * thrown exception into an error with code 1. Responses are handled on the main dispatcher, so
 * devicesGps can be set directly. The test variant only logs the outcome.
 */
package cn.dorvezo.cmsclient.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.dorvezo.cmsclient.data.body.GetDevicesGpsBody
import cn.dorvezo.cmsclient.data.response.GetDevicesGpsResponse
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class RequestCarStateViewModel : BaseViewModel() {
    //获得设备GPS信息返回值
    val devicesGps = MutableLiveData<ResultState<GetDevicesGpsResponse>>()


    // 为请求协程创建一个异常处理器，异常时通过 devicesGps 上报错误
    private val mGpsExceptionHandler = CoroutineExceptionHandler { _, e ->
        onGpsError(1, "Exception handled: ${e.localizedMessage}")

    }


    /**
     * 获取设备GPS信息
     */
    fun getDevicesGps(
        ip: String,
        port: Int,
        clientId: Int,
        isNeedPush: Int,
        sessionId: Long,
        username: String,
        body: GetDevicesGpsBody
    ) {
        // A failure thrown by the call, such as a network error, skips the code below and reaches
        // the handler, which reports code 1.
        viewModelScope.launch(mGpsExceptionHandler) {
            val data = apiService.getDevicesGps(ip, port, clientId, isNeedPush, sessionId, username, body)
            withContext(Dispatchers.Main){
                // isSuccessful covers HTTP 2xx codes, and only that case publishes the body as
                // success.
                if (data.isSuccessful) {
                    devicesGps.value = ResultState.onAppSuccess(data.body()!!)
                    Timber.tag("获取设备GPS信息返回码").d(data.code().toString())
                }else{
                    // A non-2xx response keeps its HTTP status as the error code, so a 404 is
                    // published as AppException(404, message).
                    onGpsError(data.code(),data.message())
                    Timber.tag("获取设备GPS信息返回码").d(data.code().toString())
                    }
            }
        }

    }

    /**
     * 测试用：只记录请求结果，不更新 devicesGps
     */
    fun getDevicesGpsTest(
        ip: String,
        port: Int,
        clientId: Int,
        isNeedPush: Int,
        sessionId: Long,
        username: String,
        body: GetDevicesGpsBody
    ) {
        // This variant shares the handler, so an exception still writes an error to devicesGps
        // even though normal responses do not.
        viewModelScope.launch(mGpsExceptionHandler) {
            val data = apiService.getDevicesGps(ip, port, clientId, isNeedPush, sessionId, username, body)
            withContext(Dispatchers.Main){
                if (data.isSuccessful) {
                    Timber.tag("test okhttp bug").d("success")
                }else{
                    Timber.tag("test okhttp bug").d("not 200 but body don't close ")
                }
            }
        }

    }


    /**
     * LiveData's value setter must run on the main thread, which the withContext(Dispatchers.Main)
     * blocks above provide.
     */
    private fun onGpsError(code: Int, message: String) {
        devicesGps.value = ResultState.onAppError(AppException(code, message))
    }

}
