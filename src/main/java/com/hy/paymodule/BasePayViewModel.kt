/*
 * Base class for payment view models. It runs a suspend request off the main thread and reports
 * every outcome through a callback as an ApiResult. It also converts a BaseResponse into an
 * ApiResult by its status code.
 */
package com.hy.paymodule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiResult
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.utilsmodule.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePayViewModel : ViewModel() {

	/**
	 * 请求
	 * @param block
	 * @param callBack
	 */
	fun netRequest(block: suspend () -> ApiResult<Any?>, callBack: (ApiResult<Any?>) -> Unit) {
		viewModelScope.launch {
			runCatching {
				withContext(Dispatchers.IO) {
					block()
				}
			}.onSuccess {
				// viewModelScope launches on the main dispatcher, so callBack runs on the main
				// thread once the IO work returns.
				callBack(it)
			}.onFailure {
				LogUtil.logWarn("Exception: ${it.message},${block.javaClass}")
				// Any exception thrown by block becomes an Error with the default status and the
				// exception message.
				callBack(ApiResult.Error(ApiResult.Error.defaultStatus(), it.message))
			}
		}
	}

	/**
	 * 扩展Response，使其能转换为ApiResult
	 */
	fun <T : Any?> BaseResponse<T>.initResult(page: Int? = null): ApiResult<T> {
		// With status 0, non-null data gives Success and null data gives Empty. Any other status,
		// for example 1 or -3, gives Error with that status and msg.
		return when (status) {
			0 -> {
				if (data != null) {
					ApiResult.Success(data!!, page, msg)
				} else {
					ApiResult.Empty(msg)
				}
			}

			1 -> {
				ApiResult.Error(status, msg)
			}

			else -> {
				ApiResult.Error(status, msg)
			}
		}
	}
}
