/*
 * Loads a dashcam login session, the month's recording dates, per-day recording lists and system
 * info through apiService, publishing each outcome to its own LiveData. Each request method
 * launches a coroutine on viewModelScope with its own CoroutineExceptionHandler, so a thrown
 * failure reaches the same LiveData as an unsuccessful HTTP reply. login fills sid from the
 * Set-Cookie header, and callers pass that string into the other requests. The two day-info
 * requests use one endpoint and differ only in which LiveData receives the result.
 */
package cn.dorvezo.dashcam.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.RecordDayBody
import cn.dorvezo.dashcam.data.body.RecordMonthBody
import cn.dorvezo.dashcam.data.response.RecordDayEmptyResponse
import cn.dorvezo.dashcam.data.response.RecordDayResponse
import cn.dorvezo.dashcam.data.response.RecordMonthResponse
import cn.dorvezo.dashcam.data.response.SysInfoResponse
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.Response
import timber.log.Timber

class RequestPlaybackViewModel : BaseViewModel() {

    /**
     * Holds the raw Set-Cookie value after login, or an empty string when the login reply is
     * unsuccessful or the coroutine throws. The request methods take a parameter with the same
     * name, which shadows this property inside them.
     */
    var sid = EventLiveData<String>()
    val recordMonthValidDate = MutableLiveData<ResultState<RecordMonthResponse>>()
    val recordDateInfo = MutableLiveData<ResultState<RecordDayResponse>>()
    val alarmRecordDateInfo = MutableLiveData<ResultState<RecordDayResponse>>()
    val sysInfo = MutableLiveData<ResultState<SysInfoResponse>>()

    // handler
    private val mLoginExceptionHandler = CoroutineExceptionHandler { _, _ ->
        sid.value = ""
    }

    /**
     * A thrown exception is reported with code 1 and its localized message, or an empty message
     * when that is null. The three handlers below follow the same pattern for their own LiveData.
     */
    private val mRecordMonthExceptionHandler = CoroutineExceptionHandler { _, error ->
        onRecordMonthError(1, error.localizedMessage ?: "")
    }

    private val mRecordDateExceptionHandler = CoroutineExceptionHandler { _, error ->
        onRecordDateError(1, error.localizedMessage ?: "")
    }

    private val mAlarmRecordDateExceptionHandler = CoroutineExceptionHandler { _, error ->
        onAlarmRecordDateError(1, error.localizedMessage ?: "")
    }

    private val mSysInfoExceptionHandler = CoroutineExceptionHandler { _, error ->
        onSysInfoError(1, error.localizedMessage ?: "")
    }

    fun login(body: RequestBody) {
        viewModelScope.launch(mLoginExceptionHandler) {
            val resp = apiService.login(body)
            if (resp.isSuccessful) {
                // When several Set-Cookie headers arrive, OkHttp's Headers.get returns only the
                // last one.
                val setCookie = resp.headers()["Set-Cookie"]
                // A successful login without a Set-Cookie header leaves sid untouched, so
                // observers get no event.
                if (setCookie != null) {
                    sid.value = setCookie
                }
            } else {
                sid.value = ""
            }
         }
    }

    fun getRecValidDate(sid: String, body: RecordMonthBody) {
        viewModelScope.launch(mRecordMonthExceptionHandler) {
            val resp = apiService.getRecValidDate(sid, body)
            if (resp.isSuccessful) {
                // A successful reply with a null body makes the non-null assertion throw, and the
                // handler turns that into an error with code 1.
                recordMonthValidDate.value = ResultState.onAppSuccess(resp.body()!!)
            } else {
                onRecordMonthError(resp.code(), resp.message())
            }
        }
    }

    fun getRecDateInfo(sid: String, body: RecordDayBody) {
        viewModelScope.launch(mRecordDateExceptionHandler) {
            val resp: Response<RecordDayResponse?> = apiService.getRecDateInfo(sid, body)
            if (resp.isSuccessful) {
                recordDateInfo.value = ResultState.onAppSuccess(resp.body()!!)
            } else if (resp.errorBody() != null) {
                // The error body is decoded as UTF-8 and parsed with a new Gson instance to read
                // its error field.
                val json = String(resp.errorBody()!!.bytes(), Charsets.UTF_8)
                val respEmpty: RecordDayEmptyResponse = Gson().fromJson(json, RecordDayEmptyResponse::class.java)
                // An error value of "-3" is published as success with an empty list, not as a
                // failure. For example, an HTTP error whose body carries error "-3" yields
                // RecordDayResponse(emptyList()).
                if (respEmpty.error == "-3") {
                    Timber.i("dashcam回放查询返回-3")
                    recordDateInfo.value = ResultState.onAppSuccess(RecordDayResponse(emptyList()))
                } else {
                    // Any other error body falls back to the HTTP status code and message.
                    onRecordDateError(resp.code(), resp.message())
                }
            } else {
                onRecordDateError(resp.code(), resp.message())
            }
        }
    }

    fun getAlarmRecDateInfo(sid: String, body: RecordDayBody) {
        viewModelScope.launch(mAlarmRecordDateExceptionHandler) {
            // Uses the same getRecDateInfo endpoint, but results go to alarmRecordDateInfo, so the
            // two lists load independently. The "-3" case here is not logged.
            val resp: Response<RecordDayResponse?> = apiService.getRecDateInfo(sid, body)
            if (resp.isSuccessful) {
                alarmRecordDateInfo.value = ResultState.onAppSuccess(resp.body()!!)
            } else if (resp.errorBody() != null) {
                val json = String(resp.errorBody()!!.bytes(), Charsets.UTF_8)
                val respEmpty: RecordDayEmptyResponse = Gson().fromJson(json, RecordDayEmptyResponse::class.java)
                if (respEmpty.error == "-3") {
                    alarmRecordDateInfo.value = ResultState.onAppSuccess(RecordDayResponse(emptyList()))
                } else {
                    onAlarmRecordDateError(resp.code(), resp.message())
                }
            } else {
                onAlarmRecordDateError(resp.code(), resp.message())
            }
        }
    }

    fun getSysInfo(sid: String) {
        viewModelScope.launch(mSysInfoExceptionHandler) {
            val resp = apiService.getSysInfo(sid)
            if (resp.isSuccessful) {
                sysInfo.value = ResultState.onAppSuccess(resp.body()!!)
            } else {
                onSysInfoError(resp.code(), resp.message())
            }
        }
    }

    /**
     * The four helpers wrap a code and message in an AppException. The code is the HTTP status for
     * server replies and 1 for thrown exceptions.
     */
    private fun onRecordMonthError(errCode: Int, errorMsg: String) {
        recordMonthValidDate.value = ResultState.onAppError(AppException(errCode, errorMsg))
    }

    private fun onRecordDateError(errCode: Int, errorMsg: String) {
        recordDateInfo.value = ResultState.onAppError(AppException(errCode, errorMsg))
    }

    private fun onAlarmRecordDateError(errCode: Int, errorMsg: String) {
        alarmRecordDateInfo.value = ResultState.onAppError(AppException(errCode, errorMsg))
    }

    private fun onSysInfoError(errCode: Int, errorMsg: String) {
        sysInfo.value = ResultState.onAppError(AppException(errCode, errorMsg))
    }
}
