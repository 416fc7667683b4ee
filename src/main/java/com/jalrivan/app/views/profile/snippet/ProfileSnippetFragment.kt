/*
 * Shows a paged list of a profile's snippets, with an empty-state panel. onCreate reads the
 * profileType and userId arguments. onViewCreated attaches SnippetAdapter, loads the stored
 * account, fetches the first page and installs a scroll listener. That listener calls loadSnippets
 * again when scrolling stops on the last row. loadSnippets calls ScrollsEndPoint.getProfileScroll
 * with a bearer token, appends unseen items to the shared snippets list and hands that list to the
 * adapter. The flags isLoading and hasMore decide whether another page may be requested.
 */
package com.jalrivan.app.views.profile.snippet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.model.ProfileScrollsResponse
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.util3.Analytics
import app.util3.AppHelper
import log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.SpecialEffectsUtils

class ProfileSnippetFragment : Fragment() {

    /**
     * "other_profile" makes resolveUserId use the userId argument. Any other value uses the id of
     * the stored account.
     */
    private var profileType = "other_profile"

    private var userId = ""
    /**
     * Sent as the page size of every request.
     */
    private val pageSize = 10
    /**
     * Sent as the page parameter. The scroll listener sets it to the number of loaded items, so it
     * works as an offset: after two full pages it becomes 20.
     */
    private var page = 0
    /**
     * Despite the name, true means no request is pending and a new page may be fetched. It is
     * cleared when a page request starts and set again after a successful response.
     */
    private var isLoading = true
    /**
     * Set to false once the server returns an empty list, which ends paging.
     */
    private var hasMore = true
    /**
     * Holds every page fetched so far. The same instance is given to adapter.items, so the adapter
     * always sees the full list.
     */
    private val snippets = ArrayList<app.hashtag.ProfileScrollsList>()
    private var currentUser: UserAccount? = null

    /**
     * The click handler receives this fragment so it can get a context and the resolved user id
     * when a row is tapped.
     */
    val adapter by lazy {
        SnippetAdapter(SnippetClickHandler(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Keeps "other_profile" when the argument is absent.
            profileType = it.getString("profileType", profileType)
            userId = it.getString("userId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_profile_snippet,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the first load, so the response callback updates a list
        // that is already on screen.
        requireView().findViewById<RecyclerView>(R.id.rvProfileSnippet).adapter = adapter

        // Used only to send the isNewUser flag with each request. It is null when no account is
        // stored.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        loadSnippets()

        requireView().findViewById<RecyclerView>(R.id.rvProfileSnippet)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // With no layout manager the position falls back to 0.
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    Logger.debug("onScrollStateChanged >> $newState")
                    val lastVisibleItemPosition: Int
                    if (linearLayoutManager != null) {
                        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    } else {
                        lastVisibleItemPosition = 0
                    }

                    // Loads the next page only when no request is pending, more pages may exist
                    // and the last row is visible. For example, with 10 rows and last visible
                    // position 9, page becomes 10.
                    if (isLoading && hasMore && lastVisibleItemPosition == adapter.itemCount - 1) {
                        //bottom of list!
                        if (isLoading) {
                            // Clearing the flag before the request stops repeated scroll events
                            // from firing duplicate loads.
                            isLoading = false
                            page = adapter.itemCount
                            loadSnippets()
                        }
                    }
                }
            })
    }

