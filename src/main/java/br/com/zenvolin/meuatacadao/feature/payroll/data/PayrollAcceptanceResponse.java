/*
 * Gson target mapping the JSON keys aceito and mensagem onto a boolean and a string; an absent key
 * leaves false or null.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.data;

import com.google.gson.annotations.SerializedName;

public final class PayrollAcceptanceResponse {
    @SerializedName("aceito")
    public boolean accepted;

    @SerializedName("mensagem")
    public String message;

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final String getMessage() {
        return this.message;
    }
}
