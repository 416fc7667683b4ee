/*
 * Declares the Retrofit HTTP calls a client makes for roundtables: creating, editing, confirming
 * and ending them, media and document uploads, participant and moderator actions, invitations, key
 * moments, chat and wildcard messages, and listings. Each method maps to one request. Its
 * annotations fix the verb, path, static headers and body encoding (form, multipart or JSON), and
 * the caller passes the Authorization value on every call. Methods returning Call are run by the
 * caller with execute or enqueue, while Single and Observable ones send nothing until subscribed.
 * Several pairs share an endpoint and differ only in a signed-in versus anonymous path or in
 * return type.
 */
package com.jalrivan.app.roundtable;

import java.util.HashMap;

import app.model4.AcceptedRejectedAudioResponse;
import app.model4.CreateRoundtableResponse;
import model.StatusResponse;
import model.FollowStatusResponse;
import app.model4.InviteResponse;
import model.JoinRequestResponse;
import app.model4.KeyMomentRequest;
import app.model4.KeyMomentResponse;
import app.model4.KeyMomentResponse2;
import app.model4.ApiListResponse;
import app.model4.MineRtRequest;
import app.model4.Panelist;
import model.PastRoundtablesResponse;
import app.model4.RoundTableResponse;
import app.model4.RoundTableResponse2;
import app.model4.RtId;
import app.model4.RtUploadResponse;
import app.model4.UserIdModel;
import app.category.RoundTablesResponse;
import app.rt.request.RtActionRequest;
import com.jalrivan.app.api.ActionResponse;
import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.post.PostFeed;
import com.jalrivan.app.api.search.SearchUser;
import media.UploadMediaResponse;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import app.invitations.InvitationListResponse;
import app.responses.BaseResponse;
import recording.RecordingRtResponse;
import io.reactivex.Observable;
import io.reactivex.Single;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Also carries every member declared in RoundTableSuspendCalls, so one implementation of this type
 * covers both sets.
 */
public interface RoundTableEndPoint extends RoundTableSuspendCalls {

    /**
     * Multipart document upload. The roundtable id and file name travel as named text parts,
     * doc_encode as a part converted from a String, and the file as a prebuilt part whose own
     * headers describe it.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("upload_media_android/")
    Call<RtUploadResponse> uploaddocnewapi(
            @Header("Authorization") String authorization,
            @Part("roundtable_id") RequestBody roundtable_id,
            @Part("file_name_doc") RequestBody doc_name,
            @Part("doc_encode") String doc_encode,
            @Part MultipartBody.Part doc_file);

    /**
     * Multipart POST whose only named part is the roundtable id; the next method has the same
     * shape and differs only by the anonymous route.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("round-table/get-participant-list/")
    Call<ApiListResponse<Panelist>> getParticipantListForPastRT(@Header("Authorization") String authorization,
                                                             @Part("roundtable_id") RequestBody roundtable_id);

    /**
     * Same request shape as the signed-in participant list, sent to the anonymous route.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("round-table/anonymous/get-participant-list/")
    Call<ApiListResponse<Panelist>> getParticipantListForPastRTForAnonymous(@Header("Authorization") String authorization,
                                                                         @Part("roundtable_id") RequestBody roundtable_id);
    /**
     * Creates a roundtable from a single form field, data, which carries the whole payload as one
     * string the caller prepares.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/create-rt/")
    @FormUrlEncoded
    Call<RoundTableResponse2> createRoundTable
            (@Header("Authorization") String authorization,
             @Field("data") String data);


    /**
     * The id is substituted into the path and URL-encoded by Retrofit; the request declares no
     * body parameters.
     */
    @Headers("device-type: android")
    @POST("round-table/delete/{roundtable_id}")
    Call<StatusResponse> deleteRT(@Header("Authorization") String authorization,
                                            @Path("roundtable_id") String roundtable_id);

    /**
     * Reports playback progress when leaving a recorded roundtable: last position, time spent and
     * iteration as form fields, plus the device info object. Unlike its anonymous twin, it sets no
     * device-type header.
     */
    @POST("round-table/v1/exit_recording/")
    @FormUrlEncoded
    Call<Object> exitPastRt(@Header("Authorization") String authorization,
                            @Field("rt_id") String rt_id,
                            @Field("last_video_time") int lastVideoTime,
                            @Field("total_time_spend") int totalLength,
                            @Field("iteration") int iteration,
                            @Field("rt_action") String rtAction,
                            @Field("device_info") JsonObject deviceInfo);

