package com.jalrivan.app.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.content.BroadcastReceiver
import android.app.DownloadManager
import app.ui.paging.DownloadCompleteReceiver
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.utils.ImageUtils
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.profile.di.ProfileHolder
import notification.BellCountResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.ViewModelProvider
import app.callbacks.InjectableActivity
import app.callbacks.DashboardClickListener
import app.callbacks.InvitationDialogListener
import app.callbacks.JoinButtonClickListener
import app.callbacks.UsernameTextWatcher
import app.bridge.CompositeCallback
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.YappConstants
import app.yapp.YappFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.core.ResultListener
import app.invitations.InvitationItem
import app.locale.LocaleHelper
import callbacks.MessageCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.allhomevideos.fragment.RtListingFragment
import com.jalrivan.app.allhomevideos.fragment.RoundTableListFragment
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.ui.AddButtonSheet
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.helper.ConnectivityReceiver
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.useronboarding.ui.SignupActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.fragment.HomeFragment
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.meet.view.fragment.MeetFragment
import com.moengage.widgets.NudgeView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The hub screen: a ViewPager of four tabs (round tables, home, yapp posts, meetups) under a
 * toolbar with the bell, search, settings and profile actions, a bottom bar that switches the
 * tabs, the guest login and sign-up bar, and a FAB that opens the create sheet. Its views are
 * bound by DashboardActivity_ViewBinding; the dialogs it shows (welcome/username, round table
 * invitations) keep their views in the fields the callbacks in app.callbacks read.
 */
class DashboardActivity : InjectableActivity(), ConnectivityReceiver.DashboardListener, MessageCallback {

    // Views bound by DashboardActivity_ViewBinding.
    lateinit var bellCount: TextView
    lateinit var vpgrDashboard: ViewPager
    lateinit var nnotification: ImageView
    lateinit var dashboardContainer: ConstraintLayout
    lateinit var meetupConstraintLayout: ConstraintLayout
    lateinit var meetupImageView: ImageView
    lateinit var meetupTextView: TextView
    lateinit var bellConstraint: ConstraintLayout
    lateinit var nsearch: ImageView
    lateinit var nsetting: ImageView
    lateinit var nprofile: ImageView
    lateinit var newaddyapp: Button
    lateinit var txt_yapp: TextView
    lateinit var image_frame: RelativeLayout
    lateinit var iconTextDashboard: TextView
    lateinit var titleLayout: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var goBack: AppCompatImageView
    lateinit var nudge: NudgeView
    lateinit var animWalkthrough: LottieAnimationView
    lateinit var homeText: TextView
    lateinit var homeConstraintLayout: ConstraintLayout
    lateinit var roundTableText: TextView
    lateinit var roundTableConstraintLayout: ConstraintLayout
    lateinit var walkThroughConstraintLayout: ConstraintLayout
    lateinit var invisibleConstraintLayout: ConstraintLayout
    lateinit var yappText: TextView
    lateinit var yappConstraintLayout: ConstraintLayout
    lateinit var profileImageView: ImageView
    lateinit var profileContainer: RelativeLayout
    lateinit var bottomNavigationViewl: ConstraintLayout
    lateinit var homeImageView: ImageView
    lateinit var roundTableImageView: ImageView
    lateinit var yappImageView: ImageView
    lateinit var txtTitle: TextView
    lateinit var btn_fab: FloatingActionButton
    lateinit var rootView: ViewGroup
    lateinit var tvNoInternet: TextView
    lateinit var layout_login_signup: View
    lateinit var yappAddUser: ImageView

    /** The signed-in user, read from prefs in onCreate; a guest gets an empty account with newUser set. */
    lateinit var userModel: UserAccount

    // Bell badge and the per-tab counts that NotificationCountParser fills.
    @JvmField var bellCountValue = 0
    @JvmField var interactionTabCount = 0
    @JvmField var networkTabCount = 0
    @JvmField var rtTabCount = 0

