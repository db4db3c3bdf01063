/*
 * Holds one payroll record that Gson fills from JSON into private fields; callers only read it
 * through getters, and any missing key leaves its field null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.payroll;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps code shrinking from removing or renaming the members Gson maps by reflection.
 */
@Keep
public final class PayrollResponse {

    public static final int $stable = 0;

    @SerializedName("id")
    private Long id;

    /**
     * The JSON key "holerite" fills this field, so changing the annotation's key breaks parsing.
     */
    @SerializedName("holerite")
    private String imagemHolerite;

    @SerializedName("dataHolerite")
    private String dataHolerite;

    @SerializedName("tipo")
    private String tipo;

    public final Long getId() {
        return id;
    }

    public final String getImagemHolerite() {
        return imagemHolerite;
    }

    public final String getDataHolerite() {
        return dataHolerite;
    }

    public final String getTipo() {
        return tipo;
    }
}
