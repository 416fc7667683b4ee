/*
 * Handles the server reply to a Snip-It upload made from BuzzActivity. On any response, the shared
 * progress dialog is closed first. Only an HTTP success whose body has code 200 counts as an
 * upload. That case sets the REFRESHPROFILEPAGE flag, logs the first returned post, shows a
 * success toast and records an analytics event. A non-2xx status, an empty body or any other code
 * makes the post button clickable again and shows a failure toast.
 */
package com.jalrivan.app.buzz

import android.widget.Button
import app.dispatch2.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.PostFeed
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class SnipUploadCallback(val v: BuzzActivity) : Callback<ApiResponse2<PostFeed>> {

    override fun onResponse(call: Call<ApiResponse2<PostFeed>>, response: Response<ApiResponse2<PostFeed>>) {

        AppUtils.dismissDialog()

        // isSuccessful covers HTTP 200 to 299, and the body's own code is checked on top of that.
        // So a 201 reply whose body has code 500 still goes to the failure toast.
        if (response.isSuccessful) {
            val responseBody = response.body()
            if (responseBody != null) {
                val isSuccess = responseBody.code == 200

                if (isSuccess) {
                    PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

                    val postFeed: PostFeed? = responseBody.data

                    // mPost stays null when data or posts is null, or when the list is empty, and
                    // logPostEvent is then called with null.
                    var mPost: Post? = null
                    val posts = postFeed?.posts
                    if (posts != null && posts.isNotEmpty()) {
                        mPost = posts[0]
                    }
                    v.logPostEvent(mPost, "Snip-It", "Create")
                    ToastUtils.showToast(v, v.getString(R.string.snipit_uploaded_successfully))

                    // Tracked only after the toast, on the code 200 path.
                    AnalyticsTracker.track("Upload Media", EventBus.getDefault())
                } else {
                    (v.findCachedViewById(R.id.btn_post) as Button).isClickable = true
                    ToastUtils.showToast(v, v.getString(R.string.failed_to_upload_snip_it))
                }
            } else {
                (v.findCachedViewById(R.id.btn_post) as Button).isClickable = true
                ToastUtils.showToast(v, v.getString(R.string.failed_to_upload_snip_it))
            }
        } else {
            (v.findCachedViewById(R.id.btn_post) as Button).isClickable = true
            ToastUtils.showToast(v, v.getString(R.string.failed_to_upload_snip_it))
        }
    }

    /**
     * Network errors, and errors while building the request or reading the response, arrive here.
     * This path only makes the post button clickable again.
     */
    override fun onFailure(call: Call<ApiResponse2<PostFeed>>, t: Throwable) {
        (v.findCachedViewById(R.id.btn_post) as Button).isClickable = true
    }
}
