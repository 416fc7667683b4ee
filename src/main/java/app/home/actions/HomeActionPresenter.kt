/*
 * Sends the home screen's post and user actions to the backend and reports the results to
 * HomeActionView. Paging and reactions use AuthJsonRequest on one Volley RequestQueue, held in the
 * companion object. Delete, fetch-user, share and sub-option calls build a HomeEndPoint service
 * through AnalyticsTracker.createService, with a bearer token read from PrefsHelper on each call.
 * Those four calls turn the view's loading indicator on first and leave it to their observers or
 * callbacks to turn it off. Of the paging requests, only the newest is kept alive.
 */
package app.home.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.ErrorListener
import com.jalrivan.app.roundtable.JsonResponseListener
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BasePresenter
import app.core.ResultListener
import homeview.HomeActionView
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import repository.AppInitializer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import useraction.UserActionResponse

class HomeActionPresenter(val mRepository: AppInitializer, val mView: HomeActionView) : BasePresenter {
    /**
     * Registering in init gives the view its presenter as soon as the presenter is built, before
     * any method can call back into the view.
     */
    init {
        mView.setPresenter(this)
    }
    /**
     * Holds the last paging request. loadPosts cancels it before queueing a new one, so a slower
     * older page cannot deliver after a newer request.
     */
    private var currentCall: AuthJsonRequest? = null

    fun loadPosts(
            listener: ResultListener,
            context: FragmentActivity,
            pageId: String?,
            prePageId: String?,
            path: String,
            pageSize: Int,
            throttle: Int,
            userModel: UserAccount,
            mActiveScreen: String?
    ) {
        val requestQueue = sharedQueue(context)
        val jsonParams = JSONObject()
        try {
            jsonParams.put("limit", pageSize)
            // Four cases. With a path containing "me": limit, skip and path. An existing user on
            // HOME: limit, skip and pre_page_id, with no path. A new user on HOME: limit,
            // anonymous, page_id and pre_page_id. Any other screen: limit, page_id, pre_page_id
            // and path.
            if (userModel.newUser && mActiveScreen == "HOME") {
                jsonParams.put("anonymous", true)
            }
            // This is a substring test, so a path like "/me/posts" also takes the skip-based
            // branch.
            if (path.contains("me")) {
                jsonParams.put("skip", throttle)
                jsonParams.put("path", path)
            } else {
                if (mActiveScreen == "HOME" && !userModel.newUser) {
                    jsonParams.put("skip", throttle)
                    jsonParams.put("pre_page_id", prePageId)
                } else {
                    jsonParams.put("page_id", pageId)
                    jsonParams.put("pre_page_id", prePageId)
                }

                if (mActiveScreen != "HOME") {
                    jsonParams.put("path", path)
                }
            }

        } catch (e: JSONException) {
            // JSONObject.put only throws for invalid values such as NaN. The request is still sent
            // with whatever parameters were added before the throw.
            e.printStackTrace()
        }

        // Only an existing user on HOME gets the townhall endpoint. For example, a "me" path for
        // such a user goes there with limit, skip and path.
        val url = if (mActiveScreen == "HOME" && !userModel.newUser)
            "https://node.social.example/api/townhall/paginate"
        else
            "https://node.social.example/post-paginate"

        Logger.tag("json params").d(jsonParams.toString())
        // Cancelling in Volley stops the old request's listeners from being called, even if its
        // response is already on the way.
        currentCall?.cancel()
        val responseListener = JsonResponseListener(context, listener, 2)
        val errorListener = ErrorListener(listener, 6)
        val request = AuthJsonRequest(errorListener, responseListener, url, jsonParams)
        currentCall = request
        // The initial timeout is 30*1000*2 = 60,000 ms, with Volley's default retry count and
        // backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(30 * 1000 * 2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // add returns at once. Volley runs the request on its own threads and delivers to the
        // listeners on the main thread.
        requestQueue.add(request)
    }

    fun deletePost(postId: String, userId: String, type: String) {
        Logger.d("POST DELETE REQUEST %s %s %s", postId, type, "DELETE")
        mView.setLoadingIndicator(true)
        val service = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
        // type is sent in two argument positions, together with the literal "DELETE". The meaning
        // of each position is set by HomeEndPoint.doDeletePost.
        service.doDeletePost(postId, "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), type,
                "DELETE", type)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(PostDeleteObserver(this))
    }

