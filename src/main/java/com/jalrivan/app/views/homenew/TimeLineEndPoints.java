package com.jalrivan.app.views.homenew;

import com.google.gson.k_2;
import com.jalrivan.app.api.TimeLineResponse;
import com.jalrivan.app.api.post.LikePostResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import http.BodyParam;
import http.GetRequest;
import http.HeaderParam;
import http.PostRequest;
import http.UrlParam;

/**
 * Each method takes a Continuation and returns Object, which is how a Kotlin suspend function
 * appears from Java.
 */
public interface TimeLineEndPoints {
   @PostRequest
   Object fetchPosts(@HeaderParam("Authorization") String authorization, @BodyParam k_2 body, @UrlParam String url, Continuation<? super Response<TimeLineResponse>> continuation);

   /**
    * Like fetchPosts, the target url comes from the caller rather than the annotation.
    */
   @PostRequest
   Object likePost(@HeaderParam("Authorization") String authorization, @BodyParam k_2 body, @UrlParam String url, Continuation<? super Response<LikePostResponse>> continuation);

   @GetRequest("round-table/anonymous/get-popular-rt/")
   Object getPopularRtforAnonymousUser(@HeaderParam("Authorization") String authorization, Continuation<? super Response<Object>> continuation);

   /**
    * The anonymous flag is sent as the X-API-Anonymous header alongside the body.
    */
   @PostRequest("user/profile-view-analytics")
   Object updateProfileUtm(@HeaderParam("Authorization") String authorization, @HeaderParam("X-API-Anonymous") boolean anonymous, @BodyParam k_2 body, Continuation<? super Response<Object>> continuation);

   @PostRequest("post-utm-analytics")
   Object updatePostUtm(@HeaderParam("Authorization") String authorization, @HeaderParam("X-API-Anonymous") boolean anonymous, @BodyParam k_2 body, Continuation<? super Response<Object>> continuation);

   @PostRequest("round-table/rt-utm-analytics")
   Object updateRTUtm(@HeaderParam("Authorization") String authorization, @HeaderParam("X-API-Anonymous") boolean anonymous, @BodyParam k_2 body, Continuation<? super Response<Object>> continuation);
}
