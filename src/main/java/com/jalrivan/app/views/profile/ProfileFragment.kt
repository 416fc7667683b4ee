/*
 * Shows another user's profile. onCreate reads the username and starting tab from the arguments
 * and registers the image launchers. onViewCreated wires the header listeners and starts
 * loadProfile. The companion's helpers take the fragment as an argument and write its header views
 * and fields. Every view lookup goes through findCachedViewById, whose cache is emptied whenever
 * the view is created or destroyed. Follow and unfollow run through ProfileViewModel, and its
 * profileResult flips the follow buttons and the follower count; a REFRESHPROFILEPAGE flag in
 * PrefsHelper makes onResume load the profile again.
 */
package com.jalrivan.app.views.profile

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callbacks2.CallbackDispatcher
import app.model7.MutualFollowerData
import app.model7.MutualFollowers
import app.model7.OtherProfileData
import app.profile.di.ProfileHolder
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.network.ProfileEndPoint
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.profile.viewmodel.followUnFollowFriendsCoroutine
import com.jalrivan.app.rewards.rewardboard.RewardsInfo
import com.jalrivan.app.roundtable.RoundTableMineFragment
import com.jalrivan.app.roundtable.activities.DialogClickAction
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.snippet.ProfileSnippetFragment
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import java.io.File

/**
 * Another user's profile, hosted by ProfileActivity. Arguments: "param6" the username, "param7"
 * the tab to select. The header is filled by ProfileCallback and MutualFollowersCallback; the
 * click listeners of this package act on the fields below.
 */
class ProfileFragment : Fragment() {

    /**
     * Views by layout id, holding only views from the current hierarchy. It is emptied in
     * onCreateView and onDestroyView; otherwise a recreated view would still be handed the old,
     * detached views.
     */
    private val cachedViews = HashMap<Int, View>()

    /**
     * The loaded profile. setupTabs reads its userDomain, where "ORG" adds the highlights tab and
     * the organisation buttons, and setupProfileHeader reads its coverPhoto.
     */
    var highlightsData: OtherProfileData? = null
    var badgesData: MutualFollowers? = null
    /**
     * The signed-in user from PrefsHelper. When isNewUser is true, loadProfile uses the anonymous
     * endpoint.
     */
    var userModel: UserModel? = null
    /**
     * When this is null, loadProfile does nothing.
     */
    var profileEndPoint: ProfileEndPoint? = null
    /**
     * Cancelled in onDestroyView, so the request stops when the view is gone.
     */
    var suggestionsCall: Call<MutualFollowerData>? = null
    /** The suggested profiles the suggestions observer (DispatchingObserver kind 14) lists in R.id.rvSuggestedProfile. */
    var suggestedProfiles: MutableList<app.model7.SuggestedProfileData> = ArrayList()
    /** Their row adapter: a tap opens the profile, the button follows or unfollows. */
    val suggestionsAdapter by lazy {
        // Built on first use, and event types other than the two below are ignored. The follow
        // button passes profile.following, so a profile that is already followed gets unfollowed.
        com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter { type, profile, _ ->
            when (type) {
                events.ItemEventType.VIEWPROFILE -> openUserProfile(profile.username)
                events.ItemEventType.FOLLOWUNFOLLOW -> followUser(profile.username, profile.following)
                else -> {}
            }
        }
    }
    /**
     * Set by setupLevelDetails from the same values as the level line.
     */
    var rewardBoard: RewardsInfo? = null

    /**
     * Comes from argument "param6". Without it, loadProfile returns at once and nothing loads.
     */
    var profileUsername: String? = null
    /**
     * Passed to the snip-its and round-table pages as "userId", and as an empty string while null.
     */
    var userId: String? = null
    /**
     * Passed as "ORG_ID" to the highlights and showcases page.
     */
    var orgId: String = ""
    var avatarFullUrl: String? = null
    /**
     * When this is empty, setupOrgDetails leaves the cover image as it is.
     */
    var coverPhotoUrl: String = ""
    var pendingQuery: String? = null
    var isFollowRequestPending = false
    /**
     * Used as the follow state. Each successful follow or unfollow result flips it, and true means
     * followed: the follow button is hidden and the unfollow button shown.
     */
    var isViewPagerReady = false
    var mutualFollowCount = 0
    var pendingCount = 0
    /**
     * Comes from argument "param7". setupTabs falls back to tab 0 when this is past the last tab.
     */
    var selectedTab = 0

