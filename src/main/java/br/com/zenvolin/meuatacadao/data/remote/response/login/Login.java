/*
 * Gson model of a login payload with three string fields under the keys matricula, numeroEmpresa
 * and tipoColaborador. It has no setters, so only deserialization fills the fields, and absent
 * keys read as null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.login;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Login {
    @SerializedName(value = "matricula")
    private java.lang.String matricula;
    @SerializedName(value = "numeroEmpresa")
    private java.lang.String numeroEmpresa;
    @SerializedName(value = "tipoColaborador")
    private java.lang.String tipoColaborador;
    
    public final java.lang.String getMatricula() {
        return matricula;
    }
    
    public final java.lang.String getNumeroEmpresa() {
        return numeroEmpresa;
    }
    
    public final java.lang.String getTipoColaborador() {
        return tipoColaborador;
    }
}
