package br.com.zenvolin.meuatacadao.data.remote

import android.content.Context
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.legacy.data.remote.AuthInterceptor
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit

/**
 * Renews the access token: a 401 answer with a stored refresh token calls AuthApiService.refreshToken on its own
 * client, stores both new tokens and sends the request once more with the new Bearer value.
 */
class RemoteRepository(private val context: Context, private val retrofit: Retrofit) : AuthInterceptor() {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val refreshToken = AppUtils.apiRefToken
        if (response.code != 401 || refreshToken == null) {
            return response
        }

        val refreshed = retrofit.create(AuthApiService::class.java).refreshToken(refreshToken).execute()
        val login = refreshed.body()
        if (!refreshed.isSuccessful || login?.token == null) {
            return response
        }

        AppUtils.apiToken = login.token
        AppUtils.apiRefToken = login.refreshToken
        response.close()
        return chain.proceed(buildAuthorizedRequest(chain))
    }
}
