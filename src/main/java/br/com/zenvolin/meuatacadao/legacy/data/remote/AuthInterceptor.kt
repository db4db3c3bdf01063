/*
 * Copies the outgoing OkHttp request and adds authentication headers, for subclasses to call from
 * their own intercept.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote

import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Request

abstract class AuthInterceptor : Interceptor {
    fun buildAuthorizedRequest(chain: Interceptor.Chain): Request {
        val request: Request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder()

        // Authorization is added only when a token is stored, while client-id is set on every
        // request.
        if (AppUtils.apiToken != null) {
            requestBuilder.header(
                "Authorization",
                "Bearer ${AppUtils.apiToken}"
            )
        }

        requestBuilder.header(
            "client-id",
            "ANDROID"
        )

        return requestBuilder.build()
    }
}
