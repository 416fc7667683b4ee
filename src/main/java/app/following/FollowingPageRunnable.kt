/*
 * Applies one page reply on the UI thread. Status 200 parses the JSON into FollowingListResponse
 * and appends its rows to the fragment's followers, starting a fresh list at offset 0. It then
 * copies the whole list into the adapter and updates hasMore. Other statuses show a toast, or, for
 * 502 and 281, ask the hosting activity for maintenance data. Nothing runs once the fragment has
 * lost its activity, except clearing the loading flag.
 */
package app.following

import app.model.FollowingListResponse
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.views.profile.followers.FollowersActivity
import log.Logger
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.utils.ToastUtils

class FollowingPageRunnable(
    val fragment: FollowingFragment,
    val statusCode: Int,
    val responseBody: String,
    val offset: Int,
    val limit: Int
) : Runnable {

    override fun run() {

    // Cleared first and for every status, so the scroll listener may request again after an error
    // toast.
    fragment.isLoading = false
    if (fragment.activity != null) {
        val response = responseBody

        Logger.log("pegination res :$response")

            val gson = Gson()
        when (statusCode) {
            200 -> {

                val followers = gson.fromJson(
                    response, FollowingListResponse::class.java
                )

                // Offset 0 is the first page, so a repeated first request replaces the rows
                // instead of duplicating them.
                if (offset == 0) {
                    fragment.followers = ArrayList()
                }

                if (followers.data.isNotEmpty()) {
                    fragment.followers!!.addAll(
                        followers.data
                    )
                    fragment.adapter!!.notifyDataSetChanged()
                }

                if (fragment.followers != null) {
                    val adapter = fragment.adapter!!
                    val list = fragment.followers
                    // adapter.items becomes a separate copy of followers; later removals from
                    // adapter.items leave followers, and so the next page offset, unchanged.
                    // An unfollow on one's own list (onUnfollowed) removes the row from both.
                    adapter.items = ArrayList()
                    adapter.items.clear()
                    adapter.items.addAll(list!!)

                    adapter.notifyDataSetChanged()

                    fragment.requireView().findViewById<RecyclerView>(R.id.recl_parent)
                        .setHasFixedSize(true)
                    fragment.requireView().findViewById<RecyclerView>(R.id.recl_parent)
                        .adapter = fragment.adapter
                    fragment.adapter!!.notifyDataSetChanged()
                } else {
                    fragment.adapter!!.notifyDataSetChanged()
                }

                // With limit 25, a page of 25 rows keeps hasMore true and a page of 12 sets it
                // false; an empty page leaves hasMore unchanged.
                if (followers.data.isNotEmpty()) {
                    val size = followers.data.size
                    fragment.hasMore = limit == size
                }
            }

            255 -> ToastUtils.showToast(
                fragment,
                fragment.getString(R.string.user_doesn_t_exist)
            )

            254 -> ToastUtils.showToast(
                fragment,
                fragment.getString(R.string.error_no_data_found)
            )

            252 -> ToastUtils.showToast(fragment, fragment.getString(R.string.difficulty_acccount_api))

            // The cast requires the host activity to be a FollowersActivity.
            502, 281 -> {

                    (fragment.activity as FollowersActivity?)!!.fetchMaintenanceData()
            }

            else -> {
                // Every status not matched above, including unknown ones, shows the no-followers
                // message.
                ToastUtils.showToast(
                    fragment,
                    fragment.getString(R.string.error_no_followers)
                )
            }
        }

        }
    }
}
