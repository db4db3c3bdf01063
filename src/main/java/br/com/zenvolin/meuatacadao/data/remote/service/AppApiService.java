package br.com.zenvolin.meuatacadao.data.remote.service;

import br.com.zenvolin.meuatacadao.data.remote.feedback.request.FeedbackRequest;
import br.com.zenvolin.meuatacadao.data.remote.feedback.response.FeedbackResponse;
import br.com.zenvolin.meuatacadao.data.remote.request.clockin.OfflineClockInRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.comments.CommentsRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.firebasetoken.FirebaseTokenRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.login.RevalidateLoginRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest;
import br.com.zenvolin.meuatacadao.data.remote.request.vt.VtTrackingRequest;
import br.com.zenvolin.meuatacadao.data.remote.response.FeatureToggleResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.announcements.AnnouncementResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.announcements.QtAnnouncementsResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.ClockInJustificationDetailResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInAppointmentsResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInCompetitionResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInJustificationsResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInPendencyResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInSummaryResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.comments.CommentResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.income.IncomeReportResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.payroll.PayrollResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.post.FeedPaginationResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.usuario.PersonalDataResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationAttemptResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationOptionsResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.vacation.VacationSummaryResponse;
import br.com.zenvolin.meuatacadao.data.remote.response.vt.VtTrackingResponse;
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateLoginResult;
import br.com.zenvolin.meuatacadao.feature.payroll.data.Payroll;
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollAcceptance;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Payroll, vacation, clock-in, VT, and user data. */
public interface AppApiService {

    /**
     * Paths starting with "/" resolve against the host root and drop any path in the base URL.
     * Relative paths like "usuario/..." further down keep it.
     */
    @GET("/api/holerite/v2")
    Object getPayrollsV2(Continuation<? super Response<List<Payroll>>> completion);

    @GET("/api/holerite/v2/{id}")
    Object getPayrollById(@Path("id") long id, Continuation<? super Response<Payroll>> completion);

    /**
     * Streaming leaves the PDF unbuffered, so the caller must read and then close the body. Once
     * closed, the stream cannot be read again.
     */
    @Streaming
    @GET("/api/holerite/v2/{id}/pdf")
    Object downloadPayrollPdf(@Path("id") long id, Continuation<? super Response<ResponseBody>> completion);

    @GET("/api/holerite/estaaceito")
    Object getPayrollAcceptanceStatus(Continuation<? super Response<PayrollAcceptance>> completion);

    /**
     * Null arguments are left out of the query string entirely, so the server sees only the
     * filters that were given.
     */
    @GET("/api/holerite/consultar")
    Object searchPayrolls(@Query("mesAdmissao") Integer mesAdmissao, @Query("anoAdmissao") Integer anoAdmissao, @Query("dataConsulta") Long dataConsulta,
            Continuation<? super Response<List<PayrollResponse>>> completion);

    /**
     * The flag is sent as the query value "true" or "false".
     */
    @GET("/api/holerite/aceitaholerite")
    Object acceptPayroll(@Query("aceito") boolean aceito, Continuation<? super Response<PayrollAcceptance>> completion);

