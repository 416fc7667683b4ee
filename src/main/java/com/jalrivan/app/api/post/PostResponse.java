/*
 * Holds the envelope the polling calls return, as Gson reads it: a code, a message, a status and
 * the created post; each value is read-only.
 */
package com.jalrivan.app.api.post;

import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.Post;

/**
 * Envelope returned by the polling calls.
 */
public final class PostResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    /**
     * Null when the response has no "data" object.
     */
    @SerializedName("data")
    private Post data;
    @SerializedName("status")
    private int status;

    public int getCode() {
        return code;
    }

    public Post getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
