/*
 * Declares the Retrofit endpoints for payroll, VT, time-clock, vacation, announcements, profile,
 * feed, comments, income report and account calls, and Retrofit builds the implementation from
 * these annotations. Every method is a suspend function returning Response<T>. An HTTP error
 * status therefore comes back as a Response whose isSuccessful is false, while network failures
 * are thrown to the caller. Paths that start with "/" replace the path part of the base URL, and
 * paths without a leading slash are appended to it, so the two groups resolve differently whenever
 * the base URL has a path of its own.
 */
package br.com.zenvolin.meuatacadao.data.remote.service

import br.com.zenvolin.meuatacadao.data.remote.feedback.request.FeedbackRequest
import br.com.zenvolin.meuatacadao.data.remote.feedback.response.FeedbackResponse
import br.com.zenvolin.meuatacadao.data.remote.request.clockin.OfflineClockInRequest
import br.com.zenvolin.meuatacadao.data.remote.request.comments.CommentsRequest
import br.com.zenvolin.meuatacadao.data.remote.request.firebasetoken.FirebaseTokenRequest
import br.com.zenvolin.meuatacadao.data.remote.request.login.RevalidateLoginRequest
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest
import br.com.zenvolin.meuatacadao.data.remote.request.vt.VtTrackingRequest
import br.com.zenvolin.meuatacadao.data.remote.response.FeatureToggleResponse
import br.com.zenvolin.meuatacadao.data.remote.response.announcements.AnnouncementResponse
import br.com.zenvolin.meuatacadao.data.remote.response.announcements.QtAnnouncementsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.JustificationDetailsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInAppointmentsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInCompetitionResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInJustificationsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInPendencyResponse
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInSummaryResponse
import br.com.zenvolin.meuatacadao.data.remote.response.comments.CommentResponse
import br.com.zenvolin.meuatacadao.data.remote.response.income.IncomeReportResponse
import br.com.zenvolin.meuatacadao.data.remote.response.payroll.PayrollResponse
import br.com.zenvolin.meuatacadao.data.remote.response.post.FeedPaginationResponse
import br.com.zenvolin.meuatacadao.data.remote.response.usuario.PersonalDataResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationAttemptResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationOptionsResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationSummaryResponse
import br.com.zenvolin.meuatacadao.data.remote.response.vt.VtTrackingResponse
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateAccessResponse
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollV2Response
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollAcceptanceResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Payroll, vacation, clock-in, VT, and user data. */
interface AppApiService {

    /**
     * The whole list comes back in one response with no paging parameters, unlike getFeedPage.
     */
    @GET("/api/holerite/v2")
    suspend fun getPayrollsV2(): Response<List<PayrollV2Response>>

    @GET("/api/holerite/v2/{id}")
    suspend fun getPayrollById(@Path("id") id: Long): Response<PayrollV2Response>

    @Streaming
    @GET("/api/holerite/v2/{id}/pdf")
    suspend fun downloadPayrollPdf(@Path("id") id: Long): Response<ResponseBody>

    @GET("/api/holerite/estaaceito")
    suspend fun getPayrollAcceptanceStatus(): Response<PayrollAcceptanceResponse>

    /**
     * Retrofit leaves each null argument out of the query string. A call with no arguments
     * requests /api/holerite/consultar with no parameters, while mesAdmissao = 3 alone gives
     * ?mesAdmissao=3. The result uses PayrollResponse, not the V2 type.
     */
    @GET("/api/holerite/consultar")
    suspend fun searchPayrolls(@Query("mesAdmissao") mesAdmissao: Int? = null, @Query("anoAdmissao") anoAdmissao: Int? = null, @Query("dataConsulta") dataConsulta: Long? = null): Response<List<PayrollResponse>>

    /**
     * This is a GET that carries the acceptance as a query flag: aceito = true gives ?aceito=true.
     * The answer has the same PayrollAcceptanceResponse type as getPayrollAcceptanceStatus.
     */
    @GET("/api/holerite/aceitaholerite")
    suspend fun acceptPayroll(@Query("aceito") aceito: Boolean): Response<PayrollAcceptanceResponse>

    @GET("/api/vale-transporte")
    suspend fun getVtTracking(): Response<VtTrackingResponse>

    /**
     * As with every Response<Unit> call here, no response body is parsed, so callers judge the
     * outcome from isSuccessful and the status code.
     */
    @POST("/api/vale-transporte")
    suspend fun submitVtTracking(@Body body: VtTrackingRequest): Response<Unit>

    /**
     * competencia is sent URL-encoded, exactly as the caller formats it. getClockInAppointments
     * and getClockInSummaryFinalized take the same parameter, and the finalized call reuses
     * ClockInSummaryResponse.
     */
    @GET("/api/controle-ponto-app/resumo")
    suspend fun getClockInSummary(@Query("competencia") competencia: String): Response<ClockInSummaryResponse>

    @GET("/api/controle-ponto-app/pendencias")
    suspend fun getClockInPendencies(): Response<ClockInPendencyResponse>

    @GET("/api/controle-ponto-app/marcacoes")
    suspend fun getClockInAppointments(@Query("competencia") competencia: String): Response<List<ClockInAppointmentsResponse>>

    @GET("/api/controle-ponto-app/justificativa/marcacoes")
    suspend fun getClockInJustificationMarks(): Response<List<ClockInJustificationsResponse>>

