/*
 * Shows a vertically paged list of scrolls for the screen named in the launching intent: a
 * profile, a hashtag, a location, or the general feed. onCreate picks the matching ScrollViewModel
 * request from that name, attaches observers that fill ScrollsAdapter, and adds a PagerSnapHelper
 * so one row settles at a time. The player in the first visible row is started in onResume, paused
 * in onPause and released in onDestroy. EventBus events, delivered only between onStart and
 * onStop, show a share dialog and reload after an upload, or change the comment count of the
 * current row. The listener callbacks open tag and location screens, confirm deletion of the
 * viewer's own scroll, start a report, and hide the toolbar until the next touch.
 */
package com.jalrivan.app.scrolls.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzDialogDismissListener
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.scrolls.api.ScrollViewModel
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsRequest
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.scrolls.api.ScrollsViewModelFactory
import com.jalrivan.app.scrolls.bottomsheet.CommentSettingsBottomSheet
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.binding.CaptureCallbackAdapter
import app.core.AppState
import app.dispatch2.AnalyticsTracker
import events.AnalyticsEvent
import app.feed.ShareDialogFragment
import app.feed.TagCallback
import handlers.AppEventHandler
import app.hashtag.PostListResponse
import app.hashtag.ProfileScrollRequest
import app.report.model.PostType
import app.report.model.ReportContentModel
import app.request.HashTagBasedVideosRequest
import app.request.LocationBasedVideosRequest
import app.scrolls.feed.ActionListener
import app.scrolls.feed.ScrollsAdapter
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import app.util3.AppHelper
import app.util3.Analytics
import app.util5.AppUtils
import com.jalrivan.app.utils.ToastUtils
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements four callback interfaces, and the adapter is built with this activity in three
 * listener roles, so taps inside a row come back here.
 */
class ScrollsActivity : AppCompatActivity(), ShareDialogFragment.ShareDialogListener, TagCallback, ActionListener, CommentSettingsBottomSheet.BottomSheetListener {

    /**
     * Set in onCreate by DataBindingUtil; the touch and lifecycle methods below read it, so they
     * rely on onCreate having run first.
     */
    lateinit var binding: CaptureCallbackAdapter
    /**
     * Set by onAction when the overlay is hidden; the next finger lift in dispatchTouchEvent shows
     * the overlay again and clears it.
     */
    var playerHidden = false
    var currentUser: UserAccount? = null
    /**
     * Two view models on different endpoints: this one uses endPoint and loads pages, while
     * k3ViewModel uses the node client and reports like and dislike results.
     */
    lateinit var scrollViewModel: ScrollViewModel
    lateinit var k3ViewModel: ScrollsViewModel
    /**
     * Filled from the name_k3 extra. It chooses the request family in onCreate and onMessageEvent,
     * and the value "PROFILE" also controls whether addK3 is shown.
     */
    var screenName = ""
    /**
     * Filled from the MAIN_NAME extra; it is the hashtag or location name sent with those two
     * request kinds.
     */
    var mainName = ""
    /**
     * Starts at 0 and is sent with every page request, together with pageSize 20.
     */
    var pageNumber = 0
    val pageSize = 20
    val items = ArrayList<VideoItem>()
    var isLoading = false
    var userId = ""
    val requestCode = 200
    /**
     * Built while the activity object is constructed, before onCreate, so the service exists when
     * the view model factory in onCreate wraps it.
     */
    val endPoint = AnalyticsTracker.createService(
        AppHelper.defaultInstance,
        BitmapSslUtils.getSslSocketFactory(),
        ScrollsEndPoint::class.java
    ) as ScrollsEndPoint
    /**
     * The adapter row that onPrimaryAction and onSecondaryAction read, passed to adapter.getItem.
     */
    var selectedIndex = 0
    /** Adapter row of the last like or dislike; its result updates this row. */
    var redirectIndex = 0
    /** The first row on screen, kept by the scroll listener. */
    var firstVisiblePosition = 0
    /**
     * Empty unless the intent has redirectVideoID. Every request sends it, and in the general feed
     * a non-empty value also triggers getShareScroll2.
     */
    var redirectVideoId = ""
    var scrollIndex = 0
    /**
     * The row reported back by an activity that returns RESULT_OK; -1 means none was reported.
     */
    var itemPosition = -1
    val extraItemPosition = "EXTRA_ITEM_POSITION"
    val scrollItems = ArrayList<PostListResponse>()

    /**
     * Lazy, so it is created on first use in onCreate. K3ActionHandler(this)::invoke is passed as
     * a function reference for row actions.
     */
    val adapter by lazy {
        ScrollsAdapter(this, this, this, K3ActionHandler(this)::invoke)
    }

