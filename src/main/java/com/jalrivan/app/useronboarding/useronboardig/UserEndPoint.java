/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes for login, sending and checking
 * one-time codes, account lookups, device and token updates, profile settings, content reports and
 * custom organisation signup forms. Retrofit builds the implementation: each method's annotations
 * give the verb and relative path, @Header, @Field and @Body arguments become request headers and
 * body, and the response body is converted into the declared model. Methods returning Call give an
 * unsent request that the caller runs with execute or enqueue. Methods ending in a Continuation
 * parameter are treated by Retrofit as Kotlin suspend functions and resume with the Response. The
 * nested OtpSender fills in fixed arguments for the registration form of two send-otp calls.
 */
package com.jalrivan.app.useronboarding.useronboardig;

import model.ApiResponse;

import app.util3.AppHelper;

import com.google.gson.JsonObject;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.login.UserAccount;

import java.util.List;

import model.ImageListResponse;
import model.UserStatusResponse;

import retrofit2.Call;
import retrofit2.Response;

import app.social.model.SocialResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import app.report.model.ReportContentRequest;

import com.jalrivan.app.api.CustomOrgDetails;
import com.jalrivan.app.api.CustomSignUpResponse;

import kotlin.coroutines.Continuation;

/**
 * Each method declared directly here, except getStaticImageResponse, takes its Authorization value
 * from the caller, and the interface holds no token of its own. Several methods share one path,
 * such as send-otp and verify-otp, and differ only in which form fields or body they send.
 */
public interface UserEndPoint {
    /**
     * The JsonObject is written as the raw request body by the configured converter. The
     * device-type header is fixed in the annotation and cannot be changed per call.
     */
    @Headers("device-type: android")
    @POST("user/auth/check-password")
    Call<ApiResponse> checkPassword(@Header("Authorization")String auth_token,
                                    @Body JsonObject request);
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/auth/login")
    Call<ApiResponse2<List<UserAccount>>> loginWithPassword(@Header("Authorization")String auth_token,
                                         @Field("username") String username,
                                         @Field("password") String password,
                                         @Field("user_type") String user_type,
                                         @Field("device_info") JsonObject device_info);
    /**
     * Uses the same verify-otp path as the form-encoded verify methods below, but posts a JSON
     * body, so the caller chooses the key names inside request.
     */
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> loginWithOTP(@Header("Authorization")String auth_token,
                                    @Body JsonObject request);
    /**
     * Sends username where the phone and email variants send phone_number with country_code, or
     * email; all of them post to the one send-otp path.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Call<ApiResponse> sendOTPLogin(@Header("Authorization")String auth_token,
                                    @Field("username") String username,
                                    @Field("user_type") String user_type,
                                    @Field("device_info") JsonObject device_info);

    /**
     * This sends the same endpoint and fields as sendOTPOnUsername. The result comes back as
     * Response<ApiResponse> through the trailing continuation instead of as a Call, so Kotlin
     * callers use it as a suspend function.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Object sendOTPForLogin(@Header("Authorization") String auth_token,
                           @Field("username") String username,
                           @Field("user_type") String user_type,
                           @Field("device_info") JsonObject device_info,
                           Continuation<? super Response<ApiResponse>> continuation);

    /**
     * Call form of the same request that sendOTPLogin sends, with the same three field names.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Call<ApiResponse> sendOTPOnUsername(@Header("Authorization") String auth_token,
                                         @Field("username") String username,
                                         @Field("user_type") String user_type,
                                         @Field("device_info") JsonObject device_info);


    /**
     * country_code is sent as its own field beside phone_number, not joined into one number.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Call<ApiResponse> sendOTPOnPhone(@Header("Authorization") String auth_token,
                                      @Field("phone_number") String phone_number,
                                      @Field("country_code") String country_code,
                                      @Field("user_type") String user_type,
                                      @Field("device_info") JsonObject device_info);

    /**
     * Suspend counterpart of sendOTPOnPhone, with the same path and fields. Retrofit resumes the
     * trailing Continuation with the Response, so the declared Object return belongs to the
     * suspend mechanism and is not a value callers read.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Object sendOTPOnMentionedPhone(@Header("Authorization") String auth_token,
                                   @Field("phone_number") String phone_number,
                                   @Field("country_code") String country_code,
                                   @Field("user_type") String user_type,
                                   @Field("device_info") JsonObject device_info,
                                   Continuation<? super Response<ApiResponse>> continuation);


    /**
     * The full_number argument is sent in the username field; the Java parameter name plays no
     * part in the request.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> verifyOTPOnUsername(@Header("Authorization") String auth_token,
                                           @Field("username") String full_number,
                                           @Field("otp") String otp,
                                           @Field("user_type") String user_type,
                                           @Field("device_info") JsonObject device_info);

    /**
     * Unlike sendOTPOnPhone, no country_code field is sent here, only phone_number, otp, user_type
     * and device_info.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> verifyOTPOnPhone(@Header("Authorization") String auth_token,
                                        @Field("phone_number") String phone_number,
                                        @Field("otp") String otp,
                                        @Field("user_type") String user_type,
                                        @Field("device_info") JsonObject device_info);


    /**
     * Adds an anonymous_userid field to the verifyOTPOnPhone fields. A null anonymous_id drops
     * that field, and the request then matches verifyOTPOnPhone.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> verifyOTPOnPhoneForAnonymous(@Header("Authorization")String auth_token,
                                        @Field("phone_number") String phone_number,
                                        @Field("otp") String otp,
                                        @Field("user_type") String user_type,
                                        @Field("anonymous_userid") String anonymous_id,
                                        @Field("device_info") JsonObject device_info);

    /**
     * Sends an email field in place of username or phone; OtpSender.sendOtpToEmail calls this with
     * user_type REGISTER.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Call<ApiResponse> sendOTPOnEmail(@Header("Authorization") String auth_token,
                                         @Field("email") String email,
                                         @Field("user_type") String user_type,
                                         @Field("device_info") JsonObject device_info);

    /**
     * Suspend form of sendOTPOnEmail, with the same path and fields.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/send-otp")
    Object sendOTPOnMentionedEmail(@Header("Authorization") String auth_token,
                                   @Field("email") String email,
                                   @Field("user_type") String user_type,
                                   @Field("device_info") JsonObject device_info,
                                   Continuation<? super Response<ApiResponse>> continuation);

    /**
     * Form-encoded verify request keyed by email, with the otp, user_type and device_info fields
     * used by the other verify methods.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> verifyOTPOnEmail(@Header("Authorization") String auth_token,
                                           @Field("email") String email,
                                           @Field("otp") String otp,
                                           @Field("user_type") String user_type,
                                           @Field("device_info") JsonObject device_info);

    /**
     * Same fields as verifyOTPOnEmail plus anonymous_userid, which is omitted when null.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/v1/auth/verify-otp")
    Call<ApiResponse2<List<UserAccount>>> verifyOTPOnEmailAnonymous(@Header("Authorization")String auth_token,
                                                    @Field("email") String email,
                                                    @Field("otp") String otp,
                                                    @Field("user_type") String user_type,
                                                    @Field("anonymous_userid") String anonymous_id,
                                                    @Field("device_info") JsonObject device_info);

    /**
     * Either field may be null and is then left out: phone_number null with email "x" sends only
     * email=x, so one method serves both lookups.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/check/")
    Call<ApiResponse> checkPhoneEmailExists(@Header("Authorization") String auth_token,
                                             @Field("phone_number") String phone_number,
                                             @Field("email") String email);

    /**
     * Suspend variant of checkPhoneEmailExists, with the same path, fields and omission of null
     * values.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/check/")
    Object checkPhoneEmailEnteredExists(@Header("Authorization") String auth_token,
                                        @Field("phone_number") String phone_number,
                                        @Field("email") String email,
                                        Continuation<? super Response<ApiResponse>> continuation);

    /**
     * Sends only a username field besides the Authorization and device-type headers.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/user-search/")
    Call<ApiResponse> checkUsernameExists(@Header("Authorization") String auth_token,
                                                @Field("username") String username);

    /**
     * The response type is Object, so Gson maps the body into generic maps, lists and primitives,
     * and callers get no typed model.
     */
    @Headers("device-type: android")
    @POST("user/save_firebase/")
    Call<Object> saveFirebaseToken(@Header("Authorization") String auth_token,
                                   @Body JsonObject request);

