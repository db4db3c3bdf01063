package br.com.zenvolin.meuatacadao.data.remote;

import androidx.annotation.Keep;

import com.google.gson.annotations.c;

@Keep
public final class BodyError {
    @c(value = "timestamp")
    private String timestamp;
    @c(value = "status")
    private Integer status;
    @c(value = "error")
    private String error;
    @c(value = "path")
    private String path;
    @c(value = "message")
    private String message;
    
    public BodyError() {
        super();
    }
    
    public final String getError() {
        return error;
    }
    
    public final String getMessage() {
        return message;
    }
    
    public final String getPath() {
        return path;
    }
    
    public final Integer getStatus() {
        return status;
    }
    
    public final String getTimestamp() {
        return timestamp;
    }
}
