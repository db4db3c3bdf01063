/*
 * Gson model for one question inside a ResearchResponse's perguntaList. It holds a flag, an id,
 * the question text, a list of options and a list of answers. Each is filled from the matching
 * JSON key and exposed through plain getters and setters.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class PerguntaResponse {
    /**
     * Boxed types let each field stay null when its key is absent from the JSON, which a primitive
     * could not express; callers must null-check before unboxing.
     */
    @SerializedName("descritiva")
    private Boolean descritiva;
    @SerializedName("id")
    private Long id;
    @SerializedName("opcaoList")
    private List<OpcaoResponse> opcaoList;
    @SerializedName("pergunta")
    private String pergunta;
    @SerializedName("respostaList")
    private List<RespostaResponse> respostaList;

    public final Boolean getDescritiva() {
        return this.descritiva;
    }

    public final Long getId() {
        return this.id;
    }

    public final List<OpcaoResponse> getOpcaoList() {
        return this.opcaoList;
    }

    public final String getPergunta() {
        return this.pergunta;
    }

    public final List<RespostaResponse> getRespostaList() {
        return this.respostaList;
    }

    public final void setDescritiva(Boolean descritiva) {
        this.descritiva = descritiva;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setOpcaoList(List<OpcaoResponse> opcaoList) {
        this.opcaoList = opcaoList;
    }

    public final void setPergunta(String pergunta) {
        this.pergunta = pergunta;
    }

    public final void setRespostaList(List<RespostaResponse> respostaList) {
        this.respostaList = respostaList;
    }
}
