/*
 * Hosts the round-table screens in one child container and routes their clicks. When the view is
 * created it shows a listing fragment set beforehand, or else the home presenter, and
 * onPostSubmitted swaps in a CategoryFragment built from its arguments. As the ResultListener of
 * those children it receives row clicks in onUploadComplete, which opens details or playback or
 * sends JOIN and SHARE requests through RtListingViewModel. The shared observer handles each reply
 * according to lastAction, which the click sets just before the request. Activities started
 * through activityLauncher report back so the listing can refresh.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.CategoryBottomSheet
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import app.binding.ViewRootBinding
import app.category.RoundTableData
import app.rt.request.RtActionRequest
import app.util3.AppHelper
import callbacks.MessageCallback
import callbacks.ResultListener
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.util3.Analytics
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import app.core.AppState
import org.json.JSONObject
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response

class RoundTableListFragment : Fragment(), ResultListener {
    private var binding: ViewRootBinding? = null
    private var listener: MessageCallback? = null
    /**
     * The listing child. When it is set before the view is created it is shown first instead of
     * the presenter, and onRetry replaces it with a fresh instance.
     */
    @JvmField var sheetFragment: RtListingFragment? = null
    /** The dashboard's Round tables tab: its listing (sheetFragment) is its first page, where back leaves it. */
    @JvmField var listingTab: Boolean = false
    @JvmField var categoryFragment: CategoryFragment? = null
    /**
     * Holds the isRequest flag of the most recent onPostSubmitted call.
     */
    @JvmField var categoryFlag: Boolean = false
    /**
     * Shared by JOIN and SHARE. The safe casts mean a posted value that is not a StatusResult
     * carrying an ActionResponse opens nothing and only clears lastAction.
     */
    private val observer = Observer<Any?> {
        // A JOIN the server took opens the room with the reply's round table, as the home's list
        // does (ResultObserver kind 0); the LOADING value posted first waits for the reply.
        val result = it as? StatusResult<*>
        // Returning here keeps lastAction set, so the later success or error value of the same
        // request is still matched to its action.
        if (result?.status == StatusResult.Status.LOADING) return@Observer
        val reply = (result?.data as? Response<*>)?.body() as? ActionResponse
        // Only a JOIN with status 200 opens the room. A SHARE reply, or a JOIN with any other
        // status, falls through to the reset below; for example, lastAction "JOIN" with status 403
        // launches nothing and lastAction becomes empty.
        if (lastAction == "JOIN" && reply?.status == 200) {
            // Launched through activityLauncher so that a RESULT_OK return refreshes the listing.
            // A reply without round-table details puts a null id extra.
            activityLauncher.launch(Intent(requireContext(), RoundTableActivity::class.java)
                .putExtra(RoundTableActivity.EXTRA_ROUND_TABLE_ID, reply.data?.firstOrNull()?.round_table_details?._id))
        }
        // The pending action has been answered
        lastAction = ""
    }
    /**
     * The action whose reply the observer is waiting for: "JOIN", "SHARE", or empty when none is
     * pending.
     */
    private var lastAction: String = ""
    private var sourceTag: String? = "RoundTable"
    private val viewModel: RtListingViewModel by viewModels()
    val presenter: AllIxdeDexFragment by lazy {
        AllIxdeDexFragment()
    }
    private val categories: ArrayList<String> by lazy { arrayListOf() }

    /**
     * Read from preferences on first use and then cached for the fragment's life. The details,
     * JOIN and SHARE paths dereference it with !!, so they expect a stored account.
     */
    private val user: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
    }


    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. A result without a data intent is ignored even when it is
     * RESULT_OK.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Handle result
            if (it.data != null) {
                if (it.resultCode == Activity.RESULT_OK) {
                    sheetFragment?.onRefresh() // Trigger fragment refresh
                    // The started activity tags its result with ACTION, so only joins are logged,
                    // while any RESULT_OK with data still refreshes the listing.
                    if (it.data!!.getStringExtra("ACTION") == "JOIN") {
                        Analytics.logEvent("Roundtable_Join_Live", "Roundtable")
                    }
                }
            }
        }

    override fun onUploadComplete(
        allRTItemClickEnums: AllRTItemClickEnums,
        data: RoundTableData,
        fromWhere: String?,
    ) {
        when (allRTItemClickEnums) {

            AllRTItemClickEnums.OPEN_DETAILS -> {
                // The owner always qualifies. A moderator whose username matches qualifies only
                // when its mType is "co-owner"; for example, a moderator with mType "moderator"
                // gets the read-only dialog.
                var isOwnerOrModerator = false

                if (data.owner?.id.equals(user!!.id)) {
                    isOwnerOrModerator = true
                } else if (data.moderator?.username.equals(user!!.username)) {
                    isOwnerOrModerator = data.moderator?.mType.equals("co-owner")
                }

                if (isOwnerOrModerator) {
                    startActivity(
                        ListRTDetailsActivity.createIntent(
                            requireActivity(),
                            data.id
                        )
                    )
                } else {
                    val dialog = RoundTableDetailsDialog(data.id)

                    dialog.show(childFragmentManager, "tag")
                }
            }

            // The category lists' rows: JOIN for a live one, REMIND for a past one.
            AllRTItemClickEnums.JOIN_LIVE, AllRTItemClickEnums.JOIN, AllRTItemClickEnums.REMIND -> {
                // An rtStatus of 1 is treated as live. Any other value plays the recording
                // instead, whichever of the three click kinds arrived.
                if (data.rtStatus == 1) {
                    // A private room the user was not invited to is not joined directly. New users
                    // are asked to sign in, and others send an access request.
                    if (data.openToAll.equals("private", true) && !data.wasInvited) {

                        if (user?.newUser == true) {
                            PreLoginDialog(requireContext(), "RequestAccessClick", false).show()
                        } else {
                            ToastUtils.performAction(
                                requireContext(),
                                data,
                                "REQUEST_ACCESS", null
                            )
                        }
                    } else {
                        // Set before the request so the observer knows the reply belongs to a
                        // join.
                        lastAction = "JOIN"
                        // New users go to the anonymous endpoint and registered users to the
                        // authenticated one.
                        var roundTableAction =
                            "https://api.example/round-table/v2/anonymous/rt-action"
                        if (!user!!.newUser) {
                            roundTableAction = "https://api.example/round-table/v2/rt-action"
                        }

                        viewModel.performRTActionRequest(
                            roundTableAction,
                            RtActionRequest(
                                data.id,
                                "JOIN",
                                AppHelper.createDeviceInfo("", false)
                            )
                        )
                        // LiveData ignores re-adding the same observer for the same owner, so
                        // repeated clicks keep one registration, which is removed when the view is
                        // destroyed.
                        viewModel.rtActionResults.observe(viewLifecycleOwner, observer)
                    }
                } else {
                    // Started directly rather than through activityLauncher, so returning from
                    // playback does not refresh the listing.
                    val intent = Intent(context, PlayRTRecordings::class.java)
                    intent.putExtra("R_ID", data.id)
                    context?.startActivity(intent)

                    Analytics.logEvent("Roundtable_PastPlay", "Roundtable")
                }
            }

            AllRTItemClickEnums.SHARE -> {
                activity?.let {
                    Analytics.logRoundTableEvent("Share", data, it)
                }
                val roundTableId = data.id
                // The observer launches nothing for SHARE. It only clears lastAction when the
                // reply arrives.
                lastAction = "SHARE"
                sourceTag = fromWhere
                var roundTableAction =
                    "https://api.example/round-table/v2/anonymous/rt-action"
                if (!user!!.newUser) {
                    roundTableAction = "https://api.example/round-table/v2/rt-action"
                }
                viewModel.performRTActionRequest(
                    roundTableAction,
                    RtActionRequest(
                        roundTableId,
                        "SHARE",
                        AppHelper.createDeviceInfo("", false)
                    )
                )

                viewModel.rtActionResults.observe(viewLifecycleOwner, observer)
            }

            else -> {}
        }
    }

    /**
     * Built on first use and passed the categories list instance itself. onTagsSelected refills
     * that instance in place rather than replacing it.
     */
    private val categoryDialog by lazy {
        CategoryBottomSheet(categories, ::selectedCategoryListener, ::sheetDismissListener)
    }

    private fun selectedCategoryListener(category: String) {
        // Dismissed with state loss allowed, so the pick still works after state was saved. The
        // chosen category then opens as a CategoryFragment titled with the categories string.
        categoryDialog.dismissAllowingStateLoss()
        onPostSubmitted(category, true, getString(R.string.categories), false)
    }

    private fun sheetDismissListener() {
        // Unchecks the listing header's tab group so the tab that opened the sheet does not stay
        // selected. Does nothing when there is no listing or binding.
        sheetFragment?.binding?.layoutStickyHome?.tabGroup?.clearCheck()
    }

    override fun onDismiss() {
        // Shows the sheet only when there are categories to pick and it is not already added, so a
        // repeated call does not add it twice. showNow commits synchronously.
        if (!categories.isEmpty() && !categoryDialog.isAdded)
            categoryDialog.showNow(childFragmentManager, categoryDialog.tag)
    }

    override fun onRetry() {
        // A new listing instance is built rather than reusing the old one, and it gets this
        // fragment as its click listener before being shown.
        val fragment = RtListingFragment()
        sheetFragment = fragment
        sheetFragment?.actionListener = this
        sheetFragment?.let {
            replaceFragment(it)
        }
    }


    fun replaceFragment(fragment: Fragment) {
        // childFragmentManager is usable only while attached, so calls outside that window do
        // nothing. If binding is missing, an empty transaction is committed.
        if (isAdded) {
            val transaction = childFragmentManager.beginTransaction()

            binding?.container?.let { transaction.replace(it.id, fragment) }
            transaction.commit()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement MessageCallback.
        listener = context as? MessageCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = layoutInflater.inflate(R.layout.fragment_round_table, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a FragmentContainerView; any other root fails this cast.
        val containerView = rootView as FragmentContainerView
        // replaceFragment takes its container id from this binding.
        binding = ViewRootBinding(containerView, containerView, 1)
        return containerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is wired to this fragment before it is shown, so its quick actions reach
        // the overrides below.
        presenter.parentListener = this
        // A host given its listing (the dashboard's Round tables tab) starts with it, the home with the presenter.
        replaceFragment(sheetFragment ?: presenter)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view adds one new callback instead of stacking them.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, IxdeDexBackCallback(this))
    }

    override fun onTagsSelected(categories: List<String>) {
        // Replaces rather than appends, so the list always matches the latest selection. It is
        // also saved as JSON; for example, ["Music","Tech"] is stored as the string
        // ["Music","Tech"].
        this.categories.clear()
        this.categories.addAll(categories)
        PrefsHelper.putString(
            "RT_CATEGORIES",
            Gson().toJson(categories)
        )
    }

    override fun onPostSubmitted(
        category: String,
        isCategory: Boolean,
        title: String?,
        isRequest: Boolean,
    ) {
        // Each call builds a new CategoryFragment whose arguments use the keys category,
        // is_category and title, and then shows it in place of the current child.
        categoryFlag = isRequest
        val h1 = CategoryFragment()
        val b1 = Bundle()
        b1.putString("category", category)
        b1.putBoolean("is_category", isCategory)
        b1.putString("title", title)
        h1.arguments = b1
        categoryFragment = h1


        h1.actionListener = this
        replaceFragment(categoryFragment!!)
    }

    // The home's quick actions (AllIxdeDexFragment's action buttons). Creating a round table and
    // the own profile need an account, so new users get the pre-login dialog there.

    /** Starts a new round table at the type screen, as the dashboard's create sheet does. */
    override fun addTask() {
        if (user?.newUser == true) {
            PreLoginDialog(requireContext(), "AvailableForRegUser", false).show()
            return
        }
        // The shared create state is reset first, so the type screen starts a new round table
        // rather than editing a previous one.
        AppState.isRoundtableEdit = false
        AppState.roundtableJson = JSONObject()
        startActivity(Intent(requireContext(), RtTypeActivity::class.java))
    }

    /** Opens the signed-in user's profile. */
    override fun viewProfile() {
        if (user?.newUser == true) {
            PreLoginDialog(requireContext(), "AvailableForRegUser", false).show()
            return
        }
        startActivity(ProfileActivity.createIntent(requireContext(), user?.username))
    }

    /** The category list the user picks from: the category sheet. */
    override fun showBucketListDialog() = onDismiss()

    /** The past (recorded) round tables, listed as a category screen is. */
    override fun viewRtRecordings() = onPostSubmitted("past", false, getString(R.string.past), false)

    /** The invite-friends screen, as the settings menu opens it. */
    override fun inviteFriends() {
        startActivity(Intent(requireContext(), FriendsConnectActivity::class.java).putExtra("SETTING", "Setting"))
    }
}
