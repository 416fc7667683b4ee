/*
 * Declares the account-settings endpoints as a Retrofit interface: callers get a Call from a
 * Retrofit-built implementation and run it, and each method maps its arguments onto one HTTP
 * request. Every method takes the Authorization header value from the caller, and all but
 * getReStoredUsername also send a fixed device-type: android header. Several methods share one
 * path and differ only in the fields they send: four post to user/change-account-details/, two to
 * user/check/, two to send-otp and two to verify-otp, so the server tells them apart by which
 * fields are present. Form-encoded methods send the device_info JsonObject as a form field, so it
 * travels as text rather than as a JSON body.
 */
package com.jalrivan.app.settings.accountsettings;

import com.google.gson.JsonObject;

import com.jalrivan.app.api.login.ListResponse;
import com.jalrivan.app.api.login.UserAccount;

import app.model7.ApiError;
import app.social.model.ApiResponse;
import model.RestoredUserResponse;
import model.TranslatedPostResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Field;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit APIs for Account Settings
 */
public interface AccountSettingsApis {

    // Edit Profile API
    @Headers("device-type: android")
    @PUT("user/edit_profile/")
    Call<UserAccount> editProfile(
            @Header("Authorization") String auth,
            @Body JsonObject jsonObject
    );

    // Check User Existence
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/user-search/")
    Call<ApiResponse> checkUsernameAvailability(
            @Header("Authorization") String auth,
            @Field("username") String username,
            @Field("phone_number") String mobile,
            @Field("email") String email
    );

    // Change Account Details
    @Headers("device-type: android")
    @POST("user/change-account-details/")
    Call<models.UpdateDetailsResponse> changeDetails(@Header("Authorization") String auth,
                                     @Body JsonObject body);

    // Change Account Details
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/change-account-details/")
    Call<ApiResponse> changePhoneNumber(@Header("Authorization") String auth,
                                        @Field("country_code") String cc,
                                        @Field("phone_number") String number,
                                        @Field("device_info") JsonObject deviceinfo);

    // Change Account Details
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/change-account-details/")
    Call<ApiResponse> changeEmail(@Header("Authorization") String auth,
                                  @Field("email") String email,
                                  @Field("device_info") JsonObject deviceinfo);

    // Change Account Details
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/change-account-details/")
    Call<ApiResponse> changeUsername(@Header("Authorization") String auth,
                                      @Field("username") String username,
                                      @Field("device_info") JsonObject deviceinfo);

    /**
     * Upload image
     */
    @Headers("device-type: android")
    @Multipart
    @POST("user/upload_image/")
    Call<ApiError> uploadProfilePicture(
            @Header("Authorization") String auth,
            @Part MultipartBody.Part image,
            @Part("type") RequestBody profile
    );

    /**
     * Walkthrough
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/walkthrough/")
    Call<ApiResponse> walkthrough(
            @Header("Authorization") String auth,
            @Field("walkthrough_step") String step,
            @Field("is_interested") String isInterested
    );

    /**
     * Create yapp user
     */
    @Headers("device-type: android")
    @POST("user/create-yapp-user/")
    Call<ApiResponse> createYappUser(@Header("Authorization") String auth);

    /**
     * Both post_id and lang are placed into the URL path, and Retrofit URL-encodes them by
     * default, so a value containing a slash stays inside its segment instead of adding a path
     * level. Unlike the neighbouring endpoints this one sits under translate/ rather than user/,
     * and it returns a TranslatedPostResponse rather than the shared ApiResponse.
     */
    @Headers("device-type: android")
    @GET("translate/{post_id}/{lang}")
    Call<TranslatedPostResponse> getTranslatedPost(@Header("Authorization") String token,
                                                      @Path("post_id") String post_id,
                                                      @Path("lang") String language);


    /**
     * Check Email Availability
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/check/")
    Call<ApiResponse> checkEmailAvailability(
            @Header("Authorization") String auth,
            @Field("email") String email
    );

    /**
     * Check Phone Number Availability
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/check/")
    Call<ApiResponse> checkPhoneNumberAvailability(
            @Header("Authorization") String auth,
            @Field("phone_number") String phoneNumber
    );

    /**
     * Sends the new username as a JSON body to user/edit_username/ and parses the reply as a
     * ListResponse. changeUsername reaches a different endpoint with a form field plus the
     * device_info object, so the two cannot be swapped for each other.
     */
    @Headers("device-type: android")
    @POST("user/edit_username/")
    Call<ListResponse> updateUsername(
            @Header("Authorization") String auth,
            @Body JsonObject jsonObject
    );

    /**
     * Declared as Call<Object>, so with a Gson converter the reply becomes generic maps, lists,
     * strings and numbers instead of a typed model, and callers must read its fields by key. The
     * path has no trailing slash, unlike most user/ paths here, and Retrofit sends it exactly as
     * written.
     */
    @Headers("device-type: android")
    @POST("user/update-profile-language")
    Call<Object> updateProfileLanguage(
            @Header("Authorization") String auth,
            @Body JsonObject jsonObject
    );
    // get restored username
    @GET("user/get_restored_user")
    Call<RestoredUserResponse> getReStoredUsername(
            @Header("Authorization") String accessToken
    );

    /**
     * V1 - Send OTP on Phone
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/v1/auth/send-otp")
    Call<network.SendOtpResponse> sendOTPOnPhone(
            @Header("Authorization") String auth,
            @Field("phone_number") String phoneNumber,
            @Field("country_code") String countryCode,
            @Field("user_type") String type,
            @Field("device_info") JsonObject deviceInfo
    );

    /**
     * V1 - Send OTP on Email
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/v1/auth/send-otp")
    Call<network.SendOtpResponse> sendOTPOnEmail(
            @Header("Authorization") String auth,
            @Field("email") String email,
            @Field("user_type") String type,
            @Field("device_info") JsonObject deviceInfo
    );

    /**
     * V1 - Verify OTP on Phone
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/v1/auth/verify-otp")
    Call<network.VerifyOtpResponse> verifyOTPOnPhone(
            @Header("Authorization") String auth,
            @Field("phone_number") String phoneNumber,
            @Field("otp") String otp,
            @Field("user_type") String type,
            @Field("device_info") JsonObject deviceInfo
    );

    /**
     * V1 - Verify OTP on Email
     */
    @Headers("device-type: android")
    @FormUrlEncoded
    @POST("user/v1/auth/verify-otp")
    Call<network.VerifyOtpResponse> verifyOTPOnEmail(
            @Header("Authorization") String auth,
            @Field("email") String email,
            @Field("otp") String otp,
            @Field("user_type") String type,
            @Field("device_info") JsonObject deviceInfo
    );

}
