/*
 * Two CoroutineScope extensions launch a request on the IO dispatcher, catch any thrown error with
 * runCatching, then hand the outcome to optional callbacks back in the launching context.
 * requestNet unwraps BaseResponse by status and turns exceptions into a string resource;
 * requestNetData passes the whole response or the Throwable through.
 */
package com.tordeno.httpmodule.ktx

import resources.R
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 异步请求网络，会将请求结果的BaseResponse剥离，当status==0时，会把BaseResponse的data回调出去
 * 当status!=0时，会把失败的回调抛出去
 * @param requestBlock 发起网络请求的代码块,注意该代码块 运行在挂起函数中
 * @param successBlock 成功回调
 * @param errorBlock 失败回调
 *
 */
fun <T> CoroutineScope.requestNet(
    requestBlock: suspend  () -> BaseResponse<T>,
    successBlock: ((T?) -> Unit)? = null,
    errorBlock: ((String) -> Unit)? = null,
) = launch {
    // runCatching also catches CancellationException, so a cancelled request lands here as a
    // failure instead of ending the coroutine.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            requestBlock()
        }
    }
    // Skips every callback once the scope is cancelled, because the caught cancellation would
    // otherwise reach errorBlock.
    if (isActive) {
        result.getOrNull()?.let {
            // Only status 0 counts as success; data may still be null, hence T?.
            if (it.status == 0) successBlock?.invoke(it.data)
            else errorBlock?.invoke(it.msg)
        }
        // Exceptions always map to the net_error string, never to the exception's own message.
        if (result.isFailure) {
            errorBlock?.invoke(AppHolder.application.getString(R.string.net_error))
        }
    }
}

/**
 * 异步请求网络，在协程作用域中，内部解开异常
 * @param requestBlock 发起网络请求的代码块,注意该代码块 运行在挂起函数中
 * @param successBlock 成功回调
 * @param errorBlock 失败回调
 *
 */
fun <T> CoroutineScope.requestNetData(
    requestBlock: suspend () -> BaseResponse<T>,
    successBlock: ((BaseResponse<T>) -> Unit)?,
    errorBlock: ((Throwable) -> Unit)?
) = launch {
    runCatching {
        withContext(Dispatchers.IO) {
            requestBlock()
        }
    }.onSuccess {
        // return@launch ends the whole coroutine, so no callback runs after cancellation.
        if (!isActive) return@launch
        successBlock?.invoke(it)
    }.onFailure {
        // Logging happens before the active check, so cancelled failures are still recorded.
        LogUtil.logObject(it)
        if (!isActive) return@launch
        errorBlock?.invoke(it)
    }

}
