/*
 * Retrofit declarations for account settings: reading muted words and connected apps,
 * deactivating, changing privacy, removing a linked social account and managing muted words. Each
 * call carries the fixed device-type header and the caller's Authorization value and returns an
 * Observable of the parsed ApiResponse2.
 */
package com.jalrivan.app.api.settings;

import com.jalrivan.app.api.ApiResponse2;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface SettingsEndPoint {

  @GET("settings/muted-words")
  @Headers("device-type: android")
  Observable<ApiResponse2<Object>> doCyvaNor(@Header("Authorization") String auth);

  @GET("settings/apps") @Headers("device-type: android")
  Observable<ApiResponse2<Object>> doGetAppTwitter(@Header("Authorization") String auth);

  /**
   * No fields are declared, so Retrofit sends this POST with an empty body.
   */
  @POST("settings/account-settings/deactivate") @Headers("device-type: android")
  Observable<ApiResponse2> doDeactivate(@Header("Authorization") String auth);

  /**
   * Each string in strings goes out as a separate info[] field, so two entries send info[] twice.
   */
  @POST("settings/change-privacy-settings") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doChangePrivacySetting(@Header("Authorization") String auth,
      @Field("info[]") ArrayList<String> strings
  );

  /**
   * settings/mute-word serves add, update, delete and disable, and the operation field tells them
   * apart. The checkbox booleans are sent as the text true or false.
   */
  @POST("settings/mute-word") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doAddMutedWord(@Header("Authorization") String auth, @Field("word") String word,
      @Field("home_checkbox") boolean checkbox,
      @Field("timeline_checkbox") boolean timeline_checkbox,
      @Field("notification_checkbox") boolean notification_checkbox,
      @Field("blogs_checkbox") boolean blogs_checkbox,
      @Field("notification_from_radio") String notification_from_radio,
      @Field("time_radio") String time_radio,
      @Field("operation") String operation
  );

  /**
   * The parameter named fb fills the social_network form field.
   */
  @POST("user/remove-social-account") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doTwitterRevoke(@Header("Authorization") String auth,
      @Field("social_network") String fb
  );

  /**
   * Deleting and disabling name the muted word by its id rather than by its text.
   */
  @POST("settings/mute-word") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doDeleteMutedWord(@Header("Authorization") String auth, @Field("id") String id,
      @Field("operation") String operation
  );

  @POST("settings/mute-word") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doDisableMutedWord(@Header("Authorization") String auth, @Field("id") String id,
      @Field("operation") String operation, @Field("isDisabled") boolean isDisabled
  );

  /**
   * Sends the same fields as doAddMutedWord plus the id of the existing entry.
   */
  @POST("settings/mute-word") @FormUrlEncoded @Headers("device-type: android")
  Observable<ApiResponse2> doUpdateMutedWord(@Header("Authorization") String auth, @Field("id") String id,
      @Field("word") String word,
      @Field("home_checkbox") boolean checkbox,
      @Field("timeline_checkbox") boolean timeline_checkbox,
      @Field("notification_checkbox") boolean notification_checkbox,
      @Field("blogs_checkbox") boolean blogs_checkbox,
      @Field("notification_from_radio") String notification_from_radio,
      @Field("time_radio") String time_radio,
      @Field("operation") String operation
  );
}
