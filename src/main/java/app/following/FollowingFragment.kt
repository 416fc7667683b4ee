/*
 * Shows the list of users that a given user follows. Pages of that list come from FollowPresenter,
 * and each request's offset is the number of users already loaded. onCreate reads the list owner
 * from the arguments. onCreateView creates the presenter, and must run before onViewCreated,
 * because fetchFollowers dereferences the presenter. onViewCreated builds the adapter, loads the
 * first page, and lets the NestedScrollView listener request each later page. Replies go through
 * FollowingPageCallback and FollowingPageRunnable, which fill followers and the adapter. A follow
 * or unfollow click stores the row position and shows a progress dialog, and onUnfollowed then
 * removes or toggles that row.
 */
package app.following

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BasePresenter
import fk.ScreenVisibleEvent as ScreenViewEvent
import app.follow.FollowPresenter
import app.follow.FollowView
import app.follow.FollowersAdapter
import app.model.FollowUser
import app.shared.PayloadUtils
import app.util3.Analytics
import app.util5.AppUtils
import app.ui.paging.EndlessScrollListener
import org.greenrobot.eventbus.EventBus
import com.jalrivan.app.R
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.utils.LoadMoreAdapter
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.UserUtils
import com.wang.avi.AVLoadingIndicatorView
import log.Logger

