package br.com.zenvolin.meuatacadao.data.remote

/**
 * success stays false unless Loading sets it, and code is set only through Failure.
 */
sealed class ApiResult<T>(val data: T? = null, val success: Boolean = false, val code: Int? = null) {
    class Success<T>(data: T) : ApiResult<T>(
        data
    )

    class Loading<T>(
        success: Boolean
    ) : ApiResult<T>(success = success)

    class Failure<T>(
        code: Int? = null, data: T? = null, val message: String? = null, val errorCode: Int? = null,
    ) : ApiResult<T>(data, code = code)
}
