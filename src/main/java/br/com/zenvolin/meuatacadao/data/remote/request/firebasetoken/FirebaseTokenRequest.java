/*
 * Gson request body with a single token field under the "token" key, filled through setToken;
 * Gson's default settings omit it when it is null.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.firebasetoken;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class FirebaseTokenRequest {
    @SerializedName(value = "token")
    private java.lang.String token;
    
    public FirebaseTokenRequest() {
        super();
    }
    
    public final java.lang.String getToken() {
        return token;
    }
    
    public final void setToken(java.lang.String token) {
        this.token = token;
    }
}