    /**
     * Anonymous-route counterpart that sends the same form fields.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/anonymous/exit_recording/")
    @FormUrlEncoded
    Call<Object> exitPastRtAsAnonymous(@Header("Authorization") String authorization,
                                       @Field("rt_id") String rt_id,
                                       @Field("last_video_time") int lastVideoTime,
                                       @Field("total_time_spend") int totalLength,
                                       @Field("iteration") int iteration,
                                       @Field("rt_action") String rtAction,
                                       @Field("device_info") JsonObject deviceInfo);

    /**
     * Form POST to round-table/message/ whose message field holds a post id. The same path also
     * receives the multipart viewer message further down.
     */
    @Headers("device-type: android")
    @POST("round-table/message/")
    @FormUrlEncoded
    Call<ApiResponse2<PostFeed>> markPostAsStarInRT(@Header("Authorization") String authorization,
                                                    @Field("message") String postId);


    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL's path. The user to mute is sent as a converted body, and the raw ResponseBody
     * comes back unparsed.
     */
    @Headers("device-type: android")
    @PUT("/round-table/mute/{roundtable_id}")
    Call<ResponseBody> muteudience(
            @Header("Authorization") String authToken,
            @Path("roundtable_id") String roundtableId,
            @Body UserIdModel userIdModel
    );



    /**
     * Mirror of the mute call, following the same root-relative path rule.
     */
    @Headers("device-type: android")
    @PUT("/round-table/unmute/{roundtable_id}")
    Call<ResponseBody> unMuteAudience(
            @Header("Authorization") String authToken,
            @Path("roundtable_id") String roundtableId,
            @Body UserIdModel userIdModel
    );

    /**
     * Sends the RtId object as the request body through the configured converter; no device-type
     * header is attached.
     */
    @POST("round-table/modify_viewer_count/")
    Call<Object> modifyViewerCount(@Header("Authorization") String authorization,
                                   @Body RtId rtId);

    /**
     * Ends the roundtable named by the roundtable_id form field.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/end-roundtable/")
    @FormUrlEncoded
    Call<Object> endRoundTable(@Header("Authorization") String authorization,
                               @Field("roundtable_id") String roundtable_id);

    /**
     * Anonymous route for the viewer-count update, with the device-type header added.
     */
    @Headers("device-type: android")
    @POST("round-table/anonymous/modify_viewer_count/")
    Call<Object> modifyViewerCountToAnonymous(@Header("Authorization") String authorization,
                                              @Body RtId rtId);

    /**
     * The result is untyped Object, so the caller inspects whatever the converter produced for the
     * rt_id and action fields sent.
     */
    @Headers("device-type: android")
    @POST("round-table/get_actions_data/")
    @FormUrlEncoded
    Call<Object> fetchMessageRequestList(@Header("Authorization") String authorization,
                                         @Field("rt_id") String rt_id,
                                         @Field("action") String action);

    /**
     * Creates a key moment from a JSON body; the update call uses the same request type with the
     * target id in the path.
     */
    @POST("round-table/v1/create-rt-key-moments/")
    Call<KeyMomentResponse> createKeyMoment(@Header("Authorization") String authorization, @Body KeyMomentRequest keyMomentRequest);


    @PUT("round-table/v1/update-rt-key-moments/{key_moment_id}")
    Call<KeyMomentResponse> updateKeyMoment(@Header("Authorization") String authorization,
                                            @Path("key_moment_id") String key_moment_id,
                                            @Body KeyMomentRequest keyMomentRequest);


    @GET
    Call<KeyMomentResponse2> getKeyMoment(@Url String url, @Header("Authorization") String authorization);

    /**
     * Fetches pinned data for one roundtable, leaving the result as untyped Object.
     */
    @Headers("device-type: android")
    @POST("round-table/rt-pin-data/")
    @FormUrlEncoded
    Call<Object> fetchStarMsg(@Header("Authorization") String authorization,
                              @Field("roundtable_id") String roundtable_id);

