/*
 * Shows a home feed as a paged list of sections and runs round-table actions from its items. Two
 * fragment-scoped view models feed it through LiveData Result values: one for feed pages and one
 * for round-table action responses. Each observer renders a result, then posts null back, so a
 * stored value is not replayed when the view is observed again. A click stores lastAction before
 * it sends a request, and the action observer reads lastAction to decide how to handle the
 * response. reloadData clears the list and the view model's paging state, then starts loading
 * again; the scroll listener loads the next page.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RefreshListBinding
import callbacks.MessageCallback
import callbacks.ResultListener
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.HomeSectionsAdapter
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.viewmodels.AllIxdeDexViewModel
import com.jalrivan.app.allhomevideos.viewmodels.FetchHomeCatOrderData
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import com.jalrivan.app.api.Result
import app.category.RTListing.RTListingResponse as RtListingResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.attachPaginationListener
import androidx.activity.result.contract.ActivityResultContracts
import app.util3.Analytics as EventTracker
import app.util3.AppHelper
import kotlinx.coroutines.launch
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.category.RoundTableData
import app.rt.request.RtActionRequest
import com.jalrivan.app.utils.ToastUtils
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener
import com.beldetro.pro.uikit.ui_components.chats.ViewClickDispatcher

class AllIxdeDexFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener{

    private lateinit var allIxdeDexViewModel: AllIxdeDexViewModel
    lateinit var fragmentAllIxdeDexBinding: RefreshListBinding

    private var hostCallback : MessageCallback? = null
    /**
     * Only cleared in the shown code, when the view is destroyed.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Assigned from outside; while it is null, the header actions and see-all clicks that forward
     * to it do nothing.
     */
    var parentListener : ResultListener? = null
    /**
     * Emptied on every reload and on detach.
     */
    val listItems : MutableList<Any> = mutableListOf()
    var currentUser = UserAccount()
    /**
     * Must be set before an action request is sent, because the rtListings observer reads it when
     * the response arrives.
     */
    var lastAction = "" // SHARE, JOIN, REQUEST_ACCESS
    /**
     * Fallback item for a SHARE response that carries no round-table data.
     */
    private var sharedItem: RoundTableData? = null
    private lateinit var rtListingViewModel: RtListingViewModel
    lateinit var allIxdeDexAdapter: HomeSectionsAdapter
    /**
     * Started through ToastUtils.performAction after a share response; a RESULT_OK return triggers
     * a reload.
     */
    lateinit var activityLauncher : ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement MessageCallback leaves this null, so onCreate sends no
        // title message.
        hostCallback = when (context) {
            is MessageCallback -> context
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostCallback?.onMessageSent("home", getString(R.string.home))
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started; any other result code leaves the list as it is.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadData()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns the lateinit binding, so any binding access before this point throws.
        fragmentAllIxdeDexBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_home_videos, container, false)
        return fragmentAllIxdeDexBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDetach() {
        listItems.clear()
        fragmentAllIxdeDexBinding.recyclerView.adapter = null
        super.onDetach()
    }

    /**
     * Pull-to-refresh handler: reloads the stored user and then the feed.
     */
    override fun onRefresh() {
        // Shows the spinner at once; it stays visible until one of the observers receives a value.
        fragmentAllIxdeDexBinding.swipeRefreshLayout.isRefreshing = true
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so both view models outlive view recreation, while the observers
        // below are bound to viewLifecycleOwner and are removed with the view.
        allIxdeDexViewModel = ViewModelProvider(this)[AllIxdeDexViewModel::class.java]
        rtListingViewModel = ViewModelProvider(this)[RtListingViewModel::class.java]

        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
        // Each loaded section is added to the list, and each round-table action result is handled, by the shared dispatchers.
        allIxdeDexViewModel.topicResult.observe(viewLifecycleOwner, DispatchingObserver(this, 0))
        rtListingViewModel.rtActionResults.observe(viewLifecycleOwner, ResultObserver(this, 0))

        activity?.let {
            allIxdeDexViewModel.ixdeDex.observe(viewLifecycleOwner) { value  ->
                when (value) {
                    null -> {}
                    is Result.Loading -> {
                    }
                    is Result.Success -> {
                        val videos = value.data

                        // Hands the loaded videos to the view model's paging. The empty message
                        // reflects only this emission, so a null or empty page shows it.
                        allIxdeDexViewModel.performPagination(videos)
                        if (videos.isNullOrEmpty())
                            fragmentAllIxdeDexBinding.textViewEmpty.visibility = View.VISIBLE
                        else fragmentAllIxdeDexBinding.textViewEmpty.visibility = View.GONE

                        // Consumes the result so that a later observer does not receive the same
                        // page again.
                        allIxdeDexViewModel.ixdeDex.postValue(null)
                    }
                    is Result.Error -> {
                        allIxdeDexViewModel.ixdeDex.postValue(null)
                        value.errorMessage?.let { ToastUtils.errorToast(requireContext(), it) }
                    }
                }
                // Runs after every emitted value, including Loading and the null posted back
                // above, so any emission hides the spinner.
                fragmentAllIxdeDexBinding.swipeRefreshLayout.isRefreshing = false
            }
        }

        activity?.let {
            rtListingViewModel.rtListings.observe(viewLifecycleOwner) { value  ->
                when (value) {
                    null -> {}
                    is Result.Loading -> {
                    }

                    is Result.Success -> {
                        // Any lastAction other than JOIN or SHARE leaves the response unused but
                        // still consumed below.
                        when(lastAction) {
                            "JOIN" -> {
                                (value.data).toString()
                                    .also {
                                        // For JOIN, the response's string form is used directly as
                                        // the URI for an ACTION_VIEW intent.
                                        val openLinkIntent = Intent(Intent.ACTION_VIEW,
                                            Uri.parse(it)
                                        )
                                        requireContext().startActivity(openLinkIntent)
                                    }
                            }
                            "SHARE" -> {
                                try {
                                    // Keeps only the first JSON object when several are
                                    // concatenated. For example, "{a}{b}" splits into "{a" and
                                    // "b}", so "}" is added back to the first part before it is
                                    // parsed.
                                    val strings = (value.data).toString().split("}{")
                                    val response = Gson().fromJson(strings[0] + "}", RtListingResponse::class.java)

                                    // No listing data means the user must request access;
                                    // otherwise the share flow moves on to a join. The new value
                                    // also controls how the next response is read.
                                    lastAction = if (response.data.isNullOrEmpty())
                                        "REQUEST_ACCESS"
                                    else "JOIN"

                                    val rtItem = response.data?.firstOrNull() ?: sharedItem
                                    if (rtItem != null) ToastUtils.performAction(requireContext(), rtItem, lastAction, activityLauncher)
                                } catch (e: Exception) {
                                    // A malformed response is only printed, and no action is
                                    // taken.
                                    e.printStackTrace()
                                }
                            }
                        }
                        rtListingViewModel.rtListings.postValue(null)
                    }

                    is Result.Error -> {
                        rtListingViewModel.rtListings.postValue(null)
                        value.errorMessage?.let { ToastUtils.errorToast(requireContext(), it) }
                    }
                }
                fragmentAllIxdeDexBinding.swipeRefreshLayout.isRefreshing = false
            }
        }

        // Each header action except the third forwards to parentListener; the third opens
        // RoundTableActivity directly.
        fragmentAllIxdeDexBinding.includedLayout.firstAction.setOnClickListener { parentListener?.addTask() }
        fragmentAllIxdeDexBinding.includedLayout.secondAction.setOnClickListener { parentListener?.viewProfile() }
        fragmentAllIxdeDexBinding.includedLayout.thirdAction.setOnClickListener { RoundTableActivity.startActivity(requireActivity()) }
        fragmentAllIxdeDexBinding.includedLayout.fourthAction.setOnClickListener { parentListener?.showBucketListDialog() }
        fragmentAllIxdeDexBinding.includedLayout.fifthAction.setOnClickListener { parentListener?.viewRtRecordings() }
        fragmentAllIxdeDexBinding.includedLayout.sixthAction.setOnClickListener { parentListener?.inviteFriends() }
        // The filter row: Round Table shows the round-table listing in the home's place, SnipIt and Scroll open those scrolls.
        fragmentAllIxdeDexBinding.includedLayout.rbRoundTable.setOnClickListener(ViewClickDispatcher(this, 11))
        fragmentAllIxdeDexBinding.includedLayout.rbSnipIt.setOnClickListener(MultiActionClickListener(this, 8))
        fragmentAllIxdeDexBinding.includedLayout.rbScroll.setOnClickListener(MultiTargetClickListener(this, 8))

        // Swipes go through IxdeDexRefreshListener, not this fragment's onRefresh, so a swipe
        // does not re-read the stored user.
        fragmentAllIxdeDexBinding.swipeRefreshLayout.setOnRefreshListener(IxdeDexRefreshListener(this@AllIxdeDexFragment))

        // The position argument is ignored. The base URL used for action requests depends only on
        // currentUser.newUser.
        val onItemClicked : (AllRTItemClickEnums, RoundTableData, Int) -> Unit = { action, dataItem, _ ->
            val baseUrl = if (currentUser.newUser)
                "https://round-table.jalrivan.com/round-table/v2/anonymous/rt-action"
            else "https://round-table.jalrivan.com/round-table/v2/rt-action"
            when (action) {
                AllRTItemClickEnums.SHARE -> {
                    lastAction = "SHARE"
                    // Stored so that the SHARE response can still act when its own data list is
                    // empty.
                    sharedItem = dataItem
                    val deviceData = AppHelper.createDeviceInfo("", false)
                    rtListingViewModel.performRTActionRequest(baseUrl, RtActionRequest(dataItem.id, lastAction, deviceData))

                    // Logged only while the fragment is attached to an activity.
                    activity?.let { EventTracker.logRoundTableEvent("Share", dataItem, it) }
                }

                // rtStatus 1: roundtable can be joined, 2: past roundtable with a recording
                AllRTItemClickEnums.JOIN, AllRTItemClickEnums.Watch -> when (dataItem.rtStatus) {
                    1 -> {
                        when {
                            // The "private" check ignores case. A private round table to which the
                            // user was not invited never sends a JOIN request.
                            dataItem.openToAll.equals("private", true) &&
                                    !dataItem.wasInvited -> {
                                if (currentUser.newUser) {
                                    PreLoginDialog(requireContext(), "RequestAccessClick", false).show()
                                }
                                else ToastUtils.performAction(requireContext(), dataItem, "REQUEST_ACCESS", null)
                            }
                            else -> {
                                lastAction = "JOIN"
                                val deviceData = AppHelper.createDeviceInfo("", false)
                                rtListingViewModel.performRTActionRequest(baseUrl, RtActionRequest(dataItem.id, lastAction, deviceData))
                            }
                        }
                    }

                    // Any rtStatus other than 1 or 2 makes the click do nothing.
                    2 -> {
                        val intent = Intent(context, PlayRTRecordings::class.java)
                        intent.putExtra("R_ID", dataItem.id)
                        context?.startActivity(intent)
                        EventTracker.logEvent("Roundtable_PastPlay", "Roundtable")
                    }
                }

                AllRTItemClickEnums.VIEW_MORE -> {
                    when {
                        (dataItem.owner?.id.equals(currentUser.id)) ||
                                (dataItem.moderator?.username.equals(currentUser.username) && dataItem.moderator?.mType.equals("co-owner"))
                        -> {
                            startActivity(
                                ListRTDetailsActivity.createIntent(requireActivity(), dataItem.id))
                        }
                        else -> {
                            RoundTableDetailsDialog(dataItem.id).show(childFragmentManager, "tag")
                        }
                    }
                }

                else -> {

                }
            }
        }

        // Item clicks go to onItemClicked, and see-all clicks go to onRtSeeAllClickFromListing.
        allIxdeDexAdapter = HomeSectionsAdapter(onItemClicked, ::onRtSeeAllClickFromListing)

        fragmentAllIxdeDexBinding.recyclerView.adapter = allIxdeDexAdapter
        // First lambda: more pages may be loaded only while not loading and more data is available
        fragmentAllIxdeDexBinding.recyclerView.attachPaginationListener(
            { allIxdeDexViewModel.isLoading.value != true && allIxdeDexViewModel.hasMoreData.value == true },
            {
                if (!allIxdeDexViewModel.isLoading.value!! ) {
                    // The current page times the page size is the number of items already shown.
                    // For example, page 2 with size 10 gives 20; with 20 items loaded, paging
                    // stops, and with 25 the page becomes 3 and the next fetch starts.
                    val nextEndIndex = allIxdeDexViewModel.currentPage * allIxdeDexViewModel.pageSize
                    if (nextEndIndex >= allIxdeDexViewModel.allItems.size) {
                        allIxdeDexViewModel.hasMoreData.value = false
                    } else {
                        allIxdeDexViewModel.currentPage += 1
                        allIxdeDexViewModel.isLoading.value = true
                        allIxdeDexViewModel.fetchNextPage()
                    }
                }
            }
        )
    }

    private fun onRtSeeAllClickFromListing(storyId: String, selected: Boolean, tabSelected: String) {
        // Always passes true as the last argument to the parent.
        parentListener?.onPostSubmitted(storyId, selected, tabSelected, true)
    }

    /** The round-table result dispatcher's name for [reloadData]: an ended round table reloads the list (as TypedCallback kind 20 does). */
    fun openSheet() = reloadData()

    /**
     * Resets the adapter and the view model's paging state, then starts a fresh load. Also called
     * by the swipe listener, by the activity result callback and through openSheet.
     */
    fun reloadData() {
        listItems.clear()
        val adapterItems = allIxdeDexAdapter.items
        // Notifies the adapter only when it held items, so an already-empty list causes no redraw.
        if (adapterItems.isNotEmpty()) {
            adapterItems.clear()
            allIxdeDexAdapter.notifyDataSetChanged()
        }

        allIxdeDexViewModel.apply {
            // The old jobs are cancelled before the state is reset, so a running load cannot write
            // pages into the cleared list.
            initJob.cancel()
            pendingJob.cancel()
            innerTopicsJob.cancel()
            isLoading.value = false
            hasMoreData.value = false
            currentPage = 0
            allItems.clear()
            initJob = viewModelScope.launch {
                // Loads the section order using this view model. The page check below waits for
                // pendingJob first, so a page started by that load is counted.
                FetchHomeCatOrderData(this@apply)()
                // No topic order (the page is still 0) loads no page: the cleared result stops the spinner.
                pendingJob.join(); if (currentPage == 0) ixdeDex.value = null
            }
        }

        // The spinner is turned off when the observers receive a result.
    }
}
