/*
 * Shows the contacts held in AppState.inviteContacts as a deduplicated list sorted by name, and
 * sends an invitation when one is tapped. onCreate copies and orders that list before giving it to
 * InviteAdapter. searchWatcher swaps the adapter's inviteList between a filtered copy and the full
 * list. onInviteClick builds a request body from the contact's Twitter id, phone or email and
 * posts it through the presenter, and FriendInviteCallback handles the result. onClick records the
 * dashboard as the last known screen and navigates away.
 */
package com.jalrivan.app.useronboarding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView

import java.util.LinkedHashMap
import java.util.stream.Collectors

import app.core.AppState
import app.core.BaseActivity
import app.core.BasePresenter

import app.friends.FriendInviteCallback

import app.language.InviteAdapter

import org.json.JSONObject

import app.contacts.ContactItem

import app.feed.ClickDispatcher

import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView

/**
 * Lists the contacts that can be invited to the app.
 */
class FriendsInviteActivity : BaseActivity(), InviteAdapter.InviteListener,
    OnboardingView, View.OnClickListener {
    /**
     * Loaded in onCreate from the KEY_USER_MODEL preference.
     */
    var userModel: UserAccount? = null

    /**
     * True with the SETTING extra. The skip button is then hidden and the main button opens the
     * settings menu instead of the dashboard.
     */
    var isSettingMode = false
    /**
     * Assigned at the end of onCreate. searchWatcher reads it, so text changes must not be handled
     * before then.
     */
    lateinit var adapter: InviteAdapter
    var presenter: OnboardingPresenter? = null
    var progressBar: AVLoadingIndicatorView? = null
    /**
     * True with the WITHOUT_INVITE extra. It only hides the skip button.
     */
    var isWithoutInvite = false
    /**
     * Maps a view id to its view for findViewCached.
     */
    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Set to the shared AppState.inviteContacts in onCreate, then swapped for a deduplicated, sorted
     * copy.
     */
    var invitees = ArrayList<ContactItem>()

    /**
     * A static entry point for running the base back handling through the private
     * superOnBackPressed.
     */
    companion object {
        @JvmStatic
        fun dispatchBackPressed(activity: FriendsInviteActivity) {
            activity.superOnBackPressed()
        }
    }

    /**
     * Only one identifier is sent, in this order. A TWITTER contact sends its phone field as
     * twitter_id. Otherwise a non-empty phone is sent with spaces and hyphens removed, so " 555-12
     * 34" becomes "5551234". Otherwise a non-empty email is sent. With neither, an empty body is
     * still posted.
     */
    override fun onInviteClick(item: ContactItem) {
        val jObject = JSONObject()
        val isTwitterContact = item.kind == "TWITTER"
        val identifier = item.phone

        if (isTwitterContact) {
            jObject.put("twitter_id", identifier.trim().toString())
        } else if (identifier.isNotEmpty()) {
            val clean: String =
                identifier.trim().toString().replace(" ", "")
                    .replace("-", "")
            jObject.put("phone_number", clean)
        } else if (item.email.isNotEmpty()) {
            jObject.put("email", item.email.trim().toString())
        }

        // The tapped item goes to FriendInviteCallback so the result can be tied to that contact.
        presenter!!.postJsonLong(
            FriendInviteCallback(this, item), this,
            jObject, "user/invitation/invite-new-user"
        )
    }

    /**
     * handles clicks on the continue and skip buttons
     * @param v View
     * @return Unit
     */
    override fun onClick(v: View) {
        // Stored on every click that reaches this handler, before the view is checked.
        PrefsHelper.putString(
            "LAST_KNOWN_ACTIVITY",
            "Dashboard"
        )
        // The clicked view is compared by reference with the cached button views.
        if (v == findViewCached(R.id.button)) {
            startActivity(
                if (isSettingMode) Intent(this, SettingsMenuActivityNew::class.java)
                else Intent(this, DashboardActivity::class.java)
            )
        } else if (v == findViewCached(R.id.skip)) {
            startActivity(Intent(this, DashboardActivity::class.java))
        }
    }

    /**
     * The onCreate() function is when the activity is starting and is followed by the onStart() and the onResume()
     * given that the activity is open without any distractions/notifications
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kactivity_friends_invite)
        showNudge()
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener(
            ClickDispatcher(this, 12)
        )
        OnboardingPresenter(this)
        progressBar =
            findViewById(R.id.progress_bar)
        val skip =
            findViewById<Button>(R.id.skip)
        skip.visibility = View.VISIBLE
        skip.setOnClickListener(this)
        // This clears only the empty list from the field initialiser. The shared AppState list is
        // assigned afterwards, so it is not cleared.
        invitees.clear()
        invitees = AppState.inviteContacts

        if (intent.hasExtra("SETTING")) {
            isSettingMode = true
            skip.visibility = View.GONE
        }

        // When present, the skip button is hidden below even outside settings mode.
        if (intent.hasExtra("WITHOUT_INVITE")) {
            isWithoutInvite = true
        }
        if (isWithoutInvite) {
            skip.visibility = View.GONE
        }

        // get a reference to the recyclerview and configure it
        val recyclerView =
            findViewById<RecyclerView>(R.id.recyclerView)
        // search listener
        (findViewCached(R.id.et_search_user) as EditText).addTextChangedListener(
            searchWatcher
        )

        /*
        * getting the stored user model
        */
        userModel =
            PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        (findViewCached(R.id.txt_invite_header) as TextView).text = getString(R.string.invite_friends)

        (findViewCached(R.id.invited_count) as TextView).visibility = View.GONE

        // Lays the contacts out as a single vertical, non-reversed list.
        recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // distinct keeps the first of each equal item, in order, using ContactItem.equals. The
        // result is a new list, so the shared AppState list is left unchanged.
        invitees = invitees.stream().distinct().collect(Collectors.toList())
                as java.util.ArrayList<ContactItem>

        //sort
        invitees.sortWith(compareBy { it.name })

        // Connect the recyclerview to the adapter
        adapter = InviteAdapter(this, invitees, this)

        // The adapter starts with the deduplicated, sorted list.
        recyclerView.adapter = adapter

        (findViewCached(R.id.button) as Button).setOnClickListener(this)
    }

    /**
     * A property initialiser, so it already exists when onCreate attaches it. Matching is a
     * case-insensitive substring test on the name, so "an" matches both "Ann" and "Joanna".
     * Clearing the text restores the full list. When invitees is empty, the adapter is left
     * unchanged.
     */
    val searchWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val isSearchTextAvailable = s!!.isNotEmpty()

            if (isSearchTextAvailable) {
                val searchedList = ArrayList<ContactItem>()

                if (invitees.size > 0) {
                    for (invities in invitees) {
                        if (invities.name.contains(s, true)) {
                            searchedList.add(invities)
                        }
                    }
                    adapter.inviteList = searchedList
                    adapter.notifyDataSetChanged()
                }
            } else {
                adapter.inviteList = invitees
                adapter.notifyDataSetChanged()
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {}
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
     * Lets the companion run the base onBackPressed, which it cannot call through super itself.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
