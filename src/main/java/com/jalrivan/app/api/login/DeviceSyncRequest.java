package com.jalrivan.app.api.login;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the contact sync: the device's details (model, OS, app version, ...) as the device-info
 * JSON object the other requests send.
 */
public class DeviceSyncRequest {

    @SerializedName("device_info")
    private JsonObject deviceDetails;

    public JsonObject getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(JsonObject deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
