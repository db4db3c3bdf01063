package br.com.zenvolin.meuatacadao.data.remote

/**
 * isSuccess stays false unless Loading sets it, and code is set only through Failure.
 */
sealed class ApiResult<T>(val data: T? = null, val isSuccess: Boolean = false, val code: Int? = null) {
    class Success<T>(data: T?) : ApiResult<T>(
        data
    )

    class Loading<T>(
        success: Boolean
    ) : ApiResult<T>(isSuccess = success)

    class Failure<T>(
        code: Int? = null, data: T? = null, val message: String? = null, val errorCode: Int? = null,
    ) : ApiResult<T>(data, code = code)
}
