/*
 * Declares the Retrofit endpoints for login, first-access data checks, password recovery and
 * change, work scale, user, brand, password-rule and terms lookups. Every path here is relative,
 * so each one is appended to the path of the base URL that the Retrofit instance creating this
 * interface was built with. All methods are suspend calls returning Response<T> except
 * refreshToken. That one returns a Call, which RemoteRepository runs synchronously with execute()
 * inside its non-suspending intercept method.
 */
package br.com.zenvolin.meuatacadao.data.remote.service

import br.com.zenvolin.meuatacadao.data.remote.request.changepassword.ChangePasswordRequest
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.ChangePasswordWithCodeRequest
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.RecoveryRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.LoginRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.RegistryRequest
import br.com.zenvolin.meuatacadao.data.remote.response.brand.BrandResponse
import br.com.zenvolin.meuatacadao.data.remote.response.changepassword.RulesPasswordResponse
import br.com.zenvolin.meuatacadao.data.remote.response.forgot.RecordEmailResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse
import br.com.zenvolin.meuatacadao.data.remote.response.login.RegistryResponse
import br.com.zenvolin.meuatacadao.data.remote.response.userinfo.UserMeResponse
import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.response.TermsAndPoliciesResponse
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest
import br.com.zenvolin.meuatacadao.feature.forgot.model.RecoveryPasswordWithEmailRequest
import br.com.zenvolin.meuatacadao.feature.workscale.model.ScaleResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Auth, login, recovery, and registration. */
interface AuthApiService {

    @POST("auth/v2/login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    /**
     * This uses the same endpoint as validatePersonalDataOnly, but here the body is parsed as
     * LoginResponse, while the other call drops it.
     */
    @POST("auth/v2/validate-data")
    suspend fun validatePersonalData(@Body body: ValidadePersonalRequest): Response<LoginResponse>

    @POST("auth/v2/validate-data")
    suspend fun validatePersonalDataOnly(@Body request: ValidadePersonalRequest): Response<Unit>

    @POST("auth/v2/login/validate")
    suspend fun validateRegistry(@Body body: RegistryRequest): Response<RegistryResponse>

    @POST("access-recovery/v2/recovery/email")
    suspend fun recoverEmail(@Body body: RecoveryRequest): Response<RecordEmailResponse>

    @POST("access-recovery/v2/forgot/password")
    suspend fun forgotPassword(@Body body: RecoveryPasswordWithEmailRequest): Response<Unit>

    @POST("access-recovery/v2/reset/password/with-code")
    suspend fun changePasswordWithCode(@Body body: ChangePasswordWithCodeRequest): Response<LoginResponse>

    /**
     * Retrofit path-encodes registry, so a value that contains a slash is sent as %2F instead of
     * starting a new path segment.
     */
    @GET("work-scale/v1/{registry}")
    suspend fun getWorkScale(@Path("registry") registry: String): Response<ScaleResponse>

    @GET("user/v1/me")
    suspend fun getUserMe(): Response<UserMeResponse>

    @GET("brand/v1")
    suspend fun getBrands(): Response<List<BrandResponse>>

    /**
     * A null token leaves the query parameter out entirely. RemoteRepository only calls this with
     * a stored refresh token that is not null, and it treats a failed call or a missing token in
     * the body as no refresh.
     */
    @POST("auth/v1/refresh-token")
    fun refreshToken(@Query("token") body: String?): Call<LoginResponse>

    @GET("password/v1")
    suspend fun getPasswordRules(): Response<RulesPasswordResponse>

    @PUT("auth/v2/change-password-and-return-token")
    suspend fun changePasswordAndReturnToken(@Body body: ChangePasswordRequest): Response<LoginResponse>

    /**
     * This uses the same endpoint as changePasswordAndReturnToken, but Retrofit sends the given
     * string exactly as passed in the Authorization header. It must therefore be the complete
     * header value.
     */
    @PUT("auth/v2/change-password-and-return-token")
    suspend fun changePasswordAndReturnTokenAuthorized(@Body request: ChangePasswordRequest, @Header("Authorization") token: String): Response<LoginResponse>

    @GET("terms/v1/brand/1")
    suspend fun getTermsAndPolicies(): Response<TermsAndPoliciesResponse>

    /**
     * day goes into the path, so alertPasswordExpiry(5) requests password/v1/5/alert.
     */
    @POST("password/v1/{day}/alert")
    suspend fun alertPasswordExpiry(@Path("day") day: Long): Response<Unit>
}