    /**
     * Returns the social package's ApiResponse, a different class from the imported
     * model.ApiResponse used by most methods here.
     */
    @Headers("device-type: android")
    @POST("user/follow-friends/")
    Call<app.social.model.ApiResponse> followUnfollow(@Header("Authorization") String auth_token,
                                        @Body JsonObject request);

    /**
     * isAnonymous is a boxed Boolean: true or false is sent as the text "true" or "false" in
     * X-API-Anonymous, and null drops that header entirely.
     */
    @Headers("device-type: android")
    @POST("user/v2/update-device-info-on-app-launch")
    Call<UserStatusResponse> verifyAccessToken(@Header("Authorization") String auth_token,
                                               @Header("X-API-Anonymous") Boolean isAnonymous,
                                                @Body JsonObject request);
    /**
     * userData is sent as one user_data form field.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/check_passwordpresent/")
    Call<ApiResponse> checkPasswordExists(@Header("Authorization") String auth_token,
                                          @Field("user_data") String userData);

    /**
     * The response is converted into SocialResponse rather than ApiResponse.
     */
    @Headers("device-type: android")
    @POST("user/change-password/")
    Call<SocialResponse> changePassword(@Header("Authorization") String auth_token,
                                                @Body JsonObject request);

    /**
     * A GET with only the Authorization and device-type headers and no body.
     */
    @GET("user/get-pu-access/")
    @Headers("device-type: android")
    Call<ApiResponse> getPublicKey(@Header("Authorization") String auth_token);

    /**
     * Posts the JSON body to the anonymous-user profile path.
     */
    @Headers("device-type: android")
    @POST("user/anonymous/update-profile-language")
    Call<ApiResponse> updateAnonymousProfileLanguage(@Header("Authorization") String auth_token,
                                                @Body JsonObject request);

