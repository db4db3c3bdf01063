/*
 * Gson model returned as a list by RemoteService's usuario/ferias endpoint. It holds a boxed day
 * count and four Date fields, each read and written through plain accessors with no checks or
 * conversion.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@Keep
public final class VacationResponse {
    /**
     * Gson parses these Date fields with its configured date handling, and a value it cannot parse
     * makes deserialization throw.
     */
    @SerializedName("dataPagamento")
    private Date dataPagamento;
    /**
     * Integer rather than int keeps a missing count as null instead of 0, so callers must
     * null-check before unboxing.
     */
    @SerializedName("diasDeFerias")
    private Integer diasDeFerias;
    @SerializedName("fimFerias")
    private Date fimFerias;
    @SerializedName("inicioFerias")
    private Date inicioFerias;
    @SerializedName("retornoTrabalho")
    private Date retornoTrabalho;

    public final Date getDataPagamento() {
        return this.dataPagamento;
    }

    public final Integer getDiasDeFerias() {
        return this.diasDeFerias;
    }

    public final Date getFimFerias() {
        return this.fimFerias;
    }

    public final Date getInicioFerias() {
        return this.inicioFerias;
    }

    public final Date getRetornoTrabalho() {
        return this.retornoTrabalho;
    }

    public final void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public final void setDiasDeFerias(Integer diasDeFerias) {
        this.diasDeFerias = diasDeFerias;
    }

    public final void setFimFerias(Date fimFerias) {
        this.fimFerias = fimFerias;
    }

    public final void setInicioFerias(Date inicioFerias) {
        this.inicioFerias = inicioFerias;
    }

    public final void setRetornoTrabalho(Date retornoTrabalho) {
        this.retornoTrabalho = retornoTrabalho;
    }
}
