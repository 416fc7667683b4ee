package com.jalrivan.app.api.login;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Gateway endpoint of the login flow: the maintenance state the app checks when the server
 * answers 281/502 or at start.
 */
public interface LoginEndPoint {

    @GET("maintenance")
    @Headers("device-type: android")
    Call<MaintenanceResponse> getMaintananceData();
}
