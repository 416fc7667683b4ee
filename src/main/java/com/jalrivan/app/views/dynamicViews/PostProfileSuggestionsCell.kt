/*
 * Holds a profile-suggestions row and an adapter whose callback handles three item events: opening
 * a profile, following a user, or dropping a suggestion. A follow shows a progress dialog, sends a
 * Volley request that reports to FollowApiCallback, and records followPosition, which
 * RemoveSuggestionCoroutine later reads to find the followed entry. suggestions and the adapter
 * must stay index-aligned, because removals use the same position in both. cellPosition must be
 * this row's index in the fragment's posts.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Context
import app.core.ResultListener
import com.jalrivan.app.api.Post
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter2
import com.jalrivan.app.views.homenew.HomeNewFragment
import databinding.ProfileSuggestionsCellBinding
import events.ItemEventType
import com.jalrivan.app.views.homenew.HomeNewAdapter
import org.json.JSONException
import org.json.JSONObject
import app.follow2.AuthJsonRequestNo204
import com.android.volley.Response
import com.jalrivan.app.roundtable.ErrorListener
import com.android.volley.DefaultRetryPolicy
import app.util5.AppUtils
import com.android.volley.toolbox.Volley

class PostProfileSuggestionsCell {
    var binding: ProfileSuggestionsCellBinding? = null
    var context: Context? = null
    var followPosition = 0
    var cellListener: HomeNewAdapter.CellActionListener? = null
    var cellPosition = 0
    var suggestions: ArrayList<Any>
    var post: Post?
    val adapter: SuggestedProfilesAdapter2

    init {
        suggestions = ArrayList<Any>()
        post = Post()
        adapter = SuggestedProfilesAdapter2 { profileCellClick, user, position ->
            when (profileCellClick) {
                // Opening a profile needs a context; without one the tap is ignored.
                ItemEventType.VIEWPROFILE -> {
                    context?.let { it.startActivity(ProfileActivity.ProfileIntents.createIntent(it, user.username)) }
                }

                ItemEventType.FOLLOWUNFOLLOW -> {
                    val handle = user.username
                    val requestParams = JSONObject()
                    try {
                        requestParams.put("handle", handle)
                        requestParams.put("type", "follow")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Dismissed either by FollowApiCallback.onError or by
                    // RemoveSuggestionCoroutine after its delay.
                    AppUtils.showProgressDialog(context, false)
                    val listener: ResultListener =
                        FollowApiCallback(
                            this
                        )
                    // A new queue is made for each tap and is stopped once any of its requests
                    // finishes, so its worker threads do not keep running.
                    val requestQueue = Volley.newRequestQueue(context)
                    val url = "https://useronboarding.service.example/" + "user/follow-friends/"
                    val request = AuthJsonRequestNo204(
                        requestParams,
                        listener,
                        url,
                        Response.Listener<JSONObject> { },
                        ErrorListener(listener, 3)
                    )
                    // Each attempt times out after 120000 ms, with Volley's default retry count
                    // and backoff.
                    request.setRetryPolicy(DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    requestQueue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { requestQueue.stop() })
                    requestQueue.add(request)
                    followPosition = position
                }

                ItemEventType.DELETE -> {
                    adapter.removeAt(position)
                    suggestions.removeAt(position)

                    // Once the last suggestion is removed, the whole row leaves the fragment's
                    // list at cellPosition, with a matching adapter notification.
                    if (adapter.getItemCount() == 0) {
                        cellListener?.let { listener ->
                            val fragment = listener as HomeNewFragment
                            fragment.posts.removeAt(cellPosition)
                            fragment.homeNewAdapter?.notifyItemRemoved(cellPosition)
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
