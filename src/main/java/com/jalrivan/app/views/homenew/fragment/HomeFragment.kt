/*
 * Runs a home screen with a breaking-news pager above a paginated "for you" post list, both filled
 * through a shared view model. onCreateView builds the binding by hand, and every later method
 * reads it, so it must run first. onViewCreated wires the adapters and observers, then requests
 * the first page. Scrolling near the end asks for further pages with parameters whose shape
 * depends on the stored user's newUser flag. Like and dislike events from EventBus update posts in
 * forYouItems and redraw the matching row. EventBus registration lasts from onAttach to onDetach.
 */
package com.jalrivan.app.views.homenew.fragment

import app.util3.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MainScreenBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.InfiniteScrollUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.adapter.BreakingNewsAdapter
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.homenew.viewmodel.TimeLineViewModel
import app.dispatch2.CallbackAdapter
import messages.EventMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util5.AppUtils

class HomeFragment : Fragment() {

    lateinit var binding: MainScreenBinding

    /**
     * isLoadingMore and canLoadMore together gate the pagination listener: another page is
     * requested only while isLoadingMore is false and canLoadMore is true.
     */
    var isLoadingMore: Boolean = false
    var canLoadMore: Boolean = false
    var hasLoaded: Boolean = false

    var lastPosition: Int = 0

    val viewModel: TimeLineViewModel by viewModels()


