/*
 * Applies one follower-page reply on the UI thread, as posted by FollowersCallback. It clears the
 * fragment's isLoading flag first, then does nothing more if the fragment has no activity. A 200
 * reply is parsed with Gson. The page value is the offset the request used, so offset 0 resets the
 * list before the new users are appended, and the whole list is then copied into the adapter.
 * Other codes open maintenance handling or show a toast and leave the list as it was.
 */
package app.follow

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.views.profile.followers.FollowersActivity
import app.core.BaseActivity
import app.model.FollowingListResponse
import app.model.FollowUser
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import java.util.ArrayList

class FollowersPageTask(
    private val fragment: FollowersFragment,
    private val responseCode: Int,
    private val responseBody: String,
    private val page: Int,
    private val pageSize: Int
) : Runnable {
    override fun run() {
        val followersFragment = fragment
        // Cleared before the activity check so that a reply arriving after detach still ends the
        // request.
        followersFragment.isLoading = false
        val response = responseBody
        val followersList: FollowingListResponse
        if (followersFragment.activity != null) {
            Logger.log("pegination res :$response")
            val gson = Gson()

            when (responseCode) {
                200 -> {
                    followersList = gson.fromJson(
                        response,
                        FollowingListResponse::class.java
                    )
                    if (page == FollowersFragment.INITIAL_PAGE) {
                        followersFragment.followers = ArrayList<FollowUser>()
                    }
                    // An empty page adds nothing; after a reset at offset 0, that leaves an empty
                    // list.
                    if (!followersList.data.isEmpty()) {
                        val currentFollowers = followersFragment.followers!!
                        val list = followersList.data
                        currentFollowers.addAll(list)
                        followersFragment.adapter!!.notifyDataSetChanged()
                    }
                    val displayFollowers = followersFragment.followers
                    if (displayFollowers != null) {
                        val followersAdapter = followersFragment.adapter!!
                        val currentFollowers = followersFragment.followers
                        // The adapter gets a new list holding a copy of followers, so later edits
                        // to followers show only after the next copy.
                        followersAdapter.items = ArrayList<FollowUser>()
                        followersAdapter.items.clear()
                        val adapterItems = followersAdapter.items
                        adapterItems.addAll(currentFollowers!!)
                        followersAdapter.notifyDataSetChanged()
                        followersFragment.requireView()
                            .findViewById<RecyclerView>(R.id.recl_parent)
                            .setHasFixedSize(true)
                        followersFragment.requireView()
                            .findViewById<RecyclerView>(R.id.recl_parent)
                            .adapter = followersFragment.adapter
                        followersFragment.adapter!!.notifyDataSetChanged()
                    } else {
                        followersFragment.adapter!!.notifyDataSetChanged()
                    }

                    // Only a full page leaves hasMore true: 25 of a pageSize of 25 gives true, 12
                    // gives false. An empty page leaves it unchanged.
                    if (!followersList.data.isEmpty()) {
                        followersFragment.hasMore = followersList.data.size == pageSize
                    }
                }

                502, 281 -> {
                    // The cast assumes the host is FollowersActivity; any other host makes it
                    // throw.
                    val activity: BaseActivity? = followersFragment.activity as FollowersActivity?
                    activity!!.fetchMaintenanceData()
                }

                252 -> ToastUtils.showMessage(
                    followersFragment,
                    followersFragment.getString(R.string.difficulty_acccount_api)
                )

                254 -> ToastUtils.showMessage(
                    followersFragment,
                    followersFragment.getString(R.string.error_no_data_found)
                )

                255 -> ToastUtils.showMessage(
                    followersFragment,
                    followersFragment.getString(R.string.user_doesn_t_exist)
                )

                else -> ToastUtils.showMessage(
                    followersFragment,
                    followersFragment.getString(R.string.error_no_followers)
                )
            }
        }
    }
}