    /**
     * Recommended roundtables for a given one, with its id in the path; the next method is the
     * anonymous route.
     */
    @GET("round-table/v1/recommended-rt/{roundtable_id}")
    @Headers("device-type: android")
    Call<Object> fetchRecommendedRt(@Header("Authorization") String authorization,
                                    @Path("roundtable_id") String roundtable_id);


    @GET("round-table/v1/anonymous/recommended-rt/{roundtable_id}")
    @Headers("device-type: android")
    Call<Object> fetchRecommendedRtAnonymous(@Header("Authorization") String authorization,
                                             @Path("roundtable_id") String roundtable_id);


    /**
     * Popular listings, split into signed-in and anonymous routes like several pairs here; neither
     * takes a query or a body.
     */
    @GET("round-table/v1/get-popular-rt/")
    @Headers("device-type: android")
    Call<Object> getPopularRtforSignedUser(@Header("Authorization") String authorization);

    @GET("round-table/anonymous/get-popular-rt/")
    @Headers("device-type: android")
    Call<Object> getPopularRtforAnonymousUser(@Header("Authorization") String authorization);
    // GET request with parameters using @Url
    @GET()
    @Headers("device-type: android")
    Single<Object> getNextRtAllListingPage(
            @Url String url,
            @Header("Authorization") String accessToken,
            @Query("userId") String userId,
            @Query("type") String type,
            @Query("pageIndex") int pageIndex,
            @Query("size") int size,
            @Query("skip") int skip
    );





    /**
     * The caller gives the full URL. The boolean X-API-Anonymous header is sent as the text "true"
     * or "false", and the MineRtRequest body is serialized by the converter. As a Single, it sends
     * nothing until subscription.
     */
    @Headers("device-type: android")
    @POST()
    Single<RoundTablesResponse> fetchUserRtByRole(@Url String url, @Header("X-API-Anonymous") boolean xAnnonamus,
                                                  @Header("Authorization") String autherization, @Body MineRtRequest body);


    /**
     * Plain GET carrying only the Authorization header, without a device-type header.
     */
    @GET("round-table/v1/get-past-roundtables")
    Call<PastRoundtablesResponse>getPastRoundtable(@Header("Authorization")String authorization);


    /**
     * One multipart request carrying a thumbnail, three logos each paired with a position text
     * part, and an attachment. Retrofit omits a part whose argument is null, so callers can send
     * any subset.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("round-table/upload/media")
    Call<UploadMediaResponse> getUploadMedia(@Header("Authorization") String authorization,
                                             @Part("roundtable_id") RequestBody roundtable_id,
                                             @Part MultipartBody.Part thumbnail,
                                             @Part("brand_logo_position") RequestBody brand_logo_position,
                                             @Part MultipartBody.Part brand_logo_name,
                                             @Part("sub_brand_logo_position") RequestBody sub_brand_logo_position,
                                             @Part MultipartBody.Part sub_brand_logo_name,
                                             @Part("org_logo_position") RequestBody org_logo_position,
                                             @Part MultipartBody.Part org_logo_name,
                                             @Part MultipartBody.Part attachment);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody set sends a multipart DELETE. Each map entry becomes a part named by its key, and a
     * null key or value makes Retrofit throw.
     */
    @Headers("device-type: android")
    @HTTP(method = "DELETE", path = "round-table/media-delete/{roundtable_id}", hasBody = true)
    @Multipart
    Call<UploadMediaResponse> deleteMedia(@Header("Authorization") String authorization,
                                          @Path("roundtable_id") String roundtable_id,
                                          @PartMap HashMap<String, RequestBody> requestBodyMap);

    /**
     * Confirms a roundtable request with one data form field; acceptReqNotiRTRx hits the same path
     * but returns a Single.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/round-table-confirm/")
    @FormUrlEncoded
    Call<model.ApiResponse> acceptreqNotiRT(@Header("Authorization") String authorization, @Field("data") String data);

    /**
     * Action call with a JSON body, sent with an API version header instead of the device-type
     * one; the next method is its anonymous route.
     */
    @Headers("X-API-Version: 1.1")
    @POST("round-table/v2/rt-action")
    Call<ActionResponse> callRtAction(@Header("Authorization") String authorization, @Body RtActionRequest actionRequest);