    /**
     * Read once, on first access, from PrefsHelper. Every later newUser check uses this same
     * object.
     */
    val userModel: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
    }

    /**
     * Evaluated once per fragment instance, so a newUser change after first use does not switch
     * endpoints. It uses !!, so userModel and its newUser must both be non-null here.
     */
    val paginateUrl: String by lazy {
        if (userModel?.newUser!!) {
            "https://node.example/post-paginate"
        } else {
            "https://node.example/api/townhall/paginate"
        }
    }

    val breakingNewsAdapter by lazy {
        BreakingNewsAdapter()
    }

    val forYouAdapter by lazy {
        ForYouNewsAdapter(ItemClickReference(this))
    }

    val forYouItems = arrayListOf<PostRecord>()
    val breakingNewsItems = arrayListOf<PostRecord>()

    /** Every post loaded so far (the timeline observer adds each page here; refresh clears it). */
    val allPosts get() = forYouItems

    /** Set by a load-more request; the timeline observer appends that page and clears it. */
    var isLoadMore: Boolean
        get() = hasLoaded
        set(value) {
            hasLoaded = value
        }
    val EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION"

    /**
     * Registered while fields are initialised, which satisfies the rule that
     * registerForActivityResult must be called before the fragment reaches the created state.
     */
    val detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this, 12),
        )


    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        // Paired with the unregister in onDetach so the fragment is registered at most once at a
        // time. Registering also delivers any pending sticky EventMessage to onUpdatePostEvent.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ani_news, container, false)
        // id always holds the ID of the most recent lookup. If that lookup returns null, the
        // nested ifs fall through to the throw, which then names that exact view. For example, a
        // missing tvSeeAll leaves id at R.id.tvSeeAll.
        var id: Int
        id = R.id.appBarLayout
        val appBarLayout = view.findViewById<AppBarLayout>(id)
        if (appBarLayout != null) {
            id = R.id.bnIndicator
            val bnIndicator = view.findViewById<android.widget.LinearLayout>(id)
            if (bnIndicator != null) {
                id = R.id.pbHorizontalLoader
                val pbHorizontalLoader = view.findViewById<android.widget.ProgressBar>(id)
                if (pbHorizontalLoader != null) {
                    id = R.id.rvForYou
                    val rvForYou = view.findViewById<androidx.recyclerview.widget.RecyclerView>(id)
                    if (rvForYou != null) {
                        // The layout's root must itself be a SwipeRefreshLayout. Otherwise this
                        // cast throws ClassCastException before the remaining lookups run.
                        val swipeLayout = view as androidx.swiperefreshlayout.widget.SwipeRefreshLayout
                        id = R.id.tvBreakingNews
                        val tvBreakingNews =
                            view.findViewById<androidx.appcompat.widget.AppCompatTextView>(id)
                        if (tvBreakingNews != null) {
                            id = R.id.tvForYouNews
                            val tvForYouNews =
                                view.findViewById<androidx.appcompat.widget.AppCompatTextView>(id)
                            if (tvForYouNews != null) {
                                id = R.id.tvSeeAll
                                val tvSeeAll =
                                    view.findViewById<androidx.appcompat.widget.AppCompatTextView>(id)
                                if (tvSeeAll != null) {
                                    id = R.id.vpBreakingNews
                                    val vpBreakingNews =
                                        view.findViewById<androidx.viewpager2.widget.ViewPager2>(id)
                                    if (vpBreakingNews != null) {
                                        // The root SwipeRefreshLayout is passed twice, as the
                                        // first and sixth arguments. tvSeeAll is looked up and
                                        // required, but it is not passed in.
                                        this.binding = MainScreenBinding(
                                            swipeLayout,
                                            appBarLayout,
                                            bnIndicator,
                                            pbHorizontalLoader,
                                            rvForYou,
                                            swipeLayout,
                                            tvBreakingNews,
                                            tvForYouNews,
                                            vpBreakingNews
                                        )
                                        return this.binding.rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: $resourceName"
        )
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Number of posts requested per page. It is sent as "limit" in every pagination request.
     */
    val DEFAULT_PAGE_LIMIT = 20

    fun setTextViewsVisible(isVisible: Boolean) {
        if (!isVisible) {
            AppUtils.goneIfNotNull(binding.tvTitle)
            AppUtils.goneIfNotNull(binding.tvToolbarTitle)
        } else {
            AppUtils.showIfNotNull(binding.tvTitle)
            AppUtils.showIfNotNull(binding.tvToolbarTitle)
        }
    }

    private val appBarListener = AppBarOffsetListener(this)

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Walks one indicator slot per breaking-news item. getChildAt returns null past
                // the last child, so the safe cast yields null and updateIndicator skips that
                // slot. With 3 items and position 1, child 1 gets the selected drawable and
                // children 0 and 2 get the unselected one.
                for (i in 0 until breakingNewsItems.size) {
                    val v = binding.linearLayout.getChildAt(i)
                    updateIndicator(i, position, v as? ImageView)
                }
            }
        }

    /** Shows the "no posts" line in place of the list when the feed could not be filled ([isEmpty]). */
    fun updateEmptyState(isEmpty: Boolean) {
        binding.rootView.findViewById<View>(R.id.tvHomeEmpty)?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun updateIndicator(i: Int, position: Int, ind: ImageView?) {
        // requireContext throws if the fragment is not attached, so this must run only while it is
        // attached.
        if (i == position) {
            ind?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_selected_circle_indicator_10dp
                )
            )
        } else {
            ind?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_unselected_indicator
                )
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdatePostEvent(data: EventMessage) {
        // Looks up the post by id in forYouItems. When no post matches, a new PostRecord is edited
        // instead, and the adapter row updates only if indexOf finds it.
        val myPost = forYouItems.firstOrNull { it.id == data.postId } ?: PostRecord()
        // Type 0 is ignored completely, and its sticky event is not removed.
        if (data.type != 0) {
            // 202 updates the like state, 203 the dislike state
            when (data.type) {
                202 -> {
                    myPost.like = data.count
                    myPost.likeSelf = data.selfFlag
                    // A like from this user clears an earlier self-dislike, and a dislike (203)
                    // mirrors this. For example, dislike=5 and dislikeSelf=1 with event 202,
                    // count=10, selfFlag=1 gives like=10, likeSelf=1, dislike=4, dislikeSelf=0.
                    if (data.selfFlag == 1 && myPost.dislikeSelf == 1) {
                        myPost.dislike = myPost.dislike - 1
                        myPost.dislikeSelf = 0
                    }
                }
                203 -> {
                    myPost.dislike = data.count
                    myPost.dislikeSelf = data.selfFlag
                    if (data.selfFlag == 1 && myPost.likeSelf == 1) {
                        myPost.like = myPost.like - 1
                        myPost.likeSelf = 0
                    }
                }
            }
            // Any other non-zero type changes no counts but still refreshes the row and removes
            // the sticky event.
            forYouAdapter.let {
                val positionToBeUpdated: Int = it.items.indexOf(myPost)
                if (positionToBeUpdated != -1) {
                    it.items[positionToBeUpdated] = myPost
                    it.notifyItemChanged(positionToBeUpdated)
                }
            }
            // Removing the sticky event stops it from being delivered again the next time the
            // fragment registers.
            EventBus.getDefault().removeStickyEvent(data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and not when the fragment is destroyed.
        viewModel.timelineData.observe(
            viewLifecycleOwner,
            LiveDataObserver(this, 18)
        )

        viewModel.likeResult.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 16)
        )

        (binding.viewpagerMain as ViewPager2).adapter = breakingNewsAdapter
        (binding.viewpagerMain as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
        // Runs in the fragment's lifecycleScope, so the job is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            setUpBreakingNewsData()
        }
        (binding.recyclerView as RecyclerView).adapter = forYouAdapter
        (binding.recyclerView as RecyclerView).itemAnimator = null
        binding.appBar.addOnOffsetChangedListener(appBarListener)
        (binding.swipeLayout as SwipeRefreshLayout).setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.colorPrimaryOrg)
        )
        (binding.swipeLayout as SwipeRefreshLayout).setOnRefreshListener(HomeRefreshListener(this))
        InfiniteScrollUtils.attachPaginationListener(binding.recyclerView as RecyclerView, { !isLoadingMore && canLoadMore }, {
            // Both flags are set before the request. isLoadingMore blocks repeat triggers until
            // something resets it, and hasLoaded (read as isLoadMore) marks this as a load-more.
            isLoadingMore = true
            hasLoaded = true
            if (!userModel?.newUser!!) {
                // forYouItems[0] requires a non-empty list, so canLoadMore must be true only after
                // a page has arrived. Existing users page by offset plus the first post's id. New
                // users page by the first and last pageId.
                val params = buildPaginationParams(forYouItems.size, forYouItems[0].id, "")
                viewModel.fetchPosts(paginateUrl, params)
            } else {
                val prePageId = forYouItems[0].pageId
                val pageId = forYouItems[forYouItems.size - 1].pageId
                val params = buildPaginationParams(forYouItems.size, prePageId, pageId)
                viewModel.fetchPosts(paginateUrl, params)
            }
        })
        AppUtils.showIfNotNull(binding.progressBar)
        // On first load the list is normally empty. Existing users therefore send skip=0 and
        // pre_page_id "", and new users send empty page_id and pre_page_id.
        val params = buildPaginationParams(forYouItems.size, "", "")
        viewModel.fetchPosts(paginateUrl, params)
    }

    fun buildPaginationParams(listSize: Int, prePageId: String?, pageId: String?): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("limit", DEFAULT_PAGE_LIMIT)
        // This check tolerates null and simply skips "anonymous", but the !! on the next branch
        // still throws when userModel or newUser is null.
        if (userModel?.newUser == true) {
            jsonObject.addProperty("anonymous", true)
        }
        if (userModel?.newUser!!) {
            // Example for a new user:
            // {"limit":20,"anonymous":true,"page_id":last,"pre_page_id":first}.
            jsonObject.addProperty("page_id", pageId)
            jsonObject.addProperty("pre_page_id", prePageId)
        } else {
            // Example for an existing user with 40 posts whose first id is "a":
            // {"limit":20,"skip":40,"pre_page_id":"a","type":"feeds"}.
            jsonObject.addProperty("skip", listSize)
            jsonObject.addProperty("pre_page_id", prePageId)
            jsonObject.addProperty("type", "feeds")
        }

        return jsonObject
    }

    fun trackPostClick(item: PostRecord, eventName: String, vararg label: String) {
        val eventMap = HashMap<String, String?>()
        eventMap["PostID"] = item.id
        eventMap["K Type"] = item.type
        // Only the first label is used. An absent or empty label leaves out the "Status" key
        // entirely: trackPostClick(p, "X") sends no Status, while trackPostClick(p, "X", "liked")
        // sends Status=liked.
        val status = if (label.isNotEmpty()) label[0] else ""
        if (status.isNotEmpty()) {
            eventMap["Status"] = status
        }
        eventMap["Media type"] = item.mediaType
        eventMap["Component"] = "Post"
        // The null check keeps requireActivity from throwing when the fragment is detached. In
        // that case the event is simply not sent.
        if (activity != null) {
            Analytics.trackEvent(
                eventMap,
                eventName,
                requireActivity()
            )
        }
    }
}
