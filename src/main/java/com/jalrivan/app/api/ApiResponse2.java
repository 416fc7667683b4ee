package com.jalrivan.app.api;

import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.login.UserAccount;

import java.util.List;

/**
 * Response envelope whose data is one object of type T. The login endpoints also fill users
 * (guest login) or accounts (sign-in with a stored account) with the signed-in account.
 */
public class ApiResponse2<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;
    @SerializedName("users")
    private List<UserAccount> users;
    @SerializedName("accounts")
    private List<UserAccount> accounts;

    public ApiResponse2() {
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

    /** The body's status under the name the login callbacks read. */
    public int getStatusCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<UserAccount> getUsers() {
        return users;
    }

    public void setUsers(List<UserAccount> users) {
        this.users = users;
    }

    public List<UserAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<UserAccount> accounts) {
        this.accounts = accounts;
    }
}