    /**
     * Applies defaults for searchPayrolls from a bitmask: bit 1 nulls mesAdmissao, bit 2
     * anoAdmissao and bit 4 dataConsulta. For example, i = 5 sends only anoAdmissao.
     */
    final class HoleritesDefaults {
        public static Object getHolerites(AppApiService appApiService, Integer mesAdmissao, Integer anoAdmissao, Long dataConsulta, Continuation completion, int i, Object obj) {
            // A non-null obj marks a super call, which gets no defaults here, so it is rejected
            // before any request is made.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHolerites");
            }
            return appApiService.searchPayrolls((i & 1) != 0 ? null : mesAdmissao, (i & 2) != 0 ? null : anoAdmissao, (i & 4) != 0 ? null : dataConsulta, completion);
        }
    }

    @GET("/api/vale-transporte")
    Object getVtTracking(Continuation<? super Response<VtTrackingResponse>> completion);

    @POST("/api/vale-transporte")
    Object submitVtTracking(@Body VtTrackingRequest body, Continuation<? super Response<Unit>> completion);

    @GET("/api/controle-ponto-app/resumo")
    Object getClockInSummary(@Query("competencia") String competencia, Continuation<? super Response<ClockInSummaryResponse>> completion);

    @GET("/api/controle-ponto-app/pendencias")
    Object getClockInPendencies(Continuation<? super Response<ClockInPendencyResponse>> completion);

    @GET("/api/controle-ponto-app/marcacoes")
    Object getClockInAppointments(@Query("competencia") String competencia, Continuation<? super Response<List<ClockInAppointmentsResponse>>> completion);

    @GET("/api/controle-ponto-app/justificativa/marcacoes")
    Object getClockInJustificationMarks(Continuation<? super Response<List<ClockInJustificationsResponse>>> completion);

    /**
     * The id here is an int path value, while submitClockInJustification takes its id as a String.
     */
    @GET("/api/controle-ponto-app/justificativa/buscar/{id}")
    Object getClockInJustification(@Path("id") int dayMarkId, Continuation<? super Response<ClockInJustificationDetailResponse>> completion);

    /**
     * The file part has no name in the annotation because MultipartBody.Part carries its own name
     * and headers. The justification text goes as a part named "justificativa".
     */
    @POST("/api/controle-ponto-app/justificativa/enviar/{idDiaMarcacao}")
    @Multipart
    Object submitClockInJustification(@Path("idDiaMarcacao") String dayMarkId, @Part("justificativa") RequestBody justificationBody, @Part MultipartBody.Part file, Continuation<? super Response<Unit>> completion);

    @GET("/api/pontos-finalizados-app/resumo")
    Object getClockInSummaryFinalized(@Query("competencia") String competencia, Continuation<? super Response<ClockInSummaryResponse>> completion);

    @GET("/api/pontos-finalizados-app/competencias")
    Object getClockInCompetitions(Continuation<? super Response<List<ClockInCompetitionResponse>>> completion);

    @POST("/api/pontos-finalizados-app/aprovacao")
    Object approveClockIn(@Body ClockInFinalizeApproveRequest body, Continuation<? super Response<Unit>> completion);

    @GET("/api/solicitacao-ferias-app/resumo")
    Object getVacationSummary(Continuation<? super Response<VacationSummaryResponse>> completion);

    @GET("/api/solicitacao-ferias-app/resumo/saldo-tentativas")
    Object getVacationAttemptSummary(Continuation<? super Response<VacationAttemptResponse>> completion);

    @GET("/api/solicitacao-ferias-app/opcoes")
    Object getVacationOptions(Continuation<? super Response<VacationOptionsResponse>> completion);

    @POST("/api/solicitacao-ferias-app/enviar")
    Object requestVacation(@Body VacationRequest body, Continuation<? super Response<Unit>> completion);

    @GET("/api/usuario/comunicados")
    Object getAnnouncements(Continuation<? super Response<List<AnnouncementResponse>>> completion);

    /**
     * The Unit type discards whatever the body holds, so only the status is available to the
     * caller.
     */
    @GET("/api/usuario/comunicado/{id}")
    Object getAnnouncementById(@Path("id") int id, Continuation<? super Response<Unit>> completion);

    /**
     * This relative path resolves under the base URL's path, unlike the "/api/..." endpoints.
     */
    @GET("usuario/comunicados/quantidades")
    Object getAnnouncementCounts(Continuation<? super Response<QtAnnouncementsResponse>> completion);

    /**
     * body() is null on an unsuccessful response, so callers must check before unboxing the
     * Boolean.
     */
    @GET("usuario/permissao-registro-ponto")
    Object getClockInPermission(Continuation<? super Response<Boolean>> completion);

    @GET("/api/usuario/v2/dadospessoais")
    Object getPersonalData(Continuation<? super Response<PersonalDataResponse>> completion);

    /**
     * The request body has the same shape as the GET result, and the response is parsed into that
     * same type.
     */
    @PUT("/api/usuario/v2/dadospessoais")
    Object updatePersonalData(@Body PersonalDataResponse body, Continuation<? super Response<PersonalDataResponse>> completion);

    @Multipart
    @POST("/api/usuario/foto-perfil")
    Object uploadProfilePhoto(@Part MultipartBody.Part file, Continuation<? super Response<Unit>> completion);

    @POST("feedbacks")
    Object sendFeedback(@Body FeedbackRequest body, Continuation<? super Response<FeedbackResponse>> completion);

    @DELETE("post/comentario/{id}")
    Object deleteComment(@Path("id") long id, Continuation<? super Response<Unit>> completion);

    /**
     * page and size are primitives, so both are always sent.
     */
    @GET("usuario/feed/listar")
    Object getFeedPage(@Query("page") int page, @Query("size") int size, Continuation<? super Response<FeedPaginationResponse>> completion);

    /**
     * Posting returns a comment list parsed into the same type as getPostComments.
     */
    @POST("post/{id}/comentario")
    Object postComment(@Path("id") long postId, @Body CommentsRequest body, Continuation<? super Response<List<CommentResponse>>> completion);

    @GET("post/{id}/comentario")
    Object getPostComments(@Path("id") long postId, Continuation<? super Response<List<CommentResponse>>> completion);

    @POST("post/curtir/{id}")
    Object likePost(@Path("id") int postId, Continuation<? super Response<Unit>> completion);

    @GET("informe-rendimento")
    Object getIncomeReports(Continuation<? super Response<List<IncomeReportResponse>>> completion);

    @PUT("informe-rendimento")
    Object updateIncomeReportAcceptance(@Query("aceitaInformeRendimento") boolean aceito, Continuation<? super Response<Unit>> completion);

    @GET("informe-rendimento/status-aceite")
    Object getIncomeReportAcceptStatus(Continuation<? super Response<Boolean>> completion);

    @GET("configuracao/feature-toggle")
    Object getFeatureToggle(@Query("tipo") String tipo, Continuation<? super Response<FeatureToggleResponse>> completion);

    @POST("usuario/cancelar")
    Object cancelAccount(Continuation<? super Response<Unit>> completion);

    @POST("usuario/fbtoken")
    Object registerFirebaseToken(@Body FirebaseTokenRequest body, Continuation<? super Response<Unit>> completion);

    /**
     * The list is sent as one JSON array, so an empty list still makes a request with [].
     */
    @POST("controle-ponto-app/registrar-offline")
    Object registerOfflineClockIn(@Body List<OfflineClockInRequest> body, Continuation<? super Response<Unit>> completion);

    @POST("/api/usuario/revalidar-acesso")
    Object revalidateLogin(@Body RevalidateLoginRequest body, Continuation<? super Response<RevalidateLoginResult>> completion);

    /**
     * An absolute url replaces the base URL entirely, while a relative one resolves against it.
     * The body streams and must be closed by the caller.
     */
    @GET
    @Streaming
    Object downloadFile(@Url String url, Continuation<? super Response<ResponseBody>> completion);
}