    @Headers("X-API-Version: 1.1")
    @POST("round-table/v2/anonymous/rt-action")
    Call<ActionResponse> callRtAnonymousAction(@Header("Authorization") String authorization, @Body RtActionRequest actionRequest);


    /**
     * Reject counterpart of the confirm call, with a Single twin further down.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/round-table-reject/")
    @FormUrlEncoded
    Call<model.ApiResponse> rejectreqNotiRT(@Header("Authorization") String authorization, @Field("data") String data);

    /**
     * Posts the roundtable and user ids as form fields to the action-status update path.
     */
    @Headers("device-type: android")
    @POST("round-table/update_rountable_action_status/")
    @FormUrlEncoded
    Call<model.ApiResponse> deletePreviousWcChatMessages(@Header("Authorization") String authorization, @Field("roundtable_id") String roundtable_id,
                                                      @Field("user_id") String user_id);

    /**
     * Lists pending access requests for a roundtable, with its id in the path.
     */
    @GET("round-table/get-access-rt-request/{roundtable_id}")
    @Headers("device-type: android")
    Call<JoinRequestResponse> getJoinreqRT(@Header("Authorization") String authorization, @Path("roundtable_id") String roundtable_id);

    /**
     * Lists accepted and rejected audience members for one roundtable.
     */
    @GET("round-table/get-accept-reject-audience/{roundtable_id}")
    @Headers("device-type: android")
    Call<AcceptedRejectedAudioResponse> getAcceptRejectAudience(@Header("Authorization") String authorization,
                                                                @Path("roundtable_id") String roundtable_id);


    /**
     * Form POST to the notifications path with the roundtable id in the rt_id field.
     */
    @Headers("device-type: android")
    @POST("notifications/notify-me")
    @FormUrlEncoded
    Call<BaseResponse> notifyMe(@Header("Authorization") String authorization, @Field("rt_id") String roundtable_id);


    /**
     * The path segment and the form field together identify the roundtable and the user raising a
     * hand; the trailing slash stays part of the resolved URL.
     */
    @Headers("device-type: android")
    @POST("round-table/audience/hand-raise/{roundtable_id}/")
    @FormUrlEncoded
    Call<model.ApiResponse> raiseHandCall(@Header("Authorization") String authorization,
                                       @Path("roundtable_id") String roundtable_id,
                                       @Field("user_id") String user_id);


    /**
     * Accepts access requests, with the payload in one data field.
     */
    @Headers("device-type: android")
    @POST("round-table/accept-access-request/")
    @FormUrlEncoded
    Call<model.ApiResponse> acceptjoinreqRt(@Header("Authorization") String authorization, @Field("data") String data);

    /**
     * Both this and setReminderRT parse into conference.StatusResponse, not the
     * model.StatusResponse imported for deleteRT.
     */
    @Headers("device-type: android")
    @POST("round-table/seek-invitation/")
    @FormUrlEncoded
    Call<conference.StatusResponse> requestAccessRT(@Header("Authorization") String authorization, @Field("data") String data);


    @Headers("device-type: android")
    @POST("round-table/set-reminder")
    @FormUrlEncoded
    Call<conference.StatusResponse> setReminderRT(@Header("Authorization") String authorization, @Field("roundtable_id") String roundtable_id);


    /**
     * Invites panelists with one data form field; the answer is a CreateRoundtableResponse.
     */
    @POST("round-table/v1/invite-pannelist/")
    @Headers("device-type: android")
    @FormUrlEncoded
    Call<CreateRoundtableResponse> invitepanelist(@Header("Authorization") String authorization, @Field("data") String data);

    /**
     * Paged invitation list as a Single. Limit and offset are boxed Integers, and Retrofit leaves
     * out a null query parameter, so either can be omitted.
     */
    @Headers({"device-type: android"})
    @GET("round-table/v2/invitation-list")
    Single<InvitationListResponse> getAllRtInvitations(@Header("Authorization") String token, @Query("limit") Integer limit, @Query("offset") Integer offset);