    var coverImagePath: String? = null
    /**
     * Read by onResultImageUpload as a local file path and loaded into the cover after a 200.
     */
    var uploadedImageId: String? = null
    var coverPhotoPart: MultipartBody.Part? = null
    var coverPhotoType: RequestBody? = null

    /**
     * The launchers are registered in onCreate because the Activity Result API only accepts
     * registration before the fragment is started.
     */
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    lateinit var cropLauncher: ActivityResultLauncher<Intent>
    private lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picked and captured images both go through CallbackDispatcher's cover-photo branch,
        // which hands them to the cropper; the cropped file comes back to ProfileEditResultHandler.
        galleryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 17)
        )
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 17)
        )
        cropLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ProfileEditResultHandler(this)
        )
        // Without arguments, the username stays null and selectedTab takes
        // ProfileActivity.DEFAULT_TAB.
        profileUsername = arguments?.getString("param6")
        selectedTab = arguments?.getInt("param7", ProfileActivity.DEFAULT_TAB) ?: ProfileActivity.DEFAULT_TAB
        // Read once here. loadProfile uses it to choose between the anonymous and the full profile
        // request.
        userModel = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL")
        profileEndPoint = ProfileHolder().getProfileEndPoint()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new view hierarchy is about to be inflated, so views cached from an earlier one must
        // be dropped.
        cachedViews.clear()
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the ViewModel outlives view recreation. The observer below is
        // tied to viewLifecycleOwner and is removed with each view.
        profileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        profileViewModel.profileResult.observe(viewLifecycleOwner) { result ->
            // A follow or unfollow went through: the buttons and the count follow the new state.
            if (result.data?.isSuccessful == true) {
                isViewPagerReady = !isViewPagerReady
                val followers = findCachedViewById(R.id.lbl_Followers_numbers) as TextView?
                val count = followers?.text?.toString()?.toIntOrNull()
                if (count != null) {
                    // Example: the count reads "12" and the flag was false. The flag becomes true,
                    // the count shows 13, and only the unfollow button remains. From "0", an
                    // unfollow stays at 0 because of maxOf. A count that is not a whole number is
                    // left unchanged.
                    followers.text = "" + (if (isViewPagerReady) count + 1 else maxOf(count - 1, 0))
                }
                findCachedViewById(R.id.follow_btn)?.visibility =
                    if (isViewPagerReady) View.GONE else View.VISIBLE
                findCachedViewById(R.id.unfollow_btn)?.visibility =
                    if (isViewPagerReady) View.VISIBLE else View.GONE
            }
        }

        // Every listener is set before loadProfile runs, so the header buttons respond as soon as
        // the view exists. Each listener is given this fragment so it can act on its fields.
        findCachedViewById(R.id.iv_back)?.setOnClickListener(ProfileNavigationClickListener(this, 0))
        findCachedViewById(R.id.iv_notification)?.setOnClickListener(ProfileHeaderClickListener(this, 0))
        findCachedViewById(R.id.iv_edit_cover)?.setOnClickListener(ProfileHeaderClickListener(this, 1))
        findCachedViewById(R.id.unfollow_btn)?.setOnClickListener(ProfileHeaderClickListener(this, 2))
        findCachedViewById(R.id.follow_btn)?.setOnClickListener(ProfileButtonClickListener(this, 2))
        findCachedViewById(R.id.btnMessage)?.setOnClickListener(ProfileButtonClickListener(this, 0))
        findCachedViewById(R.id.ivCoverPhoto)?.setOnClickListener(ProfileButtonClickListener(this, 1))
        findCachedViewById(R.id.iv_setting)?.setOnClickListener(ProfileSettingsClickListener(this, 0))
        findCachedViewById(R.id.constraintMutualFollowers)?.setOnClickListener(ProfileSettingsClickListener(this, 1))
        findCachedViewById(R.id.websitename)?.setOnClickListener(ProfileSettingsClickListener(this, 3))
        findCachedViewById(R.id.linear_follower)?.setOnClickListener(ProfileOptionClickListener(this, 2))
        findCachedViewById(R.id.linear_following)?.setOnClickListener(ProfileNavClickListener(this, 0))
        findCachedViewById(R.id.layout_level)?.setOnClickListener(ProfileNavClickListener(this, 1))
        // The own profile's actions: edit profile; an organisation adds highlights and showcases.
        findCachedViewById(R.id.btnEditProfile)?.setOnClickListener(ProfileNavigationClickListener(this, 1))
        findCachedViewById(R.id.btnAddHighlight)?.setOnClickListener(ProfileSettingsClickListener(this, 2))
        findCachedViewById(R.id.btnAddShowcase)?.setOnClickListener(ProfileNavClickListener(this, 2))
        (findCachedViewById(R.id.appbar_profile) as AppBarLayout?)
            ?.addOnOffsetChangedListener(ToolbarOffsetListener(this))

        // Started last, after every listener is in place.
        loadProfile()
    }

    /** What another screen changed (edit profile, a follow, the showcase) shows on return: they set REFRESHPROFILEPAGE. */
    override fun onResume() {
        super.onResume()
        if (PrefsHelper.getBoolean("REFRESHPROFILEPAGE", false)) {
            // The flag is cleared before the reload, so one change triggers one reload. With no
            // flag set, returning to the screen keeps the data already loaded.
            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", false)
            loadProfile()
        }
    }

    override fun onDestroyView() {
        // The pending suggestions request is cancelled and the view cache emptied before the views
        // go.
        suggestionsCall?.cancel()
        cachedViews.clear()
        super.onDestroyView()
    }

    /** The view with this id in the fragment's layout, remembered after the first look-up. */
    fun findCachedViewById(id: Int): View? {
        // A cache hit skips findViewById. With no view, or an id not in the layout, it returns
        // null and caches nothing, so a later call looks again.
        cachedViews[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        cachedViews[id] = found
        return found
    }

    private fun loadProfile() {
        // Needs both the username and the endpoint; if either is null, the method returns without
        // doing anything.
        val username = profileUsername ?: return
        val endPoint = profileEndPoint ?: return
        // Each request carries the stored access token as a Bearer header.
        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        // Guests read the anonymous profile.
        val call = if (userModel?.isNewUser == true) {
            endPoint.getOtherProfileDataForAnonymous(token, username)
        } else {
            endPoint.getOtherProfileDetails(token, username)
        }
        // Retrofit runs the request off the main thread and later hands ProfileCallback the reply
        // together with the username that was asked for.
        call.enqueue(ProfileCallback(this, username))
    }

    /**
     * The profile's tabs, once the reply has told who the user is: the user's snip-its, for an
     * organisation its highlights and showcases, then the user's round tables by role. The tab of
     * "param7" opens first when there is one. On the user's own profile the edit button (and an
     * organisation's add buttons) show.
     */
    fun setupTabs() {
        val tabs = findCachedViewById(R.id.profile_tabs) as TabLayout? ?: return
        // A later call finds tabs already present and adds nothing, so the tabs are never
        // duplicated.
        if (tabs.tabCount > 0) return
        if (com.jalrivan.app.utils.UserUtils.isCurrentUser(profileUsername)) {
            findCachedViewById(R.id.btnEditProfile)?.visibility = View.VISIBLE
            if (highlightsData?.userDomain == "ORG") findCachedViewById(R.id.layout_org_actions)?.visibility = View.VISIBLE
        }
        tabs.addTab(tabs.newTab().setText(R.string.profile_tab_snip_its))
        // Tab order: snip-its at 0, then for an organisation highlights at 1 and round tables at
        // 2. Otherwise round tables sit at 1.
        if (highlightsData?.userDomain == "ORG") {
            tabs.addTab(tabs.newTab().setText(R.string.profile_tab_highlights_showcases))
        }
        // The tag, not the position, marks the round tables tab, because its position depends on
        // the user domain.
        tabs.addTab(tabs.newTab().setText(R.string.profile_tab_round_tables).setTag(ROUND_TABLES_TAB))
        tabs.visibility = View.VISIBLE
        // Example: selectedTab 2 on a non-organisation profile with two tabs is out of range, so
        // tab 0 opens.
        tabs.getTabAt(if (selectedTab in 0 until tabs.tabCount) selectedTab else 0)?.select()
        // Called directly because the listener is only added below, so the select above does not
        // reach showTab.
        showTab(tabs.selectedTabPosition)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** Puts the page of the tab at [position] in the tab container and remembers the tab. */
    private fun showTab(position: Int) {
        ProfileTabSelectedLambda(this).invoke(position)
        val tab = (findCachedViewById(R.id.profile_tabs) as TabLayout?)?.getTabAt(position)
        // The tag test comes first. On a non-organisation profile, position 1 is the round tables
        // tab, and testing position == 1 first would open the highlights page there.
        val page: Fragment = if (tab?.tag == ROUND_TABLES_TAB) {
            RoundTableMineFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", this@ProfileFragment.userId ?: "")
                    putString("activeScreenType", "PROFILE")
                }
            }
        } else if (position == 1) {
            HighLightsShowCases().apply { arguments = Bundle().apply { putString("ORG_ID", this@ProfileFragment.orgId) } }
        } else {
            ProfileSnippetFragment().apply {
                arguments = Bundle().apply {
                    putString("profileType", "other_profile")
                    putString("userId", this@ProfileFragment.userId ?: "")
                }
            }
        }
        // replace drops the previous tab's page, so the container holds one page at a time.
        // commit() applies the change asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.profile_tab_container, page).commit()
    }

    /** Shows the header's data sections and hides the blocked-user text. */
    fun showProfileSections() {
        findCachedViewById(R.id.constraint_user_data)?.visibility = View.VISIBLE
        findCachedViewById(R.id.linear_follower)?.visibility = View.VISIBLE
        findCachedViewById(R.id.linear_following)?.visibility = View.VISIBLE
        findCachedViewById(R.id.blocked_user)?.visibility = View.GONE
    }

    fun openUserProfile(username: String?) {
        // Does nothing when the fragment is not attached to a context.
        val context = context ?: return
        startActivity(ProfileActivity.ProfileIntents.createIntent(context, username))
    }

    /** Camera or gallery, in a bottom sheet; both lead to the cover-photo cropper. */
    fun showImagePicker() {
        val activity = activity ?: return
        val dialog = BottomSheetDialog(activity)
        // Inflated without a parent because the dialog's setContentView supplies the container.
        val sheet = layoutInflater.inflate(R.layout.sheet_profile_image_picker, null)
        // Both option listeners are given the dialog along with the fragment.
        sheet.findViewById<View>(R.id.pick_camera).setOnClickListener(ThreadClickListener(this, 17, dialog))
        sheet.findViewById<View>(R.id.pick_gallery).setOnClickListener(ClickDispatcher2(this, 24, dialog))
        dialog.setContentView(sheet)
        dialog.show()
    }

    /** Sends the cropped cover photo that ProfileEditResultHandler prepared. */
    fun uploadCoverPhotoToServer() {
        // Runs DialogClickAction kind 4 as if its positive button had been pressed. There is no
        // dialog, so null is passed.
        DialogClickAction(this, 4).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    /** Result of the cover upload through ResultListener: 200 shows the uploaded file. */
    fun onResultImageUpload(code: Int, response: String) {
        // Only code 200 updates the cover, and a 200 with no uploadedImageId or no cover view
        // changes nothing. Any other code shows the response text as a toast.
        if (code == 200) {
            val path = uploadedImageId ?: return
            val cover = findCachedViewById(R.id.ivCoverPhoto) as ImageView? ?: return
            Glide.with(this).load(File(path)).into(cover)
        } else {
            ToastUtils.showToast(context, response)
        }
    }

    /** Follows, or unfollows when isFollowing, the user; the result arrives on profileResult. */
    fun followUser(username: String, isFollowing: Boolean) {
        // Example: isFollowing true sends {"handle": username, "type": "unfollow"}, and false
        // sends "follow".
        val params = JsonObject()
        params.addProperty("handle", username)
        params.addProperty("type", if (isFollowing) "unfollow" else "follow")
        // Runs on Dispatchers.IO in the ViewModel's scope, so it is not cancelled with the view;
        // failures go to profileErrorHandler.
        profileViewModel.viewModelScope.launch(
            Dispatchers.IO + profileViewModel.profileErrorHandler,
            block = profileViewModel.followUnFollowFriendsCoroutine(params)
        )
    }

    companion object {
        /** Tags the tab that hosts the user's round tables by role (RoundTableMineFragment). */
        const val ROUND_TABLES_TAB = "ROUND_TABLES"

        /** Cover photo and header texts of highlightsData. */
        fun setupProfileHeader(fragment: ProfileFragment) {
            // Nothing is shown until highlightsData is set, and an empty coverPhoto keeps the
            // current image.
            val data = fragment.highlightsData ?: return
            val cover = fragment.findCachedViewById(R.id.ivCoverPhoto) as ImageView?
            if (cover != null && data.coverPhoto.isNotEmpty()) {
                Glide.with(fragment).load(data.coverPhoto).into(cover)
            }
            (fragment.findCachedViewById(R.id.txt_username_on_toolbar) as TextView?)?.text = ""
        }

        /** Bio with mentions, hashtags and links; a mention opens that user's profile. */
        fun setupBio(view: AutoLinkTextView?, fragment: ProfileFragment, bio: String) {
            view ?: return
            val context = view.context
            view.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_URL)
            view.setMentionModeColor(ContextCompat.getColor(context, R.color.klgrey))
            view.setHashtagModeColor(ContextCompat.getColor(context, R.color.new_blue))
            view.setUrlModeColor(ContextCompat.getColor(context, R.color.new_blue))
            view.setAutoLinkText(bio)
            // Only mentions open a profile: "@ann" becomes "ann" before openUserProfile. Hashtag
            // and URL taps are coloured but do nothing here.
            view.setAutoLinkOnClickListener { mode, matchedText ->
                if (mode == AutoLinkMode.MODE_MENTION) {
                    fragment.openUserProfile(matchedText.replace("@", "").trim())
                }
            }
        }

        fun setUserTypeBadge(fragment: ProfileFragment, imageView: ImageView?, userType: String?) {
            // Skipped while the fragment is detached and has no context.
            if (fragment.context == null) return
            ImageUtils.setVerificationBadge(userType, imageView)
        }

        fun setInitials(textView: TextView?, username: String) {
            ToastUtils.setInitials(textView, username)
        }

        /** Level line of the header; the same values open the reward board. */
        fun setupLevelDetails(
            fragment: ProfileFragment,
            name: String,
            username: String,
            points: Int,
            nextLevelPoints: Int,
            level: Int,
            badges: List<String>
        ) {
            // Stored before the texts are set. The level string is formatted with level, and the
            // points string with points then nextLevelPoints, for example 120 and 200.
            fragment.rewardBoard = RewardsInfo(name, username, points, nextLevelPoints, level, badges)
            (fragment.findCachedViewById(R.id.txtLevel) as TextView?)?.text =
                fragment.getString(R.string.profile_level, level)
            (fragment.findCachedViewById(R.id.txtPoints) as TextView?)?.text =
                fragment.getString(R.string.profile_points, points, nextLevelPoints)
        }

        /** Organisations show their cover photo and the website line. */
        fun setupOrgDetails(fragment: ProfileFragment) {
            val cover = fragment.findCachedViewById(R.id.ivCoverPhoto) as ImageView?
            if (cover != null && fragment.coverPhotoUrl.isNotEmpty()) {
                Glide.with(fragment).load(fragment.coverPhotoUrl).into(cover)
            }
            // The website line shows even when there is no cover URL.
            fragment.findCachedViewById(R.id.websitename)?.visibility = View.VISIBLE
        }

        /** Makes each given part of the text view's text run its listener when tapped. */
        fun makeTextViewMultipleClickable(
            textView: TextView,
            vararg links: Pair<String, View.OnClickListener>
        ) {
            // Example: text "Followed by ann and 3 others" with part "ann" gives start 12, so the
            // span covers 12 up to 15.
            val text = textView.text.toString()
            val spannable = SpannableString(text)
            for ((part, listener) in links) {
                // Only the first occurrence of each part gets a span, and a part not found in the
                // text is skipped.
                val start = text.indexOf(part)
                if (start < 0) continue
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Links keep the text's look, without the default underline.
                        ds.isUnderlineText = false
                    }
                }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Set as SPANNABLE so the spans stay on the view's text.
            textView.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }
}
