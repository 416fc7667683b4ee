/*
 * Declares a Retrofit call that posts app feedback as a multipart form: one feedback body part
 * plus two lists of file parts. The caller runs the returned Call to get the parsed result.
 */
package com.jalrivan.app.feedback;

import java.util.List;

import app.feedback.FeedbackUploadModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FeedbackEndPoint {

    /**
     * These list parameters carry no part name because each MultipartBody.Part already holds its
     * own form name.
     */
    @Multipart
    @Headers({"device-type: android"})
    @POST("user/v1/app-feedback")
    Call<FeedbackUploadModel> uploadFeedback(@Header("Authorization") String token,
                                             @Part("feedback") RequestBody body,
                                             @Part List<MultipartBody.Part> files,
                                             @Part List<MultipartBody.Part> validDocFiles);

}
