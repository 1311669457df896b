/*
 * Sends a real-time stream encoding type setting for one device to the server and reports the
 * result through setRealStreamResult. The request runs in viewModelScope, and its result is
 * written on the main thread. A successful response stores its body as success, while an
 * unsuccessful response or any exception thrown in the coroutine becomes an error state via
 * realStreamTypeOnError.
 */
package cn.dorvezo.cmsclient.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.dorvezo.cmsclient.data.body.RealStreamTypeBody
import cn.dorvezo.cmsclient.data.response.RealStreamTypeResponse
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class RequestPlayViewModel: BaseViewModel() {

    /**
     * Holds only the latest outcome, either success with RealStreamTypeResponse or error with
     * AppException, so observers must check which one they received.
     */
    val setRealStreamResult = MutableLiveData<ResultState<RealStreamTypeResponse>>()

    //创建协程异常处理
    private val m_RealStreamTypeExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // Handle the exception here
        Timber.e("发生异常")
        // Exceptions are reported with the fixed code 1 and the exception's message, reaching
        // observers through the same LiveData as HTTP failures.
        realStreamTypeOnError(1, "Exception: ${throwable.localizedMessage}")
    }

    /**
     * The ids and body are passed unchanged to apiService with nothing validated here, and the
     * call returns before the request completes.
     */
    fun setRealStreamType(ip : String, port: Int, deviceId: Long, sessionId: Long, clientId:Int, body: RealStreamTypeBody){
        //设置实时流的编码类型
        viewModelScope.launch(m_RealStreamTypeExceptionHandler) {
            val response = apiService.setRealStreamType(ip,port,deviceId,sessionId,clientId, body)

            //更新 UI 切换到主线程更新
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    setRealStreamResult.value = ResultState.onAppSuccess(response.body()!!)
                } else {
                    // HTTP failures carry the response's own status code and message.
                    realStreamTypeOnError(response.code(),response.message())
                }
            }
        }
    }

    private fun realStreamTypeOnError(errorCode: Int, message: String) {
        setRealStreamResult.value = ResultState.onAppError(AppException(errorCode,message))
    }

}
