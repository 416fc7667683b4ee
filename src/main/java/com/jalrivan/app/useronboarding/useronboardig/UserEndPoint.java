package com.jalrivan.app.useronboarding.useronboardig;

import app.util3.AppHelper;

import com.google.gson.JsonObject;

import usermodel.AccessTokenResponse;
import usermodel.ApiResponse;
import usermodel.LoginResponse;
import usermodel.StatusResponse;
import usermodel.StaticImageResponse;

import retrofit2.Call;
import retrofit2.Response;

import socialmodel.ChangePasswordResponse;
import socialmodel.FollowResponse;

import httpapi.BodyParam;
import httpapi.FieldParam;
import httpapi.FormEncoded;
import httpapi.GetRequest;
import httpapi.HeaderParam;
import httpapi.HeaderSet;
import httpapi.PathParam;
import httpapi.PostRequest;
import httpapi.QueryParam;
import httpapi.UrlParam;

import app.report.model.ReportContentRequest;

import com.jalrivan.app.api.CustomOrgDetails;
import com.jalrivan.app.api.CustomSignUpResponse;

import kotlin.coroutines.Continuation;

/**
 * Every request here passes the Authorization header explicitly, except getStaticImageResponse.
 * Most requests also set the fixed header device-type: android; a few, noted below, do not.
 */
public interface UserEndPoint {
    @HeaderSet("device-type: android")
    @PostRequest("user/auth/check-password")
    Call<ApiResponse> checkPassword(@HeaderParam("Authorization")String auth_token,
                                    @BodyParam JsonObject request);
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/auth/login")
    Call<LoginResponse> loginWithPassword(@HeaderParam("Authorization")String auth_token,
                                         @FieldParam("username") String username,
                                         @FieldParam("password") String password,
                                         @FieldParam("user_type") String user_type,
                                         @FieldParam("device_info") JsonObject device_info);
    /**
     * This uses the same verify-otp endpoint as the form-encoded verify methods, but sends a
     * caller-built JSON body instead of form fields.
     */
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> loginWithOTP(@HeaderParam("Authorization")String auth_token,
                                    @BodyParam JsonObject request);
    /**
     * Many methods share user/v1/auth/send-otp and differ only in which identifying fields they
     * send: username, phone_number with country_code, or email. The endpoint has no other
     * parameter that selects the channel.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Call<StatusResponse> sendOTPLogin(@HeaderParam("Authorization")String auth_token,
                                    @FieldParam("username") String username,
                                    @FieldParam("user_type") String user_type,
                                    @FieldParam("device_info") JsonObject device_info);

    /**
     * This sends the same endpoint and fields as sendOTPOnUsername. The result comes back as
     * Response<StatusResponse> through the trailing continuation instead of as a Call, so Kotlin
     * callers use it as a suspend function.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Object sendOTPForLogin(@HeaderParam("Authorization") String auth_token,
                           @FieldParam("username") String username,
                           @FieldParam("user_type") String user_type,
                           @FieldParam("device_info") JsonObject device_info,
                           Continuation<? super Response<StatusResponse>> continuation);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Call<StatusResponse> sendOTPOnUsername(@HeaderParam("Authorization") String auth_token,
                                         @FieldParam("username") String username,
                                         @FieldParam("user_type") String user_type,
                                         @FieldParam("device_info") JsonObject device_info);


    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Call<StatusResponse> sendOTPOnPhone(@HeaderParam("Authorization") String auth_token,
                                      @FieldParam("phone_number") String phone_number,
                                      @FieldParam("country_code") String country_code,
                                      @FieldParam("user_type") String user_type,
                                      @FieldParam("device_info") JsonObject device_info);

    /**
     * This is the continuation form of sendOTPOnPhone, with the same fields. The response arrives
     * through the continuation rather than a Call.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Object sendOTPOnMentionedPhone(@HeaderParam("Authorization") String auth_token,
                                   @FieldParam("phone_number") String phone_number,
                                   @FieldParam("country_code") String country_code,
                                   @FieldParam("user_type") String user_type,
                                   @FieldParam("device_info") JsonObject device_info,
                                   Continuation<? super Response<StatusResponse>> continuation);


    /**
     * The full_number argument is sent as form field username, not phone_number, whatever its name
     * suggests.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> verifyOTPOnUsername(@HeaderParam("Authorization") String auth_token,
                                           @FieldParam("username") String full_number,
                                           @FieldParam("otp") String otp,
                                           @FieldParam("user_type") String user_type,
                                           @FieldParam("device_info") JsonObject device_info);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> verifyOTPOnPhone(@HeaderParam("Authorization") String auth_token,
                                        @FieldParam("phone_number") String phone_number,
                                        @FieldParam("otp") String otp,
                                        @FieldParam("user_type") String user_type,
                                        @FieldParam("device_info") JsonObject device_info);


    /**
     * This is the same as verifyOTPOnPhone plus anonymous_userid, which carries the anonymous_id
     * argument alongside the phone credentials.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> verifyOTPOnPhoneForAnonymous(@HeaderParam("Authorization")String auth_token,
                                        @FieldParam("phone_number") String phone_number,
                                        @FieldParam("otp") String otp,
                                        @FieldParam("user_type") String user_type,
                                        @FieldParam("anonymous_userid") String anonymous_id,
                                        @FieldParam("device_info") JsonObject device_info);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Call<StatusResponse> sendOTPOnEmail(@HeaderParam("Authorization") String auth_token,
                                         @FieldParam("email") String email,
                                         @FieldParam("user_type") String user_type,
                                         @FieldParam("device_info") JsonObject device_info);

    /**
     * This is the continuation form of sendOTPOnEmail, with the same fields and endpoint.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/send-otp")
    Object sendOTPOnMentionedEmail(@HeaderParam("Authorization") String auth_token,
                                   @FieldParam("email") String email,
                                   @FieldParam("user_type") String user_type,
                                   @FieldParam("device_info") JsonObject device_info,
                                   Continuation<? super Response<StatusResponse>> continuation);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> verifyOTPOnEmail(@HeaderParam("Authorization") String auth_token,
                                           @FieldParam("email") String email,
                                           @FieldParam("otp") String otp,
                                           @FieldParam("user_type") String user_type,
                                           @FieldParam("device_info") JsonObject device_info);

    /**
     * This is the email counterpart of verifyOTPOnPhoneForAnonymous. The anonymous_id argument
     * goes out as anonymous_userid.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/v1/auth/verify-otp")
    Call<LoginResponse> verifyOTPOnEmailAnonymous(@HeaderParam("Authorization")String auth_token,
                                                    @FieldParam("email") String email,
                                                    @FieldParam("otp") String otp,
                                                    @FieldParam("user_type") String user_type,
                                                    @FieldParam("anonymous_userid") String anonymous_id,
                                                    @FieldParam("device_info") JsonObject device_info);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/check/")
    Call<StatusResponse> checkPhoneEmailExists(@HeaderParam("Authorization") String auth_token,
                                             @FieldParam("phone_number") String phone_number,
                                             @FieldParam("email") String email);

    /**
     * This is the continuation form of checkPhoneEmailExists. Both phone_number and email are
     * always part of the form.
     */
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/check/")
    Object checkPhoneEmailEnteredExists(@HeaderParam("Authorization") String auth_token,
                                        @FieldParam("phone_number") String phone_number,
                                        @FieldParam("email") String email,
                                        Continuation<? super Response<StatusResponse>> continuation);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/user-search/")
    Call<StatusResponse> checkUsernameExists(@HeaderParam("Authorization") String auth_token,
                                                @FieldParam("username") String username);