    /**
     * Sends extend_time as an int form field for the roundtable whose id goes in the rountable_id
     * field.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/extend-roundtable/")
    @FormUrlEncoded
    Call<Object> extendRoundTableTime(@Header("Authorization") String authorization, @Field("rountable_id") String rountable_id, @Field("extend_time") int extend_time);



    /**
     * Cancels a roundtable by id, sent as a form field.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/cancel-rt/")
    @FormUrlEncoded
    Call<model.ApiResponse> cancelRT(@Header("Authorization") String authorization, @Field("roundtable_id") String rountable_id);


    /**
     * Moderator block with the roundtable in the path and the target user in the form body;
     * warnPanelist follows the same shape.
     */
    @Headers("device-type: android")
    @POST("round-table/moderator-actions/moderator-block/{roundtable_id}")
    @FormUrlEncoded
    Call<model.ApiResponse> blockPanelist(@Header("Authorization") String authorization,
                                       @Path("roundtable_id") String roundtable_id,
                                       @Field("user_id") String user_id);

    @Headers("device-type: android")
    @POST("round-table/moderator-actions/moderator-warn/{roundtable_id}")
    @FormUrlEncoded
    Call<model.ApiResponse> warnPanelist(@Header("Authorization") String authorization,
                                      @Path("roundtable_id") String roundtable_id,
                                      @Field("user_id") String user_id);


    /**
     * Adds wildcard speakers from one data field; the removal below takes a roundtable id and a
     * username instead.
     */
    @Headers("device-type: android")
    @POST("round-table/wildcard-speakers/")
    @FormUrlEncoded
    Call<model.ApiResponse> addWildcardSpeaker(@Header("Authorization") String authorization,
                                            @Field("data") String data);


    @Headers("device-type: android")
    @POST("round-table/remove-wildcard/")
    @FormUrlEncoded
    Call<model.ApiResponse> removeWildcardSpeaker(@Header("Authorization") String authorization,

                                               @Field("roundtable_id") String roundtable_id,
                                               @Field("username") String username);

    /**
     * Uses rt_id and user_id fields on a different path from the moderator-side wildcard removal.
     */
    @Headers("device-type: android")
    @POST("round-table/wildcard-remove/")
    @FormUrlEncoded
    Call<model.ApiResponse> removeSelfFromWildcardSpeaker(@Header("Authorization") String authorization,
                                                       @Field("rt_id") String roundtable_id,
                                                       @Field("user_id") String userId);


    /**
     * Sends flag as text alongside rt_id and moderator_id in one form POST.
     */
    @Headers("device-type: android")
    @POST("round-table/change_moderator_rights/")
    @FormUrlEncoded
    Call<model.ApiResponse> transferOrRemoveRights(@Header("Authorization") String authorization,
                                                @Field("rt_id") String rt_id,
                                                @Field("flag") String flag,
                                                @Field("moderator_id") String moderator_id);

    /**
     * Rx form of the confirm call: same path and field, emitting a single result once subscribed.
     */
    @Headers("device-type: android")
    @POST("round-table/v1/round-table-confirm/")
    @FormUrlEncoded
    Single<model.ApiResponse> acceptReqNotiRTRx(@Header("Authorization") String authorization, @Field("data") String data);

    @Headers("device-type: android")
    @POST("round-table/v1/round-table-reject/")
    @FormUrlEncoded
    Single<model.ApiResponse> rejectReqNotiRTRx(@Header("Authorization") String authorization, @Field("data") String data);

    /**
     * Posts a Gson JsonObject as the body, serialized by the configured converter.
     */
    @Headers("device-type: android")
    @POST("notifications/get_invited_by_list/")
    Call<InviteResponse> getInvitedbyList(@Header("Authorization") String authorization,
                                          @Body JsonObject postBody);


    /**
     * Multipart message post with the message as a request body part and the device info as a
     * converted part. The declared JSONObject result depends on the converter producing that type.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("round-table/message/")
    Call<JSONObject> sendViewersMessageWithMultipart(@Header("Authorization") String token, @Part("message") RequestBody json, @Part("device_info") JsonObject deviceInfo);

    /**
     * Creates recorded-roundtable media in one multipart call: metadata and panelist data as body
     * parts, plus the media file and its thumbnail as prebuilt parts.
     */
    @Headers("device-type: android")
    @Multipart
    @POST("round-table/v2/create_rt_media/")
    Call<RecordingRtResponse> createRecordingRtMedia(
            @Header("Authorization") String token,
            @Part("data") RequestBody metaData,
            @Part MultipartBody.Part mFile,
            @Part MultipartBody.Part mThumbnailFile,
            @Part("panelist_data") RequestBody panelistData
    );

