package br.com.zenvolin.meuatacadao.data.remote.response.login;

import androidx.annotation.Keep;

import com.google.gson.annotations.c;

@Keep
public final class Login {
    @c(value = "matricula")
    private java.lang.String matricula;
    @c(value = "numeroEmpresa")
    private java.lang.String numeroEmpresa;
    @c(value = "tipoColaborador")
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