    fun fetchYappUser(userId: String) {
        mView.setLoadingIndicator(true)
        val service = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
        // The result goes to FetchYappUserObserver, which updates the view and clears the
        // indicator.
        service.doFetchYappUser("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), userId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(FetchYappUserObserver(this, userId))
    }
    fun shareDm(userId: String, message: String, position: String) {
        mView.setLoadingIndicator(true)
        val service = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
        // The request carries only the bearer token and message, which ShareClickListener builds
        // as Gson-serialised ShareDMModel JSON.
        service.doShareDm( "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),message)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        // The item must be an ApiResponse2, or the cast throws ClassCastException.
                        val response = o as ApiResponse2<*>
                        Logger.d("onNext: %s", response.data)
                        // onNext leaves the indicator on; onComplete or onError turns it off.
                        mView.onShareResult(response)
                    }

                    override fun onError(e: Throwable) {
                        Logger.e(e, "onError: ")
                        mView.setLoadingIndicator(false)
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        Logger.d("onCompleted: ")
                        mView.setLoadingIndicator(false)
                    }
                })
    }
    fun performSubOption(targetId: String, userId: String, operationType: String) {
        mView.setLoadingIndicator(true)
        // The match ignores case, so "Mute" or "BLOCK" also take this branch. These four values go
        // through AppInitializer.performUserAction, called on the class itself rather than on
        // mRepository; any other value goes to doperformSubOption.
        if (operationType.equals("block", ignoreCase = true) ||
                operationType.equals("unblock", ignoreCase = true) ||
                operationType.equals("mute", ignoreCase = true) ||
                operationType.equals("unmute", ignoreCase = true)) {
            val call = AppInitializer.performUserAction(targetId, operationType)
            // With Retrofit's default Android executor, enqueue runs the call off the main thread
            // and delivers these callbacks on the main thread.
            call.enqueue(object : Callback<UserActionResponse> {
                override fun onResponse(call: Call<UserActionResponse>, response: Response<UserActionResponse>) {
                    mView.setLoadingIndicator(false)
                    val res = ApiResponse2<Any>()
                    val body = response.body()
                    // Retrofit gives a null body for non-2xx responses. Error statuses therefore
                    // clear the indicator without calling onSubOptionResult.
                    if (body != null) {
                        res.message = body.message
                        res.code = body.code
                        mView.onSubOptionResult()
                    }
                }

                // Reached on network or conversion failure; the view is not told beyond the
                // indicator being cleared.
                override fun onFailure(call: Call<UserActionResponse>, t: Throwable) {
                    mView.setLoadingIndicator(false)
                }
            })
        } else {
            val service = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
            service.doperformSubOption(userId, "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), targetId, operationType)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Any> {
                        // The response content is ignored; each emitted item clears the indicator
                        // and notifies the view.
                        override fun onNext(o: Any) {
                            mView.setLoadingIndicator(false)
                            mView.onSubOptionResult()
                        }

                        override fun onError(e: Throwable) {
                            Logger.e(e, "onError()-->")
                            mView.setLoadingIndicator(false)
                        }

                        override fun onSubscribe(d: Disposable) {}

                        // Nothing is needed here, since onNext already cleared the indicator.
                        override fun onComplete() {}
                    })
        }
    }

    companion object
    {
        // Created on first use and then reused by every later paging and reaction request in the
        // process.
        private var requestQueueInstance: RequestQueue? = null

        // @Synchronized locks on the companion object, so two threads calling at once cannot each
        // create a queue. Using applicationContext keeps the queue from holding an activity.
        @Synchronized
        private fun sharedQueue(context: Context): RequestQueue =
                requestQueueInstance ?: Volley.newRequestQueue(context.applicationContext).also { requestQueueInstance = it }

        // Each reaction is queued on its own and not tracked in currentCall, so a new reaction
        // never cancels an earlier one.
        fun sendPostReaction(listener: ResultListener, context: Context, post_id: String, type: String) {
            val requestQueue = sharedQueue(context)
            val jsonParams = JSONObject()
            try {
                jsonParams.put("post_id", post_id)
                jsonParams.put("type", type)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // For example, post_id "p1" with type "LIKE" gives ".../api/post/p1/LIKE", and any
            // other type T gives ".../post/p1/T". The body repeats post_id and type.
            val url = if (type == "LIKE" || type == "DISLIKE")
            {
                "https://node.social.example/api/post/" + post_id + "/" + type
            }
            else
            {
                "https://node.social.example/post/" + post_id + "/" + type
            }
            Logger.d("Url >> $url")
            Logger.d("Request >> $jsonParams")
            val responseListener = JsonResponseListener(context, listener, 1)
            val errorListener = ErrorListener(listener, 3)
            val request = AuthJsonRequest(errorListener, responseListener, url, jsonParams)
            // Same 60,000 ms timeout and default retry settings as loadPosts.
            request.retryPolicy = DefaultRetryPolicy(30 * 1000 * 2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            requestQueue.add(request)
        }
    }
}
