/*
 * Shows one user's followers as a paged list. onCreate reads the user model and name from the
 * arguments, and onViewCreated builds the adapter and RecyclerView, then requests the first page.
 * loadFollowers sets isLoading and asks the presenter for a page starting at the current follower
 * count. FollowersCallback then posts FollowersPageTask to the UI thread, which fills followers,
 * copies them into the adapter and updates hasMore and isLoading. Follow and unfollow clicks store
 * the row in selectedPosition so onUnfollowed can flip that row once the presenter reports back.
 */
package app.follow

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.Analytics
import app.core.BasePresenter
import fk.ScreenVisibleEvent as ScreenViewEvent
import app.model.FollowUser
import app.shared.PayloadUtils
import app.util5.AppUtils as ViewUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.TrendItem
import app.ui.paging.EndlessScrollListener
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.PagingScrollListener
import com.jalrivan.app.utils.LoadMoreAdapter
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView
import log.Logger
import java.util.ArrayList

class FollowersFragment : Fragment(), FollowView, FollowersAdapter.FollowerActionListener,
    LoadMoreAdapter.LoadMoreListener {
    var adapter: FollowersAdapter? = null
    private var baseUserModel: TrendItem? = null
    private var currentUser: UserAccount? = null
    private var endlessScrollListener: EndlessScrollListener? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null
    private var presenter: FollowPresenter? = null
    private var layoutManager: LinearLayoutManager? = null
    var followers: MutableList<FollowUser>? = ArrayList()

    var hasMore: Boolean = true

    /**
     * True from a page request until its reply; PagingScrollListener asks for no page meanwhile.
     */
    var isLoading = false
    private var selectedPosition: Int? = null
    private var username: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            // From API 33 the typed getParcelable is used. Below that, the untyped call is cast
            // with as?, so a missing or differently typed value leaves baseUserModel null, and
            // onViewCreated then throws at its !!.
            baseUserModel = if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(
                "USER_MODEL", TrendItem::class.java
            ) else requireArguments().getParcelable<Parcelable>("USER_MODEL") as? TrendItem
            username = requireArguments().getString("USER_NAME")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Creates the shared PayloadUtils instance only if none exists yet.
        if (PayloadUtils.instance == null) {
            PayloadUtils.instance = PayloadUtils()
        }
        // The new presenter is not kept here; the presenter field is set only through
        // setPresenter, which must have run before loadFollowers dereferences it.
        FollowPresenter(this)
        return layoutInflater.inflate(R.layout.fragment_followers, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The adapter's username comes from the USER_MODEL parcelable, while page requests use the
        // USER_NAME string read in onCreate.
        val username: String = baseUserModel!!.username
        adapter = FollowersAdapter(false, this, username)
        loadingIndicator =
            view.findViewById<AVLoadingIndicatorView>(R.id.prgb_followers)
        requireView().findViewById<RecyclerView>(R.id.recl_parent)
            .setAdapter(adapter)
        layoutManager = LinearLayoutManager(activity)
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.recl_parent)
        recyclerView.setLayoutManager(layoutManager)
        currentUser = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        )
        loadFollowers()
        LoadMoreAdapter(context, adapter, this)
        requireView().findViewById<RecyclerView>(R.id.recl_parent)
            .setNestedScrollingEnabled(false)

        endlessScrollListener =
            object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(view: RecyclerView) {
                }
            }
        requireView().findViewById<RecyclerView>(R.id.recl_parent)
            .addOnScrollListener(endlessScrollListener as EndlessScrollListener)
        // Page requests on scroll come from PagingScrollListener on the NestedScrollView, which is
        // given this fragment.
        requireView().findViewById<NestedScrollView>(R.id.idNestedSVFollow)
            .setOnScrollChangeListener(
                PagingScrollListener(
                    this,
                    2
                )
            )
    }

    override fun onLoadMore() {
    }

    /**
     * The offset is the number of followers already held. With 25 loaded, the request starts at 25
     * and the reply is appended; a null or empty list requests offset 0, INITIAL_PAGE, and the
     * reply replaces the list.
     */
    fun loadFollowers() {
        isLoading = true
        if (followers != null && followers!!.size > 0) {
            val size: Int = followers!!.size
            presenter!!.loadFollowList(
                FollowersCallback(this, size),
                requireContext(),
                "followers",
                this.username,
                size
            )
        } else {
            presenter!!.loadFollowList(
                FollowersCallback(this, 0),
                requireContext(),
                "followers",
                this.username,
                0
            )
        }
    }

    /**
     * The view is made visible before the fade-in starts and set gone after the fade-out starts;
     * loadingIndicator comes from onViewCreated and must be non-null here.
     */
    override fun setLoadingIndicator(z: Boolean) {
        if (z) {
            ViewUtils.showIfNotNull(requireView().findViewById<View>(R.id.prgb_followers))

            loadingIndicator!!.smoothToShow()
        } else {
            loadingIndicator!!.smoothToHide()
            ViewUtils.goneIfNotNull(requireView().findViewById<View>(R.id.prgb_followers))
        }
    }

    override fun setPresenter(basePresenter: FollowPresenter) {
        this.presenter = basePresenter
    }

    override fun setUserVisibleHint(z: Boolean) {
        super.setUserVisibleHint(z)
        // A screen-view event is posted on the default EventBus each time the fragment becomes
        // visible, not when it is hidden.
        if (z) {
            org.greenrobot.eventbus.EventBus.getDefault().post(ScreenViewEvent("Followers"))
        }
    }

    /**
     * Flips the follow state of the row in selectedPosition, so a follow or unfollow click must
     * come first; it also stores true under REFRESHPROFILEPAGE in preferences.
     */
    override fun onUnfollowed(string: String) {
        Logger.log("btnunfollow timeline status")
        adapter!!.toggleFollowState(selectedPosition!!)
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
    }

    override fun onUnfollowClick(followUser: FollowUser?, i: Int) {
        selectedPosition = i
        currentUser!!.id
        // Follow and unfollow both go through presenter.unfollow, told apart only by the action
        // string; a null followUser throws here.
        presenter!!.unfollow(followUser!!.username, "unfollow")
        Analytics.trackEvent(
            followUser.id,
            followUser.username,
            "UnFollow",
            requireActivity(),
            ""
        )
    }

    override fun onFollowClick(followUser: FollowUser?, i: Int) {
        Logger.log("btnunfollow onFollowClick")
        selectedPosition = i
        currentUser!!.id
        presenter!!.unfollow(followUser!!.username, "follow")
        Analytics.trackEvent(
            followUser.id,
            followUser.username,
            "Follow",
            requireActivity(),
            ""
        )
    }

    /**
     * Both profile callbacks open ProfileActivity for the row's username; a null user passes a
     * null username.
     */
    override fun onUserClick(followUser: FollowUser?) {
        startActivity(
            ProfileActivity.createIntent(
                activity,
                followUser?.username
            )
        )
    }

    override fun onProfileClick(followUser: FollowUser?) {
        startActivity(
            ProfileActivity.createIntent(
                activity,
                followUser?.username
            )
        )
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Offset of the first page; FollowersPageTask resets the follower list when a reply
         * carries this offset.
         */
        const val INITIAL_PAGE: Int = 0
    }
}
