/*
 * Sends post action events to the server and converts relation and follower JSON into model lists.
 * sendActionData creates a one-off Volley queue for each call. The parsers accept bodies in which
 * nested arrays or objects arrive as JSON strings, so each level is parsed again from text.
 */
package com.jalrivan.app.views.notification

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.jalrivan.app.utils.PrefsHelper
import app.core.ResultListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.model6.UserProfile
import app.social.user.UserRelation
import app.follow3.VolleyResponseCallback

object NotificationUtils {
    @JvmStatic
    fun sendActionData(
        listener: ResultListener,
        context: Context, postId: String?, type: String?
    ) {
        // Creates a new queue for every call; the finished listener below stops it once its single
        // request completes.
        val queue = Volley.newRequestQueue(context)
        val jsonRequest = JSONObject()
        // If put fails, the error is printed and the request is still sent with whichever keys
        // were added.
        try {
            jsonRequest.put("post_id", postId)
            jsonRequest.put("type", type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val callback = VolleyResponseCallback(listener)
        val test = Response.Listener<JSONObject> { callback.onResponse(it) }
        // A failed request reaches the listener as an error with the Volley message.
        val error = Response.ErrorListener { e -> listener.onError(e.message ?: "") }
        val request: JsonObjectRequest =
            object : JsonObjectRequest(
                Request.Method.POST, "https://node.app.example/action-data",
                jsonRequest, test, error
            ) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    val accessToken = PrefsHelper.getString("ACCESS_TOKEN")
                    headers["Authorization"] = "Bearer " + accessToken
                    headers["device-type"] = "android"
                    return headers
                }
            }
        // Gives each attempt 60000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
            DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )
        // Stops the queue's threads after the request finishes, whether it succeeded or failed.
        queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
        queue.add(request)
    }


    @JvmStatic
    @Throws(JSONException::class)
    fun parseUserRelations(users: JSONArray): ArrayList<UserRelation> {
        val userRelations = ArrayList<UserRelation>()
        // Takes the first element's "data" field, which holds the array as text, and parses it
        // again; an empty users array throws JSONException to the caller.
        val data = JSONArray(users.getJSONObject(0).optString("data"))
        for (j in 0 until data.length()) {
            val userRelation = UserRelation()
            val relation = data.getJSONObject(j)
            userRelation.setUserId(relation.optString("user_id"))
            userRelation.setName(relation.optString("name"))
            userRelation.setUsername(relation.optString("username"))
            userRelation.setCreatedAt(relation.optString("created_at"))
            userRelation.setType(relation.optString("type"))
            userRelation.setYouFollow(relation.optBoolean("you_follow"))
            userRelation.setFollower(relation.optBoolean("follower"))
            userRelation.setUserType(relation.optString("user_type"))
            // optString returns an empty string for a missing key, so entries without a username
            // are dropped.
            if (userRelation.getUsername().length > 0) {
                userRelations.add(userRelation)
            }
        }
        return userRelations
    }

    @JvmStatic
    fun parseOldPosts(obj: String): ArrayList<UserRelation> {
        var userRelations = ArrayList<UserRelation>()
        try {
            val jobject = JSONObject(obj)
            if (jobject.has("data")) {
                val data = jobject.getJSONArray("data")
                val oldPost = data.getJSONObject(0)
                if (oldPost.has("old_post")) {
                    val users = JSONArray(oldPost.getString("old_post"))
                    userRelations = parseUserRelations(users)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return userRelations
    }

    @JvmStatic
    fun parseFollowers(response: String): ArrayList<UserProfile> {
        val followers = ArrayList<UserProfile>()
        try {
            val jobject = JSONObject(response)
            if (jobject.has("data")) {
                val data = JSONObject(jobject.getString("data"))
                val users = JSONArray(data.optString("users"))
                for (j in 0 until users.length()) {
                    val user = UserProfile()
                    val follower = users.getJSONObject(j)
                    user.setName(follower.optString("name"))
                    user.setUsername(follower.optString("username"))
                    user.setBio(follower.optString("bio"))
                    user.setSelf(follower.optBoolean("self"))
                    user.setYouFollow(follower.optBoolean("you_follow"))
                    followers.add(user)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return followers
    }
}
