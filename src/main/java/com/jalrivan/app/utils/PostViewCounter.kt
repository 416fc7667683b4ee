/*
 * Sends a fire-and-forget view count for a post to the snippet endpoint. It builds a client with
 * BitmapSslUtils' socket factory and trust manager. It skips the call when no stored UserAccount
 * exists or the user is new. Otherwise it sends the stored access token as a Bearer header with
 * device info, and it only logs the body on HTTP 200.
 */
package com.jalrivan.app.utils

import com.google.gson.JsonObject
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.views.snippet.SnippetEndPoint
import log.Logger
import app.util3.AppHelper
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection.HTTP_OK

object PostViewCounter {

    @JvmStatic
    fun sendViewCount(postId: String) {
        // The client is built before the user checks, so it is created even when the call is then
        // skipped.
        val snippetEndPoint = AppHelper.defaultInstance
            .createNodeClient(
                BitmapSslUtils.getSslSocketFactory(),
                BitmapSslUtils.createTrustManager()
            )
            .create(SnippetEndPoint::class.java)
        val model: UserAccount? = PrefsHelper
            .getObject(
                UserAccount::class.java, "KEY_USER_MODEL"
            )
        if (model == null) {
            return
        }
        if (model.isNewUser) {
            return
        }
        val viewCountCall = snippetEndPoint.updateViewCount(
            postId,
            "Bearer" + " " + PrefsHelper.getString("ACCESS_TOKEN"),
            AppHelper.createDeviceInfo("", false)
        )
        viewCountCall!!.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.body() != null) {
                    try {
                        // The body is parsed as JSON only for the log line; a JSONException is
                        // printed and ignored.
                        val json = JSONObject(response.body().toString())
                        if (response.code() == HTTP_OK) {
                            Logger.log("Object update View Count >> $json")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            // Failures are dropped with no retry or message.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {}
        })
    }

}
