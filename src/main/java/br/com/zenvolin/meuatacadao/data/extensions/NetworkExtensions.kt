/*
 * Wraps a suspending Retrofit call in a cold Flow of ApiResult. Non-2xx answers, empty bodies and
 * thrown errors become a Failure that carries a string resource id or null. A usable body becomes
 * a Success holding the mapped data. Optional hooks run with the flow's collector as receiver, so
 * they decide what, if anything, is emitted. A second builder adapts hooks that take the collector
 * as a parameter onto the first, and a File extension picks an upload media type from the file's
 * extension.
 */
package br.com.zenvolin.meuatacadao.data.extensions

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.toBodyError
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.BodyError
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Response

/**
 * Nothing runs until the flow is collected, and each collection calls remote again.
 */
fun <REMOTE, MAPPER> callNetworkData(
    remote: suspend () -> Response<REMOTE>,
    mapper: (suspend (REMOTE?) -> MAPPER?)? = null,
    responseMapper: (suspend (Response<REMOTE>) -> MAPPER?)? = null,
    onFinish: suspend () -> Unit = {},
    onHttpError: (suspend FlowCollector<ApiResult<MAPPER>>.(code: Int) -> Unit)? = null,
    onBodyError: (suspend FlowCollector<ApiResult<MAPPER>>.(code: Int, bodyError: BodyError) -> Unit)? = null,
    onException: (suspend FlowCollector<ApiResult<MAPPER>>.(exception: Throwable) -> Unit)? = null
): Flow<ApiResult<MAPPER>> {
    return flow {
        val response = remote()

        if (!response.isSuccessful) {
            // Only the first non-null hook runs: onHttpError wins over onBodyError, and the
            // built-in mapping applies only when both are null.
            when {
                onHttpError != null -> {
                    onHttpError(response.code())
                }
                onBodyError != null -> {
                    // When no BodyError is obtained, for instance with no error body, an empty
                    // BodyError() is passed instead, so the hook never receives null.
                    val bodyError = response.errorBody()?.toBodyError()
                    onBodyError(response.code(), bodyError ?: BodyError())
                }
                else -> {
                    // Unauthorized and forbidden responses carry no message
                    when (response.code()) {
                        401 -> emit(ApiResult.Failure(null))
                        403 -> emit(ApiResult.Failure(null))
                        else -> emit(ApiResult.Failure(R.string.error_generic))
                    }
                }
            }

            // Ends the flow here, so the success path below cannot emit a second result after an
            // error.
            return@flow
        }

        val body = response.body()
        // A successful status with no body is treated as a failure, so neither mapper ever sees
        // it.
        if (body == null) {
            emit(ApiResult.Failure(R.string.error_generic))

            return@flow
        }

        emit(
            ApiResult.Success(
                data = when {
                    responseMapper != null -> responseMapper(response)
                    mapper != null -> mapper(body)
                    else -> null
                }
            )
        )
    }.catch { throwable ->
        when (throwable) {
            is UnknownHostException -> {
                // An unresolvable host and a timeout get fixed messages whatever onException is;
                // this catch also receives exceptions thrown by remote, the hooks and the mappers
                // above.
                emit(ApiResult.Failure(R.string.error_connection))
            }
            is SocketTimeoutException -> {
                emit(ApiResult.Failure(R.string.error_timeout))
            }
            else -> {
                if (onException != null) {
                    // If onException itself throws, that exception reaches the collector.
                    onException(throwable)
                } else {
                    emit(ApiResult.Failure(R.string.error_generic))
                }
            }
        }
    }.onCompletion {
        // Runs once whether the flow completed, failed or was cancelled.
        onFinish()
    }
}

/**
 * callNetworkData with collector-first hooks: onFailureWithBody gets non-2xx answers with their error body, onFailure the
 * HTTP status otherwise, or 999 for a connection failure.
 */
fun <REMOTE, MAPPER> callNetworkDataWithDefaults(
    remote: suspend () -> Response<REMOTE>,
    mapper: (suspend (REMOTE?) -> MAPPER?)? = null,
    responseMapper: (suspend (Response<REMOTE>) -> MAPPER?)? = null,
    onFailure: (suspend (FlowCollector<ApiResult<MAPPER>>, Int) -> Unit)? = null,
    onFailureWithBody: (suspend (FlowCollector<ApiResult<MAPPER>>, Int, BodyError) -> Unit)? = null
): Flow<ApiResult<MAPPER>> = callNetworkData(
    remote, mapper, responseMapper,
    onHttpError = if (onFailure != null && onFailureWithBody == null) { { code -> onFailure(this, code) } } else null,
    onBodyError = if (onFailureWithBody != null) { { code, bodyError -> onFailureWithBody(this, code, bodyError) } } else null,
    onException = if (onFailure != null) { { onFailure(this, 999) } } else null
)

/**
 * Matching is case-sensitive, so "PNG" or a null file falls back to the wildcard type.
 */
fun File?.mediaTypeFor(): MediaType? = try {
    val type = when (this?.extension) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "pdf" -> "application/pdf"
        else -> "*/*"
    }

    type.toMediaType()
} catch (e: Exception) {
    null
}