class FollowingFragment : Fragment(), FollowView,
    FollowersAdapter.FollowerActionListener, LoadMoreAdapter.LoadMoreListener {

    /**
     * Read from the "USER_MODEL" argument and required: onViewCreated dereferences it with !! to
     * give its username to the adapter.
     */
    private var userModel: TrendItem? = null
    /**
     * Owner of the list, from "USER_NAME"; it is sent with every page request and checked against
     * the current user in onUnfollowed.
     */
    private var username: String? = null

    /**
     * Created in onViewCreated; FollowingPageRunnable replaces its items with a copy of followers
     * after each page.
     */
    var adapter: FollowersAdapter? = null
    private var presenter: FollowPresenter? = null
    /**
     * Row index of the latest follow or unfollow click, read in onUnfollowed; a second click
     * before the reply overwrites it.
     */
    private var position: Int? = null
    private var loggedInUser: UserAccount? = null

    /**
     * Holds every page loaded so far; its size is the offset for the next request.
     * A user unfollowed on one's own list leaves it, as they leave the server's list.
     */
    var followers: MutableList<FollowUser>? = ArrayList()

    /**
     * Cleared when a page returns fewer rows than the page size; FollowingScrollListener then
     * requests nothing more.
     */
    var hasMore = true

    /**
     * True from a page request until its reply; the scroll listener asks for no page meanwhile.
     */
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (arguments != null) {

            // On API 33 and later the typed getParcelable is used; older versions use the untyped
            // call with a safe cast, so a value of another type leaves userModel null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                userModel =
                    requireArguments().getParcelable("USER_MODEL", TrendItem::class.java)
            else {
                userModel = requireArguments().getParcelable<Parcelable>("USER_MODEL") as? TrendItem
            }

            username = requireArguments().getString("USER_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (PayloadUtils.instance == null) {
            PayloadUtils.instance = PayloadUtils()
        }
        // The presenter registers itself through setPresenter
        FollowPresenter(this)
        return inflater.inflate(R.layout.fragment_following, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prgbFollowing =
            view.findViewById<AVLoadingIndicatorView>(R.id.prgb_following)

        adapter = FollowersAdapter(true, this, userModel!!.username)
        requireView().findViewById<RecyclerView>(R.id.recl_parent).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recl_parent).layoutManager =
            linearLayoutManager


        loggedInUser = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        )


        // followers is still empty here, so this requests offset 0.
        loadNextPage()

        LoadMoreAdapter(
            context,
            adapter,
            this
        )

        // The list scrolls inside a NestedScrollView, and paging is driven by that scroll view's
        // listener set below.
        requireView().findViewById<RecyclerView>(R.id.recl_parent).isNestedScrollingEnabled =
            false


        PaginationScrollListener(
            linearLayoutManager,
            this
        )
        val nestedScrollView =
            requireView().findViewById<NestedScrollView>(R.id.idNestedSVFollowing)

        nestedScrollView.setOnScrollChangeListener(
            FollowingScrollListener(
                this
            )
        )

        requireView().findViewById<TextView>(R.id.txt_click_to_follow).setOnClickListener(
            ClickActionDispatcher(
                this,
                25
            )
        )
    }

    override fun setPresenter(presenter: FollowPresenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {}

    /**
     * For "unfollow" on one's own list the row is removed; otherwise the row's follow state is
     * toggled. Any other action string changes no row. In every case the profile refresh flag is
     * set and the dialog is dismissed. Example: removing row 3 from 25 loaded users leaves 24, so
     * the next offset is 24.
     */
    override fun onUnfollowed(unfollowAction: String) {
        if (unfollowAction == "unfollow") {
            // True when the viewed list belongs to the signed-in user.
            if (UserUtils.isCurrentUser(username)) {
                val followersAdapter = adapter!!
                val index = position!!
                Logger.log("item to be removed >> $index")
                followersAdapter.items.removeAt(index)
                // Removed from followers as well, or the next page brings the row back and its
                // offset skips one user.
                followers?.removeAt(index)

                followersAdapter.notifyDataSetChanged()
            } else {
                adapter!!.toggleFollowState(position!!)
            }

        } else if (unfollowAction == "follow") {

            adapter!!.toggleFollowState(position!!)
        }
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        AppUtils.dismissDialog()
    }

    /**
     * Sends the username with action "follow" through the presenter's unfollow call; the result
     * comes back in onUnfollowed.
     */
    override fun onFollowClick(user: FollowUser?, position: Int) {
        this.position = position
        AppUtils.showProgressDialog(requireContext(), false)
        val followPresenter = presenter!!
        loggedInUser!!.id
        followPresenter.unfollow(user!!.username, "follow")
        Analytics.logFollowAction(
            user.id,
            user.username,
            "Follow",
            requireActivity(),
            ""
        )
    }

    /**
     * Same path as onFollowClick, with action "unfollow".
     */
    override fun onUnfollowClick(user: FollowUser?, position: Int) {
        this.position = position
        AppUtils.showProgressDialog(requireContext(), false)
        val followPresenter = presenter!!
        loggedInUser!!.id
        followPresenter.unfollow(user!!.username, "unfollow")
        Analytics.logFollowAction(
            user.id,
            user.username,
            "UnFollow",
            requireActivity(),
            ""
        )
    }

    override fun onLoadMore() {

    }

    /**
     * The profile opens by username, so a null user passes a null username.
     */
    override fun onProfileClick(user: FollowUser?) {
        startActivity(
            ProfileActivity.createIntent(
                activity,
                user?.username
            )
        )
    }

    override fun onUserClick(user: FollowUser?) {
        startActivity(
            ProfileActivity.createIntent(
                activity,
                user?.username
            )
        )
    }

    class PaginationScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: FollowingFragment
    ) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(view: RecyclerView) {
        }
    }

    /**
     * The offset equals the loaded count: after two pages of 25 it is 50. A null or empty list
     * gives 0.
     */
    fun loadNextPage() {

        if (followers != null && followers!!.size > 0) {

            fetchFollowers(followers!!.size)

        } else {

            fetchFollowers(0)
        }
    }

    /**
     * isLoading stays true until FollowingPageRunnable or the callback's onError clears it. The
     * offset travels in the callback so the reply knows whether to start the list over.
     */
    private fun fetchFollowers(offset: Int) {

        if (requireActivity() == null) return

        isLoading = true
        presenter!!.loadFollowList(
            FollowingPageCallback(this, offset),
            requireContext(),
            "following",
            username,
            offset
        )
    }

    /**
     * Posts a "Followers" screen event on the default EventBus each time the fragment becomes
     * visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            val event = ScreenViewEvent("Followers")
            EventBus.getDefault().post(event)
        }
    }
    companion object {
        /**
         * Index of the NestedScrollView's single child, whose height FollowingScrollListener
         * compares against to detect the bottom.
         */
        const val ZERO = 0
    }
}
