/*
 * Retrofit declarations for user and general search: two form posts to user-search, a paged GET to
 * search-people and a paged form post to search. Every call carries the caller's Authorization
 * value and the fixed device-type header.
 */
package com.jalrivan.app.api.search;

import com.jalrivan.app.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface SearchEndPoint {

  @FormUrlEncoded @Headers("device-type: android") @POST("user-search")
  Observable<ApiResponse<SearchUser>> doSearch(@Header("Authorization") String authorization, @Field("search_term") String search_term);

  /**
   * Retrofit sends each element of interest as its own repeated interest form field, so a two-item
   * list adds two fields.
   */
  @FormUrlEncoded @Headers("device-type: android") @POST("user-search")
  Observable<ApiResponse<SearchUser>> doExpandSearch(@Header("Authorization") String authorization, @Field("type") String type,
      @Field("search_term") String search_term, @Field("interest") ArrayList<String> interest);

  /**
   * Overloads the POST doSearchNew below but returns a Call, which the caller runs or enqueues
   * directly. Retrofit leaves a header out when its value is null, so a null is_anonymous sends no
   * X-API-Anonymous header.
   */
  @GET("search-people/") @Headers("device-type: android")
  Call<SearchData> doSearchNew(@Header("Authorization") String authorization,
      @Header("X-API-Anonymous") Boolean is_anonymous,
      @Query("search_term") String q,
      @Query("limit") String limit,
      @Query("skip") String skip);

  @FormUrlEncoded @Headers("device-type: android") @POST("search")
  Observable<List<Object>> doSearchNew(@Header("Authorization") String authorization, @Field("search_term") String search_term,
      @Field("active_tab") String active_tab, @Field("limit") String limit, @Field("skip") String skip);
}
