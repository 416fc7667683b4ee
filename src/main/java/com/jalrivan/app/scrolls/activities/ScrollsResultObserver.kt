/*
 * Observes two kinds of results for ScrollsActivity, picked by type. Type 0 takes a like response:
 * it writes the new counts onto the post at redirectIndex, tracks a Like or DisLike event and
 * refreshes that row with the LIKEDISLIKE payload. Any other type takes a StatusResult holding a
 * page of posts. On result code 0 it hides the error, reopens pagination through isLoading, merges
 * in the stored first page when needed and hands the posts to the adapter. On code 1 it stops
 * pagination and shows the error only if the list is empty.
 */
package com.jalrivan.app.scrolls.activities

import app.util3.Analytics
import android.view.View
import androidx.lifecycle.Observer
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response
import app.hashtag.PostData
import app.hashtag.PostListResponse
import app.dispatch2.AnalyticsTracker
import app.util5.AppUtils

class ScrollsResultObserver(
    val activity: ScrollsActivity,
    val type: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val response = value as LikePostResponse
                // A response without data changes nothing, not even the row refresh.
                if (response.payload != null) {
                    val model: PostData? = activity.adapter.getItem(activity.redirectIndex)
                    if (model != null) {
                        model.setLike(response.payload?.likes)
                        // selfLikes is written only when it is present, while selfDislikes is
                        // always expected.
                        response.payload?.selfLikes?.let { model.setLikeSelf(it.toLong()) }
                        model.setDislikeSelf(response.payload?.selfDislikes!!)
                        if (response.payload?.type == "LIKE") {
                            Analytics.trackEvent(model, "Like", activity, response.payload?.selfLikes.toString())
                        } else {
                            Analytics.trackEvent(model, "DisLike", activity, response.payload?.selfDislikes.toString())

                        }
                    }
                    // The row is notified even when no post is loaded at redirectIndex.
                    activity.adapter.notifyItemChanged(activity.redirectIndex, "LIKEDISLIKE")
                }
            }
            else -> {
                val statusResult = value as StatusResult<*>

                // AnalyticsTracker.resultCode turns the status into a number. Codes other than 0
                // and 1 are ignored.
                when (AnalyticsTracker.resultCode(statusResult.status)) {
                    0 -> {

                        AppUtils.dismissDialog()

                        activity.binding.errorMessage.visibility = View.GONE
                        // Setting isLoading to true lets ScrollsPaginationListener request the
                        // next page.
                        activity.isLoading = true

                        // Only when scrollIndex is 0 are the posts of the first stored scroll page
                        // placed in front of the fetched ones. For example, 3 stored posts and 10
                        // fetched posts give 13 posts at indices 0 to 12.
                        if (activity.scrollItems.isNotEmpty() && activity.scrollIndex == 0) {
                            (statusResult.data as Response<PostListResponse>?)?.let {

                                it.body()?.data?.addAll(0, activity.scrollItems[0].data!!)

                            }

                        }
                        (statusResult.data as Response<PostListResponse>?)?.let {
                            // updateItems receives true only when scrollIndex is 0.
                            it.body()?.data?.let { it1 ->
                                activity.adapter.updateItems(it1, activity.scrollIndex == 0)
                            }
                        }
                        // The body is read again to decide whether binding.setting is shown. A
                        // null response, null data or an empty list all count as no data.
                        val isDataAvailable = (statusResult.data as Response<PostListResponse>?)?.let {
                            it.body()?.data?.isNotEmpty() == true
                        } ?: false
                        if (isDataAvailable) {
                            Analytics.showView(activity.binding.setting)
                        }


                    }
                    1 -> {
                        activity.isLoading = false
                        AppUtils.dismissDialog()
                        // The error is shown only for an empty adapter, so posts that are already
                        // loaded stay visible without it.
                        if (activity.adapter.itemCount == 0) {
                            activity.binding.errorMessage.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}

/** The like result's data, under the name this observer reads it by. */
private val LikePostResponse.payload get() = data

/**
 * A null likes count is stored as 0.
 */
private fun PostData.setLike(likes: Int?) { like = likes?.toLong() ?: 0 }
private fun PostData.setLikeSelf(selfLikes: Long) { likeSelf = selfLikes }
private fun PostData.setDislikeSelf(selfDislikes: Int) { dislikeSelf = selfDislikes.toLong() }