    @HeaderSet("device-type: android")
    @PostRequest("user/save_firebase/")
    Call<Object> saveFirebaseToken(@HeaderParam("Authorization") String auth_token,
                                   @BodyParam JsonObject request);

    @HeaderSet("device-type: android")
    @PostRequest("user/follow-friends/")
    Call<FollowResponse> followUnfollow(@HeaderParam("Authorization") String auth_token,
                                        @BodyParam JsonObject request);

    /**
     * The isAnonymous parameter is a boxed Boolean, so null can be passed. getCustomSignUpForm
     * takes a primitive boolean for the same header and cannot receive null.
     */
    @HeaderSet("device-type: android")
    @PostRequest("user/v2/update-device-info-on-app-launch")
    Call<AccessTokenResponse> verifyAccessToken(@HeaderParam("Authorization") String auth_token,
                                               @HeaderParam("X-API-Anonymous") Boolean isAnonymous,
                                                @BodyParam JsonObject request);
    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/check_passwordpresent/")
    Call<ApiResponse> checkPasswordExists(@HeaderParam("Authorization") String auth_token,
                                          @FieldParam("user_data") String userData);

    @HeaderSet("device-type: android")
    @PostRequest("user/change-password/")
    Call<ChangePasswordResponse> changePassword(@HeaderParam("Authorization") String auth_token,
                                                @BodyParam JsonObject request);

    @GetRequest("user/get-pu-access/")
    @HeaderSet("device-type: android")
    Call<ApiResponse> getPublicKey(@HeaderParam("Authorization") String auth_token);

    @HeaderSet("device-type: android")
    @PostRequest("user/anonymous/update-profile-language")
    Call<ApiResponse> updateAnonymousProfileLanguage(@HeaderParam("Authorization") String auth_token,
                                                @BodyParam JsonObject request);