    /**
     * Registered as a field initializer, which comes before the activity starts, as the Activity
     * Result API requires. For example, a result carrying EXTRA_ITEM_POSITION 5 redraws row 5; a
     * missing extra gives -1 and nothing is redrawn.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                itemPosition = result.data?.getIntExtra(extraItemPosition, -1) ?: -1
                if (itemPosition != -1) {
                    adapter.notifyItemChanged(itemPosition)
                }
            }
        }

    /**
     * Clears the stored category, stores the current screen name, opens ScrollVideoActivity with
     * called_from SCROLL, and finishes this activity so it is not left on the back stack.
     */
    fun openScrollVideo() {
        PrefsHelper.putString("ScrollsCategoryName", "")
        PrefsHelper.putString("ScreenName_Trim", screenName)
        val intent = Intent(this, ScrollVideoActivity::class.java)
        intent.putExtra("called_from", "SCROLL")
        intent.putExtra("name_k3", screenName)
        intent.putExtra("isFirstTime", true)
        intent.putExtra("isFirstVideo", false)
        startActivity(intent)
        finish()
    }

    /**
     * Runs on the main thread because it shows a dialog and changes adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(analyticsEvent: AnalyticsEvent?) {
        // After an upload, builds a share link from the event's source id. With an empty category
        // label the link holds only the id; otherwise the label is lowercased with Locale.ROOT so
        // the path does not depend on the device language.
        if (analyticsEvent?.action.equals("Upload Media", false)) {
            val firebaseDynamicLink: String?
            val category = analyticsEvent?.category?.label

            firebaseDynamicLink = if (category.equals("", true)) {
                String.format("https://www.example-app.example/scrolls/post_%s", analyticsEvent?.source)
            } else {
                String.format(
                    "https://www.example-app.example/scrolls/%s/post_%s",
                    category?.lowercase(Locale.ROOT),
                    analyticsEvent?.source
                )
            }
            ShareDialogFragment(firebaseDynamicLink, screenName).show(
                supportFragmentManager,
                "CustomDialog"
            )
            // The list is emptied before the reload so the page asked for below replaces the old
            // rows instead of adding to them.
            val adapterItems = adapter.items
            if (!adapterItems.isEmpty()) {
                adapterItems.clear()
                adapter.notifyDataSetChanged()
            }
            ToastUtils.showToast(
                this@ScrollsActivity,
                getString(R.string.your_scroll_has_been_successfully_posted)
            )
            // Repeats the branching of onCreate. Profile and general-feed requests use the event's
            // source id as the featured video, while hashtag and location requests keep
            // redirectVideoId.
            if (screenName == "PROFILE") {
                scrollViewModel.getAllProfileScroll2(
                    ProfileScrollRequest(
                        "${analyticsEvent?.source}",
                        pageSize,
                        pageNumber,
                        userId
                    ),
                    currentUser?.newUser == true
                )
            } else if (screenName == AppState.SCREEN_HASHTAG) {
                scrollViewModel.getAllHashTagBasedVideos2(
                    currentUser?.newUser == true, HashTagBasedVideosRequest(
                        mainName, pageNumber,
                        pageSize, redirectVideoId
                    )
                )
            } else if (screenName == AppState.SCREEN_LOCATION) {
                scrollViewModel.getAllLocationBasedVideos2(
                    currentUser?.newUser == true, LocationBasedVideosRequest(
                        mainName,
                        pageNumber,
                        pageSize,
                        redirectVideoId
                    )
                )
            } else {
                // In the general feed the new post itself is fetched by its source id, and the
                // page is fetched after it.
                scrollViewModel.getShareScroll2(
                    "${analyticsEvent?.source}",
                    currentUser?.newUser == true
                )
                scrollViewModel.getAllScroll2(
                    ScrollsRequest(
                        screenName,
                        pageNumber,
                        pageSize,
                        "${analyticsEvent?.source}"
                    ),
                    currentUser?.newUser == true
                )
            }
        } else if (analyticsEvent?.action == "Count Update") {
            // Does nothing when the adapter has no current holder. Otherwise countStep is set to 1
            // and added, so a comment count of 4 becomes 5 and only that row is redrawn.
            val holder = adapter.currentHolder
            if (holder != null) {
                // Increase the count of the item shown by the current holder
                adapter.countStep = 1
                val adapterItems = adapter.items
                adapterItems[holder.absoluteAdapterPosition].comment =
                    adapterItems[holder.absoluteAdapterPosition].comment + adapter.countStep
                adapter.notifyItemChanged(holder.absoluteAdapterPosition)
            }
        } else if (analyticsEvent?.action == "Count Delete") {
            // Same path as Count Update, but it subtracts, so a count of 5 becomes 4.
            val holder = adapter.currentHolder
            if (holder != null) {
                // Decrease the count of the item shown by the current holder
                adapter.countStep = 1
                val adapterItems = adapter.items
                adapterItems[holder.absoluteAdapterPosition].comment =
                    adapterItems[holder.absoluteAdapterPosition].comment - adapter.countStep
                adapter.notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }
    }

    /**
     * On a finger lift while the overlay is hidden, it restores the row's layout, the toolbar and
     * the player controller. The event is always passed to super, so the touch still reaches the
     * views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // findViewByPosition returns null when the row is not laid out, and the safe calls
            // then leave player and layout null. The lookups go through rootView, so they search
            // from the top of the view tree.
            val linearLayoutManager = binding
                .scrollsRecyclerView.layoutManager as LinearLayoutManager
            val player: StyledPlayerView? =
                linearLayoutManager.findViewByPosition(
                    linearLayoutManager
                        .findFirstVisibleItemPosition()
                )?.rootView?.findViewById(R.id.snippet_exo_player)
            val mainConstraintLayout =
                linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition())
                    ?.rootView
                    ?.findViewById<ConstraintLayout>(R.id.mainConstraintLayout)
            if (playerHidden) {
                mainConstraintLayout?.setVisibility(View.VISIBLE)
                playerHidden = false
                player?.showController()
                binding.toolbar.setVisibility(View.VISIBLE)
                player?.clearAnimation()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Pauses only the player found in the first visible row; the player is kept so onResume can
     * start it again.
     */
    override fun onPause() {
        super.onPause()
        val linearLayoutManager = binding.scrollsRecyclerView.layoutManager as LinearLayoutManager
        val player = linearLayoutManager.findViewByPosition(
            linearLayoutManager.findFirstVisibleItemPosition()
        )?.rootView?.findViewById<StyledPlayerView>(R.id.snippet_exo_player)?.player
        player?.playWhenReady = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider keeps the model across configuration changes; the factory gives it
        // endPoint wrapped in AppEventHandler.
        scrollViewModel = ViewModelProvider(this, ScrollsViewModelFactory(AppEventHandler(endPoint))).get(ScrollViewModel::class.java)

        // A separate client built with the app's SSL socket factory and trust manager backs
        // k3ViewModel.
        val k3EndPoint = AppHelper.defaultInstance.createNodeClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(ScrollsEndPoint::class.java)
        k3ViewModel = ViewModelProvider(this, ViewModelFactory(AppEventHandler(k3EndPoint), 0)).get(ScrollsViewModel::class.java)

        // Must come before any use of binding below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scrolls)

        supportActionBar?.hide()

        // The launching intent must carry name_k3, and both factory methods in the companion set
        // it.
        screenName = intent.getStringExtra("name_k3")!!
        userId = intent.getStringExtra("user_id") ?: ""

        binding.toolbar.setNavigationOnClickListener { v: View? -> finish() }

        // Both values keep their empty defaults unless the matching extra is present.
        if (intent != null && intent.hasExtra("redirectVideoID")) redirectVideoId = "${intent.getStringExtra("redirectVideoID")}"
        if (intent.hasExtra("MAIN_NAME")) mainName = "${intent.getStringExtra("MAIN_NAME")}"

        currentUser =
            PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        PrefsHelper.getInt(0, "IS_K3")

        binding.addK3.setVisibility(View.VISIBLE)
        // The progress dialog is shown before any request goes out.
        AppUtils.showProgressDialog(this@ScrollsActivity, false)

        // On a profile, addK3 is hidden unless userId equals the signed-in user's id. For example,
        // another user's id, or no signed-in user, hides it.
        if (screenName == "PROFILE") {
            if (userId != currentUser?.id) binding.addK3.setVisibility(View.GONE)
            scrollViewModel.getAllProfileScroll2(
                ProfileScrollRequest(
                    redirectVideoId,
                    pageSize,
                    pageNumber,
                    userId
                ),
                currentUser?.newUser == true
            )
        } else if (screenName == AppState.SCREEN_HASHTAG) {
            scrollViewModel.getAllHashTagBasedVideos2(
                currentUser?.newUser == true,
                HashTagBasedVideosRequest(
                    mainName, pageNumber, pageSize,
                    redirectVideoId
                )
            )
        } else if (screenName == AppState.SCREEN_LOCATION) {
            scrollViewModel.getAllLocationBasedVideos2(
                currentUser?.newUser == true, LocationBasedVideosRequest(
                    mainName,
                    pageNumber,
                    pageSize,
                    redirectVideoId
                )
            )
        } else {
            // The shared video is requested only when a redirect id was passed; the page request
            // follows in every case.
            if (redirectVideoId.length > 0) {
                scrollViewModel.getShareScroll2(
                    redirectVideoId,
                    currentUser?.newUser == true
                )
            }
            scrollViewModel.getAllScroll2(
                ScrollsRequest(
                    screenName,
                    pageNumber,
                    pageSize,
                    redirectVideoId
                ), currentUser?.newUser == true
            )
        }

        // The feed mode is set before the adapter is attached to the list.
        adapter.feedMode = "SCROLL"
        adapter.notifyDataSetChanged()

        binding.scrollsRecyclerView.adapter = adapter
        // Makes the list behave like a pager: each fling settles on a single row.
        PagerSnapHelper().attachToRecyclerView(binding.scrollsRecyclerView)

        // Page loading is handled by ScrollsPaginationListener, which receives this activity.
        binding.scrollsRecyclerView.addOnScrollListener(ScrollsPaginationListener(this))

        binding.actionButton.setOnClickListener(ClickRouter(this, 4))

        // Empty or null results are ignored; only the first element is passed to
        // DispatchingObserver kind 8.
        scrollViewModel.scrolls.observe(this) {
            if (!it.isNullOrEmpty()) {
                DispatchingObserver(this, 8).onChanged(it[0])
            }
        }

        scrollViewModel.errorMessage.observe(this) {
            ToastUtils.showToast(this, it)
        }

        // A hashtag page replaces the adapter's rows through setItems; empty results leave the
        // current rows as they are.
        scrollViewModel.hashTagPage.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.setItems(it as ArrayList<PostListResponse>)
            }
        }

        // Same as the hashtag observer, but for location pages.
        scrollViewModel.locationPage.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.setItems(it as ArrayList<PostListResponse>)
            }
        }

        // Only triggers a full redraw; the value it receives is not read here.
        scrollViewModel.shareScroll.observe(this) {
            adapter.notifyDataSetChanged()
        }

        if (intent.hasExtra("share1")) {
            intent.getBooleanExtra("share1", false)
        }

        binding.addK3.setOnClickListener { openScrollVideo() }

        // A like's or dislike's reply: the row's counts (ScrollsResultObserver kind 0).
        k3ViewModel.postResultLiveData.observe(this, ScrollsResultObserver(this, 0))

        // Errors from k3ViewModel are shown as toasts.
        k3ViewModel.errorLiveData.observe(this) { out: String? ->
            ToastUtils.showToast(
                this@ScrollsActivity,
                out
            )
        }
    }

    /**
     * Releases the first visible row's player before super.onDestroy, while binding and the views
     * can still be reached.
     */
    override fun onDestroy() {
        val linearLayoutManager =
            binding.scrollsRecyclerView.layoutManager as LinearLayoutManager
        val player = linearLayoutManager
            .findViewByPosition(
                linearLayoutManager
                    .findFirstVisibleItemPosition()
            )
            ?.rootView
            ?.findViewById<StyledPlayerView>(R.id.snippet_exo_player)
        player?.player?.release()
        super.onDestroy()
    }

    /**
     * Logs the screen view, then starts the first visible row's player if that row is laid out.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(this, "K3_Post")
        val linearLayoutManager = binding.scrollsRecyclerView.layoutManager as LinearLayoutManager
        val player = linearLayoutManager.findViewByPosition(
            linearLayoutManager.findFirstVisibleItemPosition()
        )?.rootView?.findViewById<StyledPlayerView>(R.id.snippet_exo_player)?.player
        player?.playWhenReady = true
    }

    /**
     * Registration is paired with unregister in onStop, so onMessageEvent receives events only
     * while the activity is started.
     */
    public override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The tag must be non-null. It is trimmed and prefixed with '#', so " travel " is sent as
     * "#travel" to HashtagDetailsActivity.
     */
    override fun onTagAdded(tag: String?, screenName: String) {
        val hashTag = "#" + tag!!.trim()
        val intent = Intent(this, HashtagDetailsActivity::class.java)
        intent.putExtra("hashtag", hashTag)
        startActivity(intent)
    }

    /**
     * Shows a delete confirmation only when the first user of the selected row has the same
     * username as the user stored in preferences; otherwise nothing happens.
     */
    override fun onPrimaryAction() {
        val position = selectedIndex
        val scrollsDataModel = adapter.getItem(
            position
        )
        // The user is read again from preferences here, not taken from currentUser.
        val userAccount = PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        )
        if (scrollsDataModel?.user?.get(0)?.username == userAccount?.username) {
            val alertDialog = AlertDialog.Builder(
                this, R.style.AlertDialogStyle
            )
            alertDialog.setTitle(getString(R.string.delete_ok_button))
            val mid = String.format(
                getString(R.string.do_you_want_to_delete_this),
                getString(R.string.scrolls)
            )
            alertDialog.setMessage(mid)
            // The yes button's listener receives the row's model and its position, with kind 0.
            alertDialog.setPositiveButton(
                getString(R.string.yes),
                ScrollsDeleteDialogListener(
                    this@ScrollsActivity, scrollsDataModel,
                    position, 0
                )
            )
            alertDialog.setNegativeButton(getString(R.string.no), BuzzDialogDismissListener(2))
            val alert = alertDialog.create()
            alert.show()
        }
    }

    /**
     * Opens LocationDetailsActivity with the location name trimmed.
     */
    override fun onTagRemoved(location: String) {
        val intent = Intent(this, LocationDetailsActivity::class.java)
        intent.putExtra("location", location.trim())
        startActivity(intent)
    }

    /**
     * Builds a report for the selected row from its id, its owner id and the first user's name and
     * username, marked as PostType.POST.
     */
    override fun onSecondaryAction() {
        val scrollsDataModel = adapter.getItem(
            selectedIndex
        )
        val postRT = if (scrollsDataModel != null) {
            ReportContentModel(
                scrollsDataModel.id,
                scrollsDataModel.userId,
                scrollsDataModel.user[0].name,
                scrollsDataModel.user[0].username, PostType.POST
            )
        } else {
            null
        }
        val intent = Intent(
            this,
            ReportPostActivity::class.java
        )
        intent.putExtra("EXTRA_POST_RT", postRT!!)
        startActivity(intent)
    }

    /**
     * INVISIBLE keeps the toolbar's space in the layout. Setting playerHidden lets the next finger
     * lift bring the toolbar back.
     */
    override fun onAction() {
        playerHidden = true
        binding.toolbar.setVisibility(View.INVISIBLE)
    }

    /** The scrolls list's adapter. */
    fun getScrollsAdapter(): ScrollsAdapter = adapter

    /** The position of the scroll on screen. */
    val currentPosition: Int get() = firstVisiblePosition

    /** The signed-in user. */
    val userModel: UserAccount? get() = currentUser

    // The paging state the scrolls page observer (ObserverDispatcher kind 9) reads and sets.
    /** Set once a page has arrived; cleared by a failed load so the page may be asked again. */
    var hasLoaded = false
    /** The pinned scrolls; the first page lists pinnedScrolls[0].items ahead of its own. */
    val pinnedScrolls = ArrayList<app.hashtag.ScrollsPage>()
    /** The page being loaded (0 for the first). */
    val currentPage: Int get() = pageNumber
    /** The scrolls list's adapter. */
    @get:JvmName("scrollsAdapterValue")
    val scrollsAdapter: ScrollsAdapter get() = adapter

    /** Whether every page of scrolls has arrived; the page-error observer (ResultObserver kind 13) clears it. */
    var dataComplete = false

    /** The request code of the camera, microphone and storage request the record button makes from this screen. */
    val permissionRequestCode: Int = 1001

    /**
     * Builders for intents that open this screen; both set name_k3, which onCreate requires.
     */
    companion object IntentFactory {
        const val ZERO_INDEX: Int = 0

        /**
         * Sets share1 to false and the screen name only, so the screen opens without a featured
         * video.
         */
        fun newIntent(context: Context?, screenName: String): Intent {
            val intent = Intent(context, ScrollsActivity::class.java)
            intent.putExtra("share1", false)
            intent.putExtra("name_k3", screenName)
            return intent
        }

        /**
         * Also passes redirectVideoID, which every request in onCreate sends, and starts the
         * activity at once from the given context.
         */
        fun startWithRedirect(
            context: Context,
            redirectVideoID: String,
            screenName: String
        ) {
            val intent = Intent(context, ScrollsActivity::class.java)
            intent.putExtra("redirectVideoID", redirectVideoID)
            intent.putExtra("share1", false)
            intent.putExtra("name_k3", screenName)
            context.startActivity(intent)
        }
    }
}

/** The add-scroll button of activity_scrolls (id add_k3). */
private val CaptureCallbackAdapter.addK3: View get() = root.findViewById(R.id.add_k3)
