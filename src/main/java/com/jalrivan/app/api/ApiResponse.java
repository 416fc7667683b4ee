/*
 * Holds a server reply whose data is a list of T. Gson builds it through the no-argument
 * constructor and fills each field by its serialized name, and callers read the fields back
 * through the getters.
 */
package com.jalrivan.app.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose data is a list of T (search results, tags, posts).
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the reply has no "data" key, so getData can return null rather than an empty
     * list; code and status likewise stay 0 when absent.
     */
    @SerializedName("data")
    private List<T> data;

    public ApiResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
