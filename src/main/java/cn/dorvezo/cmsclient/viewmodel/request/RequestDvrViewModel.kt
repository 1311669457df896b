/*
 * Fetches DVR data for one server and session and reports the outcome through a single LiveData.
 * The request runs in viewModelScope, and its result is written on the main thread. A successful
 * response stores its body as success, while an unsuccessful response or a thrown exception goes
 * through onError as an error state.
 */
package cn.dorvezo.cmsclient.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.dorvezo.cmsclient.data.response.DvrResponse
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class RequestDvrViewModel: BaseViewModel() {

    /**
     * Observers get either a success carrying DvrResponse or an error carrying AppException, and
     * each new result overwrites the previous one.
     */
    val dvrData = MutableLiveData<ResultState<DvrResponse>>()
    //创建协程异常处理
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // Handle the exception here
        onError(1, "Exception handled: ${throwable.localizedMessage}")
    }
    /**
     * Returns at once, and the result arrives later on dvrData. Repeated calls launch independent
     * requests, so whichever finishes last sets the final value.
     */
    fun getDvrData(ip : String, port: Int, username: String, sessionId: Long, clientId:Int) {
        Timber.d("服务器地址：$ip 端口：$port 用户名：$username 会话：$sessionId 客户端：$clientId")
        //获取 DVR 数据
        viewModelScope.launch(exceptionHandler) {
            val response = apiService.getDvrData(ip,port,username, sessionId, clientId)

            //更新 UI 切换到主线程更新
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    dvrData.value = ResultState.onAppSuccess(response.body()!!)
                } else {
                    // An unsuccessful response keeps the server's status code and message, while
                    // the exception path always reports code 1.
                    onError(response.code(),response.message())
                }
            }
        }
    }
    private fun onError(errorCode: Int, message: String) {
        dvrData.value = ResultState.onAppError(AppException(errorCode,message))
    }

}