    /**
     * The GetRequest carries no path, so the whole target comes from imagePath at call time. No
     * Authorization header is sent.
     */
    @GetRequest
    @HeaderSet("device-type: android")
    Call<StaticImageResponse> getStaticImageResponse(@UrlParam String imagePath);


    @HeaderSet("device-type: android")
    @PostRequest("user/v1/anonymous-user-entry")
    Call<LoginResponse> guestUserLogin(@HeaderParam("Authorization") String auth_token,
                                      @BodyParam JsonObject request);

    /**
     * The org_name segment is filled from orgName. Unlike most methods here, there is no
     * device-type header.
     */
    @GetRequest("user/v1/auth/get-custom-signup/{org_name}/")
    Object getCustomSignUpForm(@HeaderParam("Authorization") String auth_token,
                               @HeaderParam("X-API-Anonymous") boolean isAnonymous,
                               @PathParam("org_name") String orgName,
                               Continuation<? super Response<CustomSignUpResponse>> continuation);

    @FormEncoded
    @HeaderSet("device-type: android")
    @PostRequest("user/setting/account-deactivate/")
    Call<ApiResponse> accountDeactivate(@HeaderParam("Authorization") String auth_token,
                                                 @FieldParam("user_id") String user_id,
                                                 @FieldParam("platform") String platform,
                                                 @FieldParam("device_name") String deviceName,
                                                 @FieldParam("platform_version") String platformVersion);
    /**
     * This sends the same fields as accountDeactivate on the reactivate path. It does not set the
     * device-type header.
     */
    @FormEncoded
    @PostRequest("user/setting/account-reactivate/")
    Call<ApiResponse> accountReactivate(@HeaderParam("Authorization") String auth_token,
                                        @FieldParam("user_id") String user_id,
                                        @FieldParam("platform") String platform,
                                        @FieldParam("device_name") String deviceName,
                                        @FieldParam("platform_version") String platformVersion);

    @PostRequest("user/v1/report-content")
    @HeaderSet("device-type: android")
    Call<ApiResponse> reportContent(@HeaderParam("Authorization") String auth_token,
                                    @BodyParam ReportContentRequest request);

   /**
    * This shares its endpoint with saveFormDetailsForRegister. This one is the continuation form,
    * and the other returns a Call. Both take and return untyped JsonObject, so field names are not
    * checked here.
    */
   @PostRequest("user/v1/auth/save-multiple-org-details")
   Object saveFormDetailsForReg(@HeaderParam("Authorization") String auth_token,
   @BodyParam JsonObject jsonObject, Continuation<? super Response<JsonObject>> continuation);

    /**
     * The body and response are untyped JsonObject, and there is no device-type header.
     */
    @PostRequest("user/v1/auth/save-user-custom-signup-details")
    Object saveFormDetailsForAnonymous(@HeaderParam("Authorization") String auth_token,
                                       @BodyParam JsonObject jsonObject,
                                       Continuation<? super Response<JsonObject>> continuation);

   /**
    * This is the Call form of saveFormDetailsForReg, with the same path and body.
    */
   @PostRequest("user/v1/auth/save-multiple-org-details")
   Call<JsonObject> saveFormDetailsForRegister(@HeaderParam("Authorization") String jwtToken, @BodyParam JsonObject jsonObject);

    @GetRequest("user/v1/auth/get-prefilled-form-details")
    Object getPrefilledDetails(@HeaderParam("Authorization") String auth_token,
                               Continuation<? super Response<JsonObject>> continuation);

    /**
     * The limit and offset parameters are boxed Integers, so either can be null.
     */
    @GetRequest("user/v1/auth/user-custom-org-details/")
    Object getRegOrgDetails(@HeaderParam("Authorization") String auth_token,
    @QueryParam("limit") Integer limit, @QueryParam("offset") Integer offset,
    Continuation<? super Response<CustomOrgDetails>> continuation);

    // Requests a registration OTP with default device info.
    final class OtpSender {
        /**
         * Callers supply only the email. Authorization, user_type "REGISTER" and the device info
         * defaults are fixed here. They match sendOtpToPhone, so a change to one should be made in
         * both.
         */
        public static Call<StatusResponse> sendOtpToEmail(UserEndPoint userEndPoint, String email) {
           return userEndPoint.sendOTPOnEmail("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", email
                ,"REGISTER", AppHelper.createDeviceInfoDefaults(true, null, 2));
        }
        /**
         * The phone and countryCode arguments go out as the separate fields phone_number and
         * country_code. The remaining values are the same fixed ones as in sendOtpToEmail.
         */
        public static Call<StatusResponse> sendOtpToPhone(UserEndPoint userEndPoint, String phone, String countryCode) {
          return userEndPoint.sendOTPOnPhone("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", phone,
                countryCode,"REGISTER", AppHelper.createDeviceInfoDefaults(true, null, 2));
        }
    }

}
