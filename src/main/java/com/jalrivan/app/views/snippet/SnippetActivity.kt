/*
 * Shows snippet posts as a vertically snapping list, loading pages from SnippetEndPoint with the
 * stored access token and feeding them to SnippetAdapter. onCreate picks the start: a list
 * pre-filled by a profile screen, or a server load that may begin from a given video.
 * SnippetScrollListener then asks for further pages through pageNo, hasMore and loadSnippets. Row
 * actions reach performLikeDislike, and the setting button opens a one-item menu run by
 * PostMenuClickListener. The player of the first fully visible row follows pause, resume and
 * destroy, and EventBus delivery between onStart and onStop reloads the list after an upload.
 */
package com.jalrivan.app.views.snippet

import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.views.profile.RetrofitClientFactory
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.util3.AppHelper
import app.util3.Analytics
import app.core.BaseActivity
import app.util5.AppUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.UserSummary
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import events.AnalyticsEvent
import kotlin.jvm.internal.Ref
import app.feed.TagCallback
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class SnippetActivity : BaseActivity(), TagCallback {

    companion object{

        /**
         * A skip equal to this marks a first load or refresh. loadSnippets then passes true to
         * addSnippets and updates the setting button for row 0.
         */
        private const val INITIAL_INDEX = 0

        /**
         * Called after a first page arrives and on every scroll state change, each time with a
         * list position. In both branches the setting view is passed to AppUtils.showIfNotNull.
         */
        fun updateSettingVisibility(activity: SnippetActivity, snitpetPosition: Int) {
            val snippet = activity.adapter.getSnippet(snitpetPosition)
            if (snippet?.userId == activity.currentUser?.id) AppUtils.showIfNotNull(activity.findViewById(R.id.setting))
            else AppUtils.showIfNotNull(activity.findViewById(R.id.setting))
        }
    }

    /**
     * Null until onCreate builds it; a load or like attempted before then is skipped by the safe
     * calls.
     */
    var endPoint: SnippetEndPoint? = null
    /**
     * Set by onPause so that the next onResume reloads the first page; the first onResume after
     * creation finds it false.
     */
    private var isPaused = false
    var currentUser: UserAccount? = null
    /**
     * True only when the last page held exactly pageSize posts; SnippetScrollListener asks for
     * more only while it is true.
     */
    var hasMore = false
    /**
     * Views found by findViewCached, keyed by id; ids that resolve to no view are never stored.
     */
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Opens the hashtag search in post mode with the tag and screen name, then finishes this
     * activity, so leaving the search does not return to this list.
     */
    override fun onTagAdded(hashTag: String?, screenName: String) {
        val intent = Intent(this, SearchExpandNetworkActivity::class.java)
        intent.putExtra("IS_POST", true)
        intent.putExtra("HASH_TAG_VALUE", hashTag)
        intent.putExtra("name_k3", screenName)
        startActivity(intent)
        finish()
    }

    /**
     * Removing a tag has no effect on this screen.
     */
    override fun onTagRemoved(location: String) {
    }

    /** The row's author name was tapped: opens that author's profile. */
    fun onSearchPost(post: Post) = onSearchPost(post.snippetUser[0].username)

    /** A "@name" mention was tapped: opens that user's profile. */
    fun onSearchPost(mention: String) {
        // removePrefix drops a leading "@" only when one is present, so "@abc" and "abc" open the
        // same profile.
        startActivity(ProfileActivity.ProfileIntents.createIntent(this, mention.removePrefix("@")))
    }

    /** A hashtag was tapped: the same hashtag search as a tag added here. */
    fun onTagClick(hashTag: String) = onTagAdded(hashTag, "Snippet")

    /** A hashtag tapped in a row's caption, with the screen name the search is logged under. */
    fun onHashtagClick(hashTag: String, screenName: String) = onTagAdded(hashTag, screenName)

    /** Any other link was tapped: opens it in the in-app browser. */
    fun onWebLinkClick(url: String) {
        startActivity(WebViewActivity.createIntent(this, url, ""))
    }



    /**
     * Built on first access. SnippetActionFunction acts on every row action: like and dislike go
     * to performLikeDislike, share, comment and follow to their own screens and requests.
     */
    /** The list's adapter, for the click handlers that act on a row. */
    fun getSnippetAdapter(): SnippetAdapter = adapter

    /**
     * Shared by the scroll listener, the setting button and updateSettingVisibility, which all
     * index into it by list position.
     */
    val adapter: SnippetAdapter by lazy {
        SnippetAdapter(this, SnippetActionFunction(this))
    }


    /**
     * Page number sent with each load. It starts at 1, may be taken from the launching intent, and
     * is raised by SnippetScrollListener before each further load. A reload with skip 0 leaves it
     * as it is.
     */
    var pageNo = 1
    /**
     * Sent as the page size; a page must hold exactly this many posts for hasMore to stay true.
     */
    private val pageSize = 10

    /**
     * performLikeDislike compares each response code with this value and treats an equal code as
     * success.
     */
    val requestLimit = 200
    private var requestUserId = ""
    /**
     * Sent only with loads whose skip is 0, and as an empty string otherwise; it is set only when
     * the intent carries firstVideo.
     */
    private var firstVideo = ""

    /**
     * "profile" when the list came pre-filled, empty otherwise; sent with every load.
     */
    private var path = ""

    /**
     * Sends the action with the Bearer token from preferences, both in the request body and as
     * separate arguments. On success it copies the like and dislike counts and the user's own
     * flags into the adapter's snippet at position. It then notifies that row with the action as
     * payload, so the row can be updated in part instead of rebound.
     */
    fun performLikeDislike(position: Int, post: Post, action: SnippetAction) {
        val call = endPoint?.performLikeDisLikeOnSnippet(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            SnippetActionRequest(post.id, action.toString()),
            post.id,
            action.toString()
        )

        call?.enqueue(object : Callback<LikePostResponse?> {
            override fun onResponse(
                call: Call<LikePostResponse?>,
                response: Response<LikePostResponse?>
            ) {
                AppUtils.dismissDialog()
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Example: code 200 with data updates the row. Codes 253 and 255 each show
                        // their own toast. Any other code, or a 200 without data, changes nothing.
                        if (it.code == requestLimit) {
                            it.data?.let { payload ->
                                adapter.getSnippet(position)?.let { snippet ->
                                    snippet.like = payload.likes
                                    snippet.likeSelf = payload.selfLikes
                                    snippet.dislike = payload.dislikes
                                    snippet.dislikeSelf = payload.selfDislikes
                                }
                                adapter.notifyItemChanged(position, action)
                            }
                        } else {
                            if (it.code == 253) ToastUtils.showToast(this@SnippetActivity, getString(R.string.failed_to_perform_the_action))
                            else if (it.code == 255) ToastUtils.showToast(this@SnippetActivity, getString(R.string.difficulty_acccount_api))
                        }
                    }
                }
            }

            override fun onFailure(call: Call<LikePostResponse?>, t: Throwable) {
                ToastUtils.showToast(this@SnippetActivity, getString(R.string.difficulty_acccount_api))
            }
        })
    }

    /**
     * skip is the number of rows already shown: 0 for a first load or refresh, adapter.itemCount
     * for the next page. An empty or missing data list sets hasMore to false and leaves the
     * adapter as it is. A failed HTTP status only dismisses the dialog.
     */
    fun loadSnippets(skip: Int) {
        // The progress dialog opened here is dismissed in both callbacks.
        AppUtils.showProgressDialog(this, false)
        Logger.debug("requestUserId >> $requestUserId, path >> $path  firstVideo >> $firstVideo")

        val call = endPoint?.getAllSnippets(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            SnippetRequest(
                pageSize, skip,
                pageNo,
                if (skip == 0) firstVideo else "",
                path
            )
        )

        call?.enqueue(object : Callback<ApiResponse<Post>?> {
            override fun onResponse(
                call: Call<ApiResponse<Post>?>,
                response: Response<ApiResponse<Post>?>
            ) {
                AppUtils.dismissDialog()
                if (response.isSuccessful) {
                    val snippets = response.body()?.data

                    if (!snippets.isNullOrEmpty()) {
                        val isLoadInitialOrRefresh = (skip == INITIAL_INDEX)
                        adapter.addSnippets(snippets, isLoadInitialOrRefresh)
                        if (isLoadInitialOrRefresh)
                            updateSettingVisibility(this@SnippetActivity, 0)
                        // Example: with pageSize 10, a page of 10 posts keeps hasMore true, and a
                        // page of 7 ends paging.
                        hasMore = snippets.size == pageSize
                    } else hasMore = false
                }
            }

            override fun onFailure(call: Call<ApiResponse<Post>?>, t: Throwable) {
                AppUtils.dismissDialog()
                ToastUtils.showToast(this@SnippetActivity, getString(R.string.difficulty_acccount_api))
            }
        })
    }

    /**
     * Logs the post's id, type and media type, each empty when null. When isSelf is true it adds
     * the author's id and the first snippetUser's username. Every event carries the component
     * name.
     */
    fun sendAnalytics(snippet: Post, eventName: String, isSelf: Boolean) {
        val map = HashMap<String, String>()
        map["PostID"] = snippet.id ?: ""
        map["K Type"] = snippet.type ?: ""
        map["Media type"] = snippet.mediaType ?: ""
        if (isSelf) {
            // Other user
            map["IdOth"] = snippet.userId
            map["UsernameOth"] = (snippet.snippetUser[0] as UserSummary).username
        }
        map["Component"] = "Snip-It"
        Analytics.logEvent(map, eventName, this)
    }


    /**
     * Order matters here. endPoint and the adapter must be set before any loadSnippets call below,
     * and currentUser is read before the branches so the setting button handler has it to compare
     * against.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snippet)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(2131233476)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { EventBus.getDefault().unregister(this);finish() }

        endPoint = RetrofitClientFactory.createClient(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        ).create(SnippetEndPoint::class.java)
        // The add-snippet button is hidden, and its click does nothing.
        AppUtils.goneIfNotNull(findViewById(R.id.addsnippet))
        findViewById<ImageView>(R.id.addsnippet).setOnClickListener { }
        // Acts on the first visible row, found when the button is tapped. The menu's one item, id
        // 0, is labelled delete when the post's userId equals the current user's id and Report
        // otherwise.
        findViewById<ImageView>(R.id.setting).setOnClickListener { view ->
            val position = (findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val snippet = adapter.getSnippet(position)
            // The Ref holds currentUser as it is at tap time, including null.
            val mUserModel = Ref.ObjectRef<UserAccount>()
            mUserModel.element = currentUser
            val popupMenu = PopupMenu(this, view)
            popupMenu.menu.add(0, 0, 0, if (snippet?.userId == currentUser?.id) getString(R.string.delete_ok_button) else "Report")
            popupMenu.setOnMenuItemClickListener(PostMenuClickListener(snippet, mUserModel, this, position))
            popupMenu.show()
        }
        findViewById<RecyclerView>(R.id.snippet_recycler).adapter = adapter
        currentUser =  PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?


        if (intent != null && intent.hasExtra("preFilledListItems")) {
            val filledList: ArrayList<Post> =
                intent.getParcelableArrayListExtra<Post>("preFilledListItems")!!

            adapter.addSnippets(filledList, true)
            // Paging continues from the pageNo the caller supplies, or 1 if it is absent.
            pageNo = intent.getIntExtra("pageNo", 1)
            val position = intent.getIntExtra("position", 0)

            findViewById<RecyclerView>(R.id.snippet_recycler).scrollToPosition(position)

            requestUserId = "${intent.getStringExtra("userId")}"
            path = "profile"
            Logger.debug("requestUserId profile >> $requestUserId, path >> $path")
        } else if (intent != null && intent.hasExtra("firstVideo")) {
            path = ""
            currentUser =  PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
            requestUserId = currentUser!!.id
            firstVideo = "${intent.getStringExtra("firstVideo")}"
            Logger.debug("requestUserId direct >> $requestUserId, path >> $path")

            loadSnippets(adapter.itemCount)
        } else {
            path = ""
            currentUser =  PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
            requestUserId = currentUser!!.id
            Logger.debug("requestUserId direct >> $requestUserId, path >> $path")
            loadSnippets(adapter.itemCount)
        }

        // The snap helper makes each fling settle on a single row, so the list pages one snippet
        // at a time.
        PagerSnapHelper().attachToRecyclerView(
            findViewById<RecyclerView>(R.id.snippet_recycler)
        )

        // listen for scroll
        findViewById<RecyclerView>(R.id.snippet_recycler).addOnScrollListener(SnippetScrollListener(this))
    }

    /**
     * Delivered on the main thread only while registered. Only an action exactly equal to "Upload
     * Media", matched case-sensitively, reloads the first page. A null event gives a null action,
     * which does not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnalyticsEvent?) {
        if (event?.action.equals("Upload Media", ignoreCase = false)) loadSnippets(0)
    }

    /**
     * Finds the first fully visible row and stops the player found from that row's root view. If
     * no row is fully visible, nothing is paused.
     */
    override fun onPause() {
        super.onPause()

        ((findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findViewByPosition(
            (findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        )?.rootView?.findViewById<StyledPlayerView>(R.id.snippet_exo_player))?.player?.setPlayWhenReady(
            false
        )
        isPaused = true
    }

    /**
     * Resumes that player the same way. After a pause it also reloads from skip 0, so coming back
     * to the screen refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(this, "Snip_It")

        ((findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findViewByPosition(
            (findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        )?.rootView?.findViewById<StyledPlayerView>(R.id.snippet_exo_player))?.player?.setPlayWhenReady(
            true
        )

        if (isPaused) {
            isPaused = false
            loadSnippets(0)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so upload events sent while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Releases the player found from the first fully visible row before teardown. A row that is
     * not fully visible at that moment is not released here.
     */
    override fun onDestroy() {
        val currentViewHolder =
            (findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findViewByPosition(
                (findViewById<RecyclerView>(R.id.snippet_recycler).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            )
        val player =
            currentViewHolder?.rootView?.findViewById<StyledPlayerView>(R.id.snippet_exo_player)
        player?.player?.release()
        super.onDestroy()
    }



    /**
     * The non-local return yields null without caching when findViewById finds nothing, so a
     * missing id is looked up again on the next call. Views that are found stay cached for the
     * activity's lifetime.
     */
    fun findViewCached(id: Int): View? =
        viewCache.getOrPut( id ) { findViewById( id ) ?: return null }


    /**
     * An item of the snippet menu the round-table click router builds (the same menu as the setting
     * button's): handled as that menu's items are, by PostMenuClickListener.
     */
    fun onSnippetMenuItemClick(item: android.view.MenuItem, snippet: Post?, userModel: UserAccount?, position: Int): Boolean {
        // Wraps the user in a Ref, hands the click to a new PostMenuClickListener and returns its
        // result, which is false.
        val userRef = Ref.ObjectRef<UserAccount>()
        userRef.element = userModel
        return PostMenuClickListener(snippet, userRef, this, position).onMenuItemClick(item)
    }
}
