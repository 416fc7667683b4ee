/*
 * Receives a page of feed posts and applies it to HomeNewFragment. onResult hides the follower
 * progress bar and may start one extra reaction request on the interaction screen, then posts
 * onPageLoaded to the UI thread with the response, the action and the next-API value. onPageLoaded
 * updates the new-post banner, clears the lists on a refresh and parses the old_post array. It
 * then appends to the adapter, builds a new adapter, or shows an empty-state layout, depending on
 * screenType. onError only resets the loading indicators and logs the error.
 */
package com.jalrivan.app.views.homenew

import app.home.actions.PostParser
import app.util3.Analytics
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import app.core.ResultListener
import log.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

class PaginationCallback(private val homeNewFragment: HomeNewFragment,private val action :String?,
                         private val nextApi: String?) : ResultListener  {

companion object {
    // Applies a loaded page of posts to the fragment; runs on the UI thread.
    fun onPageLoaded(c1: PaginationCallback, s: String?, s1: String?, s2: String?) {
        val swplHome = c1.homeNewFragment.swplHome!!
        swplHome.isRefreshing = false
        Logger.log("pegination res :$s")
        try {
            // The banner shows the count followed by the write_post string. Feeds mode reads a
            // count, while other modes parse the new posts and keep them in newPosts. Any
            // exception here is swallowed, so the page is still applied.
            if (c1.homeNewFragment.isFeedsMode) {
                if (PostParser.parseNewPostCount(s!!) > 0) {
                    c1.homeNewFragment.newPostCount = PostParser.parseNewPostCount(s)
                    c1.homeNewFragment.textNoti!!.visibility = View.VISIBLE
                    c1.homeNewFragment.textNoti!!.text = c1.homeNewFragment.newPostCount
                        .toString() + c1.homeNewFragment.getString(R.string.write_post)
                } else {
                    c1.homeNewFragment.textNoti!!.visibility = View.GONE
                }
            } else {
                c1.homeNewFragment.newPosts = PostParser.parseNewPosts(s!!)
                if (c1.homeNewFragment.newPosts.size > 0) {
                    c1.homeNewFragment.textNoti!!.visibility = View.VISIBLE
                    c1.homeNewFragment.textNoti!!.text = c1.homeNewFragment.newPosts
                        .size.toString() + c1.homeNewFragment.getString(R.string.write_post)
                } else {
                    c1.homeNewFragment.textNoti!!.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
        }
        // On a refresh all three lists are cleared before the new page is added, so the page
        // replaces what was shown.
        val isRefresh = s1 == "refresh"
        val cachedPosts: ArrayList<Any> = c1.homeNewFragment.cachedPosts
        val pendingPosts: ArrayList<Any> = c1.homeNewFragment.pendingPosts
        val posts: ArrayList<Any> = c1.homeNewFragment.posts
        if (isRefresh) {
            posts.clear()
            pendingPosts.clear()
            cachedPosts.clear()
        }
        // Stays empty when the response lacks data or old_post or fails to parse. data is read as
        // a string and parsed again, which accepts either a nested object or a JSON-encoded
        // string.
        var res: List<Post> = ArrayList()
        try {
            val resObject = JSONObject(s)
            if (resObject.has("data")) {
                val dataObject = JSONObject(resObject.getString("data"))
                if (dataObject.has("old_post")) {
                    res = PostParser.parsePostList(JSONArray(dataObject.getString("old_post")))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // On the interaction screen the page also goes into pendingPosts while hasNewPosts is set,
        // and into cachedPosts otherwise.
        if ("INTERACTION" == c1.homeNewFragment.screenType) {
            c1.homeNewFragment.swplHome!!.isRefreshing = false
            if (c1.homeNewFragment.hasNewPosts) {
                pendingPosts.addAll(res)
            } else {
                cachedPosts.addAll(res)
            }
        }
        if ("HASH_TOP" == c1.homeNewFragment.screenType) {
            c1.homeNewFragment.swplHome!!.isRefreshing = false
            c1.homeNewFragment.swplHome!!.isEnabled = false
        }
        // A non-null, non-empty next-API value with a non-empty search means the page is appended
        // and sorted by recency on the interaction screen. shouldRefresh then ends up true unless
        // the user is new and the list holds 20 or fewer posts.
        if (s2 != null && !s2.matches(Regex("")) && !c1.homeNewFragment.isSearchEmpty) {
            posts.addAll(res)
            if ("INTERACTION" == c1.homeNewFragment.screenType) {
                Collections.sort(posts, PostRecencyComparator())
            }
            Logger.log("Next APi Call$s2")
            c1.homeNewFragment.notifyAdapterDataChanged()
            c1.homeNewFragment.shouldRefresh = s2.isEmpty() || posts.size > 20
            c1.homeNewFragment.shouldRefresh = !c1.homeNewFragment.userModel!!.newUser ||
                s2.isEmpty() || posts.size > 20
        } else if (res.size == 1 && res[0].type == "BLANK_TAB" ||
            c1.homeNewFragment.isSearchEmpty
        ) {
            // A single BLANK_TAB post or an empty search shows an empty state. The interaction and
            // hashtag-top screens show nothing extra, ME and FAVORITES get their own layouts, and
            // other screens just stop the loading indicator.
            if ("INTERACTION" != c1.homeNewFragment.screenType && "HASH_TOP" != c1.homeNewFragment.screenType) {
                if ("ME" == c1.homeNewFragment.screenType) {
                    c1.homeNewFragment.scrollView_no_post_profile!!.visibility = View.VISIBLE
                    c1.homeNewFragment.noPosts!!.visibility = View.GONE
                    c1.homeNewFragment.constraint_no_posts_yet!!.visibility = View.VISIBLE
                    c1.homeNewFragment.constraint_no_saved_posts_yet!!.visibility =
                        View.GONE
                    // Drops the first character of pathSuffix before comparing, e.g. "/alice"
                    // matches username "alice" and keeps the create hint.
                    if (c1.homeNewFragment.pathSuffix
                            .substring(1) != c1.homeNewFragment.userModel!!.username
                    ) {
                        c1.homeNewFragment.txt_yet_tap_to_create_post!!.visibility = View.GONE
                    }
                } else if ("FAVORITES" == c1.homeNewFragment.screenType) {
                    c1.homeNewFragment.scrollView_no_post_profile!!.visibility = View.VISIBLE
                    c1.homeNewFragment.noPosts!!.visibility = View.GONE
                    c1.homeNewFragment.constraint_no_posts_yet!!.visibility = View.GONE
                    c1.homeNewFragment.constraint_no_saved_posts_yet!!.visibility = View.VISIBLE
                } else {
                    c1.homeNewFragment.setLoadingIndicator(false)
                }
            }
        } else {
            // An empty list means a first load, so an adapter is created and given f.posts. It is
            // HomeFeedsAdapter in feeds mode, tagged with the selected tab, and HomeNewAdapter
            // otherwise.
            if (posts.size == 0) {
                posts.addAll(res)
                if ("INTERACTION" == c1.homeNewFragment.screenType) {
                    Collections.sort(posts, CreatedDateDescComparator())
                }
                c1.homeNewFragment.recyclerView!!.visibility = View.VISIBLE
                c1.homeNewFragment.noPosts!!.visibility = View.GONE
                if ("HASH_TOP" == c1.homeNewFragment.screenType) {
                    c1.homeNewFragment.blank_tab!!.text = "no data"
                }
                c1.homeNewFragment.blank_tab!!.visibility = View.GONE
                val f = c1.homeNewFragment
                if (c1.homeNewFragment.isFeedsMode) {
                    val adapter = HomeFeedsAdapter(
                        c1.homeNewFragment.getActivity(), f.posts, f,
                        f.itemClickListener, f.parentClickListener, f.screenType,
                        f.feedListener, f.searchListener
                    )
                    c1.homeNewFragment.homeFeedsAdapter = adapter
                    adapter.feedSection = c1.homeNewFragment.selectedTab
                    c1.homeNewFragment.recyclerView!!.adapter = adapter
                    c1.homeNewFragment.setLoadingIndicator(false)
                } else {
                    c1.homeNewFragment.homeNewAdapter = HomeNewAdapter(
                        c1.homeNewFragment.getActivity(), f.posts,
                        f,
                        f.itemClickListener, f.parentClickListener,
                        f.screenType
                    )
                    c1.homeNewFragment.recyclerView!!.adapter = c1.homeNewFragment.homeNewAdapter
                }
                c1.homeNewFragment.recyclerView!!.setItemViewCacheSize(25)
            } else if (s1!!.contains("me")) {
                posts.addAll(res)
                c1.homeNewFragment.homeNewAdapter!!.notifyDataSetChanged()
            } else {
                posts.addAll(res)
                if ("INTERACTION" == c1.homeNewFragment.screenType) {
                    Collections.sort(posts, PostDateComparator())
                }
                c1.homeNewFragment.notifyAdapterDataChanged()
            }
            c1.homeNewFragment.shouldRefresh = true
        }
    }
}

    /**
     * Only onPageLoaded is posted to the UI thread, and it is skipped when the fragment has no
     * activity.
     */
    override fun onResult(statusCode: Int, res: String?) {
    if (homeNewFragment.prgbFollowers != null) homeNewFragment.prgbFollowers!!.visibility = View.GONE
    // The first result on the interaction screen sets hasNewPosts and fires one
    // notification/post/reaction request; later results skip this while the flag stays set.
    if ("INTERACTION" == homeNewFragment.screenType && !homeNewFragment.hasNewPosts) {
        homeNewFragment.hasNewPosts = true
        homeNewFragment.sendRequestForData("notification/post/reaction")
    }
    if (homeNewFragment.getActivity() != null) {
        homeNewFragment.requireActivity().runOnUiThread {
            onPageLoaded(this, res, action, nextApi)
        }
    }
}

    /**
     * Clears the follower progress bar and the refresh spinner, and logs the message; the loading
     * indicator is stopped only on the HOME screen.
     */
    override fun onError(s: String) {
        if (homeNewFragment.prgbFollowers != null) homeNewFragment.prgbFollowers!!.visibility =
            View.GONE
        homeNewFragment.swplHome!!.isRefreshing = false
        homeNewFragment.userModel!!.id
        Analytics.logEvent("event error", "error", s, "TownHall", "TownHall")
        if (homeNewFragment.screenType == "HOME") {
            homeNewFragment.setLoadingIndicator(false)
        }
    }
}
