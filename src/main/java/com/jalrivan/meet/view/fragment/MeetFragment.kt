/*
 * Hosts the meeting screen: it inflates a layout holding a menu list and a container, then puts
 * one child fragment into the container depending on whether the logged-in user is anonymous. The
 * user data arrives through the "user_data" argument in onCreate and feeds the menu adapter, the
 * calendar child, the join dialog and the join request. A deep link containing "/room" fills the
 * shared LocalMeetingData and opens the join dialog, whose callback can lead to joinRoom, which
 * sends the request through MeetingViewModel and observes its status. Paging fields and a nested
 * adapter walk grouped list pages one category at a time.
 */
package com.jalrivan.meet.view.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.CallbackDispatcher
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.dashboard.BellCountUpdater
import com.jalrivan.meet.view.adapter.MeetingsMenuAdapter
import com.jalrivan.meet.view.dialog.MeetingInfoDialog
import com.jalrivan.meet.view.dialog.ProgressDialog2
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.UserViewModel
import com.jalrivan.meetup.viewmodel.apiGetUserState
import app.dispatch2.SwitchObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.MeetingMenuData
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.model5.RoomTokenRequest
import meetmodels.FollowListData

class MeetFragment : MeetingBaseFragment() {
    var binding: MultiLayoutBinding? = null
    var userData: LoggedInUserData? = null
    var dashboardNavigator: BellCountUpdater? = null

    /**
     * The join dialog is kept so that opening a new one first dismisses the previous one.
     */
    var joinDialog: MeetingInfoDialog? = null
    var loadingDialog: ProgressDialog2? = null
    var joining = false

    /**
     * The join entry uses the same drawable for its active and inactive states, unlike the other
     * three entries.
     */
    val menuItems by lazy {
        listOf(
            MeetingMenuData(
                R.string.new_meeting,
                R.drawable.ic_meeting_active,
                R.drawable.ic_meeting_inactive
            ),
            MeetingMenuData(
                R.string.meet_join,
                R.drawable.ic_join_active,
                R.drawable.ic_join_active
            ),
            MeetingMenuData(
                R.string.schedule,
                R.drawable.ic_schedule_active,
                R.drawable.ic_schedule_inactive
            ),
            MeetingMenuData(
                R.string.meeting_calendar,
                R.drawable.ic_calendar_active,
                R.drawable.ic_calendar_inactive
            )
        ).toList()
    }

    val menuAdapter by lazy {
        MeetingsMenuAdapter(menuItems, MeetingsMenuFunction(this))
    }

    val meetingData by lazy { LocalMeetingData() }

    /**
     * The arguments are built on first access, so they carry whatever userData holds then;
     * onViewCreated reaches this only after onCreate has read userData.
     */
    val calendarFragment by lazy {
        CalendarMeetingsFragment().apply {
            arguments = bundleOf("user_data" to this@MeetFragment.userData)
        }
    }

    private val meetingsFragment: Fragment by lazy {
        WelcomeFragment()
    }

