/*
 * Gson model returned by both pesquisa endpoints of RemoteService, as a list or by id. It holds a
 * description, an id, a title and its questions as PerguntaResponse items, all read and written
 * through plain accessors.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class ResearchResponse {
    @SerializedName("descricao")
    private String descricao;
    @SerializedName("id")
    private Long id;
    @SerializedName("perguntaList")
    private List<PerguntaResponse> perguntaList;
    @SerializedName("titulo")
    private String titulo;

    public final String getDescricao() {
        return this.descricao;
    }

    public final Long getId() {
        return this.id;
    }

    public final List<PerguntaResponse> getPerguntaList() {
        return this.perguntaList;
    }

    public final String getTitulo() {
        return this.titulo;
    }

    public final void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setPerguntaList(List<PerguntaResponse> perguntaList) {
        this.perguntaList = perguntaList;
    }

    public final void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
