package com.jalrivan.app.views.homenew.postDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Button
import androidx.appcompat.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.core.ResultListener
import app.home.actions.HomeActionPresenter
import app.postdetails.PollOptionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ShareRecipient
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.chipview.SimpleChip
import com.jalrivan.app.home.SearchAdapterYapp
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.wang.avi.AVLoadingIndicatorView
import presenter.PostDetailsPresenter

/**
 * A post with its thread: the post the screen was opened for is selected, its replies and the
 * posts it answers are listed around it, and the row actions (reactions, reply, quote, share,
 * poll votes) are handled here. Views are bound by PostDetailsNew_ViewBinding.
 */
class PostDetailsNew : BaseActivity(), PostDetailsNewAdapter.PostActionListener,
    SearchAdapterYapp.SearchItemListener {

    // Bound by PostDetailsNew_ViewBinding.
    lateinit var reclPostdetails: RecyclerView
    lateinit var prgbPostDetails: AVLoadingIndicatorView
    lateinit var ImgScrollUpDown: ImageButton
    @JvmField var prgbFollowers: ProgressBar? = null

    lateinit var adapter: PostDetailsNewAdapter

    /** The thread as last loaded; PostListUpdater replaces it with each page. */
    @JvmField var posts: MutableList<Post> = ArrayList()

    /** The post the screen was opened for, and its id. */
    @JvmField var post: Post? = null
    @JvmField var postId: String? = null

    /** Where the screen was opened from; poll updates carry it so that screen can refresh. */
    @JvmField var source: String? = null

    lateinit var userModel: UserAccount
    lateinit var apiService: HomeEndPoint
    lateinit var presenter: PostDetailsPresenter

    // The share-to-DM sheet, which ShareBottomSheetDialog builds over this screen: the search
    // field and its results, the chosen users with their chips, and the recipients sent.
    lateinit var shareDialog: BottomSheetDialog
    lateinit var sharePopupWindow: ListPopupWindow
    lateinit var nameInput: EditText
    lateinit var chipView: ChipView
    lateinit var sendButton: Button
    lateinit var searchRecyclerView: RecyclerView
    lateinit var searchAdapter: SearchAdapterYapp
    @JvmField var searchResults: ArrayList<SearchUser> = ArrayList()
    @JvmField var selectedUsers: ArrayList<SearchUser> = ArrayList()
    @JvmField var chipList: ArrayList<SimpleChip> = ArrayList()
    @JvmField val pendingItems: ArrayList<ShareRecipient> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details_new)
        PostDetailsNew_ViewBinding(this, window.decorView)

        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") ?: UserAccount().apply { newUser = true }
        apiService = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java)
        presenter = PostDetailsPresenter(this)
        source = intent.getStringExtra(EXTRA_SOURCE)
        post = intent.getParcelableExtra(EXTRA_POST)
        postId = post?.id ?: intent.getStringExtra(EXTRA_POST_ID)

        val fromRoundTable = intent.getBooleanExtra(EXTRA_FROM_ROUND_TABLE, false)
        adapter = PostDetailsNewAdapter(
            this, this, postId, true, fromRoundTable, post?.type,
            fromRoundTable, !fromRoundTable, intent.getBooleanExtra(EXTRA_ALLOW_INTERACTION, true),
            intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)
        )
        reclPostdetails.layoutManager = LinearLayoutManager(this)
        reclPostdetails.adapter = adapter
        ImgScrollUpDown.setOnClickListener { reclPostdetails.smoothScrollToPosition(0) }

        val shown = post
        if (shown != null) {
            showPosts(listOf(shown))
        }
        loadPost()
    }

    /** Shows list as the thread and scrolls to the selected post. */
    fun showPosts(list: List<Post>) {
        posts = ArrayList(list)
        adapter.items.clear()
        adapter.items.addAll(posts)
        adapter.notifyDataSetChanged()
        val selected = posts.indexOfFirst { it.id == postId }
        reclPostdetails.scrollToPosition(if (selected >= 0) selected else 0)
    }

    /** Fetches the post again, so counts and the thread are current; a failure closes the screen. */
    fun loadPost() {
        val id = postId ?: return
        prgbPostDetails.visibility = View.VISIBLE
        presenter.loadPost(id, PaginationCallbackHandler(this))
    }

    override fun onOperation(operation: Int) {
        // 202 likes and 203 dislikes load that user list of the post (action-data) into
        // PostDetailsUserListActivity; 401 loads its interactions into InteractionsActivity.
        val id = post?.id ?: return
        if (operation == 401) return presenter.loadInteractions(id)
        presenter.loadUsers(id, if (operation == 202) "LIKE" else "DISLIKE")
    }

    override fun onItemClick(post: Post) {
        startActivity(createPostIntentWithPosition(this, post, 0))
    }

    /** A poll option was picked: the vote is sent once the user confirms it. */
    override fun onItemChanged(position: Int, code: Int, post: Post) {
        AlertDialog.Builder(this)
            .setMessage(post.pollingData.options[position])
            .setPositiveButton(android.R.string.ok, PollOptionClickListener(position, code, post, this))
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onAction(position: Int, action: Int) {
        if (position < 0 || position >= posts.size) return
        val target = posts[position]
        when (action) {
            202 -> react(target, "LIKE")
            203 -> react(target, "DISLIKE")
            204 -> react(target, "REPOST")
            205 -> startActivityForResult(BuzzActivity.newIntent(this, target, "REQUOTE", position), REQUEST_QUOTE)
            208 -> startActivityForResult(BuzzActivity.newIntent(this, target, "COMMENT", position), REQUEST_REPLY)
            221 -> onShare(position)
        }
    }

    /** Opens the share sheet for the post: share via other apps, or send it to users as a DM. */
    override fun onShare(position: Int) {
        if (position < 0 || position >= posts.size) return
        val target = posts[position]
        // With its arguments the sheet offers the in-app share (a DM) beside copy and share via.
        ShareBottomSheetDialog(SHARE_BASE_URL + target.id, target, this)
            .apply { arguments = androidx.core.os.bundleOf("LinkShare" to SHARE_BASE_URL + target.id, "yappBtnVisible" to true) }
            .show(supportFragmentManager, "ShareBottomSheetDialog")
    }

    /**
     * A user picked in the share sheet's search: an unchosen user gets a chip and joins
     * selectedUsers, a chosen one is dropped with its chip.
     */
    override fun onProfileSelected(item: SearchUser, position: Int) {
        if (!item.checked) {
            if (chipList.any { it.username == item.username }) {
                nameInput.setText("")
                Toast.makeText(this, getString(R.string.post_share_user_already_added), Toast.LENGTH_SHORT).show()
                return
            }
            chipList.add(SimpleChip(item.username, item.name))
            chipView.setChipList(chipList)
            selectedUsers.add(item)
        } else {
            selectedUsers.removeAll { it.username == item.username }
            chipList.filter { it.username == item.username }.forEach { chipView.remove(it) }
            chipList.removeAll { it.username == item.username }
        }
        searchAdapter.toggleSelection(position)
    }

    /** Shows the users a share-sheet search found. */
    fun showSearchResults(users: List<SearchUser>) {
        searchResults.clear()
        searchResults.addAll(users)
        searchAdapter.items.clear()
        searchAdapter.items.addAll(users)
        searchAdapter.notifyDataSetChanged()
    }

    /** Sends a reaction and loads the post again when the server has it. */
    private fun react(target: Post, type: String) {
        HomeActionPresenter.sendPostReaction(object : ResultListener {
            override fun onResult(code: Int, message: String) {
                runOnUiThread { loadPost() }
            }

            override fun onError(error: String) {
                runOnUiThread { Toast.makeText(this@PostDetailsNew, error, Toast.LENGTH_SHORT).show() }
            }
        }, this, target.postId, type)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_REPLY || requestCode == REQUEST_QUOTE) && resultCode == Activity.RESULT_OK) {
            loadPost()
        }
    }

    companion object {
        const val EXTRA_POST = "EXTRA_POST"
        const val EXTRA_POST_ID = "EXTRA_POST_ID"
        const val EXTRA_POSITION = "EXTRA_POSITION"
        const val EXTRA_SOURCE = "EXTRA_SOURCE"
        const val EXTRA_FROM_ROUND_TABLE = "EXTRA_FROM_ROUND_TABLE"
        const val EXTRA_ALLOW_INTERACTION = "EXTRA_ALLOW_INTERACTION"
        const val EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY"
        const val EXTRA_IS_MODERATOR = "EXTRA_IS_MODERATOR"
        const val EXTRA_MODERATOR_USERNAME = "EXTRA_MODERATOR_USERNAME"
        const val EXTRA_IS_PINNED = "EXTRA_IS_PINNED"
        const val REQUEST_REPLY = 304
        const val REQUEST_QUOTE = 306
        const val SHARE_BASE_URL = "https://www.social.example/post/"

        @JvmStatic
        fun createPostIntent(context: Context?, post: Post?): Intent = createPostIntentWithPosition(context, post, 0)

        @JvmStatic
        fun createPostIntentWithPosition(context: Context?, post: Post?, position: Int): Intent =
            Intent(context, PostDetailsNew::class.java)
                .putExtra(EXTRA_POST, post)
                .putExtra(EXTRA_POSITION, position)

        @JvmStatic
        fun newIntent(context: Context?, post: Post?, position: Int): Intent = createPostIntentWithPosition(context, post, position)

        /** From a round table: its flags decide what the thread lets the viewer do. */
        @JvmStatic
        fun createPostIntentFull(
            context: Context?, post: Post?, position: Int, fromRoundTable: Boolean, allowInteraction: Boolean,
            isModerator: Boolean, moderatorUsername: String?, isPinned: Boolean,
        ): Intent = createPostIntentWithPosition(context, post, position)
            .putExtra(EXTRA_FROM_ROUND_TABLE, fromRoundTable)
            .putExtra(EXTRA_ALLOW_INTERACTION, allowInteraction)
            .putExtra(EXTRA_IS_MODERATOR, isModerator)
            .putExtra(EXTRA_MODERATOR_USERNAME, moderatorUsername)
            .putExtra(EXTRA_IS_PINNED, isPinned)
    }
}
