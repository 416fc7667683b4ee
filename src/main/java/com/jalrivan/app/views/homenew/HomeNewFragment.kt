/*
 * Shows a paged list of posts in a RecyclerView and handles every action a user can take on a row.
 * The screenType argument picks the server path, the analytics names and which of two adapters
 * draws the rows. Loading runs from loadInitialData, loadData or loadMore into sendRequestForData,
 * which picks the before and after page ids. It then goes to sendRequestForDataWithHome, which
 * works out the offset and calls presenter.loadPosts with a callback that fills the shared posts
 * list. Row actions arrive as numeric action ids in onItemClick and onChildItemClick, and go out
 * through HomeActionPresenter with callback objects that later change posts and redraw one row
 * through notifyItemUpdated. Compose-screen results, EventBus events and LiveData observers change
 * the same list, so every change to posts must be followed by a notify on whichever adapter
 * isFeedsMode selects.
 */
package com.jalrivan.app.views.homenew

import app.home.actions.DeletePostDialogClick
import app.home.actions.DislikeClickCallback
import app.home.actions.LikeClickCallback
import com.jalrivan.app.views.homenew.DislikeCallback
import app.home.actions.HomeActionPresenter
import com.jalrivan.app.views.homenew.LikeCallback
import app.home.actions.LikedUserFilter
import app.home.actions.LikedUserRemover
import app.home.actions.DeleteListClickListener
import app.home.actions.RunOnUiThreadCallback
import app.home.actions.PollOptionClick
import app.home.actions.CirculateClickCallback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import retrofit2.Response
import retrofit2.Retrofit
import app.model7.ProfileCompletionDetailResponse
import retrofit2.converter.gson.GsonConverterFactory
import sharing.doshare

import bn.PostShareListener

import com.jalrivan.app.utils.ToastUtils

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.ApiResponse2
import homeview.HomeActionView
import com.jalrivan.app.api.LikedUser
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ShareRecipient
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.chipview.SimpleChip
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.home.SearchAdapterYapp
import com.jalrivan.app.home.impression.SelfImpressionActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.IdMatchPredicate
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ServerConfig
import com.jalrivan.app.utils.UiUtils
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.PostView
import com.jalrivan.app.views.homenew.fragment.HomeFragment

import repository.AppInitializer

import fk.ScreenVisibleEvent

import app.binding.ProfileBinding

import log.Logger

import app.core.BaseFragment
import app.core.BasePresenter

import kotlinx.coroutines.Dispatchers
import app.report.model.ReportContentModel
import kotlinx.coroutines.launch

import lj.EmptyPostsEvent

import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils

import nk.CellClickListener
import nk.PostUpdateEvent

import chat.message.ErrorPostEvent
import chat.message.LivePostEvent
import chat.message.PostEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.dispatch2.CallbackDispatcher
import app.dispatch2.AnalyticsTracker
import app.dispatch2.SwitchObserver

import callbacks.HomeScreenListener

import app.util3.Analytics


import app.util4.AppUtils as PostAnalytics


import events.AnalyticsEvent

import java.util.Locale
import java.util.Optional

class HomeNewFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    HomeNewAdapter.CellActionListener, CellClickListener, BuzzActivity.BuzzCallback,
    AudioCellHolder.AudioListener, SearchAdapterYapp.SearchItemListener, PostView.PostActionListener,
    listeners.ChipListener,
    PostShareListener, HomeActionView {
    var scrollListener: FeedScrollListener? = null
    lateinit var binding: ProfileBinding
    var recyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.swplHome)
    var swplHome: SwipeRefreshLayout? = null

    @JvmField
    @BindView(R.id.textNoti)
    var textNoti: TextView? = null

    @JvmField
    @BindView(R.id.lnrlEmpty)
    var lnrlEmpty: LinearLayout? = null

    @JvmField
    @BindView(R.id.scrollView_no_post_profile)
    var scrollView_no_post_profile: NestedScrollView? = null

    @JvmField
    @BindView(R.id.noPosts)
    var noPosts: ImageView? = null

    @JvmField
    @BindView(R.id.txt_no_posts_yet)
    var txt_no_posts_yet: TextView? = null

    @JvmField
    @BindView(R.id.txt_yet_tap_to_create_post)
    var txt_yet_tap_to_create_post: TextView? = null

    @JvmField
    @BindView(R.id.blank_tab)
    var blank_tab: TextView? = null

    @JvmField
    @BindView(R.id.noDataMessage)
    var noDataMessage: TextView? = null

    @JvmField
    @BindView(R.id.anim_no_posts_for_self_profile)
    var anim_no_posts_for_self_profile: LottieAnimationView? = null

    @JvmField
    @BindView(R.id.anim_no_saved_posts_for_self_profile)
    var anim_no_saved_posts_for_self_profile: LottieAnimationView? = null

    @JvmField
    @BindView(R.id.noDataProfileMessage)
    var noDataProfileMessage: TextView? = null

    /**
     * The loading spinner: setLoadingIndicator toggles it, and sendRequestForDataWithHome shows it
     * before each page request.
     */
    @JvmField
    @BindView(R.id.prgbFollowers)
    var prgbFollowers: ProgressBar? = null

    @JvmField
    @BindView(R.id.lnrlEmptyFollow)
    var lnrlEmptyFollow: LinearLayout? = null

    @JvmField
    @BindView(R.id.lnrlEmptyOop)
    var lnrlEmptyOop: LinearLayout? = null

    @JvmField
    @BindView(R.id.btnfollow)
    var btnfollow: Button? = null

    @JvmField
    @BindView(R.id.constraint_no_posts_yet)
    var constraint_no_posts_yet: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.constraint_no_saved_posts_yet)
    var constraint_no_saved_posts_yet: ConstraintLayout? = null

    /**
     * Holds newsFeedFragment; onclickbtnnews and onclickbtnTimeline swap its visibility with
     * fragmentContainer's, so only one of the two is shown at a time.
     */
    @JvmField
    @BindView(R.id.timeLineContainer)
    var timeLineContainer: FrameLayout? = null

    @JvmField
    @BindView(R.id.fragmentContainer)
    var fragmentContainer: FrameLayout? = null

    @JvmField
    @BindView(R.id.audio)
    var audio: ImageView? = null

    @JvmField
    @BindView(R.id.layout_sticky_view)
    var layout_sticky_view: HorizontalScrollView? = null

    /**
     * The two tab buttons; UiUtils.setButtonStyle gives the chosen tab round_button and the other
     * tab round_button_unselected.
     */
    @JvmField
    @BindView(R.id.btn_news)
    var btn_news: TextView? = null

    @JvmField
    @BindView(R.id.btn_timeline)
    var btn_timeline: TextView? = null

    @JvmField
    @BindView(R.id.viewbottom)
    var viewbottom: View? = null
    /** The field the Java click handlers (app/home/actions) read; [attachedContext] is this value. */
    @JvmField
    var appContext: Context? = null
    /**
     * Set in onAttach; toasts, the clipboard and the compose intents all read the context through
     * this property.
     */
    var attachedContext: Context? get() = appContext; set(value) { appContext = value }
    /**
     * Created only in onCreateView's feeds-mode branch; whenever isFeedsMode is true, every notify
     * goes to this adapter.
     */
    @JvmField
    var homeFeedsAdapter: HomeFeedsAdapter? = null
    /**
     * Set in onCreateView, and again whenever setPresenter is called; the load, mute and block
     * requests all go through it.
     */
    @JvmField
    var presenter: HomeActionPresenter? = null
    /** The field the Java click handlers (app/home/actions) read; [userModel] is this value. */
    @JvmField
    var loggedInUser: UserModel? = null
    var userModel: UserModel? get() = loggedInUser; set(value) { loggedInUser = value }
    /**
     * Replaces the plain LinearLayoutManager set just before it in onCreateView, and is also
     * handed to FeedScrollListener.
     */
    var customLayoutManager: CustomLayoutManager? = null
    var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var listPopupWindow: ListPopupWindow? = null
    /**
     * Created in onCreateView's last branch. In the news-tab case neither adapter is created, and
     * loadInitialData returns early for that same case.
     */
    @JvmField
    var homeNewAdapter: HomeNewAdapter? = null
    var audioDuration: TextView? = null
    /**
     * onCreateView sets this and the listener fields below to this fragment itself, and they are
     * passed to the adapters in that form.
     */
    var feedListener: HomeNewFragment? = null
    var searchListener: HomeNewFragment? = null
    /** The field the Java click handlers (app/home/actions) read; [postTypeLabel] is this value. */
    @JvmField
    var deleteTypeLabel: String? = null
    var postTypeLabel: String? get() = deleteTypeLabel; set(value) { deleteTypeLabel = value }
    @JvmField
    var chipView: ChipView? = null
    /** The field the Java click handlers (app/home/actions) read; [searchInput] is this value. */
    @JvmField
    var searchEditText: EditText? = null
    var searchInput: EditText? get() = searchEditText; set(value) { searchEditText = value }
    /**
     * Cleared by onRefresh and by the INTERACTION loads; in INTERACTION mode, sendRequestForData
     * reads it to decide which list supplies the page ids.
     */
    var hasNewPosts: Boolean = false
    /**
     * The chips of the users picked in search, kept in step with selectedUsers; the username is
     * the key that both onProfileSelected and onSearchResults match on.
     */
    var chipList: ArrayList<SimpleChip> = ArrayList()
    var searchResults: ArrayList<Any> = ArrayList()
    var sendButton: Button? = null
    @JvmField
    var searchAdapter: SearchAdapterYapp? = null
    var searchRecyclerView: RecyclerView? = null
    /**
     * Read from EXTRA_PROFILE. newInstance always sets it true, so fragments made there never
     * update the toolbar or take the host activity as screenListener.
     */
    var isProfile: Boolean = false
    /** The field the Java click handlers (app/home/actions) read; [homeEndPoint] is this value. */
    @JvmField
    var apiService: HomeEndPoint? = null
    var homeEndPoint: HomeEndPoint? get() = apiService; set(value) { apiService = value }
    /** The field the Java click handlers (app/home/actions) read; [isFeedsMode] is this value. */
    @JvmField
    var isFeedLayout: Boolean = false
    var isFeedsMode: Boolean get() = isFeedLayout; set(value) { isFeedLayout = value }
    /**
     * In feeds mode, newPost uses this as the number of posts to fetch from offset 0.
     */
    var newPostCount = 0
    /** The posts newer than the list's first, from the last page (not in feeds mode). */
    var newPosts: ArrayList<Post> = ArrayList()
    /** Cleared by FeedScrollListener when it asks for a page; set again once the page is in. */
    @JvmField
    var shouldRefresh = true
    /** The rows on screen, the rows loaded, and the pages asked for, as FeedScrollListener counts them. */
    @JvmField
    var loadedPages = 0
    @JvmField
    var pendingCount = 0
    @JvmField
    var lastRequestOffset = 0
    /**
     * "/" followed by EXTRA_PATH, then added to the end of the screen paths. For example,
     * EXTRA_PATH "abc" gives "/abc", and the ME screen then requests "me/abc". The search observer
     * replaces it with "/" followed by the phrase.
     */
    var pathSuffix: String = "/"
    /**
     * Set in onStart; setUserVisibleHint loads only once this is true, because the bound views do
     * not exist before that.
     */
    var isStarted: Boolean = false
    var userVisible: Boolean = false
    /**
     * Holds "feeds" while the news tab is shown, and onUpdatePostEvent ignores events while it
     * does; onclickbtnTimeline resets it to "".
     */
    var selectedTab = ""
    var isSearchEmpty: Boolean = false
    var screenListener: HomeScreenListener? = null
    var profileViewModel: ProfileViewModel? = null
    var audioPlayerLayout: ConstraintLayout? = null

    /** The audio player bar (R.id.audiobgplayer) under the name the round-table click dispatcher reads. */
    val audioBgPlayerLayout: ConstraintLayout get() = audioPlayerLayout!!
    var pageIndex = 0
    var roundTableEndPoint: RoundTableEndPoint? = null
    var itemClickListener: HomeNewFragment? = null
    var parentClickListener: HomeNewFragment? = null
    var pageOffset = 0
    var isFirstVisible = true
    /**
     * Set by onEventLivePost. After that, onStart fetches the latest posts for HOME instead of
     * going through the visibility checks.
     */
    var hasLivePost = false
    @JvmField
    var selectedUsers = ArrayList<SearchUser>()
    /** The DM recipients of the post being shared. */
    val tagList = ArrayList<ShareRecipient>()
    var scrollPosition = 0
    /**
     * In HOME mode, loadData sends a request only while this is true; onRefresh and the live-post
     * path in onStart clear it so the list is not loaded twice.
     */
    var shouldLoadHome = true
    /** Set when the profile-completion screen returns OK and the completion details are reloaded. */
    @JvmField
    var hasPendingLoad = false
    /** The LiveData observers' name for hasPendingLoad: the profile card is being refreshed. */
    var isProfileCardUpdate by ::hasPendingLoad
    var categoryPosts: MutableList<Post> = ArrayList()
    /**
     * Comes from EXTRA_SCREEN_TYPE in onCreate. The search observer switches it to HASH_TOP. Each
     * load method and each analytics call branches on it.
     */
    @JvmField
    var screenType: String? = ""

    /** CirculateClickCallback (Java) reads [screenType] as a field and FeedScrollListener (Java) through this. */
    fun getScreenType(): String? = screenType
    /**
     * 20 by default; onCreateView raises it to 38 for the INTERACTION screen.
     */
    var pageSize = 20
    var isPlaying: Boolean = false

    /**
     * In INTERACTION mode, when pendingPosts is not used, sendRequestForData reads its first and
     * last entries' pageId values as the page bounds.
     */
    @JvmField
    val cachedPosts = ArrayList<Any>()

    @JvmField
    val pendingPosts = ArrayList<Any>()

    /**
     * The single list that both adapters were given by reference. It can hold card items as well
     * as posts, and most accessors cast entries to Post.
     */
    @JvmField
    val posts = ArrayList<Any>()

    /**
     * Registered when the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is created; results are handed to a CallbackDispatcher built with this
     * fragment.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 19))

    /**
     * Created once and added to timeLineContainer the first time the news tab is opened; after
     * that it is only shown.
     */
    val newsFeedFragment = HomeFragment()

    /**
     * Receives the search phrase from SearchExpandNetworkActivity.searchQueryStore, which onStart
     * observes for HASH_TOP. A phrase such as "cats" sets pathSuffix to "/cats", so loadData
     * requests "/trends/top/cats".
     */
    val searchObserver: Observer<Any> = Observer { value ->
        val searchedPhrase = value as String
        // The old results are dropped first, so a new phrase replaces the list instead of adding
        // to it.
        posts.clear()
        if (!searchedPhrase.isEmpty()) {
            screenType = "HASH_TOP"
            pathSuffix = "/$searchedPhrase"
            loadData()
            isSearchEmpty = false
        } else {
            // An empty phrase loads nothing: the cleared list is redrawn and the search
            // placeholder image is shown.
            isSearchEmpty = true
            notifyAdapterDataChanged()
            scrollView_no_post_profile!!.visibility = View.VISIBLE
            ImageUtils.setImageFromTag(noPosts!!, R.drawable.ic_search_for_app)
            noPosts!!.visibility = View.VISIBLE
        }
    }

    /**
     * Switches to the news tab. selectedTab becomes "feeds", which makes onUpdatePostEvent skip
     * its updates.
     */
    @OnClick
    fun onclickbtnnews() {
        selectedTab = "feeds"
        fragmentContainer!!.visibility = View.GONE
        timeLineContainer!!.visibility = View.VISIBLE
        // The fragment is added to timeLineContainer only on the first open, since adding a
        // fragment that is already added throws; later opens only show it.
        if (newsFeedFragment.isAdded) {
            childFragmentManager.beginTransaction().show(newsFeedFragment).commit()
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.timeLineContainer, newsFeedFragment)
                .show(newsFeedFragment)
                .commit()
        }
        UiUtils.setButtonStyle(R.drawable.round_button, R.color.black_theme, requireActivity(), btn_news)
        UiUtils.setButtonStyle(R.drawable.round_button_unselected, R.color.klgrey, requireActivity(), btn_timeline)
    }

    /**
     * When userModel.isProfileCreated is true, PreLoginDialog opens instead of the timeline tab;
     * otherwise the containers and tab styles switch back.
     */
    @OnClick
    fun onclickbtnTimeline() {
        if (userModel!!.isProfileCreated) {
            PreLoginDialog(requireActivity(), "TimeLine", false).show()
        } else {
            fragmentContainer!!.visibility = View.VISIBLE
            timeLineContainer!!.visibility = View.GONE
            selectedTab = ""
            UiUtils.setButtonStyle(R.drawable.round_button_unselected, R.color.klgrey, requireActivity(), btn_news)
            UiUtils.setButtonStyle(R.drawable.round_button, R.color.black_theme, requireActivity(), btn_timeline)
        }
    }

    /**
     * Called by the pager as the page becomes visible or hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.d("setUserVisibleHint: %s", isVisibleToUser)
        userVisible = isVisibleToUser
        // Loads only after onStart, so the bound views and the adapter already exist.
        if (isStarted && userVisible) {
            loadInitialData()
        }
        // Posted on every time the page becomes visible, not only on the first.
        if (isVisibleToUser) {
            EventBus.getDefault().post(ScreenVisibleEvent("TownHall"))
        }
    }

    /**
     * Reads the arguments, which must have been set (as newInstance does), since arguments!!
     * throws otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenType and pathSuffix are fixed here and then shape every request the fragment
        // makes.
        screenType = arguments!!.getString("EXTRA_SCREEN_TYPE")
        isProfile = arguments!!.getBoolean("EXTRA_PROFILE", false)
        pathSuffix = "/"
        pathSuffix += arguments!!.getString("EXTRA_PATH")
        Logger.d("PATH: %s", pathSuffix)
        Logger.d("onCreate: %s", screenType)
        // screenListener was set in onAttach, which runs before onCreate; for a non-profile
        // fragment the host must implement HomeScreenListener or this !! throws.
        if (!isProfile) {
            screenListener!!.updateToolbar("townhall", "Townhall")
        }
        // A static field, so the last fragment to be created receives the BuzzActivity callbacks.
        BuzzActivity.buzzCallback = this
    }

    /**
     * Builds everything in a fixed order. The binding is inflated, then the presenter is made and
     * the user is loaded, then the view-model observers are added, the views are bound, the
     * adapter is chosen and finally the scroll listener is attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.info("onCreateView--> %s", screenType)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false, null)
        // The presenter reports back to this fragment through HomeActionView.
        presenter = HomeActionPresenter(AppInitializer.getInstance(), this)
        // The stored user decides the adapter choice below and is read by almost every request; if
        // it is absent, the !! calls that follow throw.
        userModel = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL") as UserModel?
        val view = binding.root
        roundTableEndPoint = AnalyticsTracker.createService(
            AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java
        )
        // The four observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed and the fragment itself stays.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        profileViewModel!!.suggestionsResponse.observe(viewLifecycleOwner, ObserverDispatcher(this, 15))
        profileViewModel!!.followResponse.observe(viewLifecycleOwner, LiveDataObserver(this, 17))
        profileViewModel!!.completionResponse.observe(viewLifecycleOwner, SwitchObserver(this, 13))
        profileViewModel!!.interestsResponse.observe(viewLifecycleOwner, ResultObserver(this, 17))
        // Must run before any @BindView field is used; layout_sticky_view, viewbottom and audio
        // are all read right after it.
        ButterKnife.bind(this, view)
        recyclerView = view.findViewById(R.id.recl_parent)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        customLayoutManager = CustomLayoutManager(activity)
        recyclerView!!.layoutManager = customLayoutManager
        val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
        audioDuration = view.findViewById(R.id.audio_duration)
        val mMediaPlayImg = view.findViewById<ImageView>(R.id.audio_play_stop)
        audioPlayerLayout = view.findViewById(R.id.audiobgplayer)
        // Only the HOME screen shows the sticky tab bar and logs the default and offline events.
        if ("HOME" == screenType) {
            layout_sticky_view!!.visibility = View.VISIBLE
            viewbottom!!.visibility = View.VISIBLE
            Analytics.logEvent("Townhall_Default", "Townhall")
            if (!AppUtils.isNetworkConnected(requireContext())) {
                userModel!!.id
                Analytics.logEvent(
                    "event error",
                    "error",
                    "Network error",
                    "TownHall",
                    "Network error"
                )
            }
        }
        audio!!.setOnClickListener(ClickDispatcher(this, 18))
        // Feeds mode applies only to HOME with a user whose isProfileCreated is false. For
        // example, HOME with isProfileCreated=false uses HomeFeedsAdapter, HOME with true opens
        // the news tab, and any other screen uses HomeNewAdapter.
        val feedsMode =
            screenType!! == "HOME" && userModel != null && !userModel!!.isProfileCreated
        isFeedsMode = feedsMode
        itemClickListener = this
        parentClickListener = this
        feedListener = this
        searchListener = this
        if (feedsMode) {
            homeFeedsAdapter = HomeFeedsAdapter(
                activity,
                posts, this, itemClickListener, parentClickListener, screenType, feedListener, this
            )
            // Stable ids let the RecyclerView keep each row's view across notifyDataSetChanged;
            // this requires the adapter to return a fixed id for each item.
            homeFeedsAdapter!!.setHasStableIds(true)
            recyclerView!!.adapter = homeFeedsAdapter
            recyclerView!!.setItemViewCacheSize(10)
        } else if (userModel!!.isProfileCreated && screenType == "HOME") {
            // For a HOME user whose profile is created, the news tab opens, and no adapter is
            // attached to the list.
            onclickbtnnews()
        } else {
            UiUtils.setButtonStyle(
                R.drawable.round_button,
                R.color.black_theme,
                requireActivity(),
                btn_news
            )
            UiUtils.setButtonStyle(
                R.drawable.round_button_unselected,
                R.color.klgrey,
                requireActivity(),
                btn_timeline
            )
            // The adapter used for every screen except HOME, and the one that
            // notifyAdapterDataChanged calls when isFeedsMode is false.
            homeNewAdapter = HomeNewAdapter(
                activity,
                posts, this, itemClickListener, parentClickListener, screenType
            )
            homeNewAdapter!!.setHasStableIds(true)
            recyclerView!!.adapter = homeNewAdapter
        }
        (recyclerView!!.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // A separate Retrofit client on ServerConfig's base URL, with Gson converting the
        // responses.
        homeEndPoint = Retrofit.Builder().baseUrl(ServerConfig.baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(HomeEndPoint::class.java)
        // Runs when posts already holds rows, for example after the view is rebuilt while the
        // fragment instance is kept.
        if (posts.isNotEmpty()) {
            setLoadingIndicator(false)
            scrollListener!!.loading = true
            Logger.d("onDataReady: %s", true.toString())
        }
        // INTERACTION lists use a page size of 38 instead of 20.
        if ("INTERACTION" == screenType) {
            pageSize = 38
        }
        // Made last, from this fragment and the custom layout manager. It reads and writes
        // shouldRefresh, loadedPages, pendingCount and lastRequestOffset while the list scrolls.
        scrollListener = FeedScrollListener(
            this,
            customLayoutManager
        )
        recyclerView!!.addOnScrollListener(scrollListener!!)
        return binding.root
    }

    /**
     * The request codes match the startActivityForResult calls below. Action 208 sends 204
     * (reply), action 205 sends 206 (quote), and the child versions send 304 and 306. Code 205
     * removes a row. Every branch expects the custom result code 200.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            Logger.d("onActivityResult : ")
            val events = posts
            // Reply result: the row's comment count goes up by one, for example 4 to 5, and
            // commentSelf is set to 1 before that row is redrawn.
            if (requestCode == 204 && 200 == resultCode) { // returns from Reply post
                Logger.d("Reply event: ")
                // If the extra is missing the position falls back to 0, so the first row would be
                // changed.
                val position = data!!.getIntExtra("EXTRA_ITEM_POSITION", 0)
                val event = events[position] as Post
                event.comment = event.comment + 1
                event.commentSelf = 1
                events[position] = event
                notifyItemUpdated(position)
            } else if (requestCode == 206 && 200 == resultCode) { // returns from Quote
                Logger.d("Reply event: ")
                val position = data!!.getIntExtra("EXTRA_ITEM_POSITION", 0)
                val event = events[position] as Post
                event.postQuote = event.postQuote + 1
                event.postQuoteSelf = 1
                events[position] = event
                notifyItemUpdated(position)
            } else if (requestCode == 205 && 200 == resultCode) {
                Logger.d("Reply position: ")
                val position = data!!.getIntExtra("EXTRA_POSITION", 0)
                // The row is removed from posts first, and the matching adapter is then told about
                // the removal at the same index.
                events.removeAt(position)
                if (isFeedsMode) {
                    homeFeedsAdapter!!.notifyItemRemoved(position)
                } else {
                    homeNewAdapter!!.notifyItemRemoved(position)
                }
            } else if (requestCode == 304 && 200 == resultCode) {
                Logger.d("Reply parent event: ")
                val position = data!!.getIntExtra("EXTRA_ITEM_POSITION", 0)
                val parentEvent = events[position] as Post
                // A row with no nested child has nothing to update, so the result is dropped.
                if (parentEvent.child == null) {
                    return
                }
                val comment = parentEvent.child[0].comment
                parentEvent.child[0].comment = comment + 1
                parentEvent.child[0].commentSelf = 1
                events[position] = parentEvent
                notifyItemUpdated(position)
            } else if (requestCode == 306 && 200 == resultCode) {
                Logger.d("Reply event: ")
                val position = data!!.getIntExtra("EXTRA_ITEM_POSITION", 0)
                val quoteEvent = events[position] as Post
                if (quoteEvent.child == null) {
                    return
                }
                val qQuote = quoteEvent.child[0].postQuote
                quoteEvent.child[0].postQuote = qQuote + 1
                quoteEvent.child[0].postQuoteSelf = 1
                events[position] = quoteEvent
                notifyItemUpdated(position)
            }
        } catch (e: Exception) {
            // Any failure, such as a null data intent, a wrong index or a non-Post item, is only
            // logged, and the list stays as it was.
            Logger.d(": ")
        }
    }

    /**
     * Runs before onCreate, so attachedContext, the EventBus registration and screenListener are
     * all ready by the time it runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        // Paired with the unregister in onDetach; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this)
        isProfile = arguments!!.getBoolean("EXTRA_PROFILE", false)
        Logger.info("onAttach-->registered")
        if (!isProfile) {
            screenListener = activity as HomeScreenListener?
        }
    }

    /**
     * Prepares the pull-to-refresh and starts the first page, but only while the list is empty, so
     * coming back to a loaded list sends no request.
     */
    fun loadInitialData() {
        // The HOME screen of a user whose profile is created shows the news tab and has no
        // adapter, so there is nothing to load here.
        if (userModel!!.isProfileCreated && screenType!! == "HOME") {
            return
        }
        itemClickListener = this
        parentClickListener = this
        feedListener = this
        HomeActionPresenter(
            AppInitializer.getInstance(),
            this
        )
        swplHome!!.setColorSchemeColors(
            ContextCompat.getColor(attachedContext!!, R.color.colorPrimaryOrg)
        )
        swplHome!!.setOnRefreshListener(this)
        textNoti!!.visibility = View.GONE
        // Resets the scroll listener's paging state before the first request, so its page counting
        // starts again from zero.
        if (posts.size == 0) {
            setLoadingIndicator(true)
            scrollListener!!.currentPage = 0
            scrollListener!!.previousTotal = 0
            scrollListener!!.loading = true
            Logger.d("resetState: ")
            loadData()
        }
    }

    /**
     * Decides which load to start, from the live-post flag, visibility and screenType. For
     * HASH_TOP it also starts observing the search phrase.
     */
    override fun onStart() {
        super.onStart()
        Logger.info("onStart %s", screenType)
        isStarted = true
        // After a live-post event, HOME either loads from scratch when the list is empty or asks
        // for posts between the last and first rows' page ids.
        if (hasLivePost) {
            if ("HOME" == screenType) {
                if (posts.isEmpty()) {
                    loadInitialData()
                } else if (posts.size > 0) {
                    loadLatestPosts(
                        (posts[posts.size - 1] as Post).pageId,
                        (posts[0] as Post).pageId
                    )
                } else {
                    loadLatestPosts("", "")
                }
                // Stops the next HOME loadData from asking for the same first page again.
                shouldLoadHome = false
            }
        } else if (userVisible && isStarted) {
            if ("HOME" == screenType) {
                loadInitialData()
            }
        } else if ("INTERACTION" == screenType || "REACTION" == screenType) {
            loadInitialData()
        }
        // The observer is tied to viewLifecycleOwner, so the search phrase is observed only while
        // the view exists.
        if (screenType!! == "HASH_TOP") {
            SearchExpandNetworkActivity.searchQueryStore.observe(
                viewLifecycleOwner,
                searchObserver
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
        Logger.info("onDetach()-->registered")
    }

    /**
     * option indexes pollingData.options. The vote is sent only after confirmation, by
     * PollOptionClick.
     */
    override fun onPollOptionSelected(option: Int, position: Int, item: Post) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
        // Puts the chosen option's text into the confirmation message.
        val voteMsg =
            String.format(requireActivity().getString(R.string.you_have_selected), item.pollingData.options[option])
        builder.setMessage(voteMsg)
        builder.setPositiveButton(getString(R.string.confirm), PollOptionClick(this, item, option, position))
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * Dispatches a row's action id: 220 analytics, 221 share, 223 delete list, 224 external share,
     * 235 link share, 201 favorite, 202 like, 203 dislike, 204 repost, 205 quote, 206 delete, 207
     * copy link, 208 reply, 212 block, 213 report, 214 mute conversation, 215 mute user. Any other
     * id does nothing.
     */
    override fun onItemClick(position: Int, actionId: Int, item: Post?) {
        when (actionId) {
            220 -> openAnalytics(position, false)
            221 -> sharePost(position, false, false)
            223 -> {
                val post = posts[position] as Post
                val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                builder.setTitle(activity!!.resources.getString(R.string.list_title))
                val message = activity!!.resources.getString(R.string.list_msg) + " " + post.type
                builder.setMessage(message)
                builder.setPositiveButton(getString(R.string.yes), DeleteListClickListener(this, post))
                builder.setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
            224 -> {
                // The link is built from the post's id, not its postId.
                val link = "https://node.social.example/post/" + (posts[position] as Post).id
                var twitterInstalled = false
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed; the flag then stays false and an install prompt is shown instead.
                    requireActivity().packageManager.getApplicationInfo("com.twitter.android", 0)
                    twitterInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (twitterInstalled) {
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.SEND"
                        intent.putExtra("android.intent.extra.TEXT", link)
                        intent.type = "text/plain"
                        intent.setPackage("com.twitter.android")
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.d("sendTweet problem")
                    }
                } else {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(getString(R.string.twiter_title))
                    builder.setMessage(getString(R.string.twiter_msg))
                    builder.setCancelable(false)
                    builder.setPositiveButton(getString(R.string.install), com.beldetro.pro.uikit.ui_components.groups.group_details.DialogActionListener(this, 2))
                    builder.setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.dismiss() }
                    val dialog: Dialog = builder.create()
                    dialog.setCancelable(true)
                    dialog.show()
                }
                Logger.d("")
            }
            235 -> {
                val post = posts[position] as Post
                // The share URL depends on the post's type and postId, and carries the share
                // source and the user's isProfileCreated flag as parameters.
                val url = app.util5.AppUtils.addShareParams(
                    app.util5.AppUtils.getPostShareUrl(post.type, post.postId), getShareSource(), userModel!!.isProfileCreated
                )
                doshare(requireContext(), url)
            }
            201 -> {
                if (screenType!! == "HOME") {
                    Analytics.logEvent("Townhall_Bookmark", "Townhall:Post:Bubble")
                } else if (screenType == "ME") {
                    Analytics.logEvent("Account_Bookmark", "Account")
                }
                Logger.d("onItemClick: sending Fav")
                val post = posts[position] as Post
                // The callback holds the position and the post, so the row can be changed when the
                // server answers; HomeActionPresenter sends the reaction with the post's postId.
                val callback = FavoriteToggleCallback(position, post, this)
                val context = context
                val postId = post.postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireContext(), postId, "FAVORITE")
            }
            202 -> {
                if (screenType!! == "ME") {
                    Analytics.logEvent("Account_Reaction", "Account")
                }
                Logger.d("onItemClick: sending LIKE")
                val post = posts[position] as Post
                val callback = LikeClickCallback(position, post, this)
                val activity = activity
                val postId = post.postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "LIKE")
            }
            203 -> {
                if (screenType!! == "ME") {
                    Analytics.logEvent("Account_Reaction", "Account")
                }
                Logger.d("onItemClick: sending DISLIKE")
                val post = posts[position] as Post
                val callback = DislikeClickCallback(position, post, this)
                val activity = activity
                val postId = post.postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "DISLIKE")
            }
            204 -> {
                if (screenType!! == "HOME") {
                    Analytics.logEvent("Townhall_DirectCirculate", "Townhall")
                } else if (screenType == "ME") {
                    Analytics.logEvent("Account_DirectCirculate", "Account")
                }
                Logger.d("onItemClick: sending repost")
                val post = posts[position] as Post
                val callback = CirculateClickCallback(position, post, this)
                val activity = activity
                val postId = post.postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "REPOST")
            }
            205 -> {
                if (screenType!! == "HOME") {
                    Analytics.logEvent("Townhall_Quote", "Townhall")
                } else if (screenType == "ME") {
                    Analytics.logEvent("Account_Quote", "Account")
                }
                val post = posts[position] as Post
                // Quote opens the composer with request code 206, and onActivityResult then raises
                // postQuote on that row.
                startActivityForResult(BuzzActivity.newIntent(attachedContext, post, "REQUOTE", position), 206)
            }
            206 -> {
                if (screenType!! == "HOME") {
                    Analytics.logEvent("Townhall_Delete", "Townhall:Post:Bubble")
                } else if (screenType == "ME") {
                    Analytics.logEvent("Account_Delete", "Account")
                }
                val post = posts[position] as Post
                val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                builder.setTitle(getString(R.string.delete_ok_button))
                // Label mapping: REQUOTE shows as QUOTE, COMMENT as REPLY, any type other than
                // POST, TEXT and Roundtable as the scrolls string, and those three as the type itself.
                postTypeLabel = if (post.type.equals("REQUOTE", ignoreCase = true)) {
                    "QUOTE"
                } else if (post.type.equals("COMMENT", ignoreCase = true)) {
                    "REPLY"
                } else if (!post.type.equals("POST", ignoreCase = true)
                    && !post.type.equals("TEXT", ignoreCase = true)
                    && !post.type.equals("Roundtable", ignoreCase = true)
                ) {
                    getString(R.string.scrolls)
                } else {
                    post.type
                }
                // A "Roundtable" label shows the round-table string resource instead of the raw
                // type.
                if (postTypeLabel!!.equals("Roundtable", ignoreCase = true)) {
                    postTypeLabel = getString(R.string.post_from_round_table)
                }
                // The label's first letter is upper-cased and the rest lower-cased, so "QUOTE"
                // becomes "Quote" and "REPLY" becomes "Reply".
                val deleteMsg = String.format(
                    getString(R.string.do_you_want_to_delete_this),
                    postTypeLabel!!.substring(0, 1).uppercase(Locale.getDefault())
                            + postTypeLabel!!.substring(1).lowercase(Locale.getDefault())
                )
                builder.setMessage(deleteMsg)
                builder.setPositiveButton(getString(R.string.yes), DeletePostDialogClick(position, post, this))
                builder.setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
            207 -> sharePost(position, false, true)
            208 -> {
                if (screenType!! == "HOME") {
                    Analytics.logEvent("Townhall_Reply", "Townhall")
                } else if (screenType == "ME") {
                    Analytics.logEvent("Account_Reply", "Account")
                }
                val post = posts[position] as Post
                // Reply opens the composer with request code 204, which onActivityResult answers
                // by raising the comment count.
                startActivityForResult(BuzzActivity.newIntent(attachedContext, post, "COMMENT", position), 204)
            }
            212 -> {
                Analytics.logEvent("Townhall_Block", "Townhall:Post:Bubble")
                // The server request goes out first; then the adapter redraws the row with the
                // action id. HomeFeedsAdapter's updateItem also takes false, meaning the row
                // itself and not its child.
                blockUser(position, false)
                if (isFeedsMode) {
                    homeFeedsAdapter!!.updateItem(position, 212, false)
                } else {
                    homeNewAdapter!!.updateItem(position, 212)
                }
            }
            213 -> reportPost(position, false)
            214 -> {
                muteConversation(position, false)
                if (isFeedsMode) {
                    homeFeedsAdapter!!.updateItem(position, 214, false)
                } else {
                    homeNewAdapter!!.updateItem(position, 214)
                }
            }
            215 -> {
                muteUser(position, false)
                if (isFeedsMode) {
                    homeFeedsAdapter!!.updateItem(position, 215, false)
                } else {
                    homeNewAdapter!!.updateItem(position, 215)
                }
            }
        }
    }

    /** The timeline has no wildcard panelists. */
    override fun isUserAllowed(username: String?): Boolean = false

    /** Posts are circulated from their own action, not from this list. */
    override fun canCirculate(): Boolean = false

    /**
     * Checks the spinner for null because it can be called before ButterKnife has bound it.
     */
    override fun setLoadingIndicator(loadingIndicator: Boolean) {
        if (prgbFollowers != null) {
            if (loadingIndicator) {
                prgbFollowers!!.visibility = View.VISIBLE
            } else {
                prgbFollowers!!.visibility = View.GONE
            }
        }
    }

    /**
     * Logs the screen view when the page's menu becomes visible; screen types with no branch here
     * log nothing.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && activity != null) {
            if (screenType == "HOME") {
                Analytics.trackScreen(activity, "TownHall")
            } else if (screenType == "ME") {
                Analytics.logEvent("Account_Posts", "Account")
                Analytics.trackScreen(activity, "Profile_Posts")
            } else if (screenType == "FAVORITES") {
                Analytics.trackScreen(activity, "Profile_SavedPosts")
                Analytics.logEvent("Account_Saved", "Account")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPost(event: PostEvent?) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEmptyPosts(event: EmptyPostsEvent?) {
        Logger.d("onEventEmptyPosts: ")
    }

    /**
     * The event's message is shown as a toast on the application context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventErrorPost(post: ErrorPostEvent) {
        Logger.d("onEventErrorPost: ")
        ToastUtils.show(attachedContext!!.applicationContext, post.message)
    }

    /**
     * Sets the flag and then calls onStart directly, so that method's live-post branch fetches the
     * latest posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLivePost(post: LivePostEvent?) {
        Logger.d("onEventLivePost: ")
        hasLivePost = true
        onStart()
    }

    /**
     * A sticky subscriber also receives the last posted PostUpdateEvent at registration, so an
     * update can be applied as soon as onAttach registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdatePostEvent(event: PostUpdateEvent) {
        Logger.d(": ")
        // While the news tab is shown the update is skipped.
        if (selectedTab == "feeds") {
            return
        }
        val post1 = posts[event.position] as Post
        // When the event's postId matches the row's first child, the child gets the new counts;
        // otherwise the row itself does.
        if ((posts[event.position] as Post).child != null
            && (posts[event.position] as Post).child[0].postId == event.postId
        ) {
            applyPostUpdate(event, post1.child[0], event.position, true)
        } else {
            applyPostUpdate(event, post1, event.position, false)
        }
        notifyItemUpdated(event.position)
    }

    /**
     * Uses the same action ids as onItemClick: 202 like, 203 dislike, 204 circulate, 201 favorite
     * and 240 poll. Any other id changes no count but still writes the post back.
     */
    fun applyPostUpdate(event: PostUpdateEvent, post: Post, position: Int, child: Boolean) {
        if (event.actionType == 202) {
            post.like = event.count
            post.likeSelf = event.selfState
            // A like clears the user's own dislike. For example, a dislike count of 3 with
            // dislikeSelf 1 becomes 2 with dislikeSelf 0; the dislike branch does the same for
            // likes.
            if (event.selfState == 1 && post.dislikeSelf == 1) {
                post.dislike = post.dislike - 1
                post.dislikeSelf = 0
            }
        } else if (event.actionType == 203) {
            post.dislike = event.count
            post.dislikeSelf = event.selfState
            if (event.selfState == 1 && post.likeSelf == 1) {
                post.like = post.like - 1
                post.likeSelf = 0
            }
        } else if (event.actionType == 204) {
            post.circulateCount = event.count
            post.circulateSelf = event.selfState
        } else if (event.actionType == 201) {
            post.favorite = event.count
            post.favoriteSelf = event.selfState
        } else if (event.actionType == 240) {
            post.pollingData = event.pollingData
        }
        // For a child update, the child is wrapped in a new one-item list and stored as the row's
        // parent; otherwise the post is put back at its position.
        if (child) {
            val parentList = ArrayList<Post>()
            parentList.add(post)
            (posts[position] as Post).parent = parentList
        } else {
            posts[position] = post
        }
    }

    /** The name the Java callbacks use for notifyAdapterDataChanged. */
    fun notifyDataChanged() = notifyAdapterDataChanged()

    fun notifyAdapterDataChanged() {
        if (isFeedsMode) {
            homeFeedsAdapter!!.notifyDataSetChanged()
        } else {
            homeNewAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Passes the position as the payload, so the adapter can rebind only part of the row and not
     * redraw all of it.
     */
    fun notifyItemUpdated(position: Int) {
        if (isFeedsMode) {
            homeFeedsAdapter!!.notifyItemChanged(position, position)
        } else {
            homeNewAdapter!!.notifyItemChanged(position, position)
        }
    }

    /** The name the Java post menus use for onChildItemClick; a round table's rows go to their adapter's callback. */
    fun onChildItemAction(position: Int, actionId: Int) = homeNewAdapter?.takeIf { it.roundTableMode }
        ?.let { it.callback?.onItemClick(position, actionId, it.postList[position] as? Post) } ?: onChildItemClick(position, actionId)

    /**
     * Same action ids as onItemClick, but each acts on the row's first child, child[0]. Most of
     * them return at once when the row has no child. The replies use request codes 304 and 306.
     */
    override fun onChildItemClick(position: Int, actionId: Int) {
        when (actionId) {
            220 -> {
                if ((posts[position] as Post).child != null) {
                    openAnalytics(position, true)
                }
            }
            221 -> sharePost(position, true, false)
            201 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Analytics.logEvent("Townhall_Bookmark", "Townhall:Post:Bubble")
                Logger.d("onItemClick: sending Fav")
                val item = posts[position] as Post
                val callback = FavoriteCallback(position, item, this)
                val context = context
                // The reaction is sent for the child's postId, while the callback keeps the whole
                // row and its position.
                val postId = item.child[0].postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireContext(), postId, "FAVORITE")
            }
            202 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Logger.d("onItemClick: sending LIKE")
                val item = posts[position] as Post
                val callback = LikeCallback(position, item, this)
                val activity = activity
                val postId = item.child[0].postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "LIKE")
            }
            203 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Logger.d("onItemClick: sending DISLIKE")
                val item = posts[position] as Post
                val callback = DislikeCallback(position, item, this)
                val activity = activity
                val postId = item.child[0].postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "DISLIKE")
            }
            204 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Analytics.logEvent("Townhall_DirectCirculate", "Townhall")
                Logger.d("onItemClick: sending repost")
                val item = posts[position] as Post
                val callback = CirculateCallback(position, item, this)
                val activity = activity
                val postId = item.child[0].postId
                userModel!!.id
                HomeActionPresenter.sendPostReaction(callback, requireActivity(), postId, "REPOST")
            }
            205 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Analytics.logEvent("Townhall_Quote", "Townhall")
                val parentPostItem = (posts[position] as Post).child[0]
                // Request code 306 makes onActivityResult raise the child's postQuote.
                startActivityForResult(
                    BuzzActivity.newIntent(attachedContext, parentPostItem, "REQUOTE", position), 306
                )
            }
            206 -> {
                Analytics.logEvent("Townhall_Delete", "Townhall:Post:Bubble")
                val item = posts[position] as Post
                val dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                dialog.setTitle(getString(R.string.delete_ok_button))
                // Unlike the row version, any type other than REQUOTE and COMMENT is shown as it
                // is, with no scrolls label.
                postTypeLabel = if (item.child[0].type.equals("REQUOTE", ignoreCase = true)) {
                    "QUOTE"
                } else if (item.child[0].type.equals("COMMENT", ignoreCase = true)) {
                    "REPLY"
                } else {
                    item.child[0].type
                }
                if (postTypeLabel!!.equals("Roundtable", ignoreCase = true)) {
                    postTypeLabel = getString(R.string.post_from_round_table)
                }
                val deleteMSg = String.format(
                    getString(R.string.do_you_want_to_delete_this),
                    postTypeLabel!!.substring(0, 1).uppercase(Locale.getDefault())
                            + postTypeLabel!!.substring(1).lowercase(Locale.getDefault())
                )
                dialog.setMessage(deleteMSg)
                // The delete listener gets the whole row and its position, not just the child.
                dialog.setPositiveButton(getString(R.string.yes), DeleteDialogListener(position, item, this))
                dialog.setNegativeButton(
                    getString(R.string.no)
                ) { dialog1, _ -> dialog1.dismiss() }
                val alertDialog = dialog.create()
                alertDialog.show()
            }
            207 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                sharePost(position, true, true)
            }
            208 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                Analytics.logEvent("Townhall_Reply", "Townhall")
                val parentPostItem = (posts[position] as Post).child[0]
                startActivityForResult(
                    BuzzActivity.newIntent(attachedContext, parentPostItem, "COMMENT", position), 304
                )
            }
            212 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                blockUser(position, true)
                // Only HomeFeedsAdapter is told here, with true for the child; under
                // HomeNewAdapter the safe call does nothing.
                homeFeedsAdapter?.updateItem(position, 212, true)
            }
            213 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                reportPost(position, true)
            }
            214 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                muteConversation(position, true)
                homeFeedsAdapter?.updateItem(position, 214, true)
            }
            215 -> {
                if ((posts[position] as Post).child == null) {
                    return
                }
                muteUser(position, true)
                homeFeedsAdapter?.updateItem(position, 215, true)
            }
        }
    }

    /**
     * Toggles a search result in or out of the recipient chips; selectedUsers and chipList are
     * kept in step by username.
     */
    override fun onProfileSelected(houser: SearchUser, position: Int) {
        // Posting with zero delay runs the toggle after the current message on the main thread has
        // finished.
        Handler().postDelayed({
            val userId = houser.username
            val name = houser.name
            var valExists = false
            // An unselected user is added only when no chip has the same username; a duplicate
            // clears the search box and shows two toasts.
            if (!houser.isSelected) {
                val input = searchInput
                for (chip in chipList) {
                    if (chip.username != null && chip.username == userId) {
                        input!!.setText("")
                        ToastUtils.show(
                            attachedContext!!.applicationContext,
                            "Value already exists"
                        )
                        valExists = true
                        break
                    }
                }
                if (!valExists) {
                    chipList.add(SimpleChip(userId, name))
                    chipView!!.setChipList(chipList)
                    selectedUsers.add(houser)
                    searchAdapter!!.toggleSelection(position)
                } else {
                    ToastUtils.show(attachedContext!!.applicationContext, "User already exists")
                }
            } else {
                // A selected user is removed from selectedUsers, and every chip with that username
                // is removed from the chip view.
                var u = 0
                while (u < selectedUsers.size) {
                    if (houser.username == selectedUsers[u].username) {
                        selectedUsers.removeAt(u)
                        var c = 0
                        while (c < chipList.size) {
                            if (houser.username == chipList[c].username) {
                                chipView!!.remove(chipList[c])
                            }
                            c++
                        }
                    }
                    u++
                }
                searchAdapter!!.toggleSelection(position)
            }
        }, 0L)
    }

    /**
     * The source label added to share links: "Search result" for HASH_TOP, "Profile" for PROFILE,
     * and "Timeline" for any other screen.
     */
    fun getShareSource(): String {
        return if ("HASH_TOP" == screenType) {
            "Search result"
        } else if ("PROFILE" == screenType) {
            "Profile"
        } else {
            "Timeline"
        }
    }

    /** Loads the home cards in turn: after the suggestions and the profile-completion card come the interests. */
    inner class SectionLoader {
        fun loadNextSection() = profileViewModel!!.getCategoryPerUserInterests()
    }
    val sectionLoader = SectionLoader()

    /**
     * The safe cast makes non-Post items answer false instead of throwing.
     */
    fun isProfileCompletionItem(position: Int) = (posts[position] as? Post)?.type == "PROFILE_COMPLETION_DETAILS"

    /** The interests card: updateInterests answers for it. */
    fun isPendingItem(position: Int) = (posts[position] as? Post)?.type == "INTERESTS"

    /** Puts the refreshed completion details into the profile card at position and redraws that row. */
    fun updateProfileCompletionItem(position: Int, response: Response<*>) {
        (posts[position] as Post).profileCompletionDetailResponse = response.body() as ProfileCompletionDetailResponse
        notifyItemUpdated(position)
    }

    /**
     * The stored isProfileCompleted flag decides the request. True fetches suggestions; false
     * fetches the completion details on the IO dispatcher, using the view model's exception
     * handler. The results come back through the observers added in onCreateView.
     */
    fun checkProfileCompletion() {
        if (PrefsHelper.getBoolean("isProfileCompleted", false)) {
            profileViewModel!!.fetchProfileSuggestions()
        } else {
            val viewModel = profileViewModel!!
            viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
                viewModel.fetchProfileCompletionDetails()
            }
        }
    }

    /** The engagement answer of a post action; the feed shows no engagement details. */
    override fun onResponseCode(response: ApiResponse2<*>) {}
    override fun isSelectionMode(): Boolean {
        return false
    }

    override fun onTextQuery(error: String?): Boolean {
        return false
    }

    /**
     * An empty result list leaves the adapter untouched.
     */
    override fun onSearchResults(items: List<Any?>) {
        if (items.size != 0) {
            for (entry in items) {
                val item = entry as SearchUser
                var retVal = false
                // A result is marked selected when a chip already has its username, and unselected
                // otherwise, so the checkmarks match the chips.
                for (chip1 in chipList) {
                    if (item.username == chip1.username) {
                        retVal = true
                        item.isSelected = true
                        break
                    }
                }
                if (!retVal) {
                    item.isSelected = false
                }
            }
            val adapter = searchAdapter
            val adapterItems = adapter!!.items
            // The adapter's own list is cleared and refilled in place, then fully redrawn.
            adapterItems.clear()
            adapterItems.addAll(items.map { it as SearchUser })
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAudioStarted() {}

    override fun onAudioPaused() {}
    override fun onShareResult(response: ApiResponse2<*>) {
        Analytics.logEvent("Send_SendButton", "Send To Yapp")
    }

    /**
     * The other answers of HomeActionPresenter need nothing here: the rows are updated by the
     * callers of performSubOption through the adapter.
     */
    override fun showData(data: Any?) {}

    override fun onDeleteFailed() {}

    override fun onDeListResult() {}

    override fun onSubOptionResult() {}

    override fun onAudioCompleted() {}

    /**
     * The cast throws if any other BasePresenter is passed.
     */
    override fun setPresenter(presenter: BasePresenter) {
        this.presenter = presenter as HomeActionPresenter
    }

    /**
     * refresh=true acts on the child's author, but only when the row has at least one child;
     * otherwise it acts on the row's author. The post flags are not changed here; the callers
     * redraw the row through updateItem.
     */
    fun muteConversation(position: Int, refresh: Boolean) {
        Analytics.logEvent("Townhall_MuteConv", "Townhall:Post:Bubble")
        val post = posts[position] as Post
        if (refresh && post.child != null && post.child.size > 0) {
            // The conversation is muted when neither the child nor the row is marked muted; if
            // either one is, it is unmuted.
            if (!post.child[0].isMuteConversation && !post.isMuteConversation) {
                presenter!!.performSubOption(post.child[0].userId, userModel!!.id, "MUTED_THIS_CONVERSATION")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.succ_mute_conv)
                )
            } else {
                presenter!!.performSubOption(post.child[0].userId, userModel!!.id, "UNMUTED_THIS_CONVERSATION")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.succeffuly_unmute_conv)
                )
            }
        } else {
            if (post.isMuteConversation) {
                presenter!!.performSubOption(post.userId, userModel!!.id, "UNMUTED_THIS_CONVERSATION")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.succeffuly_unmute_conv)
                )
            } else {
                presenter!!.performSubOption(post.userId, userModel!!.id, "MUTED_THIS_CONVERSATION")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.succ_mute_conv)
                )
            }
        }
    }

    /**
     * muted == 1 means the author is already muted, so the toggle sends the unmute option;
     * refresh=true reads child[0], which the child-path callers have checked for null.
     */
    fun muteUser(position: Int, refresh: Boolean) {
        Analytics.logEvent("Townhall_MuteAccount", "Townhall:Post:Bubble")
        val post = posts[position] as Post
        if (refresh) {
            if (post.child[0].muted == 1) {
                presenter!!.performSubOption(
                    post.child[0].username, userModel!!.id, attachedContext!!.getString(R.string.unmute)
                )
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.unmute_acc)
                )
                Analytics.trackEvent(
                    post.child[0].userId, post.child[0].username, "UnMuted Account", requireActivity(), ""
                )
            } else {
                presenter!!.performSubOption(
                    post.child[0].username, userModel!!.id, attachedContext!!.getString(R.string.mute)
                )
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.mute_acc)
                )
                Analytics.trackEvent(
                    post.child[0].userId, post.child[0].username, "Mute Account", requireActivity(), ""
                )
            }
        } else {
            if (post.muted == 1) {
                presenter!!.performSubOption(post.username, userModel!!.id, attachedContext!!.getString(R.string.unmute))
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.unmute_acc)
                )
                trackPostEvent(post, "UnMuted Account")
            } else {
                presenter!!.performSubOption(post.username, userModel!!.id, "mute")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.mute_acc)
                )
                Analytics.trackEvent(post.userId, post.username, "Mute Account", requireActivity(), "")
            }
        }
    }

    /**
     * Toggles the block on the row's author, or on child[0]'s author when refresh is true, using
     * isBlocked to choose between block and unblock.
     */
    fun blockUser(position: Int, refresh: Boolean) {
        Analytics.logEvent("Townhall_Block", "Townhall:Post:Bubble")
        val post = posts[position] as Post
        if (refresh) {
            if (post.child[0].isBlocked) {
                presenter!!.performSubOption(post.child[0].userId, userModel!!.id, "unblock")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.unblock_acc)
                )
                Analytics.trackEvent(
                    post.child[0].userId, post.child[0].username, "UnBlock Account", requireActivity(), ""
                )
            } else {
                presenter!!.performSubOption(post.child[0].username, userModel!!.id, "block")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.block_acc)
                )
                Analytics.trackEvent(
                    post.child[0].userId, post.child[0].username, "Block Account", requireActivity(), ""
                )
            }
        } else {
            if (post.isBlocked) {
                presenter!!.performSubOption(post.userId, userModel!!.id, "unblock")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.unblock_acc)
                )
                Analytics.trackEvent(post.userId, post.username, "UnBlock Account", requireActivity(), "")
            } else {
                presenter!!.performSubOption(post.username, userModel!!.id, "block")
                ToastUtils.show(
                    attachedContext!!.applicationContext,
                    requireActivity().resources.getString(R.string.block_acc)
                )
                Analytics.trackEvent(post.userId, post.username, "Block Account", requireActivity(), "")
            }
        }
    }

    /**
     * Opens the report screen for the row, or for its first child when refresh is true.
     */
    fun reportPost(position: Int, refresh: Boolean) {
        Analytics.logEvent("Townhall_Report", "Townhall:Post:Bubble")
        val item = posts[position] as Post
        if (refresh) {
            requireActivity().startActivity(
                ReportPostActivity.createIntent(
                    requireActivity(), ReportContentModel.toReportContent(item.child[0])
                )
            )
        } else {
            requireActivity().startActivity(
                ReportPostActivity.createIntent(
                    requireActivity(), ReportContentModel.toReportContent(item)
                )
            )
        }
    }

    /**
     * With refresh, the nested child is shared instead of the row. Video posts get a separate link
     * path. Only a real share, not a copied link, is tracked and its share analytics recorded.
     */
    fun sharePost(position: Int, refresh: Boolean, copyLink: Boolean) {
        if (screenType!! == "HOME") {
            Analytics.logEvent("Townhall_Share", "Townhall")
        } else if (screenType == "ME") {
            Analytics.logEvent("Account_Share", "Account")
        }
        var post = posts[position] as Post
        if (refresh) {
            post = post.child[0]
        }
        var shareUrl = app.util5.AppUtils.getPostShareUrl(post.type, post.id)
        // Video posts use a fixed link prefix followed by the post id, instead of the type-based
        // share URL.
        if (post.mediaType == "VIDEO") {
            shareUrl = "https://www.social.example/scrolls/post_" + post.id
        }
        if (copyLink) {
            val copyClipboard =
                (attachedContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            // In the copied link, "share+via" is replaced by "copy+link+to+share" in the text that
            // addShareParams returns.
            copyClipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "copy link",
                    app.util5.AppUtils.addShareParams(shareUrl, getShareSource(), userModel!!.isProfileCreated)
                        .replace("share+via", "copy+link+to+share")
                )
            )
        } else {
            val finalUrl =
                app.util5.AppUtils.addShareParams(shareUrl, getShareSource(), userModel!!.isProfileCreated)
            doshare(
                requireContext(), finalUrl
            )
            trackPostEvent(post, "Share")
            PostAnalytics.doRecordShareAnalytics(post)
        }
    }

    /**
     * The first vararg, if given and not empty, is sent as Status; PostID, the type, the media
     * type and a fixed component are always sent.
     */
    fun trackPostEvent(post: Post, event: String, vararg types: String) {
        val properties = HashMap<String, Any?>()
        properties["PostID"] = post.id
        properties["K Type"] = post.type
        val status = if (types.size >= 1) types[0] else ""
        if (!status.isEmpty()) {
            properties["Status"] = status
        }
        properties["Media type"] = post.mediaType
        properties["Component"] = "Post"
        // Nothing is tracked while the fragment is detached.
        if (activity != null) {
            Analytics.trackEvent(properties, event, activity)
        }
    }

    /**
     * Sends one page request. path "refresh" clears the list first and sends an empty path. The
     * offset is the number of loaded items, not counting home cards, and the callback gets the
     * original path, so it can tell a refresh from a page.
     */
    fun sendRequestForDataWithHome(count: Int, beforeId: String?, afterId: String?, path: String) {
        var requestPath = path
        scrollView_no_post_profile!!.visibility = View.GONE
        Logger.d("sendRequestForDataWithHome: ")
        if (path == "refresh") {
            posts.clear()
            notifyAdapterDataChanged()
            requestPath = ""
        }
        val page: Int
        // For example, 23 items that include the suggestions and interests cards give an offset of
        // 21. containsType casts every item to Post, so a non-Post item here would throw.
        if (screenType!! == "HOME" && !userModel!!.isProfileCreated) {
            // the extra home cards in the list are not posts and are left out of the offset
            var item = if (containsType("PROFILE_SUGGESTIONS", posts)) 1 else 0
            if (containsType("PROFILE_COMPLETION_DETAILS", posts)) {
                item++
            }
            if (containsType("INTERESTS", posts)) {
                item++
            }
            page = if (item == 3) {
                posts.size - 3
            } else if (item == 2) {
                posts.size - 2
            } else if (item == 1) {
                posts.size - 1
            } else {
                posts.size
            }
        } else {
            page = posts.size
        }
        // The spinner is shown before the user check, so a null userModel returns with the spinner
        // still visible.
        prgbFollowers!!.visibility = View.VISIBLE
        if (userModel == null) {
            return
        }
        if (activity != null) {
            val currentPresenter = presenter
            // PaginationCallback puts the returned page into posts; beforeId is also passed to it.
            val callback = PaginationCallback(this, path, beforeId)
            val activity = requireActivity()
            userModel!!.id
            currentPresenter!!.loadPosts(
                callback,
                activity,
                beforeId,
                afterId,
                requestPath,
                count,
                page,
                userModel!!,
                screenType
            )
        }
    }

    /**
     * Pull-to-refresh: hides the notices, resets the scroll listener's paging state, reloads the
     * stored user and asks for a fresh first page.
     */
    override fun onRefresh() {
        swplHome?.isRefreshing = true
        textNoti?.visibility = View.GONE
        lnrlEmpty?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        if (scrollListener != null) {
            scrollListener!!.currentPage = 0
            scrollListener!!.previousTotal = 0
            scrollListener!!.loading = true
            Logger.d("resetState: ")
        }
        shouldLoadHome = false
        hasNewPosts = false
        userModel = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL") as UserModel?
        if (screenType!! == "FAVORITES" || screenType == "ME") {
            // FAVORITES and ME drop their rows at once, so the old items do not stay on screen
            // while the request runs.
            posts.clear()
            notifyAdapterDataChanged()
        }
        // The "refresh" type reaches sendRequestForDataWithHome, and so clears the list, only for
        // screens that none of loadMore's branches match, such as HOME.
        loadMore(20, "refresh")
    }

    /**
     * Opens the impressions screen for the row, or for its first child when refresh is true.
     */
    fun openAnalytics(position: Int, refresh: Boolean) {
        if (screenType!! == "HOME") Analytics.logEvent("Townhall_Analytics", "Townhall:Post:Bubble") else if (screenType == "ME") Analytics.logEvent(
            "Account_Analytics",
            "Account"
        )
        val item = posts[position] as Post
        if (refresh) {
            startActivity(SelfImpressionActivity.createIntent(requireContext(), item.child[0]))
        } else {
            startActivity(SelfImpressionActivity.createIntent(requireContext(), item))
        }
        Logger.d("")
    }

    /**
     * NEWS TL, ME, FAVORITES and HASH_LATEST reload on every resume, but loadInitialData sends a
     * request only while the list is empty.
     */
    override fun onResume() {
        super.onResume()
        val updateRecentPosition =
            ProfileActivity.updateRecentPosition
        Logger.d("onResume: %s %s %s", userVisibleHint, screenType, userVisible)
        if ("NEWS TL" == screenType) {
            loadInitialData()
        } else if ("ME" == screenType) {
            loadInitialData()
        } else if ("FAVORITES" == screenType) {
            loadInitialData()
        } else if ("HASH_LATEST" == screenType) {
            loadInitialData()
        }
        UiUtils.setLottieAnimation(anim_no_posts_for_self_profile, R.raw.ic_no_posts_for_self_profile)
        UiUtils.setLottieAnimation(anim_no_saved_posts_for_self_profile, R.raw.anim_no_saved_posts)
    }

    /**
     * Asks for one post at offset 0 between the given page ids, through FollowLoadCallback.
     */
    fun loadLatestPosts(beforeId: String?, afterId: String?) {
        val currentPresenter = presenter
        val callback = FollowLoadCallback(this)
        val activity = requireActivity()
        userModel!!.id
        currentPresenter!!.loadPosts(callback, activity, beforeId, afterId, "", 1, 0, userModel!!, screenType)
    }

    /**
     * Stops any media that is playing whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsTracker.track("Stop Media", EventBus.getDefault())
    }

    /**
     * Maps screenType to a path. For example, VIDEO with pathSuffix "/abc" requests
     * "me/videos/abc". The HOME and hashtag branches form a second chain that is checked after the
     * first, and HASH_TOP also turns off pull-to-refresh.
     */
    fun loadData() {
        if ("NEWS TL" == screenType) {
            sendRequestForData("/news-tl")
        } else if ("ME" == screenType) {
            sendRequestForData("me$pathSuffix")
        } else if ("IMAGES" == screenType) {
            sendRequestForData("me/media$pathSuffix")
        } else if ("AUDIO" == screenType) {
            sendRequestForData("me/audios$pathSuffix")
        } else if ("VIDEO" == screenType) {
            sendRequestForData("me/videos$pathSuffix")
        } else if ("DOCS" == screenType) {
            sendRequestForData("me/docs$pathSuffix")
        } else if ("FAVORITES" == screenType) {
            sendRequestForData("bookmark")
        } else if ("Timeline" == screenType) {
            sendRequestForData("/timeline")
        }
        // HOME uses the card-aware request with its own path, but only while shouldLoadHome is
        // set.
        if ("HOME" == screenType) {
            if (shouldLoadHome) {
                sendRequestForDataWithHome(20, "", "", "post")
            }
            Logger.d("Trigger: ")
        } else if ("HASH_TOP" == screenType) {
            swplHome!!.isRefreshing = false
            swplHome!!.isEnabled = false
            sendRequestForData("/trends/top$pathSuffix")
        } else if ("HASH_LATEST" == screenType) {
            sendRequestForData("/trends/latest$pathSuffix")
        } else if ("HASH_MEDIA" == screenType) {
            sendRequestForData("/trends/media$pathSuffix")
        } else if ("HASH_IMAGES" == screenType) {
            sendRequestForData("/trends/images$pathSuffix")
        } else if ("HASH_AUDIO" == screenType) {
            sendRequestForData("/trends/audios$pathSuffix")
        } else if ("HASH_VIDEO" == screenType) {
            sendRequestForData("/trends/videos$pathSuffix")
        } else if ("HASH_DOCS" == screenType) {
            sendRequestForData("/trends/docs$pathSuffix")
        } else if ("HASH_ROUND" == screenType) {
            sendRequestForData("/trends/round-table$pathSuffix")
        } else if ("INTERACTION" == screenType) {
            hasNewPosts = false
            sendRequestForData("notification/post/interaction")
        } else if ("REACTION" == screenType) {
            sendRequestForData("notification/post/reaction")
        }
    }

    /**
     * Used by the scroll listener, pull-to-refresh and newPost; it stops media first, since new
     * rows are about to arrive.
     */
    fun loadMore(count: Int, type: String) {
        EventBus.getDefault().post(AnalyticsEvent("Stop Media"))
        Logger.info("requested path $type")
        Logger.info("onLoadMoreRequested --> items; %d", posts.size)
        if ("ME" == screenType) {
            sendRequestForData("me$pathSuffix")
        } else if ("IMAGES" == screenType) {
            sendRequestForData("me/media$pathSuffix")
        } else if (screenType!! == "AUDIO") {
            sendRequestForData("me/audios$pathSuffix")
        } else if (screenType == "VIDEO") {
            sendRequestForData("me/videos$pathSuffix")
        } else if (screenType == "DOCS") {
            sendRequestForData("me/docs$pathSuffix")
        } else if (screenType == "FAVORITES") {
            sendRequestForData("bookmark")
        } else if (screenType == "Timeline") {
            sendRequestForData("/timeline")
        } else if ("HASH_TOP" == screenType) {
            swplHome!!.isRefreshing = false
            swplHome!!.isEnabled = false
            sendRequestForData("/trends/top$pathSuffix")
        } else if ("HASH_LATEST" == screenType) {
            sendRequestForData("/trends/latest$pathSuffix")
        } else if ("HASH_IMAGES" == screenType) {
            sendRequestForData("/trends/images$pathSuffix")
        } else if ("HASH_AUDIO" == screenType) {
            sendRequestForData("/trends/audios$pathSuffix")
        } else if ("HASH_VIDEO" == screenType) {
            sendRequestForData("/trends/videos$pathSuffix")
        } else if ("HASH_DOCS" == screenType) {
            sendRequestForData("/trends/docs$pathSuffix")
        } else if ("HASH_ROUND" == screenType) {
            sendRequestForData("/trends/round-table$pathSuffix")
        } else if ("INTERACTION" == screenType) {
            hasNewPosts = false
            sendRequestForData("notification/post/interaction")
        } else if ("REACTION" == screenType) {
            sendRequestForData("notification/post/reaction")
        } else if ("NEWS TL" == screenType) {
            sendRequestForData("/news-tl")
        } else if (type == "refresh") {
            // Only a screen type that matches no branch above takes this path with count and type.
            sendRequestForDataWithHome(count, "", "", type)
        } else {
            sendRequestForData("")
        }
    }

    /**
     * Picks the paging ids from the first and last loaded entries and passes the trimmed path on.
     * The trim removes every leading and trailing character at or below a space.
     */
    fun sendRequestForData(postType: String) {
        Log.d("sendRequestForData", "called")
        // INTERACTION takes its ids from pendingPosts when hasNewPosts is set and both lists are
        // non-empty, from cachedPosts otherwise, and sends empty ids when neither applies.
        if ("INTERACTION" == screenType) {
            if (hasNewPosts) {
                if (pendingPosts.size > 0 && posts.size > 0) {
                    sendRequestForDataWithHome(
                        20,
                        (pendingPosts[posts.size - 1] as Post).pageId,
                        (pendingPosts[0] as Post).pageId,
                        postType.trim { it <= ' ' })
                    return
                }
            }
            if (cachedPosts.size > 0) {
                sendRequestForDataWithHome(
                    20,
                    (cachedPosts[posts.size - 1] as Post).pageId,
                    (cachedPosts[0] as Post).pageId,
                    postType.trim { it <= ' ' })
            } else {
                sendRequestForDataWithHome(
                    20,
                    "",
                    "",
                    postType.trim { it <= ' ' })
            }
        } else {
            if (posts.size > 0) {
                // In HOME feeds mode only an after id is sent, and it is the first post's id, not
                // its pageId.
                if (!userModel!!.isProfileCreated && screenType!! == "HOME") {
                    sendRequestForDataWithHome(20,
                        "",
                        (posts[0] as Post).id,
                        postType.trim { it <= ' ' })
                } else {
                    sendRequestForDataWithHome(
                        20,
                        (posts[posts.size - 1] as Post).pageId,
                        (posts[0] as Post).pageId,
                        postType.trim { it <= ' ' })
                }
            } else {
                sendRequestForDataWithHome(20,
                    "",
                    "",
                    postType.trim { it <= ' ' })
            }
        }
    }

    /**
     * Handles the tap on the new-posts notice.
     */
    @OnClick
    fun newPost() {
        textNoti!!.visibility = View.GONE
        // Feeds mode fetches newPostCount posts from offset 0 through RunOnUiThreadCallback, with
        // an empty UserModel if none is loaded; any other mode runs a full refresh.
        if (isFeedsMode) {
            val count = newPostCount
            val currentPresenter = presenter
            val callback = RunOnUiThreadCallback(this)
            val activity = requireActivity()
            userModel?.id
            currentPresenter!!.loadPosts(
                callback, activity, "", "", "", count, 0, userModel ?: UserModel(), screenType
            )
        } else {
            loadMore(20, "refresh")
        }
    }

    /**
     * Handles the empty-list prompt to make a post.
     */
    @OnClick
    fun onClicknoPostsYet() {
        // Acts only on the user's own list: pathSuffix without its leading "/" must equal the
        // username, and the screen must not be FAVORITES.
        if (pathSuffix.substring(1) == userModel!!.username && "FAVORITES" != screenType) {
            if (userModel!!.isProfileCreated) {
                PreLoginDialog(requireContext(), "NewPost", false).show()
            } else {
                Analytics.logEvent(
                    "Townhall_Add_Post",
                    "Townhall"
                )
                startActivity(
                    BuzzActivity.newMessageIntent(
                        attachedContext, "POST"
                    )
                )
            }
        }
    }

    /**
     * Smooth scrolls go through CustomSmoothScroller instead of the default scroller.
     */
    inner class CustomLayoutManager(activity: FragmentActivity?) : LinearLayoutManager(activity) {
        /**
         * Kept so that each smooth scroll can build its CustomSmoothScroller with the activity
         * context.
         */
        val layoutContext: Context? = activity

        /**
         * Each call makes a new scroller aimed at position, in place of LinearLayoutManager's
         * default.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val smoothScroller: RecyclerView.SmoothScroller = CustomSmoothScroller(this, layoutContext)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /** Read by the Java click handlers only to load this class; it carries no state. */
        const val INITIAL_STATE = 0

        /**
         * The JSON is parsed with Gson into LikePostResponse, and its data carries the new like
         * and dislike counts. When a child other than the row's own post matches, only it is updated.
         * Otherwise the row is updated and its liked-usernames list is kept in step.
         */
        /** The name the Java like/dislike callbacks call [updateReactionFromJson] by. */
        @JvmStatic
        fun showReactionMessage(position: Int, fragment: HomeNewFragment, json: String?) =
            updateReactionFromJson(position, fragment, json)

        @JvmStatic
        fun updateReactionFromJson(position: Int, fragment: HomeNewFragment, json: String?) {
            // position indexes the fragment's posts, so the row must still be there when the
            // server answers.
            val posts = fragment.posts
            val post = posts[position] as Post
            // The data part of the response is required; if it is null, the !! throws.
            val reaction = Gson().fromJson(json, LikePostResponse::class.java).data!!
            var match: Optional<Post> = Optional.empty()
            if (post.child != null) {
                // Takes the first child that IdMatchPredicate accepts for this reaction.
                match = post.child.stream().filter(IdMatchPredicate(reaction, 1)).findFirst()
            }
            // A matched child with the same id as the row is treated as the row itself.
            if (match.isPresent && match.get().id != post.id) {
                val index = post.child.indexOf(match.get())
                match.get().like = reaction.likes
                match.get().likeSelf = reaction.selfLikes
                match.get().dislike = reaction.dislikes
                match.get().dislikeSelf = reaction.selfDislikes
                post.child[index] = match.get()
            } else {
                post.like = reaction.likes
                post.likeSelf = reaction.selfLikes
                post.dislike = reaction.dislikes
                post.dislikeSelf = reaction.selfDislikes
                // A like puts the current user at the front of likedUsernames, and a new list is
                // created when there was none.
                if (post.likeSelf == 1) {
                    val likedUser = LikedUser()
                    likedUser.username = fragment.userModel!!.username
                    var list: MutableList<LikedUser> = ArrayList()
                    if (post.likedUsernames != null) {
                        list = post.likedUsernames
                    }
                    list.add(0, likedUser)
                    post.likedUsernames = list
                } else if (post.likedUsernames != null) {
                    // Without a like, the entry that LikedUserFilter selects is removed, if there
                    // is one.
                    val likedUsernames = post.likedUsernames
                    likedUsernames.stream().filter(LikedUserFilter(post)).findAny()
                        .ifPresent(LikedUserRemover(post))
                }
            }
            posts[position] = post
            // Both adapters are notified with safe calls and the "likeDisPost" payload; only the
            // adapter that exists redraws the row.
            fragment.homeFeedsAdapter?.notifyItemChanged(position, "likeDisPost")
            fragment.homeNewAdapter?.notifyItemChanged(position, "likeDisPost")
        }

        /**
         * Builds the fragment with its screen type and path in the arguments that onCreate reads.
         */
        @JvmStatic
        fun newInstance(screenType: String?, path: String?): HomeNewFragment {
            val fragment = HomeNewFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_SCREEN_TYPE", screenType)
            bundle.putString("EXTRA_PATH", path)
            // Always true, so onCreate skips the toolbar update and onAttach leaves screenListener
            // null.
            bundle.putBoolean("EXTRA_PROFILE", true)
            fragment.arguments = bundle
            return fragment
        }

        // whether the list holds an item of the given card type
        @JvmStatic
        fun containsType(type: String?, list: ArrayList<Any>): Boolean {
            // Every item is cast to Post, so any other kind of item in the list makes this throw a
            // ClassCastException.
            return list.stream().anyMatch { (it as Post).type == type }
        }
    }
}
