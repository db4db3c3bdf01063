package br.com.zenvolin.meuatacadao.data.remote.service;

import br.com.zenvolin.meuatacadao.data.remote.request.changepassword.ChangePasswordRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.ChangePasswordWithCodeRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.forgot.RecoveryRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.login.LoginRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.login.RegistryRequest;
import br.com.zenvolin.meuatacadao.data.remote.response.brand.BrandResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.changepassword.RulesPasswordResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.forgot.RecordEmailResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.login.LoginResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.login.RegistryResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.userinfo.UserMeResponse;
import br.com.zenvolin.meuatacadao.data.remote.settingsScreen.response.TermsAndPoliciesResponse;
import br.com.zenvolin.meuatacadao.feature.firstaccess.model.ValidadePersonalRequest;
import br.com.zenvolin.meuatacadao.feature.forgot.model.ForgotPasswordRequest;
import br.com.zenvolin.meuatacadao.feature.workscale.model.WorkScale;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Auth, login, recovery, and registration. */
public interface AuthApiService {

    @POST("auth/v2/login")
    Object login(@Body LoginRequest body, Continuation<? super Response<LoginResponse>> completion);

    @POST("auth/v2/validate-data")
    Object validatePersonalData(@Body ValidadePersonalRequest body, Continuation<? super Response<LoginResponse>> completion);

    /**
     * This hits the same endpoint as validatePersonalData. The Unit response type discards the
     * body, for callers that only need the status code.
     */
    @POST("auth/v2/validate-data")
    Object validatePersonalDataOnly(@Body ValidadePersonalRequest body,
            Continuation<? super Response<Unit>> completion);

    @POST("auth/v2/login/validate")
    Object validateRegistry(@Body RegistryRequest body, Continuation<? super Response<RegistryResponse>> completion);

    @POST("access-recovery/v2/recovery/email")
    Object recoverEmail(@Body RecoveryRequest body, Continuation<? super Response<RecordEmailResponse>> completion);

    @POST("access-recovery/v2/forgot/password")
    Object forgotPassword(@Body ForgotPasswordRequest body, Continuation<? super Response<Unit>> completion);

    @POST("access-recovery/v2/reset/password/with-code")
    Object changePasswordWithCode(@Body ChangePasswordWithCodeRequest body, Continuation<? super Response<LoginResponse>> completion);

    /**
     * The registry value is URL-encoded into a single path segment.
     */
    @GET("work-scale/v1/{registry}")
    Object getWorkScale(@Path("registry") String registry, Continuation<? super Response<WorkScale>> completion);

    @GET("user/v1/me")
    Object getUserMe(Continuation<? super Response<UserMeResponse>> completion);

    @GET("brand/v1")
    Object getBrands(Continuation<? super Response<List<BrandResponse>>> completion);

    /**
     * This is not a suspend function: the caller must execute or enqueue the returned Call, so it
     * can run outside a coroutine. The token travels as a query parameter, not in the body.
     */
    @POST("auth/v1/refresh-token")
    Call<LoginResponse> refreshToken(@Query("token") String body);

    @GET("password/v1")
    Object getPasswordRules(Continuation<? super Response<RulesPasswordResponse>> completion);

    @PUT("auth/v2/change-password-and-return-token")
    Object changePasswordAndReturnToken(@Body ChangePasswordRequest body, Continuation<? super Response<LoginResponse>> completion);

    /**
     * The header value is sent exactly as given, so it must already carry whatever scheme prefix
     * the server expects.
     */
    @PUT("auth/v2/change-password-and-return-token")
    Object changePasswordAndReturnTokenAuthorized(@Body ChangePasswordRequest body, @Header("Authorization") String authorization, Continuation<? super Response<LoginResponse>> completion);

    /**
     * This always requests brand 1, because the brand is fixed in the path rather than passed in.
     */
    @GET("terms/v1/brand/1")
    Object getTermsAndPolicies(Continuation<? super Response<TermsAndPoliciesResponse>> completion);

    /**
     * day is written into the path as a plain number.
     */
    @POST("password/v1/{day}/alert")
    Object alertPasswordExpiry(@Path("day") long day, Continuation<? super Response<Unit>> completion);
}
