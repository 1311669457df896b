/*
 * Sends five calibration requests for a given sid through apiService and publishes each outcome as
 * a ResultState on its own LiveData. Each public method launches one coroutine in viewModelScope
 * with its own exception handler. A thrown exception or a non-successful HTTP response ends in the
 * matching on...Error method, and a successful response ends in onAppSuccess. The methods share no
 * state beyond these LiveData and do not order one another, so the caller decides the sequence.
 */
package cn.dorvezo.dashcam.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.CalibrationAngleBody
import cn.dorvezo.dashcam.data.response.CalibrationStatusResp
import cn.dorvezo.dashcam.data.response.ClearCalibrationStatusResp
import cn.dorvezo.dashcam.data.response.EndCalibrationResp
import cn.dorvezo.dashcam.data.response.SetCalibrationAngle
import cn.dorvezo.dashcam.data.response.StartCalibrationResp
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RequestCalibratViewModel : BaseViewModel() {

    /**
     * There is one private mutable holder per request, and only this class writes to them. Each
     * keeps the latest result of its request, so when one method's calls overlap, the one that
     * finishes last wins.
     */
    private val mClearCalibration = MutableLiveData<ResultState<ClearCalibrationStatusResp>>()
    private val mStartCalibration = MutableLiveData<ResultState<StartCalibrationResp>>()
    private val mCalibrationStatus = MutableLiveData<ResultState<CalibrationStatusResp>>()
    private val mEndCalibration = MutableLiveData<ResultState<EndCalibrationResp>>()
    private val mSetCalibrationAngle = MutableLiveData<ResultState<SetCalibrationAngle>>()

    // coroutine handler
    private val mClearHandler = CoroutineExceptionHandler { _, exception ->
        onClearError(1, exception.message ?: "null")
    }
    /**
     * Like mClearHandler, each handler turns any exception escaping its request's coroutine into
     * error code 1 with the exception's message. If that message is null, it uses the text "null"
     * instead, so an exception without a message yields AppException(1, "null").
     */
    private val mStartHandler = CoroutineExceptionHandler { _, exception ->
        onStartError(1, exception.message ?: "null")
    }
    private val mStatusHandler = CoroutineExceptionHandler { _, exception ->
        onStatusError(1, exception.message ?: "null")
    }
    private val mEndHandler = CoroutineExceptionHandler { _, exception ->
        onEndError(1, exception.message ?: "null")
    }
    private val mAngelHandler = CoroutineExceptionHandler { _, exception ->
        onAngleError(1, exception.message ?: "null")
    }

    /**
     * These are read-only views for observers, and each getter returns the object held by its
     * private field.
     */
    val clearCalibration: LiveData<ResultState<ClearCalibrationStatusResp>>
        get() = mClearCalibration

    val startCalibration: LiveData<ResultState<StartCalibrationResp>>
        get() = mStartCalibration

    val calibrationStatus: LiveData<ResultState<CalibrationStatusResp>>
        get() = mCalibrationStatus

    val endCalibration: LiveData<ResultState<EndCalibrationResp>>
        get() = mEndCalibration

    val setCalibrationAngle: LiveData<ResultState<SetCalibrationAngle>>
        get() = mSetCalibrationAngle

    fun clearCalibration(sid: String) {
        viewModelScope.launch(mClearHandler) {
            val response = apiService.clearCalibrationStatus(sid)
            if (response.isSuccessful) {
                // The coroutine runs on viewModelScope's main dispatcher, so value can be set
                // directly. A null body makes !! throw, and mClearHandler reports that as code 1.
                // The same holds in the four methods below.
                mClearCalibration.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                // A non-successful reply passes its HTTP status and reason, so a 404 becomes
                // AppException(404, message).
                onClearError(response.code(), response.message())
            }
        }
    }

    fun startCalibration(sid: String) {
        viewModelScope.launch(mStartHandler) {
            val response = apiService.startCalibration(sid)
            if (response.isSuccessful) {
                mStartCalibration.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                onStartError(response.code(), response.message())
            }
        }
    }

    fun endCalibration(sid: String) {
        viewModelScope.launch(mEndHandler) {
            val response = apiService.endCalibration(sid)
            if (response.isSuccessful) {
                mEndCalibration.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                onEndError(response.code(), response.message())
            }
        }
    }

    fun calibrationStatus(sid: String) {
        viewModelScope.launch(mStatusHandler) {
            val response = apiService.calibrationStatus(sid)
            if (response.isSuccessful) {
                mCalibrationStatus.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                onStatusError(response.code(), response.message())
            }
        }
    }

    /**
     * This follows the same flow as the other requests but also sends body. Failures reach
     * setCalibrationAngle through mAngelHandler or onAngleError.
     */
    fun setCalibrationAngle(sid: String, body: CalibrationAngleBody) {
        viewModelScope.launch(mAngelHandler) {
            val response = apiService.setCalibrationAngle(sid, body)
            if (response.isSuccessful) {
                mSetCalibrationAngle.value = ResultState.onAppSuccess(response.body()!!)
            } else {
                onAngleError(response.code(), response.message())
            }
        }
    }

    // 网络请求错误值
    internal fun onClearError(errorCode: Int, message: String) {
        // Each error method wraps code and message into an AppException and replaces its
        // LiveData's current value. It is called both from its handler and from the non-successful
        // branch.
        mClearCalibration.value = ResultState.onAppError(AppException(errorCode, message))
    }

    internal fun onStartError(errorCode: Int, message: String) {
        mStartCalibration.value = ResultState.onAppError(AppException(errorCode, message))
    }

    internal fun onEndError(errorCode: Int, message: String) {
        mEndCalibration.value = ResultState.onAppError(AppException(errorCode, message))
    }

    internal fun onStatusError(errorCode: Int, message: String) {
        mCalibrationStatus.value = ResultState.onAppError(AppException(errorCode, message))
    }

    internal fun onAngleError(errorCode: Int, message: String) {
        mSetCalibrationAngle.value = ResultState.onAppError(AppException(errorCode, message))
    }
}
