/*
 * Fetches two kinds of track data from a remote service in coroutines and publishes each outcome
 * as a ResultState on its own LiveData stream. Each request has a matching
 * CoroutineExceptionHandler and error helper. Both thrown exceptions and unsuccessful HTTP
 * responses therefore end as an error state on the same stream the UI observes. Server address,
 * session, client and user details come from the caller on every call.
 */
package cn.dorvezo.cmsclient.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.dorvezo.cmsclient.data.response.HistoryTrackResponse
import cn.dorvezo.cmsclient.data.response.MonthGpsPreviewResponse
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RequestTrackViewModel : BaseViewModel() {
    //获取gps预览可选日期响应
    private val _monthGpsPreviewResp =
        MutableLiveData<ResultState<MonthGpsPreviewResponse>>()
    val monthGpsPreviewResp: LiveData<ResultState<MonthGpsPreviewResponse>> = _monthGpsPreviewResp
    //创建异常处理
    private val monthGpsHandler = CoroutineExceptionHandler { _, throwable ->
        onMonthGpsError(1, throwable.message.toString())
    }


    //获取历史轨迹响应
    private val _historyGpsResp =
        MutableLiveData<ResultState<HistoryTrackResponse>>()
    val historyGpsResp: LiveData<ResultState<HistoryTrackResponse>> = _historyGpsResp
    //创建异常处理
    private val historyGpsHandler = CoroutineExceptionHandler { _, throwable ->
        onHistoryGpsError(1, throwable.message.toString())
    }

    /**
     * 获取gps预览可选日期
     */
    fun getMonthGpsPreview(
        ip: String,
        port: Int,
        sessionId: Long,
        deviceId: Long,
        year: Int,
        month: Int,
        clientId: Int,
        username: String,
    ) {
        // viewModelScope cancels this request when the view model is cleared and runs it on the
        // main dispatcher by default.
        viewModelScope.launch(monthGpsHandler) {
            val response = apiService.getMonthGpsPreview(
                ip,
                port,
                sessionId,
                deviceId,
                year,
                month,
                clientId,
                username
            )
            if (response.isSuccessful) {
                // Setting value directly requires the main thread, which the default dispatcher of
                // viewModelScope gives here.
                _monthGpsPreviewResp.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                // For a non-2xx reply, the HTTP status code, such as 404, and its status message
                // become the AppException.
                onMonthGpsError(response.code(), response.message())
            }
        }
    }


    /**
     * 获取历史轨迹
     */
    fun getHistoryTrack(
        ip: String,
        port: Int,
        deviceId: Long,
        startTime: String,
        endTime: String,
        sessionId: Long,
        clientId: Int,
        username: String,
    ) {
        // Works the same way as getMonthGpsPreview; startTime and endTime are passed through as
        // given, with no parsing.
        viewModelScope.launch(historyGpsHandler) {
            val response = apiService.getHistoryTrack(
                ip,
                port,
                deviceId,
                startTime,
                endTime,
                sessionId,
                clientId,
                username
            )
            if (response.isSuccessful) {
                _historyGpsResp.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                onHistoryGpsError(response.code(), response.message())
            }
        }
    }

    /**
     * Each helper only replaces the current value, so a later call's result overwrites an earlier
     * one.
     */
    private fun onMonthGpsError(errorCode: Int, errorMsg: String) {
        _monthGpsPreviewResp.value = ResultState.onAppError(
            AppException(errorCode, errorMsg)
        )
    }

    private fun onHistoryGpsError(errorCode: Int, errorMsg: String) {
        _historyGpsResp.value = ResultState.onAppError(
            AppException(errorCode, errorMsg)
        )
    }

}