    /**
     * Returns the id of the profile whose snippets are shown. SnippetClickHandler also calls it to
     * pass the owner on to the player screen.
     */
    fun resolveUserId(): String {
        val userId: String = if (profileType == "other_profile") {
            this.userId
        } else {
            val userId2 = PrefsHelper.getObject(
                UserAccount::class.java,
                "KEY_USER_MODEL"
            )
            userId2.id
        }
        return userId
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    private fun loadSnippets() {

        // requireView throws when there is no view, so this must only run while the fragment's
        // view exists. That holds for onViewCreated and the scroll listener.
        requireView().findViewById<LinearLayout>(R.id.minisPageProgress).visibility = View.VISIBLE

        // The Retrofit service is built on each call with the app's SSL socket factory.
        val scrollsEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java
        )

        // The access token is read from preferences on every request.
        val auth = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"

        scrollsEndPoint.getProfileScroll(
            auth, currentUser?.isNewUser,
            this.resolveUserId(),
            pageSize, page
        ).enqueue(object : Callback<ProfileScrollsResponse> {
            override fun onResponse(
                call: Call<ProfileScrollsResponse>,
                response: Response<ProfileScrollsResponse>,
            ) {
                // The view may already be destroyed when the response arrives, so every view
                // access here goes through a null-safe view.
                if (view?.findViewById<LinearLayout>(R.id.minisPageProgress) != null) view?.findViewById<LinearLayout>(
                    R.id.minisPageProgress
                )?.visibility = View.GONE
                if (response.isSuccessful) {
                    val body = response.body()
                    val size = body?.getList()?.size
                    // Adds each returned item only if an equal item is not already in the list, so
                    // overlapping pages do not create duplicate rows.
                    for (i in 0 until size!!) {
                        if (!snippets.contains(body?.getList()!![i])) {
                            snippets.addAll(listOf(body?.getList()!![i]))
                        }
                    }
                    // An empty page means the server has no more items.
                    if (body?.getList()?.isEmpty() == true) {
                        hasMore = false
                    }
                    adapter.items = snippets
                    // The whole list is rebound because the adapter gets the same list instance
                    // with no range information.
                    adapter.notifyDataSetChanged()

                    // Shows the empty-state animation and text only when nothing has loaded at
                    // all. The wording depends on whether the profile is another user's or the
                    // user's own.
                    if (adapter.itemCount == 0) {
                        if (view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet) != null) {
                            ToastUtils.playAnimation(
                                view?.findViewById<LottieAnimationView>(R.id.anim_no_snippet_available),
                                R.raw.anim_no_snippet
                            )
                            view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet)?.visibility =
                                View.VISIBLE
                        }
                        if (profileType == "other_profile") {
                            view?.findViewById<TextView>(R.id.txt_no_snippets_yet)?.text =
                                getString(R.string.not_created_any_snip_it_yet)
                        } else {
                            view?.findViewById<TextView>(R.id.txt_no_snippets_yet)?.text =
                                getString(R.string.you_have_not_created_any_snippet_yet)
                        }
                    } else {
                        if (view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet) != null) {
                            view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet)?.visibility =
                                View.GONE
                        }
                    }
                    // Reached only for successful responses, which allows the next scroll to
                    // request another page.
                    isLoading = true
                }
            }

            // On a network error the empty state is chosen the same way as on success. isLoading
            // stays false, so scrolling does not request further pages.
            override fun onFailure(call: Call<ProfileScrollsResponse>, t: Throwable) {
                if (adapter.itemCount == 0) {
                    if (view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet) != null) {
                        ToastUtils.playAnimation(
                            view?.findViewById<LottieAnimationView>(R.id.anim_no_snippet_available),
                            R.raw.anim_no_snippet
                        )
                        view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet)?.visibility =
                            View.VISIBLE
                    }
                    if (profileType == "other_profile") {
                        view?.findViewById<TextView>(R.id.txt_no_snippets_yet)?.text =
                            getString(R.string.not_created_any_snip_it_yet)
                    } else {
                        view?.findViewById<TextView>(R.id.txt_no_snippets_yet)?.text =
                            getString(R.string.you_have_not_created_any_snippet_yet)
                    }
                } else {
                    if (view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet) != null) {
                        view?.findViewById<ConstraintLayout>(R.id.constraint_no_snippets_yet)?.visibility =
                            View.GONE
                    }
                }

                Logger.error("onFailure >> $t")
                isLoading = false
                if (view?.findViewById<LinearLayout>(R.id.minisPageProgress) != null) view?.findViewById<LinearLayout>(
                    R.id.minisPageProgress
                )?.visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view each time the fragment resumes, if it is attached to an activity.
        activity?.let { it1 -> Analytics.logScreen(it1, "Profile_SnipIt") }
    }
}
