package com.jalrivan.app.api.notification;

import app.notification.model.InteractionNotificationResponse;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Notification lists fetched page by page.
 */
public interface NotificationEndPoint {

    // One page of the user's interaction notifications (likes, comments, mentions on their posts).
    @Multipart
    @Headers("device-type: android")
    @POST("notifications/interaction")
    Single<InteractionNotificationResponse> fetchInteractionNotification(
            @Header("Authorization") String token,
            @Part("page") RequestBody page,
            @Part("limit") RequestBody limit);
}
