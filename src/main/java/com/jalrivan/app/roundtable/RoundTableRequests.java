/*
 * Builds and queues two authenticated JSON calls for round-table posts. deletePost and
 * sendPostAction each fill a JSON body with post details and device info and build a URL from the
 * post id. Each then wraps the call in DeletePostRequest or PostActionRequest for the auth headers
 * and adds it to one lazily created Volley queue. Outcomes reach the ResultListener through
 * JsonResponseListener on success and ErrorListener on failure.
 */
package com.jalrivan.app.roundtable;

import android.content.Context;

import app.ui2.ViewInflater;

import app.core.ResultListener;

import app.util3.AppHelper;

import com.jalrivan.app.roundtable.activities.PlayRTRecordings;


import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RoundTableRequests {

    private static RequestQueue requestQueue;

    /**
     * Synchronized so that concurrent first calls create a single queue; the application context
     * keeps the queue from holding on to the calling activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Uses a shared request queue. The post id is appended as the last path segment.
     */
    public static void deletePost(ResultListener callback, PlayRTRecordings recordings, String postId) {
        RequestQueue newRequestQueue = getRequestQueue(recordings);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "ROUNDTABLE");
            jSONObject.put("operation_type", "DELETE");
            jSONObject.put("path", "ROUNDTABLE");
            jSONObject.put("device_info", AppHelper.createDeviceInfo("", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For postId "42" the URL ends in /post/42.
        DeletePostRequest jsonObjectRequest = new DeletePostRequest(ViewInflater.concat("https://node.app.example/post/", postId), jSONObject, new JsonResponseListener(recordings, callback, 0), new ErrorListener(callback, 0));
        // The timeout is raised to 60000 ms, while retry count and backoff keep Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        newRequestQueue.add(jsonObjectRequest);
    }

    public static void sendPostAction(ResultListener callback, Context context, String postId, String actionType) {
        RequestQueue newRequestQueue = getRequestQueue(context);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("post_id", postId);
            jSONObject.put("type", actionType);
            jSONObject.put("device_info", AppHelper.createDeviceInfo("", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // LIKE and DISLIKE go under /api/post/ and every other action under /post/. For postId 42
        // and LIKE, the path is /api/post/42/LIKE.
        if (actionType.equals("LIKE") || actionType.equals("DISLIKE"))
            url = "https://node.app.example/api/post/" + postId + "/" + actionType;
        else
            url = "https://node.app.example/post/" + postId + "/" + actionType;
        PostActionRequest jsonObjectRequest = new PostActionRequest(
                url,
                jSONObject,
                new JsonResponseListener(context, callback, 0),
                new ErrorListener(callback, 1)
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        newRequestQueue.add(jsonObjectRequest);
    }
}