    /** The unread notifications (notifications/count): the bell's count on every tab but the Meetup one. */
    @JvmField var notificationCount = 0

    /** True while a notification-count request is out; DashboardCallback clears it. */
    @JvmField var isBusy = false

    // The pages of vpgrDashboard.
    lateinit var roundTableFragment: RtListingFragment
    lateinit var allIxdeDexFragment: AllIxdeDexFragment
    lateinit var yappFragment: HomeFragment
    lateinit var meetFragment: MeetFragment

    // The welcome dialog (username and profile picture) and its views.
    lateinit var welcomeDialog: Dialog
    @JvmField var welcomeUsernameText: TextView? = null
    lateinit var editUsernameText: TextView
    lateinit var editUserIcon: ImageView
    lateinit var usernameEdit: EditText
    lateinit var usernameAvailableText: TextView
    lateinit var updateProfileButton: Button
    lateinit var continueButton: Button
    lateinit var uploadImageButton: Button
    lateinit var detailUpdatedText: TextView
    lateinit var languageButton: Button

    // The profile picture chosen in the welcome dialog, sent by DashboardClickListener.
    @JvmField var base64Body: String? = null
    @JvmField var profileImagePart: MultipartBody.Part? = null
    @JvmField var profileRequestBody: RequestBody? = null

    // Round table invitations waiting for an answer and the dialog that shows one of them.
    lateinit var invitationDialog: Dialog
    @JvmField val pendingItems: ArrayList<InvitationItem> = ArrayList()

    // Registered while static images download; DownloadCompleteReceiver unregisters it at the end.
    @JvmField var downloadReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        DashboardActivity_ViewBinding(this, window.decorView)

        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
            ?: UserAccount().apply { newUser = true }
        layout_login_signup.visibility = if (userModel.newUser) View.VISIBLE else View.GONE
        // The guest bar's language label; the welcome dialog's own button takes its place there.
        languageButton = findViewById(R.id.languageButton)
        languageButton.text = LocaleHelper.getPersistedLanguage(this)
        languageButton.setOnClickListener { displayLanguages() }

