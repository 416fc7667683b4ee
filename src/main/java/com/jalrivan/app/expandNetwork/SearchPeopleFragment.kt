/*
 * Shows people search results for the query typed in SearchExpandNetworkActivity. onCreateView
 * wraps the no-result image and the results RecyclerView in a MultiLayoutBinding and obtains
 * searchViewModel over a Retrofit SearchEndPoint. onViewCreated then observes the shared query
 * store and the view model's results, which fill peopleAdapter. Tapping follow in a row sends a
 * request whose FollowResponseListener refreshes that row. The presenter's showSearchResults fills
 * the trends list for hashtag searches.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import app.callbacks2.CallbackDispatcher
import app.core.BasePresenter
import app.follow3.FollowPresenter
import app.follow3.FollowView
import app.util5.AppUtils
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchEndPoint
import com.jalrivan.app.api.search.SearchListData
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.search.SearchViewModel
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.search.SearchNewAdapter
import com.jalrivan.app.search.SearchTrendsAdapter
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import handlers.AppEventHandler
import log.Logger
import org.json.JSONException
import org.json.JSONObject

class SearchPeopleFragment : Fragment(), FollowView {

    /**
     * Read from PrefsHelper once, on first use; later changes to the stored account are not seen
     * by this fragment instance.
     */
    private val userModel: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }

    /**
     * Kind 11 dispatcher, handed to trendsAdapter as its callback.
     */
    private val refreshCallback = CallbackDispatcher(this, 11)
    private var _binding: MultiLayoutBinding? = null
    /**
     * Set only through setPresenter; while it is null, toggleFollow sends no request.
     */
    private var _follow_presenter: FollowPresenter? = null
    var searchQuery: String? = null
    /**
     * Exposed as isHashtagSearch; showSearchResults fills the trends list only when this is true.
     */
    private var showTrends: Boolean = false
    lateinit var searchViewModel: SearchViewModel

    // The screen's state under the names its query observer (ResultObserver kind 4) reads.
    /** The list binding; its rvItems is the results list. */
    val binding: MultiLayoutBinding? get() = _binding
    /** Whether the query is a hashtag search, so the trends list is showing. */
    var isHashtagSearch: Boolean
        get() = showTrends
        set(value) { showTrends = value }
    /** The people results' adapter. */
    fun peopleAdapter() = peopleAdapter
    /** Mentions held while typing; a search runs only while there are none. */
    val mentionList = ArrayList<String>()
    /** The signed-in user (an empty account when none is stored). */
    val loginData: UserAccount get() = userModel ?: UserAccount()
    /** The follow presenter; its search (user-search) answers a hashtag query with trends, through showSearchResults. */
    val followPresenter: FollowPresenter? get() = _follow_presenter
    /** The latest query the observer saw. */
    var lastQuery: String?
        get() = searchQuery
        set(value) { searchQuery = value }

    /**
     * Keeps searchQuery in step with the store, because showSearchResults treats a null or empty
     * query as having no results.
     */
    private val searchResultObserver = Observer<String> { query ->
        searchQuery = query
    }

    // searchResults delivers SearchData; ObserverDispatcher kind 1 fills peopleAdapter with it.
    private val searchResultObserver2 = ObserverDispatcher(this, 1)

    /**
     * Must stay index-aligned with peopleAdapter.items, because FollowResponseListener copies
     * searchedPeople[position] into items[position] after a successful follow.
     */
    var searchedPeople: List<SearchListData> = emptyList()
    private val searchedPeopleListener = object : SearchNewAdapter.SearchNewActionListener {
        override fun toggleFollow(item: SearchListData?, position: Int) {
            // Dismissed by FollowResponseListener in both onResult and onError.
            AppUtils.showProgressDialog(activity, false)
            val jsonObject = JSONObject().apply {
                // An empty username adds no "handle", so the body carries only "type". The trim
                // drops leading and trailing characters up to space, so "  user1\n" becomes
                // "user1".
                item?.username?.takeUnless { it.isNullOrEmpty() }?.let {
                    try {
                        put("handle", it.trim { ch -> ch <= ' ' })
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                try {
                    // youFollow false sends "follow"; youFollow true, or a null item, sends
                    // "unfollow".
                    put("type", if (item?.youFollow == false) "follow" else "unfollow")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            _follow_presenter?.let {
                // The request goes through the companion function; the held presenter only decides
                // whether it is sent.
                FollowPresenter.requestFollowFriends(
                    FollowResponseListener(item, this@SearchPeopleFragment, position),
                    activity,
                    jsonObject
                )
            }
        }

        override fun openProfile(item: SearchListData?) {
            val username = item?.username
            // A null item passes a null username to createIntent.
            startActivity(ProfileActivity.createIntent(activity, username))
        }
    }

    /**
     * Created lazily, so activity is read on first use, which is after attachment.
     */
    val peopleAdapter by lazy { SearchNewAdapter(searchedPeopleListener, activity) }
    val trendsAdapter by lazy { SearchTrendsAdapter(refreshCallback) }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated from the activity rather than the given inflater, and not attached to
        // container.
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_search_people, container, false)
        // Tracks which lookup failed, so the exception names the first missing view.
        var missingId = R.id.noResult
        val search_results = ViewBindings.findChildViewById<ImageView>(root, R.id.noResult)
        if (search_results != null) {
            missingId = R.id.searchPeopleRecyclerView
            val search_people = ViewBindings.findChildViewById<RecyclerView>(root, R.id.searchPeopleRecyclerView)
            if (search_people != null) {
                // The root view must be a LinearLayout, or this cast throws.
                _binding = MultiLayoutBinding(root as LinearLayout, search_results, search_people, 1)
                val apiService = RetrofitFactory.getUB(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                    .create(SearchEndPoint::class.java)
                val searchRepository = AppEventHandler(apiService)
                val viewModelFactory = ViewModelFactory(searchRepository)
                // ViewModelProvider returns the existing SearchViewModel when one is already
                // stored for this fragment. The factory built above is used only the first time.
                searchViewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)
                return _binding?.rootView as LinearLayout?
            }
        }
        // Reached when either the no-result image or the RecyclerView is absent from the layout.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both query observers use viewLifecycleOwner, so they are removed with the view and added
        // again when it is recreated.
        SearchExpandNetworkActivity.searchQueryStore.observe(viewLifecycleOwner, searchResultObserver)
        // Each query typed in the activity's search field runs the people (or hashtag) search.
        SearchExpandNetworkActivity.searchQueryStore.observe(viewLifecycleOwner, ResultObserver(this, 4))
        (_binding?.subView as RecyclerView?)?.apply { adapter = peopleAdapter }
        // Constructed with this view; _follow_presenter is filled only if setPresenter is called
        // back.
        FollowPresenter(this)

        (_binding?.titleView as ImageView?)?.let { ImageUtils.setImageFromTag(it, R.drawable.ic_search_for_app) }

        // Tied to the view lifecycle, so this observer is removed when the view is
        // destroyed.
        searchViewModel.searchResults.observe(viewLifecycleOwner, searchResultObserver2)
    }

    /**
     * The people list is always cleared first, so after this call only the trends list can hold
     * results.
     */
    override fun showSearchResults(response: ApiResponse<SearchUser>?) {
        Logger.debug("searchStatus: %d", response?.data?.size)
        val adapter = peopleAdapter
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        // Empty data or an empty query clears trends and shows the no-result image. With the query
        // "#news", three entries and showTrends true, trends get those three items and the list is
        // shown. With showTrends false, trends and visibility are left unchanged.
        if (response?.data.isNullOrEmpty() || searchQuery.isNullOrEmpty()) {
            val trends_adapter = trendsAdapter
            trends_adapter.items.clear()
            trends_adapter.notifyDataSetChanged()
            toggleEmptyState(false)
        } else {
            if (showTrends) {
                val trends_adapter = trendsAdapter
                val data = response!!.data
                trends_adapter.items.clear()
                trends_adapter.items.addAll(data)
                trends_adapter.notifyDataSetChanged()
                toggleEmptyState(true)
            }
        }
    }

    /**
     * true shows the results list and hides the no-result image, and false does the reverse; a
     * view missing from the binding is skipped.
     */
    fun toggleEmptyState(places: Boolean) {
        val recyclerView = _binding?.subView as RecyclerView?
        val emptyView = _binding?.titleView as ImageView?
        if (places) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    private val emptyListHolder by lazy { ArrayList<SearchListData>() }

    override fun setPresenter(presenter: FollowPresenter?) {
        _follow_presenter = presenter
    }

    /**
     * Loading from the presenter is ignored; progress is shown by the dialog opened in
     * toggleFollow.
     */
    override fun setLoadingIndicator(place: Boolean) {
    }

    /**
     * No action on unfollow success; rows are refreshed by FollowResponseListener instead.
     */
    override fun onUnfollowSuccess() {
    }
}
