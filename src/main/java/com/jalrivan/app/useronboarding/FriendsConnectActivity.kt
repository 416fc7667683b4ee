/*
 * Lets the user connect friends by sending device contacts and a Twitter account to the server.
 * onLinkOpened builds a DeviceSyncRequest and posts it on the EventBus. onEventLoadDeviceDetails
 * receives it on a background thread and calls readDeviceContacts, which fills mobileContacts with
 * entries deduplicated by phone and email and sends them in one Volley request. Twitter login
 * results reach the TwitterLoginButton through onActivityResult and the callback set in onResume.
 * The presenter is only assigned through setPresenter, and the EventBus subscription lasts only
 * from onStart to onStop.
 */
package com.jalrivan.app.useronboarding

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.login.DeviceSyncRequest
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.utils.PrefsHelper
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.wang.avi.AVLoadingIndicatorView

import java.util.HashSet
import java.util.LinkedHashMap

import device.DeviceDetailsProvider

import log.Logger

import app.core.BaseActivity
import app.core.BasePresenter
import app.core.ResultListener


import app.friends.FriendsConnectCallback
import app.friends.TwitterLoginCallback

import app.util3.Analytics


import auth.session.SessionHolder

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import app.dispatch3.ResponseRunnable

import app.invitation.ErrorCallbackLoadingStopB
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.invitation.SaveContactsRequest


import com.karumi.dexter.listener.PermissionRequestErrorListener as PermissionErrorHandler

import com.android.volley.DefaultRetryPolicy


import com.android.volley.toolbox.Volley