  /**
   * Shares the messagedoc_upload path with the media variant and the form-encoded moderator
   * message; this one sends only the data part.
   */
  @Headers("device-type: android")
  @Multipart
  @POST("roundtable/v1/messagedoc_upload/")
  Call<com.jalrivan.app.api.ApiResponse<Object>> sendWildcardChatMessage(@Header("Authorization") String token,
                                                     @Part("data") RequestBody json);

  /**
   * Same as the previous call, with a file part added after the data part.
   */
  @Headers("device-type: android")
  @Multipart
  @POST("roundtable/v1/messagedoc_upload/")
  Call<com.jalrivan.app.api.ApiResponse<Object>> sendWildcardChatMessageWithMedia(@Header("Authorization") String token,
                                                              @Part("data") RequestBody json, @Part MultipartBody.Part file);


    /**
     * Checks the follow relation with the user named in the user_name field.
     */
    @Headers("device-type: android")
    @POST("user/check_follower_following/")
    @FormUrlEncoded
    Call<FollowStatusResponse> checkFollowerFollowing(@Header("Authorization") String authorization, @Field("user_name") String user_name);


    /**
     * Form-encoded send to the messagedoc_upload path, which the two calls above use as multipart;
     * the payload goes in data.
     */
    @Headers("device-type: android")
    @POST("roundtable/v1/messagedoc_upload/")
    @FormUrlEncoded
    Call<model.ApiResponse> sendMessageToModPan(@Header("Authorization") String authorization, @Field("data") String json);

    /**
     * Wildcard message, with the message id, roundtable id and username as form fields.
     */
    @Headers("device-type: android")
    @POST("round-table/wildcard-message/")
    @FormUrlEncoded
    Call<Object> setWCM(@Header("Authorization") String authorization, @Field("message_id") String messageId,
                        @Field("roundtable_id") String rtId,
                        @Field("username") String username);


    /**
     * Deletes one attached file by name; unlike deleteMedia, it is a plain form POST.
     */
    @Headers("device-type: android")
    @POST("round-table/delete-media/")
    @FormUrlEncoded
    Call<model.ApiResponse> deleteAttachedRTMedia(@Header("Authorization") String authorization,
                                               @Field("roundtable_id") String roundtable_id,
                                               @Field("file_name") String file_name);

    /**
     * Confirms roundtable settings with one data field and parses a RoundTableResponse.
     */
    @Headers("device-type: android")
    @POST("round-table/v2/confirm-roundtable/")
    @FormUrlEncoded
    Call<RoundTableResponse> confirmroundtable(@Header("Authorization") String authorization, @Field("data") String data);


    /**
     * Takes a RequestBody built by the caller, so the content type comes from that body; no static
     * headers are set.
     */
    @POST("round-table/v2/edit-roundtable/")
    Call<RoundTableResponse> editroundtablee(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    /**
     * Search returns an Observable; the paging values limit and page are sent as strings.
     */
    @Headers("device-type: android")
    @POST("round-table/exclusive-search")
    @FormUrlEncoded
    Observable<ApiResponse<SearchUser>> dogetsearchVisitor(@Header("Authorization") String authorization,
                                                       @Field("search_term") String search_term,
                                                       @Field("limit") String limit,
                                                       @Field("page") String page,
                                                       @Field("rt_id") String rt_id);


  /**
   * Fetches the disclaimer as untyped Object; the next method is the anonymous route.
   */
  @GET("round-table/get_disclaimer")
  @Headers("device-type: android")
  Call<Object> getDisclaimer(@Header("Authorization") String token);

  @GET("round-table/anonymous/get_disclaimer")
  @Headers("device-type: android")
  Call<Object> getDisclaimerforAnonymous(@Header("Authorization") String token);



}
