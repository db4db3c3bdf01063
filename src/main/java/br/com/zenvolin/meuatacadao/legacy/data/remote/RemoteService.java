/*
 * Retrofit interface whose methods each return a Call that runs only when executed or enqueued: a
 * list of ResearchResponse, one ResearchResponse with the id placed into the path, or a list of
 * VacationResponse.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote;

import androidx.annotation.Keep;

import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse;
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.VacationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

@Keep
public interface RemoteService {
    @GET("pesquisa/disponivel")
    Call<List<ResearchResponse>> getAvaliableResearch();

    @GET("pesquisa/{id}")
    Call<ResearchResponse> getQuestionById(@Path("id") long id);

    @GET("usuario/ferias")
    Call<List<VacationResponse>> getInformacoesFerias();
}
