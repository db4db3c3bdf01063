/*
 * Gson model for one entry in a PerguntaResponse answer list, with the id and answer text stored
 * and read through accessors.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class RespostaResponse {
    @SerializedName("id")
    private Long id;
    /**
     * Gson writes this field by reflection, not through setOpcao, so a JSON opcao value still
     * lands here even though getOpcao does not return it.
     */
    @SerializedName("opcao")
    private OpcaoResponse opcao;
    @SerializedName("resposta")
    private String resposta;

    public final Long getId() {
        return this.id;
    }

    // The option is never exposed: always null
    public final OpcaoResponse getOpcao() {
        return null;
    }

    public final String getResposta() {
        return this.resposta;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    // Ignores its argument
    public final void setOpcao(OpcaoResponse opcao) {
    }

    public final void setResposta(String resposta) {
        this.resposta = resposta;
    }
}
