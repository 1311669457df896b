/*
 * Queries a server through apiService for a device's recorded-file data and publishes each result
 * as a ResultState in LiveData for observers. There are three kinds of query: monthly previews,
 * record file lists and device file lists. Each query splits into a normal and an alarm variant by
 * a type code. Each variant has its own LiveData and its own CoroutineExceptionHandler, so
 * failures land in the matching stream. A call launches a coroutine in viewModelScope and posts
 * either the response body or an AppException with the HTTP code and message; a thrown exception
 * becomes an AppException with code 1, and later calls overwrite the last posted state.
 */
package cn.dorvezo.cmsclient.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.dorvezo.cmsclient.data.response.GetDeviceFileListResponse
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListResponse
import cn.dorvezo.cmsclient.data.response.MonthRecordFilesPreviewResponse
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import timber.log.Timber

class RequestFileSearchViewModel : BaseViewModel() {

	/**
	 * Public and mutable, unlike the list streams below, so outside code can also set it; it
	 * receives month previews for recordType 1.
	 */
	val monthRecordFilesResp = MutableLiveData<ResultState<MonthRecordFilesPreviewResponse>>()
	/**
	 * Catches any exception thrown inside a normal month-preview coroutine, including a null body
	 * hitting !!, and posts an error state with code 1 and the exception's message.
	 */
	private val monthRecordFilesRespHandler = CoroutineExceptionHandler { _, exception ->
		onMonthRecordFilesError(1, "Exception:${exception.message}")
	}

	val monthAlarmRecordFilesResp = MutableLiveData<ResultState<MonthRecordFilesPreviewResponse>>()
	private val monthAlarmRecordFilesRespHandler = CoroutineExceptionHandler { _, exception ->
		onMonthAlarmRecordFilesError(1, "Exception:${exception.message}")
	}

	/**
	 * Backing stream for normal record lists; observers see it read-only through
	 * recordFileListResponse.
	 */
	private val _recordFileListResponse = MutableLiveData<ResultState<GetRecordFilesListResponse>>()
	/**
	 * Unlike the month handlers, this builds the text from the exception itself, so the class name
	 * is included, e.g. "Exception:java.net.SocketTimeoutException: timeout" rather than
	 * "Exception:timeout".
	 */
	private val recordFileListRespHandler = CoroutineExceptionHandler { _, exception ->
		onRecordFileListError(1, "Exception:$exception")
	}
	val recordFileListResponse: LiveData<ResultState<GetRecordFilesListResponse>>
		get() = _recordFileListResponse

	private val _alarmRecordFileListResponse = MutableLiveData<ResultState<GetRecordFilesListResponse>>()
	private val alarmRecordFileListRespHandler = CoroutineExceptionHandler { _, exception ->
		onAlarmRecordFileListError(1, "Exception:$exception")
	}
	val alarmRecordFileListResponse: LiveData<ResultState<GetRecordFilesListResponse>>
		get() = _alarmRecordFileListResponse

	/**
	 * Receives device file lists requested with fileType 2; exposed read-only through
	 * devNormalFileListResp.
	 */
	private val _devNormalFileListResp = MutableLiveData<ResultState<GetDeviceFileListResponse>>()
	private val devNFLRespHandler = CoroutineExceptionHandler { _, exception ->
		onDevNFLRespError(1, "Exception:${exception.message}")
	}
	val devNormalFileListResp: LiveData<ResultState<GetDeviceFileListResponse>>
		get() = _devNormalFileListResp

	private val _devAlarmFileListResp = MutableLiveData<ResultState<GetDeviceFileListResponse>>()
	private val devAFLRespHandler = CoroutineExceptionHandler { _, exception ->
		onDevAFLRespError(1, "Exception:${exception.message}")
	}
	val devAlarmFileListResp: LiveData<ResultState<GetDeviceFileListResponse>>
		get() = _devAlarmFileListResp