        // The Round tables tab is a RoundTableListFragment showing its listing (its sheetFragment): Upcoming and a
        // category open in its place, as the listing the home's Round Table filter shows (onRetry) does there.
        roundTableFragment = RtListingFragment()
        val roundTables = (pagerPage(TAB_ROUND_TABLE) as? RoundTableListFragment ?: RoundTableListFragment()).apply { sheetFragment = roundTableFragment; listingTab = true }
        roundTableFragment.actionListener = roundTables
        // The home page is RoundTableListFragment too: it hosts AllIxdeDexFragment and answers its actions.
        val roundTableHome = pagerPage(TAB_HOME) as? RoundTableListFragment ?: RoundTableListFragment()
        allIxdeDexFragment = roundTableHome.presenter
        yappFragment = pagerPage(TAB_YAPP) as? HomeFragment ?: HomeFragment()
        meetFragment = pagerPage(TAB_MEETUP) as? MeetFragment ?: MeetFragment()
        // The Meetup tab acts for the stored user (a guest gets the welcome screen).
        meetFragment.arguments = androidx.core.os.bundleOf("user_data" to app.model5.LoggedInUserData(userModel.name, userModel.username, userModel.token, userModel.newUser))
        vpgrDashboard.offscreenPageLimit = 3
        vpgrDashboard.adapter = DashboardPagerAdapter(supportFragmentManager,
            listOf(roundTables, roundTableHome, yappFragment, meetFragment))
        vpgrDashboard.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTab(position)
            }
        })
        // A round-table push (MyFirebaseService: DELETE-RT, SEEK-INVITATION) opens with action OPEN_ROUNDTABLE: the round table listing.
        val tab = intent.getIntExtra(EXTRA_TAB_INDEX, if (intent.action == "OPEN_ROUNDTABLE") TAB_ROUND_TABLE else TAB_HOME)
        vpgrDashboard.currentItem = tab
        showTab(tab)
        // A meeting's invitation link (meet.example/room/<id>?passcode=...) opens the Meetup tab's join dialog with its room and passcode.
        intent.data?.let { vpgrDashboard.currentItem = TAB_MEETUP; meetFragment.parseDeepLinkUri(it) }
        loadTabIcons()
        downloadStaticImages()
        setNoInternetState(ConnectivityReceiver.isNetworkConnected())

        if (!userModel.newUser && !PrefsHelper.getBoolean("KEY_IS_USERNAME_HAS_SHOWN", false)
            && PrefsHelper.getBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", false)) {
            showWelcomeDialog()
        }
        // A signed-in user's pending round-table invitations are offered in turn (InvitationResponseHandler).
        if (!userModel.newUser) fetchInvitations()
        checkForAppUpdate(AppUpdateManagerFactory.create(this))
        // The chat user is the signed-in user (LogoutCallback logs the chat out); calls ask for their tokens with its session token.
        if (!userModel.newUser) {
            YappConstants.AUTH_TOKEN = PrefsHelper.getString("ACCESS_TOKEN")
            BeldeTro.login(userModel.id, userModel.name, object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(result: User) {}
                override fun onError(e: BeldeTroException) {}
            })
        }
        // A call notification's button (MyFirebaseService) opens the dashboard; it hands the call on to the call screen.
        if (intent.getBooleanExtra("Yapp_Notification", false) && intent.hasExtra("Call_Type")) {
            startActivity(Intent(intent).setClass(this, BeldeTroCallActivity::class.java)
                .setAction(intent.getStringExtra("Call_Type")).setType(intent.getStringExtra("In_Out_Call")))
        } else if (intent.getBooleanExtra("Yapp_Notification", false)) {
            // A chat message's notification opens the dashboard too; it hands the conversation on.
            startActivity(Intent(intent).setClass(this, BeldeTroMessageListActivity::class.java))
        }
    }

    /** The page the pager restored for position after a recreate, or null. */
    private fun pagerPage(position: Int): Fragment? =
        supportFragmentManager.findFragmentByTag("android:switcher:${vpgrDashboard.id}:$position")

    override fun onDestroy() {
        downloadReceiver?.let { try { unregisterReceiver(it) } catch (e: IllegalArgumentException) { } }
        downloadReceiver = null
        super.onDestroy()
    }

    /** Asks round-table/v2/invitation-list for the pending invitations; InvitationResponseHandler shows them. */
    fun fetchInvitations() {
        app.util.SpecialEffectsUtils.createApiService(com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(),
            com.jalrivan.app.roundtable.RoundTableEndPoint::class.java)
            .getAllRtInvitations("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), 10, 0)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(app.callbacks.InvitationResponseHandler(this, 0), app.callbacks.InvitationResponseHandler(this, 1))
    }

    /** Asks Play for an update; CompositeCallback starts the immediate update flow when one is available. */
    fun checkForAppUpdate(manager: AppUpdateManager) {
        manager.appUpdateInfo.addOnSuccessListener(CompositeCallback(this, manager))
    }

    /** createIntentWithTabIndex reaches a running dashboard here: it switches to the asked tab. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(EXTRA_TAB_INDEX)) {
            vpgrDashboard.currentItem = intent.getIntExtra(EXTRA_TAB_INDEX, TAB_HOME)
        }
    }

    override fun onResume() {
        super.onResume()
        ConnectivityReceiver.dashboardListener = this
        LocalBroadcastManager.getInstance(this).registerReceiver(bellCountReceiver, IntentFilter("UPDATE_BELL_COUNT"))
        if (!userModel.newUser) fetchBellCount()
    }

    override fun onPause() {
        ConnectivityReceiver.dashboardListener = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bellCountReceiver)
        super.onPause()
    }

    /** MyFirebaseService broadcasts UPDATE_BELL_COUNT with every push: the bell count is fetched again. */
    private val bellCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!userModel.newUser) fetchBellCount()
        }
    }

    /** Asks notifications/count for the unread count; BellCountCallback puts it on the bell. */
    fun fetchBellCount() {
        val call = ProfileHolder().getProfileEndPoint().getbellCountFromApi("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
        call.enqueue(BellCountCallback(this))
    }

    /** Shows the unread count of a notifications/count reply on the bell badge. */
    class BellCountCallback(@JvmField val dashboard: DashboardActivity) : Callback<BellCountResponse> {
        override fun onResponse(call: Call<BellCountResponse>, response: Response<BellCountResponse>) {
            val body = response.body()
            if (!response.isSuccessful || body == null) return
            dashboard.notificationCount = body.count
            if (dashboard.vpgrDashboard.currentItem != TAB_MEETUP) dashboard.setBellCount(body.count)
        }

        override fun onFailure(call: Call<BellCountResponse>, t: Throwable) {
            t.printStackTrace()
        }
    }

    /** Host callback of the tabs: shows the page's title in the toolbar. */
    override fun onMessageSent(message: String, slug: String) {
        // On a recreate (language change) the restored pages call this from super.onCreate, before the views are bound.
        // The pager makes all four pages at once: a page that isn't the shown tab keeps its title to itself.
        val page = mapOf("round-table" to TAB_ROUND_TABLE, "home" to TAB_HOME)[message]
        if (this::txtTitle.isInitialized && (page == null || page == vpgrDashboard.currentItem)) txtTitle.text = slug
    }

    // Bottom bar: the four tab layouts share this handler and are told apart by their id.
    fun onClick(view: View) {
        when (view.id) {
            R.id.roundTableConstraintLayout -> vpgrDashboard.currentItem = TAB_ROUND_TABLE
            R.id.homeConstraintLayout -> vpgrDashboard.currentItem = TAB_HOME
            R.id.yappConstraintLayout -> vpgrDashboard.currentItem = TAB_YAPP
            R.id.meetupConstraintLayout -> vpgrDashboard.currentItem = TAB_MEETUP
        }
    }

    /** Marks the selected tab in the bottom bar and shows its title. */
    fun showTab(position: Int) {
        val selected = ContextCompat.getColor(this, R.color.dashboard_tab_selected)
        val normal = ContextCompat.getColor(this, R.color.dashboard_tab_normal)
        roundTableText.setTextColor(if (position == TAB_ROUND_TABLE) selected else normal)
        homeText.setTextColor(if (position == TAB_HOME) selected else normal)
        yappText.setTextColor(if (position == TAB_YAPP) selected else normal)
        meetupTextView.setTextColor(if (position == TAB_MEETUP) selected else normal)
        txtTitle.text = when (position) {
            TAB_ROUND_TABLE -> getString(R.string.dashboard_round_tables)
            TAB_YAPP -> getString(R.string.dashboard_yapp)
            TAB_MEETUP -> getString(R.string.dashboard_meetups)
            else -> getString(R.string.dashboard_home)
        }
        // The bell shows the unread notifications; on the Meetup tab, the Meetup page's unread invitations,
        // which the page reports while it is shown.
        meetFragment.dashboardNavigator = if (position == TAB_MEETUP) BellCountUpdater(this) else null
        setBellCount(if (position == TAB_MEETUP) meetupInvitations() else notificationCount)
    }

    /** The unread invitations of the summary a signed-in user's Meetup page loaded with its view (0 before). */
    fun meetupInvitations(): Int = if (userModel.newUser || meetFragment.view == null) 0 else
        ((ViewModelProvider(meetFragment)[com.jalrivan.meetup.viewmodel.UserViewModel::class.java].userState.value
            as? app.state.LoadState.OnSuccess<*>)?.data as? app.model5.UserRegisteredResponse)?.notificationCount ?: 0

    /** Bottom-bar icons come from the downloaded static images; the bundled icon stands in until then. */
    fun loadTabIcons() {
        ImageUtils.loadStaticImage(roundTableImageView, R.drawable.dashboard_icon, getString(R.string.si_tab_round_table))
        ImageUtils.loadStaticImage(homeImageView, R.drawable.dashboard_icon, getString(R.string.si_tab_home))
        ImageUtils.loadStaticImage(yappImageView, R.drawable.dashboard_icon, getString(R.string.si_tab_yapp))
        ImageUtils.loadStaticImage(meetupImageView, R.drawable.dashboard_icon, getString(R.string.si_tab_meetup))
    }

    /**
     * The static images the splash stored (SplashTokenCallback) that have no local copy yet are
     * downloaded; DownloadCompleteReceiver saves each one's local path and, once all are in, shows
     * the tab icons again and unregisters itself.
     */
    private fun downloadStaticImages() {
        val images = ArrayList(JalrivanApplication.getInstance().database.staticImageDao().all.filter { it.localPath.isNullOrEmpty() })
        if (images.isEmpty() || downloadReceiver != null) return
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val receiver = DownloadCompleteReceiver(images, ArrayList(), manager, BellCountUpdater(this))
        downloadReceiver = receiver
        ContextCompat.registerReceiver(this, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        for (image in images) receiver.pendingIds += manager.enqueue(DownloadManager.Request(Uri.parse(image.serverPath))
            .setDescription(image.imageName).setDestinationInExternalFilesDir(this, "static_images", Uri.parse(image.serverPath).lastPathSegment))
    }

    fun setBellCount(count: Int) {
        BellCountUpdater(this).updateBellCount(count)
    }

    /** Called by ConnectivityReceiver: the banner shows while there is no connection. */
    fun setNoInternetState(connected: Boolean) {
        tvNoInternet.visibility = if (connected) View.GONE else View.VISIBLE
    }

    fun onBellClick() {
        if (guestBlocked("Notification")) return
        // On the Meetup tab the bell opens the meeting invitations.
        if (vpgrDashboard.currentItem == TAB_MEETUP) return startActivity(Intent(this, com.jalrivan.meet.view.activity.NotificationActivity::class.java)
            .putExtra(com.jalrivan.meet.view.activity.NotificationActivity.USER_DATA, meetFragment.userData))
        // On the Round tables tab it opens the round-table notifications (tab 2), as its badge counts them.
        startActivity(Intent(this, NotificationNew::class.java).putExtra("EXTRA_GET_TAB_SELECTION", if (vpgrDashboard.currentItem == TAB_ROUND_TABLE) 2 else 0))
    }

    fun onSearchcClick() {
        startActivity(Intent(this, SearchExpandNetworkActivity::class.java))
    }

    fun onSettingClick() {
        if (guestBlocked("Settings")) return
        startActivity(Intent(this, SettingsMenuActivityNew::class.java))
    }

    fun onLogoClick() {
        if (guestBlocked("Profile")) return
        startActivity(ProfileActivity.ProfileIntents.createIntent(this, userModel.username))
    }

    /** The title scrolls the current page back to its first tab: home. */
    fun onClickToolBarTitle() {
        vpgrDashboard.currentItem = TAB_HOME
    }

    fun onClickWrite() {
        if (guestBlocked("Create")) return
        AddButtonSheet().show(supportFragmentManager, "AddButtonSheet")
    }

    fun onChatUsingYapp() {
        if (guestBlocked("Yapp")) return
        // The chat home (YappFragment) opens over the dashboard; the Yapp tab holds the timeline.
        supportFragmentManager.beginTransaction().add(android.R.id.content, YappFragment()).addToBackStack(null).commit()
    }

    fun onLoginClick() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun onSignUpClick() {
        startActivity(Intent(this, SignupActivity::class.java))
    }

    /** A guest gets the pre-login dialog for eventType instead of the action. */
    private fun guestBlocked(eventType: String): Boolean {
        if (userModel.newUser) {
            PreLoginDialog(this, eventType, false).show()
            return true
        }
        return false
    }

    /** Lets the user pick the app language from the supported ones. */
    fun displayLanguages() {
        val languages = LocaleHelper.getSupportedLanguages()
        AlertDialog.Builder(this)
            .setTitle(R.string.dashboard_choose_language)
            .setSingleChoiceItems(languages.toTypedArray<CharSequence>(), -1) { dialog, which ->
                dialog.dismiss()
                val code = LocaleHelper.getLanguageCode(languages[which], false)
                if (userModel.newUser) {
                    sendGuestLanguage(languages[which], code)
                } else {
                    sendUserLanguage(code)
                }
            }
            .show()
    }

    /** A guest's language goes to the server first; LanguageChangeCallback applies it and restarts the app. */
    fun sendGuestLanguage(language: String, code: String) {
        val body = com.google.gson.JsonObject().apply { addProperty("display_language", code) }
        val call = app.util.SpecialEffectsUtils.createServiceWith(app.util3.AppHelper.defaultInstance,
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(),
            com.jalrivan.app.useronboarding.useronboardig.UserEndPoint::class.java)
            .updateAnonymousProfileLanguage("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), body)
        call.enqueue(app.callbacks.LanguageChangeCallback(this, language, code))
    }

    /** A logged-in user's language goes to the profile (user/update-profile-language); once the server takes it, it is saved and applied. */
    fun sendUserLanguage(code: String) {
        val body = com.google.gson.JsonObject().apply { addProperty("display_language", code) }
        val call = com.jalrivan.app.views.profile.RetrofitClientFactory.createClient(
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(), com.jalrivan.app.utils.BitmapSslUtils.createTrustManager())
            .create(com.jalrivan.app.settings.accountsettings.AccountSettingsApis::class.java)
            .updateProfileLanguage("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), body)
        call.enqueue(UserLanguageCallback(this, code))
    }

    /** The profile's answer to a logged-in user's language change; a failed request keeps the language as it was. */
    class UserLanguageCallback(private val dashboard: DashboardActivity, private val code: String) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (!response.isSuccessful) return
            LocaleHelper.persistLanguage(dashboard, code)
            dashboard.updateLocale(true)
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            t.printStackTrace()
        }
    }

    /** Offers the language choice and the app settings. */
    fun displayLanguageOptions() {
        AlertDialog.Builder(this)
            .setItems(arrayOf<CharSequence>(getString(R.string.dashboard_choose_language), getString(R.string.dashboard_settings))) { _, which ->
                if (which == 0) displayLanguages() else onSettingClick()
            }
            .show()
    }

    /** Applies the persisted locale; with restart the activity is recreated in it. */
    fun updateLocale(restart: Boolean?) {
        applySavedLocale(restart)
    }

    /** The session is gone: the stored user is cleared and the app starts again from the splash. */
    fun handleSessionExpired() {
        PrefsHelper.clearAll()
        startActivity(Intent(this, JalrivanSplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** Records a round table action taken from the dashboard. */
    fun sendRtAction(action: String) {
        PrefsHelper.putString("LAST_RT_ACTION", action)
    }

    /** Opens the gallery; the picked image returns to onActivityResult under request 853. */
    fun showPicturePicker() {
        val pick = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (pick.resolveActivity(packageManager) != null) {
            startActivityForResult(pick, REQUEST_PICK_IMAGE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data?.data != null) {
            setProfileImage(data.data!!)
        }
    }

    /** Reads the picked image into the multipart body that DashboardClickListener uploads. */
    fun setProfileImage(uri: Uri) {
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val type = contentResolver.getType(uri) ?: "image/jpeg"
        val body = bytes.toRequestBody(type.toMediaTypeOrNull())
        base64Body = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
        profileImagePart = MultipartBody.Part.createFormData("profile_image", "profile.jpg", body)
        profileRequestBody = (userModel.username ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
        if (this::welcomeDialog.isInitialized) {
            welcomeDialog.findViewById<ImageView>(R.id.welcomeProfileImage)?.setImageURI(uri)
            uploadImageButton.visibility = View.VISIBLE
        }
    }

    /** Greets a user who must still pick a username, and lets them set it and a profile picture. */
    fun showWelcomeDialog() {
        val dialog = Dialog(this, R.style.DashboardDialog)
        dialog.setContentView(R.layout.dialog_dashboard_welcome)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        welcomeDialog = dialog
        welcomeUsernameText = dialog.findViewById(R.id.welcomeUsernameText)
        editUsernameText = dialog.findViewById(R.id.editUsernameText)
        editUserIcon = dialog.findViewById(R.id.editUserIcon)
        usernameEdit = dialog.findViewById(R.id.usernameEdit)
        usernameAvailableText = dialog.findViewById(R.id.usernameAvailableText)
        updateProfileButton = dialog.findViewById(R.id.updateProfileButton)
        continueButton = dialog.findViewById(R.id.continueButton)
        uploadImageButton = dialog.findViewById(R.id.uploadImageButton)
        detailUpdatedText = dialog.findViewById(R.id.detailUpdatedText)
        languageButton = dialog.findViewById(R.id.languageButton)

        welcomeUsernameText?.text = getString(R.string.dashboard_hi) + " " + userModel.username
        editUsernameText.text = "@" + userModel.username
        languageButton.text = LocaleHelper.getPersistedLanguage(this)
        languageButton.setOnClickListener { displayLanguages() }
        editUserIcon.setOnClickListener {
            editUsernameText.visibility = View.GONE
            editUserIcon.visibility = View.GONE
            usernameEdit.visibility = View.VISIBLE
            usernameEdit.setText(userModel.username)
            updateProfileButton.visibility = View.VISIBLE
            disableUpdateButton()
        }
        usernameEdit.addTextChangedListener(UsernameTextWatcher(this))
        updateProfileButton.setOnClickListener(MultiActionClickListener(this, 10))
        dialog.findViewById<View>(R.id.welcomeProfileImage).setOnClickListener { showPicturePicker() }
        uploadImageButton.setOnClickListener(DashboardClickListener(this, 0))
        continueButton.setOnClickListener {
            PrefsHelper.putBoolean("KEY_IS_USERNAME_HAS_SHOWN", true)
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The username can be sent only after the availability check passes. */
    fun disableUpdateButton() {
        updateProfileButton.isEnabled = false
        updateProfileButton.setBackgroundResource(R.drawable.dashboard_button_disabled)
        updateProfileButton.setTextColor(ContextCompat.getColor(this, R.color.dashboard_tab_normal))
    }

    /** Shows invitation index of items, with join (or accept) and skip. */
    fun showInvitationDialog(index: Int, items: List<*>) {
        val item = items[index] as InvitationItem
        val dialog = Dialog(this, R.style.DashboardDialog)
        dialog.setContentView(R.layout.rt_invitation_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        invitationDialog = dialog
        dialog.findViewById<TextView>(R.id.tvInvitedAs).text = getString(R.string.dashboard_invited_to_round_table)
        dialog.findViewById<View>(R.id.tvSkipContinue).visibility = View.GONE
        val accept = dialog.findViewById<Button>(R.id.btnAccept)
        accept.text = getString(R.string.dashboard_accept)
        accept.setOnClickListener(JoinButtonClickListener(this, accept, item, items, index))
        val skip = dialog.findViewById<Button>(R.id.btnReject)
        skip.text = getString(R.string.dashboard_skip)
        skip.setOnClickListener(InvitationDialogListener(index, this, items))
        dialog.findViewById<View>(R.id.ivClose).setOnClickListener(InvitationDialogListener(index, this, items))
        dialog.show()
    }

    /**
     * Answers invitation position ("accept" or "reject") with its round table and confirmation token;
     * InvitationAcceptHandler moves on to the next one once the answer is taken.
     */
    fun respondToInvitation(items: List<*>, response: String, position: Int) {
        // items is pendingItems itself (InvitationResponseHandler): the rest of the batch is offered from a copy.
        val items = items.toList()
        val item = items[position] as InvitationItem
        val data = org.json.JSONObject().put("rt_id", item.roomId).put("confirmation_token", item.token).toString()
        val endPoint = app.util.SpecialEffectsUtils.createApiService(com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(),
            com.jalrivan.app.roundtable.RoundTableEndPoint::class.java)
        val auth = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        (if (response == "accept") endPoint.acceptReqNotiRTRx(auth, data) else endPoint.rejectReqNotiRTRx(auth, data))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            // An accepted invitation opens its round table's details once the answer is taken.
            .doOnSuccess { if (response == "accept" && it.status == 200) joinRoundTable(this, item.roomId, true) }
            .subscribe(app.callbacks.InvitationAcceptHandler(position, this, items), app.callbacks.InvitationResponseHandler(this, 1))
        pendingItems.remove(item)
    }

    fun dismissRoundTableDialogs() {
        if (this::invitationDialog.isInitialized && invitationDialog.isShowing) {
            invitationDialog.dismiss()
        }
    }

    /** Opens the round table's details screen, from which the user joins it. */
    fun joinRoundTable(activity: Activity, roomId: String?, fromInvitation: Boolean) {
        sendRtAction("JOIN")
        val intent = Intent(activity, ListRTDetailsActivity::class.java)
        intent.putExtra("ROUNDT_ID", roomId)
        intent.putExtra("launchfromwhatRt", if (fromInvitation) 2 else 1)
        activity.startActivity(intent)
    }

    /** A Volley listener for the tab counts: each result is parsed on the main thread. */
    class DashboardActivityCallback(@JvmField val dashboard: DashboardActivity) : ResultListener {
        override fun onResult(code: Int, message: String) {
            dashboard.runOnUiThread(NotificationCountParser(this, message))
        }

        override fun onError(error: String) {
            dashboard.runOnUiThread { Toast.makeText(dashboard, error, Toast.LENGTH_SHORT).show() }
        }
    }

    /** A listener for dashboard requests whose answer is only a response code. */
    class DashboardRequestCallback(@JvmField val dashboard: DashboardActivity) : ResultListener {
        override fun onResult(code: Int, message: String) {
            dashboard.runOnUiThread(ResponseCodeHandler(this, code))
        }

        override fun onError(error: String) {
            dashboard.runOnUiThread { Toast.makeText(dashboard, error, Toast.LENGTH_SHORT).show() }
        }
    }

    /** Posted when a request finishes, to let the next one start. */
    class DashboardCallback(@JvmField val `this$0`: DashboardActivity)

    /** The four pages of vpgrDashboard. */
    class DashboardPagerAdapter(fm: FragmentManager, private val pages: List<Fragment>) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = pages.size

        override fun getItem(position: Int): Fragment = pages[position]
    }

    companion object {
        const val EXTRA_TAB_INDEX = "tab_index"
        const val TAB_ROUND_TABLE = 0
        const val TAB_HOME = 1
        const val TAB_YAPP = 2
        const val TAB_MEETUP = 3
        const val REQUEST_PICK_IMAGE = 853

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, DashboardActivity::class.java)

        /** Opens the dashboard on the round table tab, above any screen it already holds. */
        @JvmStatic
        fun createIntentWithTabIndex(context: Context): Intent =
            newIntent(context).putExtra(EXTRA_TAB_INDEX, TAB_ROUND_TABLE)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        /** Starts the dashboard afresh as the only screen of the task. */
        @JvmStatic
        fun createRestartIntent(context: Context): Intent =
            newIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