    val meetingViewModel: MeetingViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed getParcelable is used; older versions read an untyped Parcelable
        // and the safe cast gives null if it is not LoggedInUserData, as does a missing argument.
        userData = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("user_data", LoggedInUserData::class.java)
            } else {
                it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(
            R.layout.fragment_meet,
            container,
            false
        )
        // missingId follows the lookup so the exception below names the first required view the
        // layout lacks.
        var missingId = R.id.meet_container
        val meetContainer = rootView.findViewById<FrameLayout>(R.id.meet_container)
        if (meetContainer != null) {
            missingId = R.id.meetings_menu
            val meetingsMenu = rootView.findViewById<RecyclerView>(R.id.meetings_menu)
            if (meetingsMenu != null) {
                binding = MultiLayoutBinding(rootView as ConstraintLayout, meetContainer, meetingsMenu, 2)
                return binding!!.root
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so menu highlights are cleared each time the fragment becomes
        // visible again.
        menuAdapter.resetMenuStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.subView?.adapter = menuAdapter
        userData?.let {
            // A null isAnonymousUser counts as not anonymous.
            menuAdapter.isAnonymousUser = it.isAnonymousUser == true
            // refresh every menu entry except the join item
            val size = menuAdapter.items.size
            for (index in 0 until size) {
                if (index != 1) menuAdapter.notifyItemChanged(index)
            }
        }
        // Anonymous users get the welcome child; everyone else, including a null userData, gets
        // the calendar child.
        if (userData?.isAnonymousUser == true) showChildFragment(meetingsFragment)
        else showChildFragment(calendarFragment)

        // The user state is requested and observed only for known, non-anonymous users.
        userData?.let {
            if(it.isAnonymousUser != true) {
                userViewModel.apiGetUserState(it)
                userViewModel.userState.observe(viewLifecycleOwner, userStateObserver)
            }
        }

    }

    fun showJoinMeetingDialog() {
        joinDialog?.dismiss()
        joinDialog =
            activity?.let {
                // When the callback reports true the menu is reset; on false the dialog is closed
                // and the room is joined only if the user has a non-blank access token.
                MeetingInfoDialog(it, userData, meetingData) { joiningNow ->
                    if (joiningNow) {
                        menuAdapter.resetMenuStates()
                    } else {
                        joining = false
                        joinDialog?.dismiss()
                        if(!userData?.accessToken.isNullOrBlank()) joinRoom()
                    }
                }
            }
        joinDialog?.show()
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            // The dialog is created once and reused; with no attached activity it stays null and
            // nothing is shown.
            if (loadingDialog == null) {
                loadingDialog = activity?.let { ProgressDialog2(it) }
            }
            if (loadingDialog != null) {
                loadingDialog?.show()
            }
        } else {
            loadingDialog?.dismiss()
        }
    }

    fun showChildFragment(fragment: Fragment) {
        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()

        // Without a binding the transaction is committed with no operation in it.
        val container = binding?.titleView
        if (container != null) {
            val id: Int = container.id

            // If the calendar child is already added and visible it is not replaced; a click on
            // its date view is simulated instead.
            if(fragment is CalendarMeetingsFragment &&
                fragment.isAdded && fragment.isVisible) {
                calendarFragment.calendarBinding.date.performClick()
            } else {
                fragmentTransaction.replace(id, fragment)
            }
        }
        fragmentTransaction.commit()
    }

    fun parseDeepLinkUri(deepLinkUri: Uri) {
        // Example: for a link ending in "/room/abc?p=42", the first chain gives "abc?p=42", then
        // "abc?", then "abc"; the second gives "42". With no "=" in the link the passcode becomes
        // "".
        if (deepLinkUri.toString().contains("/room")) {
            meetingData.apply {
                // room id is the last path segment without its query, passcode the value after the last '='
                val roomIdAndPasscode = Pair(
                    deepLinkUri.toString()
                        .removeSuffix("/")
                        .substringAfterLast("/")
                        .replaceAfter("?", "")
                        .substringBefore("?"),
                    deepLinkUri.toString()
                        .removeSuffix("=")
                        .substringAfterLast("=", "")
                )
                // A segment equal to the text "null" leaves the previous roomId untouched.
                if (roomIdAndPasscode.first != "null") {
                    roomId = roomIdAndPasscode.first
                }
                passcode = if (roomIdAndPasscode.second != "null") roomIdAndPasscode.second else ""
            }
            // The dialog opens 150 ms later on lifecycleScope, so the wait is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                delay(150)
                showJoinMeetingDialog()
            }
        }
    }

    fun joinRoom() {
        // Without a roomId no request is sent.
        val roomId = meetingData.roomId
        if (roomId != null) {
            meetingViewModel.joinMeeting(
                userData,
                roomId,
                RoomTokenRequest(
                    meetingData.passcode,
                    meetingData.name
                )
            )
        }
        // The status is observed with the fragment itself as lifecycle owner, whether or not a
        // request went out.
        meetingViewModel.joinMeetingStatus.observe(this, meetingStateObserver)
    }

    private val meetingStateObserver = CallbackDispatcher(this, 9)

    val deepLinkHandler = SwitchObserver(this, 16)

    private val userStateObserver = DispatchingObserver(this, 17)

    // The grouped, paged list that LiveDataObserver's list branch fills (FollowListData pages, one
    // category at a time): the rows, their adapter, the loaded count per group (-1 = all of the
    // group loaded), and the categories walked in order.
    val items: ArrayList<FollowListData.Item> = ArrayList()
    /**
     * The adapter holds the same list instance, so rows added to items show after the adapter is
     * notified.
     */
    val adapter: GroupListAdapter by lazy { GroupListAdapter(items) }
    val pageCounts: HashMap<String?, Int> = HashMap()
    var categories: List<String> = emptyList()
    var currentCategoryIndex = 0

    /** Moves on to the next category and asks for its first page; after the last one, paging stops. */
    fun loadNextCategory() {
        // Example: with three categories the index moves 0 to 1 to 2; at 2 the check 2 < 2 fails
        // and the listener is cleared.
        if (currentCategoryIndex < categories.size - 1) {
            currentCategoryIndex++
            adapter.loadMoreListener?.invoke()
        } else {
            adapter.loadMoreListener = null
        }
    }

    /** One row per loaded item, showing its group; reaching the last row asks for more. */
    class GroupListAdapter(private val rows: List<FollowListData.Item>) :
        RecyclerView.Adapter<GroupListAdapter.RowHolder>() {
        /**
         * Set to null by loadNextCategory once the last category is reached, which ends the
         * load-more requests.
         */
        var loadMoreListener: (() -> Unit)? = null

        class RowHolder(val label: android.widget.TextView) : RecyclerView.ViewHolder(label)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(android.widget.TextView(parent.context))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.label.text = rows[position].groupId.orEmpty()
            // The request fires each time the last row is bound, not once per page.
            if (position == rows.size - 1) loadMoreListener?.invoke()
        }
    }
}