    @GET
    @Headers("device-type: android")
    Call<ImageListResponse> getStaticImageResponse(@Url String imagePath);


    /**
     * Returns the same ApiResponse2<List<UserAccount>> shape as the login and verify calls.
     */
    @Headers("device-type: android")
    @POST("user/v1/anonymous-user-entry")
    Call<ApiResponse2<List<UserAccount>>> guestUserLogin(@Header("Authorization") String auth_token,
                                      @Body JsonObject request);

    /**
     * orgName is URL-encoded before it goes into the path, so "a b" becomes a%20b. The primitive
     * boolean means X-API-Anonymous is always sent, and this declaration has no device-type
     * header.
     */
    @GET("user/v1/auth/get-custom-signup/{org_name}/")
    Object getCustomSignUpForm(@Header("Authorization") String auth_token,
                               @Header("X-API-Anonymous") boolean isAnonymous,
                               @Path("org_name") String orgName,
                               Continuation<? super Response<CustomSignUpResponse>> continuation);

    /**
     * Sends user_id with the platform, device_name and platform_version form fields.
     */
    @FormUrlEncoded
    @Headers("device-type: android")
    @POST("user/setting/account-deactivate/")
    Call<ApiResponse> accountDeactivate(@Header("Authorization") String auth_token,
                                                 @Field("user_id") String user_id,
                                                 @Field("platform") String platform,
                                                 @Field("device_name") String deviceName,
                                                 @Field("platform_version") String platformVersion);
    @FormUrlEncoded
    @POST("user/setting/account-reactivate/")
    Call<ApiResponse> accountReactivate(@Header("Authorization") String auth_token,
                                        @Field("user_id") String user_id,
                                        @Field("platform") String platform,
                                        @Field("device_name") String deviceName,
                                        @Field("platform_version") String platformVersion);

    /**
     * ReportContentRequest is serialized by the converter as the JSON body.
     */
    @POST("user/v1/report-content")
    @Headers("device-type: android")
    Call<ApiResponse> reportContent(@Header("Authorization") String auth_token,
                                    @Body ReportContentRequest request);

   /**
    * Suspend form of the save-multiple-org-details request that saveFormDetailsForRegister also
    * sends; the response is parsed as a raw JsonObject.
    */
   @POST("user/v1/auth/save-multiple-org-details")
   Object saveFormDetailsForReg(@Header("Authorization") String auth_token,
   @Body JsonObject jsonObject, Continuation<? super Response<JsonObject>> continuation);

    /**
     * Posts to save-user-custom-signup-details, a different path from saveFormDetailsForReg, and
     * also returns a raw JsonObject.
     */
    @POST("user/v1/auth/save-user-custom-signup-details")
    Object saveFormDetailsForAnonymous(@Header("Authorization") String auth_token,
                                       @Body JsonObject jsonObject,
                                       Continuation<? super Response<JsonObject>> continuation);

   /**
    * Call form of the save-multiple-org-details request; the jwtToken argument still becomes the
    * Authorization header.
    */
   @POST("user/v1/auth/save-multiple-org-details")
   Call<JsonObject> saveFormDetailsForRegister(@Header("Authorization") String jwtToken, @Body JsonObject jsonObject);

    /**
     * Sends only Authorization and returns the body as a raw JsonObject.
     */
    @GET("user/v1/auth/get-prefilled-form-details")
    Object getPrefilledDetails(@Header("Authorization") String auth_token,
                               Continuation<? super Response<JsonObject>> continuation);

    /**
     * limit and offset are boxed, so a null value leaves that query parameter out; for example,
     * limit 10 with offset null gives ?limit=10.
     */
    @GET("user/v1/auth/user-custom-org-details/")
    Object getRegOrgDetails(@Header("Authorization") String auth_token,
    @Query("limit") Integer limit, @Query("offset") Integer offset,
    Continuation<? super Response<CustomOrgDetails>> continuation);

    // Requests a registration OTP with default device info.
    final class OtpSender {
        /**
         * Builds the request without sending it. The caller must execute or enqueue the returned
         * Call, and a Call can run only once, so a retry needs clone. The Authorization value is a
         * fixed string, not a user token, user_type is REGISTER, and device info comes from
         * AppHelper.createDeviceInfo with an empty string and true.
         */
        public static Call<ApiResponse> sendOtpToEmail(UserEndPoint userEndPoint, String email) {
           return userEndPoint.sendOTPOnEmail("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", email
                ,"REGISTER", AppHelper.createDeviceInfo("", true));
        }
        /**
         * Puts phone and countryCode into the phone_number and country_code fields. It uses the
         * same fixed Authorization value, REGISTER type and device info call as sendOtpToEmail.
         */
        public static Call<ApiResponse> sendOtpToPhone(UserEndPoint userEndPoint, String phone, String countryCode) {
          return userEndPoint.sendOTPOnPhone("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", phone,
                countryCode,"REGISTER", AppHelper.createDeviceInfo("", true));
        }
    }

}
