/*
 * Gson model of the login reply, holding a password-expiry flag and two tokens. @Keep preserves
 * the names that reflection depends on, and the setters let code build or change an instance
 * without parsing.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.login;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LoginResponse {
    @SerializedName(value = "isPasswordExpired")
    private java.lang.Boolean isPasswordExpired;
    /**
     * The Java field is named token, but Gson maps it to the JSON key "accessToken".
     */
    @SerializedName(value = "accessToken")
    private java.lang.String token;
    @SerializedName(value = "refreshToken")
    private java.lang.String refreshToken;
    
    public LoginResponse() {
        super();
    }
    
    public final java.lang.String getRefreshToken() {
        return refreshToken;
    }
    
    public final java.lang.String getToken() {
        return token;
    }
    
    /**
     * Returns a boxed Boolean that is null when the key is absent, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    public final java.lang.Boolean isPasswordExpired() {
        return isPasswordExpired;
    }
    
    public final void setPasswordExpired(java.lang.Boolean isPasswordExpired) {
        this.isPasswordExpired = isPasswordExpired;
    }
    
    public final void setRefreshToken(java.lang.String refreshToken) {
        this.refreshToken = refreshToken;
    }
    
    public final void setToken(java.lang.String token) {
        this.token = token;
    }
}
