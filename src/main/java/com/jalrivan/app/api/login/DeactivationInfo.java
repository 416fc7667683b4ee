package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

/**
 * Deactivation state of an account: status and flag are "1" while the account is deactivated,
 * timestamp is when that happened (ISO date-time, UTC).
 */
public class DeactivationInfo {

    @SerializedName("status")
    private String status;
    @SerializedName("flag")
    private String flag;
    @SerializedName("timestamp")
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
