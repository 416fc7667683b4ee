/*
 * Shows four paged round-table lists, for the owner, moderator, panelist and audience roles, of
 * either the signed-in user or another profile's user, and handles taps on their rows.
 * onViewCreated gives each RecyclerView its layout manager, adapter and pagination listener, then
 * asks for the first page of all four roles. loadRoleList fetches a page and appends it to that
 * role's adapter. It also flips the per-role loading and paging flags that isRoleTabEnabled reads
 * to gate further pages. Row actions go through handleRoundTableAction; SHARE and JOIN post a
 * request through the view model, and liveDataObserver, keyed by lastAction, turns a JOIN reply
 * into opening the round table or a toast.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rt.request.RtActionRequest
import app.model4.MineRtRequest
import app.util3.AppHelper
import app.util3.logScreenEvent
import app.util3.shareRtData
import app.util3.Analytics
import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.showIfNotNull
import app.util.SpecialEffectsUtils
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.attachPaginationListener
import com.jalrivan.app.utils.setImageFromTag
import adapter.addItem
import constraints.ConstraintSetDsl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.media.RoundtableAction
import app.category.RoundTableData
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Response

class RoundTableMineFragment : Fragment() {
    /**
     * Read from preferences on first use. Its id and isNewUser choose the endpoints, the request
     * path, the header labels and whether userId is sent.
     */
    private val mUserModel: UserAccount by lazy {
        PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        )
    }
    /**
     * Taken from the fragment arguments; the value "PROFILE" makes onViewCreated re-anchor the
     * empty-state view.
     */
    private var activeScreenType = ""
    private var userId: String = ""
    /**
     * A role's Loaded flag is true while a page request for that role is in flight, which stops
     * its pagination listener from starting a second one.
     */
    private var ownerLoaded=false
    private var moderatorLoaded=false
    private var panelistLoaded=false
    private var audienceLoaded=false
    /**
     * A role's PageEnabled flag stays true until that role returns a page of fewer than 10 items;
     * onViewCreated sets all four back to true.
     */
    private var isOwnerRtPageEnabled = true
    private var isModeratorRtPageEnabled = true
    private var isPanelistRtPageEnabled = true
    private var isAudienceRtPageEnabled = true
    private lateinit var rtListingViewModel: RtListingViewModel
    /**
     * The name of the last action sent; the observer opens a round table only when this is "JOIN".
     */
    private var lastAction: String = ""
    /**
     * Holds every page subscription and is disposed in onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object{
        const val DEFAULT_ROLE = 0
    }

    /**
     * Each role has its own adapter, created once per fragment instance, and all four send row
     * taps to the same handler.
     */
    private val ownerAdapter by lazy {
        RoundtableAdapter(::handleRoundTableAction,false)
    }
    private val moderatorAdapter by lazy {
        RoundtableAdapter(::handleRoundTableAction,false)
    }
    private val panelistAdapter by lazy {
        RoundtableAdapter(::handleRoundTableAction,false)
    }
    private val audienceAdapter by lazy {
        RoundtableAdapter(::handleRoundTableAction,false)
    }
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
    }

    /** A row action of the role lists, under the name the RTType* references call. */
    fun handleRTTypeItemClicks(type: RoundtableAction, data: RoundTableData, position: Int) =
        handleRoundTableAction(type, data, position)

    /**
     * Uses the anonymous endpoint by default and switches to the authenticated one only for
     * accounts that are not new. Actions other than SHARE, FILTER, LIVE and Watch do nothing.
     */
    private fun handleRoundTableAction(type: RoundtableAction, data: RoundTableData, position: Int) {
        var endPoint = "https://round-table.service.example/round-table/v2/anonymous/rt-action"
        when (type) {
            RoundtableAction.SHARE -> {
                if (!mUserModel.isNewUser) {
                    endPoint = "https://round-table.service.example/round-table/v2/rt-action"
                }
                lastAction = "SHARE"

                // The share request is sent and the share sheet is opened together, without
                // waiting for the reply.
                rtListingViewModel.performRTActionRequest(
                    endPoint, RtActionRequest(
                        data.id, "SHARE",
                        AppHelper.createDeviceInfo("", false)
                    )
                )
                activity?.let { shareRtData("Share", data, it) }
            }

            RoundtableAction.FILTER -> {
                // The user manages the round table if their id matches the owner's id, or if their
                // username matches the moderator's username and that moderator's mType is
                // "co-owner". Because of Kotlin's nullable equals, a missing owner counts as a
                // match only if the account id is also null.
                var isOwnerOrCoOwner = false
                if (data.owner?.id.equals(mUserModel.id)) {
                    isOwnerOrCoOwner = true
                } else if (data.moderator?.username.equals(mUserModel.username)) {
                    if (data.moderator?.mType.equals("co-owner")) {
                        isOwnerOrCoOwner = true
                    }
                }


                // Managers open the full details screen, and everyone else gets the details
                // dialog.
                if (isOwnerOrCoOwner) {
                    startActivity(
                        ListRTDetailsActivity.RoundTableIntents.createIntent(
                            requireActivity(), data.id
                        )
                    )
                } else {
                    val dialogFragment = RoundTableDetailsDialog(data.id)
                    dialogFragment.show(childFragmentManager, "tag")
                }

            }

            // rtStatus 1 sends a JOIN request, and the round table opens only when the observer
            // sees a successful reply. rtStatus 2 opens the recordings player straight away. Any
            // other status does nothing.
            RoundtableAction.LIVE, RoundtableAction.Watch -> {
                when (data.rtStatus) {
                    1 -> {
                        lastAction = "JOIN"
                        if (!mUserModel.isNewUser) {
                            endPoint = "https://round-table.service.example/round-table/v2/rt-action"
                        }
                        rtListingViewModel.performRTActionRequest(
                            endPoint, RtActionRequest(
                                data.id, "JOIN",
                                AppHelper.createDeviceInfo("", false)
                            )
                        )
                    }

                    2 -> {
                        val intent = Intent(context, PlayRTRecordings::class.java)
                        intent.putExtra("R_ID", data.id)
                        context?.startActivity(intent)
                        Analytics.logEvent("Roundtable_PastPlay", "Roundtable")

                    }
                }


            }
            // The other actions of the shared enum are not offered on this screen.
            else -> {}
        }
    }
    /**
     * LOADING is ignored, and SUCCESS is acted on only when lastAction is "JOIN".
     */
    private val liveDataObserver = Observer<StatusResult<Response<ActionResponse>>> { result ->
        when (result.status) {
            StatusResult.Status.LOADING -> {

            }

            StatusResult.Status.SUCCESS -> {

                when (lastAction) {
                    "JOIN" -> {
                                // Success is acted on only after a JOIN; a reply without a body
                                // is silently ignored.
                                val responseData = result.data?.body()

                                if (responseData != null) {

                                    responseData.run {
                                        // A 200 reply opens the round table it names; any other
                                        // status shows the server's message.
                                        if (status == 200) {
                                            val intent = Intent(requireActivity(), RoundTableActivity::class.java)
                                            // The round-table id comes from the first entry of the
                                            // reply's data, or is an empty string when that data
                                            // is null.
                                            intent.putExtra("R_ID", data?.get(0)?.rt_id ?: "")
                                            startActivity(intent)
                                        } else {
                                            ToastUtils.showToast(context, message)
                                        }
                                    }
                                }
                    }

                    else -> {
                    }
                }
            }

            StatusResult.Status.ERROR -> {
                        // The failure's message, shown as is.
                        ToastUtils.showToast(context, result.message)
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rt_mine, container, false)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions live until the fragment is destroyed, not just its view. Their callbacks
        // look up views through the nullable view, so a reply that arrives after the view is gone
        // does not touch missing views.
        disposables.dispose()
    }
    override fun onResume() {
        super.onResume()
        activity?.logScreenEvent("Profile_RoundTables")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing userId gives an empty string, which is then treated as another user's profile
        // unless the account id is also empty.
        userId = arguments?.getString("userId","") ?: ""
        activeScreenType = arguments?.getString("activeScreenType","").orEmpty()
        // The view model is scoped to this fragment. Its action results are observed with the
        // view's lifecycle, so delivery stops when the view is destroyed.
        rtListingViewModel = ViewModelProvider(this)[RtListingViewModel::class.java]
        rtListingViewModel.rtActionResults.observe(viewLifecycleOwner, liveDataObserver)
        // Each list needs its own layout manager, because one instance cannot be attached to two
        // RecyclerViews.
        requireView().findViewById<RecyclerView>(R.id.rvOwner).apply {
            layoutManager = this@RoundTableMineFragment.getLayoutManager()
        }
        requireView().findViewById<RecyclerView>(R.id.rvModerator).apply {
            layoutManager = this@RoundTableMineFragment.getLayoutManager()
        }
        requireView().findViewById<RecyclerView>(R.id.rvPanelist).apply {
            layoutManager = this@RoundTableMineFragment.getLayoutManager()
        }
        requireView().findViewById<RecyclerView>(R.id.rvAudience).apply {
            layoutManager = this@RoundTableMineFragment.getLayoutManager()
        }

        requireView().findViewById<RecyclerView>(R.id.rvOwner).adapter = ownerAdapter
        requireView().findViewById<RecyclerView>(R.id.rvModerator).adapter = moderatorAdapter
        requireView().findViewById<RecyclerView>(R.id.rvPanelist).adapter = panelistAdapter
        requireView().findViewById<RecyclerView>(R.id.rvAudience).adapter = audienceAdapter
        // The header labels are replaced only when someone else's profile is shown; otherwise the
        // layout's own text stays.
        if(userId!=mUserModel.id){
            requireView().findViewById<AppCompatTextView>(R.id.tvRoleOwner).text=getString(R.string.roundtable_as_owner)
            requireView().findViewById<AppCompatTextView>(R.id.tvRoleModerator).text=getString(R.string.roundtable_as_moderator)
            requireView().findViewById<AppCompatTextView>(R.id.tvRolePanelist).text=getString(R.string.roundtable_as_panelist)
            requireView().findViewById<AppCompatTextView>(R.id.tvRoleAudience).text=getString(R.string.roundtable_as_audience)
        }
        requireView().findViewById<ImageView>(R.id.no_round_tables).setImageFromTag(R.drawable.ic_no_rt_data)
        // Load-more fires for a role only while no request for it is in flight and its last page
        // was full.
        requireView().findViewById<RecyclerView>(R.id.rvOwner).attachPaginationListener(
            condition = { isRoleTabEnabled(1) },
            onLoadMore = { loadRoleList(1,false) }
        )

        requireView().findViewById<RecyclerView>(R.id.rvModerator).attachPaginationListener(
            condition = { isRoleTabEnabled(2) },
            onLoadMore = { loadRoleList(2,false) }
        )

        requireView().findViewById<RecyclerView>(R.id.rvPanelist).attachPaginationListener(
            condition = { isRoleTabEnabled(3) },
            onLoadMore = { loadRoleList(3,false) }
        )

        requireView().findViewById<RecyclerView>(R.id.rvAudience).attachPaginationListener(
            condition = { isRoleTabEnabled(4) },
            onLoadMore = { loadRoleList(4,false) }
        )

        // For the "PROFILE" screen, the margin is read and set to null before each connection, and
        // connect is used without a margin when the read value is null. The start side is tied to
        // the parent's start twice. Option 2 is set on the view, the margin is set to 120 for the
        // top connection to the parent's top, and the result is applied back to ccParent.
        if (activeScreenType.equals("PROFILE")) {
            // Re-anchor the empty-state view inside the parent layout
            val constraintSet = ConstraintSetDsl()
            constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.ccParent))
            val firstStartMargin = constraintSet.margin
            constraintSet.margin = null
            if (firstStartMargin != null) {
                constraintSet.connectWithMargin(
                    R.id.llNoData,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    firstStartMargin.toInt()
                )
            } else {
                constraintSet.connect(
                    R.id.llNoData,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
            }
            val secondStartMargin = constraintSet.margin
            constraintSet.margin = null
            if (secondStartMargin != null) {
                constraintSet.connectWithMargin(
                    R.id.llNoData,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    secondStartMargin.toInt()
                )
            } else {
                constraintSet.connect(
                    R.id.llNoData,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
            }
            constraintSet.setConstraintOption(
                R.id.llNoData,
                2
            )
            constraintSet.margin = 120
            val topMargin = constraintSet.margin
            constraintSet.margin = null
            if (topMargin != null) {
                constraintSet.connectWithMargin(
                    R.id.llNoData,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    topMargin.toInt()
                )
            } else {
                constraintSet.connect(
                    R.id.llNoData,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            }
            constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.ccParent))
        }
        // The paging flags are reset so that a recreated view can page every role again from the
        // start.
        isOwnerRtPageEnabled=true
        isModeratorRtPageEnabled=true
        isPanelistRtPageEnabled=true
        isAudienceRtPageEnabled=true

        // Every reply, success or error, hides this spinner, so the first of the four first-page
        // replies to arrive takes it away.
        showIfNotNull(requireView().findViewById<View>(R.id.pbMineTab))

        // The first pages of all four roles are requested at once, each with offset 0.
        loadRoleList(1,true)
        loadRoleList(2,true)
        loadRoleList(3,true)
        loadRoleList(4,true)


    }

    /**
     * Returns a new instance on every call, as the four lists require.
     */
    private fun getLayoutManager(): RecyclerView.LayoutManager =
        object : LinearLayoutManager(requireContext()) {}

    /**
     * Tab ids 1, 2 and 3 are owner, moderator and panelist; any other id means audience.
     */
    private fun isRoleTabEnabled(tabId: Int): Boolean {
        return when (tabId) {
            1 -> !ownerLoaded && isOwnerRtPageEnabled
            2 -> !moderatorLoaded && isModeratorRtPageEnabled
            3 -> !panelistLoaded && isPanelistRtPageEnabled
            else -> !audienceLoaded && isAudienceRtPageEnabled
        }
    }

    /**
     * Sends one page request for the role, where 1 is owner, 2 is moderator, 3 is panelist and
     * anything else is audience. isFirst is true for the first page and false for load-more. A new
     * endpoint client is built on each call.
     */
    fun loadRoleList(type:Int,isFirst:Boolean) {
        val roundTableService: RoundTableEndPoint = AppHelper.createApiClientWithInterceptor(
        BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(
            RoundTableEndPoint::class.java)
        val adapterInUse:RoundtableAdapter
        when(type){
                    1 -> {
                        // Set before the request and cleared when the request succeeds or fails.
                        ownerLoaded = true
                        adapterInUse=ownerAdapter
                    }
                    2 -> {
                        moderatorLoaded = true
                        adapterInUse=moderatorAdapter
                    }
                    3 -> {
                        panelistLoaded = true
                        adapterInUse=panelistAdapter
                    }
                    else -> {
                        audienceLoaded = true
                        adapterInUse=audienceAdapter
                    }
        }
        // Next pages append a single loading placeholder and request from before it
        val itemToAdd = if (isFirst){
            0
        }else{
            // pendingRemove marks that a placeholder is already in the list, so a repeated
            // load-more adds no second one. The offset is itemCount minus 1, the number of real
            // rows before the placeholder: 10 rows plus the placeholder gives 11 items and an
            // offset of 10.
            if(!adapterInUse.pendingRemove) {
                adapterInUse.pendingRemove = true
                adapterInUse.addItem(RoundTableData().apply { id = "-1" })
            }
            adapterInUse.itemCount-1
        }
        // The role-based path is used only for a non-new account viewing its own profile; any
        // other case uses the other-profile path.
        val rolePath = if (!mUserModel.isNewUser && userId==mUserModel.id) "round-table/v2/get-role-based-rt-details/" else "/round-table/v2/get-other-profile-category-rt-list/"
        // The request asks for pages of 10. It sends another user's id only when that user is not
        // the signed-in one, and an empty string otherwise. The token from preferences goes in a
        // Bearer header. Work runs on the io scheduler and results arrive on the main thread.
        disposables.add(roundTableService.fetchUserRtByRole(rolePath,mUserModel.isNewUser,"Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",MineRtRequest(SpecialEffectsUtils.getRoleName(type).lowercase(),itemToAdd,10,if(userId!=mUserModel.id) userId else ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            // A first page replaces the whole list. A later page is added at position itemCount
            // minus 1, which is where the placeholder sits.
            if(isFirst)
                adapterInUse.clear()

            adapterInUse.addItems(it.data,if (isFirst) 0 else adapterInUse.itemCount-1)
            when(type){
                // A page of 10 keeps paging on, while a page of 7 turns it off for that role.
                1 -> {
                    // Paging stops on a short page (under 10).
                    if(it.data.size<10){
                        isOwnerRtPageEnabled=false
                    }
                }
                2 -> {
                    if(it.data.size<10){
                        isModeratorRtPageEnabled=false
                    }
                }
                3 -> {
                    if(it.data.size<10){
                        isPanelistRtPageEnabled=false
                    }
                }
                else -> {
                    if(it.data.size<10){
                        isAudienceRtPageEnabled=false
                    }
                }
            }
            // Clearing the flag only after the items are added lets the next scroll request the
            // following page.
            when(type){
                        1 -> {
                            ownerLoaded = false
                        }
                        2-> {
                            moderatorLoaded = false

                        }
                        3 -> {
                            panelistLoaded = false

                        }
                        else -> {
                            audienceLoaded = false
                        }
            }
            // The empty state is worked out again after every successful page.
            goneIfNotNull(view?.findViewById<View>(R.id.pbMineTab))
            updateEmptyState()
        },{
            // On failure only the loading flag is cleared, so the role's paging flag stays as it
            // was and a later scroll can retry. The empty state is not worked out again here.
            when(type){
                1 -> ownerLoaded = false
                2 -> moderatorLoaded = false
                3 -> panelistLoaded = false
                else -> audienceLoaded = false
            }
            goneIfNotNull(view?.findViewById<View>(R.id.pbMineTab))
            adapterInUse.showError()
        }))
    }

    /**
     * The "no round tables" view is shown only when all four adapters report isEmpty2, so one role
     * having rows is enough to hide it.
     */
    fun updateEmptyState() {
        if(ownerAdapter.isEmpty2() &&
            moderatorAdapter.isEmpty2() &&
            panelistAdapter.isEmpty2() && audienceAdapter.isEmpty2())
        {
            showIfNotNull(view?.findViewById<LinearLayout>(R.id.llNoData))
        }
        else
        {
            goneIfNotNull(view?.findViewById<LinearLayout>(R.id.llNoData))
        }

    }
}
