package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

/**
 * Maintenance state from the gateway. status (or code) 200 means a maintenance break is on, and
 * data then carries its end time and link.
 */
public class MaintenanceResponse {

    @SerializedName("code")
    private Integer code;
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private MaintenanceData data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MaintenanceData getData() {
        return data;
    }

    public void setData(MaintenanceData data) {
        this.data = data;
    }
}
