/*
 * Gson model of a server error body, read from the timestamp, status, error, path and message
 * keys. @Keep stops the shrinker from renaming or removing the class, so reflection still matches.
 * With no setters, only deserialization fills the fields, and any key absent from the JSON reads
 * back as null.
 */
package br.com.zenvolin.meuatacadao.data.remote;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class BodyError {
    @SerializedName(value = "timestamp")
    private String timestamp;
    @SerializedName(value = "status")
    private Integer status;
    @SerializedName(value = "error")
    private String error;
    @SerializedName(value = "path")
    private String path;
    @SerializedName(value = "message")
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
    
    /**
     * Boxed Integer, so a missing status yields null rather than 0.
     */
    public final Integer getStatus() {
        return status;
    }
    
    public final String getTimestamp() {
        return timestamp;
    }
}