class FriendsConnectActivity :
    BaseActivity(),
    OnboardingView {
    /**
     * Assigned only in setPresenter. readDeviceContacts, saveTwitterToken and saveTwitterContacts
     * dereference it with !!, so they throw if it is still null.
     */
    var presenter: OnboardingPresenter? = null
    /**
     * Set in onResume. onActivityResult falls back to a direct view lookup while it is null.
     */
    var loginButton: TwitterLoginButton? = null
    /**
     * Holds the session from the last successful Twitter login in the onResume callback.
     */
    var twitterSession: TwitterSession? = null
    var progressBar: AVLoadingIndicatorView? = null
    /**
     * Becomes true when the intent has the SETTING extra or carries data. The skip button is then
     * hidden and the continue button opens FriendsActivity instead of clicking skip.
     */
    var isSettingMode = false
    var isContactSynced = false
    var isTwitterSynced = false
    /** isTwitterSynced, as the sync button's click reads it. */
    val isSynced: Boolean get() = isTwitterSynced
    var isPermissionRequested = false
    /**
     * Loaded in onCreate from the IS_TWITTER_AUTHORISE preference, defaulting to false.
     */
    var isTwitterAuthorised = false
    var permissionListener: CompositeMultiplePermissionsListener? = null
    var helper: PermissionErrorHandler? = null
    /**
     * Set in onCreate to the window's root content view.
     */
    var contentView: ViewGroup? = null
    /**
     * Assigned in onLinkOpened and again from each SessionHolder event. Reading it before either
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var deviceDetails: DeviceSyncRequest
    /**
     * Maps a view id to its view for findViewCached. Only ids that resolved to a view are stored.
     */
    val viewCache = LinkedHashMap<Int, View>()
    val requiredPermissions = arrayOf("android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS")
    /**
     * Copied from the PARAMETERS extra in onCreate. It stays empty when the extra is absent.
     */
    var extraParameters = ""
    /**
     * Copied from the classname extra in onCreate. It stays empty when the extra is absent.
     */
    var extraClassName = ""
    /**
     * One array reused across syncs. readDeviceContacts empties it first, and the same instance is
     * handed to FriendsConnectCallback.
     */
    val mobileContacts = JSONArray() // List to store contact details

    /**
     * Static entry points, so outside click handlers can run the base back handling through the
     * private superOnBackPressed.
     */
    companion object {
        /** The back arrow (ClickRouter kind 13): the same as the back key. */
        @JvmStatic
        fun onBackClick(activity: FriendsConnectActivity) = dispatchBackPressed(activity)

        // Calls the base onBackPressed of this activity through superOnBackPressed.
        @JvmStatic
        fun dispatchBackPressed(activity: FriendsConnectActivity) {
            activity.superOnBackPressed()
        }
    }

    /**
     * Shows the progress bar, builds device details and posts them as a SessionHolder. Because the
     * activity registers itself in onStart, the post reaches onEventLoadDeviceDetails only while
     * the activity is started.
     */
    override fun onLinkOpened(link: String?) {
        progressBar!!.visibility = View.VISIBLE
        progressBar!!.smoothToShow()
        (findViewCached(R.id.contact) as Button).text = getString(R.string.sync_contact)
        // Set here before posting. The subscriber then replaces it with the posted session.
        deviceDetails = DeviceSyncRequest()
        deviceDetails.setDeviceDetails(DeviceDetailsProvider.getDeviceDetails())
        /*
         * post the device details on the event bus
         */
        EventBus.getDefault().post(SessionHolder(deviceDetails))
    }

    /**
     * Runs off the main thread when called from onEventLoadDeviceDetails. For each contact that
     * has a phone number, it walks every phone row, and for each phone row it reads all of that
     * contact's emails. One set of seen values covers both emails and numbers. Example: Ann has
     * the numbers "555 1234" and "555-1234" and the email a@x. The first row adds {Ann, "", a@x}
     * and {Ann, "5551234", ""}. The second row finds both values already seen and adds nothing.
     */
    fun readDeviceContacts() {
        // JSONArray has no clear method, so entries are removed from the front until it is empty.
        while (mobileContacts.length() > 0) mobileContacts.remove(0)
        val cr = contentResolver
        val cur =
            cr.query(
                ContactsContract.Contacts.CONTENT_URI, null, null,
                null, null
            )
        val existingContacts = HashSet<String>() // Set to track existing contacts

        // Only a non-null cursor with at least one row leads to a request. With no contacts,
        // nothing is sent and the loading indicator is not switched on here.
        if ((cur?.count ?: 0) > 0) {
            while (cur != null && cur.moveToNext()) {
                val id =
                    cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID)
                    )
                val name =
                    cur.getString(
                        cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME
                        )
                    )

                // Contacts without a phone number are skipped entirely, including their emails.
                if (cur.getInt(
                        cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                        )
                    ) > 0
                ) {
                    // Selects the phone rows whose CONTACT_ID equals this contact's _ID.
                    val pCur = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id), null
                    )

                    while (pCur!!.moveToNext()) {
                        //  Query and loop for every email of the contact
                        val emailCur = cr.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            arrayOf(id), null
                        )

                        while (emailCur!!.moveToNext()) {
                            val email =
                                emailCur.getString(
                                    emailCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.DATA
                                    )
                                )
                            // Email entries are sent with an empty phone_number, and null emails
                            // are ignored.
                            if (email != null && !existingContacts.contains(
                                    email
                                )
                            ) {
                                val contactObject = JSONObject()
                                contactObject.put("name", name)
                                contactObject.put("phone_number", "")
                                contactObject.put("email", email)
                                mobileContacts.put(contactObject)
                                existingContacts.add(email)
                                Logger.info("Name: $name")
                                Logger.info("Email: $email")
                            }
                        }
                        emailCur.close()
                        // Normalised by removing spaces and hyphens, so "+1 555-12 34" becomes
                        // "+15551234". This normalised form is the one deduplicated and sent.
                        val phoneNo =
                            pCur.getString(
                                pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            ).replace(" ", "").replace("-", "")
                        if (!existingContacts.contains(phoneNo)) {
                            // Create a JSON object for the contact
                            val contactObject = JSONObject()
                            contactObject.put("name", name)
                            contactObject.put("phone_number", phoneNo)
                            contactObject.put("email", "")
                            mobileContacts.put(contactObject)
                            existingContacts.add(phoneNo) // Add to set
                            Logger.info("Name: $name")
                            Logger.info("Phone Number: $phoneNo")
                        }
                    }
                    pCur.close()
                }
            }
            // Request body shape: {"contact": [ {name, phone_number, email}, ... ]}.
            val requestJson = JSONObject()
            requestJson.put("contact", mobileContacts)
            val currentPresenter = presenter!!
            val callback =
                FriendsConnectCallback(this, mobileContacts)
            /*
             * send the collected contacts to the server
             */
            runOnUiThread { currentPresenter.view.setLoadingIndicator(true) }
            // A new queue is created for each sync. It is stopped once its request finishes (see
            // the finished listener below).
            val queue =
                Volley.newRequestQueue(this)
            // The response body is not used.
            val baseErrorCallback =
                com.android.volley.Response.Listener<JSONObject> { }
            val errorCallback =
                ErrorCallbackLoadingStopB(
                    0,
                    callback,
                    currentPresenter
                )
            // FriendsConnectCallback is passed to both the request and the error callback, so both
            // outcomes reach the same handler.
            val req =
                SaveContactsRequest(
                    requestJson,
                    callback,
                    baseErrorCallback,
                    errorCallback
                )
            // Allows 60000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            req.retryPolicy =
                DefaultRetryPolicy(
                    60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            // Stops the per-sync queue's threads after the single request completes, whether it
            // succeeded or failed.
            queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
            queue.add(req)


        }
        // Runs in every case, including when the cursor had no rows.
        cur?.close()
    }

    /**
     * save the twitter token to the server
     */
    fun saveTwitterToken(
        access_token: String,
        accessTokenSecret: String
    ) {
        // Posts the token pair to user/save-twitter-token/. The result is handed to
        // ApiResponseRunnable with code 5 on the UI thread. An error is shown as a toast prefixed
        // "Error = ".
        val requestJson = JSONObject()
        requestJson.put("access_token", access_token)
        requestJson.put("access_token_secret", accessTokenSecret)
        presenter!!.postJson(object : ResultListener {
            override fun onResult(type: Int, response: String) {
                runOnUiThread(
                    ApiResponseRunnable(
                        type,
                        this@FriendsConnectActivity,
                        response,
                        5
                    )
                )
            }

            override fun onError(errorMsg: String) {
                val message = "Error = " + errorMsg
                ToastUtils.showToast(this@FriendsConnectActivity, message)
            }
        }, this, requestJson, "user/save-twitter-token/")
    }

    /**
     * The base result handling runs first. The result is then always passed to the Twitter login
     * button.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the Twitter login flow can finish. loginButton is only assigned
        // in onResume, so the view is looked up directly if onResume has not run yet.
        (loginButton ?: findViewById<TwitterLoginButton>(R.id.twitterLogin)).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The onCreate() function is when the activity is starting and is followed by the onStart() and the onResume()
     * given that the activity is open without any distractions/notifications
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById or findViewCached call below.
        setContentView(R.layout.kactivity_friends)
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Kind 13 routes the toolbar's up arrow to onBackClick, which behaves like the back key.
        toolbar?.setNavigationOnClickListener(ClickRouter(this, 13))
        val skip =
            findViewById<Button>(R.id.skip)
        skip.visibility = View.VISIBLE
        skip.setOnClickListener(ClickActionDispatcher(this, 15))
        // Any exception from building the config or initialising Twitter is swallowed, and
        // onCreate continues.
        try {
            val authConfig =
                TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY",
                    "YOUR_TWITTER_CONSUMER_SECRET"
                )
            val config = TwitterConfig.Builder(applicationContext)
                .logger(DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build()
            // create the shared twitter instance only once
            Twitter.initialize(config)
        } catch (ignored: Exception) {
        }
        // The returned object is not kept. The presenter field is filled only when setPresenter is
        // called.
        OnboardingPresenter(this)
        progressBar =
            findViewById(R.id.progress_bar)
        // Settings mode hides the skip button. Intent data below has the same effect.
        if (intent.hasExtra("SETTING")) {
            isSettingMode = true
            skip.visibility = View.GONE
        }
        if (intent.hasExtra("PARAMETERS")) {
            // The !! throws if the extra exists but holds a null string.
            extraParameters = intent.getStringExtra("PARAMETERS")!!
        }
        if (intent.hasExtra("classname")) {
            extraClassName = intent.getStringExtra("classname")!!
        }
        if (intent.data != null) {
            isSettingMode = true
            skip.visibility = View.GONE
        }
        contentView = findViewById(android.R.id.content)
        isTwitterAuthorised =
            PrefsHelper.getBoolean("IS_TWITTER_AUTHORISE", false)
        // A previously stored authorisation marks the button as synced and sends the Twitter
        // contacts again on every creation.
        if (isTwitterAuthorised) {
            (findViewCached(R.id.twitter) as Button).text =
                getString(R.string.twitter_synced)
            saveTwitterContacts()
        }
        (findViewCached(R.id.btn_continue) as Button).setOnClickListener(
            // From settings, the synced contacts go on to the follow screen (FriendsActivity), which reads them.
            { if (isSettingMode) startActivity(Intent(this, FriendsActivity::class.java).putExtra("SETTING", "Setting")) else skip.performClick() }
        )
        (findViewCached(R.id.twitter) as Button).setOnClickListener(
            ClickDispatcher(this, 12)
        )
        (findViewCached(R.id.contact) as Button).setOnClickListener(
            app.clicks.ClickDispatcher(this, 6)
        )
    }

    /**
     * ASYNC delivery runs on an EventBus background thread, separate from the posting thread, so
     * contact reading stays off the main thread. All UI work is wrapped in runOnUiThread. Any
     * exception is logged and hides the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventLoadDeviceDetails(
        detailsEvent: SessionHolder
    ) {
        try {
            Logger.debug("onEventLoadDeviceDetails()-->>")
            deviceDetails = detailsEvent.session
            runOnUiThread {
                progressBar!!.visibility = View.VISIBLE
                progressBar!!.smoothToShow()
                (findViewCached(R.id.contact) as Button).text = getString(
                    R.string.sync_contact
                )
            }
            readDeviceContacts()
        } catch (e: Exception) {
            Log.e("FriendsConnectActivity", "onEventLoadDeviceDetails failed", e)
            runOnUiThread { setLoadingIndicator(false) }
        }
    }

    /**
     * Logs an analytics event each time the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        Analytics.logEvent("Int_Phonebook", "Interests")
    }

    /**
     * Replaces the login callback on every resume. On success it stores the session and calls
     * verifyCredentials with includeEntities false, skipStatus true and includeEmail false. The
     * response is handled by TwitterLoginCallback.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this, "InviteFriends")
        val button = findViewById<View>(R.id.twitterLogin) as TwitterLoginButton
        loginButton = button
        button.callback = object : Callback<TwitterSession>() {
            // A login failure is only logged, so the user sees no message.
            override fun failure(exception: TwitterException) {
                Log.d("Twitter failure", "" + exception)
            }

            override fun success(twitterSessionResult: Result<TwitterSession>) {
                val session = twitterSessionResult.data
                val activityContext = this@FriendsConnectActivity
                twitterSession = session
                Logger.debug("success" + twitterSessionResult)
                try {
                    val accountService = TwitterCore.getInstance().getApiClient(
                        twitterSessionResult.data
                    ).accountService
                    val call = accountService.verifyCredentials(
                        false,
                        true,
                        false
                    )
                    call.enqueue(TwitterLoginCallback(activityContext))
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * register for event bus events on start of activity
     */
    override fun onStart() {
        // Paired with the unregister in onStop. Registering twice without unregistering would make
        // EventBus throw.
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregisters before the base onStop, so no events arrive once the activity is stopped.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Both branches set visibility and also run the animation, so the bar is hidden even if the
     * animation does not complete.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            progressBar!!.visibility = View.VISIBLE
            progressBar!!.smoothToShow()
        } else {
            progressBar!!.visibility = View.GONE
            progressBar!!.smoothToHide()
        }
    }

    override fun setPresenter(presenter: BasePresenter) {
        // Throws ClassCastException if given any presenter other than an OnboardingPresenter.
        this.presenter = presenter as OnboardingPresenter
    }

    /**
     * returns the view with the given id, caching it for later lookups
     */
    fun findViewCached(id: Int): View? {
        // Only non-null results are cached. An id missing from the layout is looked up again on
        // each call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * save twitter contacts to the server
     */
    fun saveTwitterContacts() {
        // Requests user/save-twitter-contacts/. The result is handed to ResponseRunnable with code
        // 4 on the UI thread. An error is shown as a toast prefixed "issue = ".
        presenter!!.fetchPage(object : ResultListener {
            override fun onResult(type: Int, response: String) {
                runOnUiThread(
                    ResponseRunnable(
                        type,
                        this@FriendsConnectActivity, response, 4
                    )
                )
            }

            override fun onError(errorMsg: String) {
                val message = "issue = " + errorMsg
                ToastUtils.showToast(this@FriendsConnectActivity, message)
            }
        }, this, "user/save-twitter-contacts/")
    }

    /**
     * A private wrapper, needed because the companion functions cannot call super on the activity
     * themselves.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