	/**
	 * Called both by the exception handler (code 1) and by the non-successful HTTP branch (status
	 * code and reason text). It sets value directly, so it relies on running on the main thread,
	 * which viewModelScope's dispatcher provides.
	 */
	private fun onMonthRecordFilesError(errorCode: Int, errorMsg: String) {
		Timber.e("GetMonthRecordFilesPreview Normal failed:$errorMsg")
		monthRecordFilesResp.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	private fun onMonthAlarmRecordFilesError(errorCode: Int, errorMsg: String) {
		Timber.e("GetMonthRecordFilesPreview Alarm failed:$errorMsg")
		monthAlarmRecordFilesResp.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	private fun onRecordFileListError(errorCode: Int, errorMsg: String) {
		Timber.e("GetRecordFileList Normal failed")
		_recordFileListResponse.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	private fun onAlarmRecordFileListError(errorCode: Int, errorMsg: String) {
		Timber.e("GetRecordFileList Alarm failed")
		_alarmRecordFileListResponse.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	private fun onDevNFLRespError(errorCode: Int, errorMsg: String) {
		Timber.e("GetDeviceFileList Normal failed")
		// Extra debug log of the code and message under a separate tag, only for this stream.
		Timber.tag("全景").d("$errorCode $errorMsg")
		_devNormalFileListResp.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	private fun onDevAFLRespError(errorCode: Int, errorMsg: String) {
		Timber.e("GetDeviceFileList Alarm failed")
		_devAlarmFileListResp.value = ResultState.onAppError(AppException(errorCode, errorMsg))
	}

	// recordType: 1 = normal records, 128 = alarm records
	fun getMonthRecordFilesPreview(
		ip: String,
		port: Int,
		sessionId: Long,
		recordType: Int,
		deviceId: Long,
		year: Int,
		month: Int,
		clientId: Int,
		username: String
	) {
		// Any recordType other than 1 gets the alarm handler, so an exception raised for an
		// unexpected code is reported on the alarm stream.
		val exceptionHandler = if (recordType == 1)
			monthRecordFilesRespHandler
		else
			monthAlarmRecordFilesRespHandler

		viewModelScope.launch(exceptionHandler) {
			// Suspends until the server replies; a network failure throws here and goes to the
			// chosen handler instead of the branches below.
			val response = apiService.getMonthRecordFilesPreview(ip, port, sessionId, recordType, deviceId, year, month, clientId, username)
			// Only 1 and 128 are handled; for any other recordType a completed response posts
			// nothing.
			when(recordType) {
				1 -> {
					if (response.isSuccessful) {
						Timber.i("GetMonthRecordFilesPreview Normal success")
						// A successful response with a null body makes !! throw, which the handler
						// turns into an error state with code 1.
						monthRecordFilesResp.value = ResultState.onAppSuccess(response.body()!!)
					} else {
						// For example, an HTTP 404 posts AppException(404, reason phrase) on the
						// normal month stream.
						onMonthRecordFilesError(response.code(), response.message())
					}
				}
				128 -> {
					if (response.isSuccessful) {
						Timber.i("GetMonthRecordFilesPreview Alarm success")
						monthAlarmRecordFilesResp.value = ResultState.onAppSuccess(response.body()!!)
					} else {
						onMonthAlarmRecordFilesError(response.code(), response.message())
					}
				}
			}
		}
	}

	// recordType: 1 = normal records, 128 = alarm records
	fun getRecordFileList(
		ip: String,
		port: Int,
		sessionId: Long,
		deviceId: Long,
		recordType: Int,
		beginTime: String,
		endTime: String,
		clientId: Int,
		username: String
	) {
		// Same selection as the month query: only recordType 1 uses the normal handler.
		val exceptionHandler = if (recordType == 1)
			recordFileListRespHandler
		else
			alarmRecordFileListRespHandler

		viewModelScope.launch(exceptionHandler) {
			val response = apiService.getRecordFileList(ip, port, sessionId, deviceId, recordType, beginTime, endTime, clientId, username)
			when(recordType) {
				1 -> {
					if (response.isSuccessful) {
						Timber.i("GetRecordFileList Normal success")
						// A null body here throws and is reported through
						// recordFileListRespHandler with the exception's full text.
						_recordFileListResponse.value = ResultState.onAppSuccess(response.body()!!)
					} else {
						onRecordFileListError(response.code(), response.message())
					}
				}
				128 -> {
					if (response.isSuccessful) {
						Timber.i("GetRecordFileList Alarm success")
						_alarmRecordFileListResponse.value = ResultState.onAppSuccess(response.body()!!)
					} else {
						onAlarmRecordFileListError(response.code(), response.message())
					}
				}
			}
		}
	}

	// fileType: 2 = normal files, 3 = alarm files
	fun getDeviceFileList(
		ip: String,
		port: Int,
		deviceId: Long,
		fileType: Int,
		channelIdMask: Int,
		beginTime: String,
		endTime: String,
		sessionId: Long,
		clientId: Int
	) {
		// fileType 2 selects the normal handler; every other value, not only 3, uses the alarm
		// one.
		val exceptionHandler = if (fileType == 2) {
			devNFLRespHandler
		} else {
			devAFLRespHandler
		}

		viewModelScope.launch(exceptionHandler) {
			val response = apiService.getDeviceFileList(ip, port, deviceId, fileType, channelIdMask, beginTime, endTime, sessionId, clientId)
			// Values other than 2 and 3 post nothing when the response arrives.
			when(fileType) {
				2 -> {
					if (response.isSuccessful) {
						Timber.i("GetDeviceFileList Normal success")
						_devNormalFileListResp.value = ResultState.onAppSuccess(response.body()!!)
					}
					else {
						// Passes the HTTP status and reason phrase, which onDevNFLRespError also
						// writes to its extra debug log.
						onDevNFLRespError(response.code(), response.message())
					}
				}
				3 -> {
					if (response.isSuccessful) {
						Timber.i("GetDeviceFileList Alarm success")
						// Same null-body rule as above: a successful but empty response ends in
						// the alarm handler with code 1.
						_devAlarmFileListResp.value = ResultState.onAppSuccess(response.body()!!)
					}
					else {
						onDevAFLRespError(response.code(), response.message())
					}
				}
			}
		}
	}
}
