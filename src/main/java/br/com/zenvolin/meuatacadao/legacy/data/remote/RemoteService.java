package br.com.zenvolin.meuatacadao.legacy.data.remote;

import androidx.annotation.Keep;

import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse;
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.VacationResponse;

import java.util.List;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.s;

@Keep
public interface RemoteService {
    @f("pesquisa/disponivel")
    b<List<ResearchResponse>> getAvaliableResearch();

    @f("pesquisa/{id}")
    b<ResearchResponse> getQuestionById(@s("id") long id);

    @f("usuario/ferias")
    b<List<VacationResponse>> getInformacoesFerias();
}
