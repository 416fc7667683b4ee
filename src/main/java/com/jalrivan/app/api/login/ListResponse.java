package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the username update: a status (253 when no such user exists), a message and the
 * users it concerns.
 */
public class ListResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<UserAccount> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserAccount> getData() {
        return data;
    }
}