    /**
     * The path value is an Int here, while submitClockInJustification takes its day-mark id as a
     * String.
     */
    @GET("/api/controle-ponto-app/justificativa/buscar/{id}")
    suspend fun getClockInJustification(@Path("id") dayMarkId: Int): Response<JustificationDetailsResponse>

    /**
     * The text goes in a part named justificativa. The file part has no name in the annotation, so
     * it must carry its own headers, and Retrofit skips it when null, which leaves the text as the
     * only part.
     */
    @POST("/api/controle-ponto-app/justificativa/enviar/{idDiaMarcacao}")
    @Multipart
    suspend fun submitClockInJustification(@Path("idDiaMarcacao") id: String, @Part("justificativa") text: RequestBody, @Part file: MultipartBody.Part?): Response<Unit>

    @GET("/api/pontos-finalizados-app/resumo")
    suspend fun getClockInSummaryFinalized(@Query("competencia") competencia: String): Response<ClockInSummaryResponse>

    @GET("/api/pontos-finalizados-app/competencias")
    suspend fun getClockInCompetitions(): Response<List<ClockInCompetitionResponse>>

    @POST("/api/pontos-finalizados-app/aprovacao")
    suspend fun approveClockIn(@Body body: ClockInFinalizeApproveRequest): Response<Unit>

    @GET("/api/solicitacao-ferias-app/resumo")
    suspend fun getVacationSummary(): Response<VacationSummaryResponse>

    @GET("/api/solicitacao-ferias-app/resumo/saldo-tentativas")
    suspend fun getVacationAttemptSummary(): Response<VacationAttemptResponse>

    @GET("/api/solicitacao-ferias-app/opcoes")
    suspend fun getVacationOptions(): Response<VacationOptionsResponse>

    @POST("/api/solicitacao-ferias-app/enviar")
    suspend fun requestVacation(@Body body: VacationRequest): Response<Unit>

    @GET("/api/usuario/comunicados")
    suspend fun getAnnouncements(): Response<List<AnnouncementResponse>>

    /**
     * Only the status comes back, because the announcement body is not read into any model here.
     */
    @GET("/api/usuario/comunicado/{id}")
    suspend fun getAnnouncementById(@Path("id") id: Int): Response<Unit>

    /**
     * This path and getClockInPermission have no leading slash, unlike the /api calls around them,
     * so they resolve relative to the base URL's path.
     */
    @GET("usuario/comunicados/quantidades")
    suspend fun getAnnouncementCounts(): Response<QtAnnouncementsResponse>

    @GET("usuario/permissao-registro-ponto")
    suspend fun getClockInPermission(): Response<Boolean>

    @GET("/api/usuario/v2/dadospessoais")
    suspend fun getPersonalData(): Response<PersonalDataResponse>

    /**
     * The full PersonalDataResponse is sent as the PUT body, and the server's answer is parsed
     * back into the same type.
     */
    @PUT("/api/usuario/v2/dadospessoais")
    suspend fun updatePersonalData(@Body body: PersonalDataResponse): Response<PersonalDataResponse>

    @Multipart
    @POST("/api/usuario/foto-perfil")
    suspend fun uploadProfilePhoto(@Part file: MultipartBody.Part?): Response<Unit>

    @POST("feedbacks")
    suspend fun sendFeedback(@Body body: FeedbackRequest): Response<FeedbackResponse>

    @DELETE("post/comentario/{id}")
    suspend fun deleteComment(@Path("id") commentId: Long): Response<Unit>

    /**
     * Both query parameters are required, so getFeedPage(0, 10) always sends page=0&size=10.
     */
    @GET("usuario/feed/listar")
    suspend fun getFeedPage(@Query("page") page: Int, @Query("size") size: Int): Response<FeedPaginationResponse>

    @POST("post/{id}/comentario")
    suspend fun postComment(@Path("id") postId: Long, @Body body: CommentsRequest): Response<List<CommentResponse>>

    @GET("post/{id}/comentario")
    suspend fun getPostComments(@Path("id") postId: Long): Response<List<CommentResponse>>

    /**
     * The post id is an Int here, while postComment and getPostComments take a Long.
     */
    @POST("post/curtir/{id}")
    suspend fun likePost(@Path("id") postId: Int): Response<Unit>

    @GET("informe-rendimento")
    suspend fun getIncomeReports(): Response<List<IncomeReportResponse>>

    /**
     * This PUT has no body, and the acceptance goes in the query: aceito = false gives
     * ?aceitaInformeRendimento=false.
     */
    @PUT("informe-rendimento")
    suspend fun updateIncomeReportAcceptance(@Query("aceitaInformeRendimento") aceito: Boolean): Response<Unit>

    @GET("informe-rendimento/status-aceite")
    suspend fun getIncomeReportAcceptStatus(): Response<Boolean>

    @GET("configuracao/feature-toggle")
    suspend fun getFeatureToggle(@Query("tipo") type: String): Response<FeatureToggleResponse>

    @POST("usuario/cancelar")
    suspend fun cancelAccount(): Response<Unit>

    @POST("usuario/fbtoken")
    suspend fun registerFirebaseToken(@Body body: FirebaseTokenRequest): Response<Unit>

    /**
     * The whole list is the request body as one value, so every queued record is sent in a single
     * request.
     */
    @POST("controle-ponto-app/registrar-offline")
    suspend fun registerOfflineClockIn(@Body body: List<OfflineClockInRequest>): Response<Unit>

    @POST("/api/usuario/revalidar-acesso")
    suspend fun revalidateLogin(@Body body: RevalidateLoginRequest): Response<RevalidateAccessResponse>

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
