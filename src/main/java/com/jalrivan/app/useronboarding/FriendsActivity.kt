/*
 * Shows contacts from AppState as a follow list: onCreate loads registeredContacts and
 * inviteContacts, posts a user search when started with a calledfrom extra, and wires a
 * FollowAdapter, a search box and two buttons. Typing filters the adapter's list by name. A follow
 * tap posts a follow or unfollow for one contact, while follow-all sets isFollowing on every
 * contact without building a request. Both buttons share onClick, which, depending on calledFrom,
 * parameters and hasPendingSearch, posts the search, opens FriendsInviteActivity with the invite
 * list, or goes to DashboardActivity. The presenter must be set, by constructing
 * OnboardingPresenter, before any request.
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
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import app.core.AppState
import app.core.BaseActivity
import app.core.BasePresenter
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.friends.FriendToggleCallback
import app.friends.FriendsLogErrorCallback
import app.language.FollowAdapter
import app.contacts.ContactItem

class FriendsActivity : BaseActivity(), View.OnClickListener, FollowAdapter.FollowListener, OnboardingView {
    var presenter: OnboardingPresenter? = null
    var adapter: FollowAdapter? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null
    var contacts:ArrayList<ContactItem> = ArrayList()
    private var invites:ArrayList<ContactItem> = ArrayList()
    /**
     * Defaults to "skip"; otherwise it holds the PARAMETERS extra, which is parsed with JSONObject
     * and so must be JSON object text whenever a search is posted.
     */
    private var parameters:String = "skip"
    /**
     * Non-empty only when the calledfrom extra is present; it switches onClick from the invite
     * step to the dashboard.
     */
    private var calledFrom:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.kactivity_friends_add)
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        myToolbar?.setNavigationOnClickListener {
            super.onBackPressed()
        }
        findViewById<TextView>(R.id.txt_header).text = getString(R.string.add_from_contacts)
        // the presenter registers itself through setPresenter
        OnboardingPresenter(this)
        loadingIndicator = findViewById(R.id.progress_bar)
        contacts = AppState.registeredContacts
        invites  = AppState.inviteContacts

        if(intent.hasExtra("PARAMETERS")){
            parameters = intent.getStringExtra("PARAMETERS")!!
        }
        // A calledfrom launch posts the search at once, so it needs PARAMETERS too: with the
        // default "skip", JSONObject throws a JSONException.
        if(intent.hasExtra("calledfrom")){
            calledFrom = intent.getStringExtra("calledfrom")!!
            findViewById<TextView>(R.id.no_content).text = getString(R.string.no_frnd_as_per_interest)
            findViewById<TextView>(R.id.txt_header).text = getString(R.string.frnd_by_interest)
            // This must stay below the OnboardingPresenter construction, because presenter is only
            // assigned there.
            presenter!!.postJson(FriendsLogErrorCallback(this),this,JSONObject(parameters),"user/searchuser/")
        }
        val rvContacts = findViewById<RecyclerView>(R.id.recyclerView)
        rvContacts.layoutManager = LinearLayoutManager(this@FriendsActivity)
        adapter = FollowAdapter(this, contacts, this)
        // The follow-all label and the empty-state text are set once from the contact count;
        // filterContacts does not touch them.
        if (contacts.size > 0) {
            findViewById<TextView>(R.id.txt_follow_all).visibility = View.VISIBLE
            findViewById<TextView>(R.id.no_content).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_follow_all).visibility = View.GONE
            findViewById<TextView>(R.id.no_content).visibility = View.VISIBLE
        }
        // Follow-all always marks the full contacts list, not the currently filtered view.
        findViewById<TextView>(R.id.txt_follow_all).setOnClickListener {
            markAllFollowed(this, contacts)
        }
        rvContacts.adapter = adapter

        // The watcher is attached after the adapter exists, which matters because filterContacts
        // dereferences adapter with !!.
        findViewById<EditText>(R.id.et_search_user)
            .addTextChangedListener(searchWatcher)
        findViewById<Button>(R.id.button).setOnClickListener(this)
        findViewById<Button>(R.id.skip).visibility=View.VISIBLE
        findViewById<Button>(R.id.skip).setOnClickListener(this)
    }
    var filteredContacts: java.util.ArrayList<ContactItem> = java.util.ArrayList()
    /**
     * When set, the search runs over filteredContacts instead of contacts.
     */
    var isFiltering = false
    /**
     * When true, onClick skips the search request even if parameters holds one and goes straight
     * to the invite step.
     */
    var hasPendingSearch = false
    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on every edit with the whole current text, so each keystroke filters the source
        // list again rather than the previous result.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (isFiltering) {
                filterContacts(filteredContacts, s!!)
            } else {
                filterContacts(contacts, s!!)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    /**
     * An empty query restores the given list, and a non-empty query on an empty list leaves the
     * adapter unchanged. Matching is a case-insensitive substring test on name, so "an" keeps
     * "Ann" and "Dana".
     */
    fun filterContacts(filteredContacts: java.util.ArrayList<ContactItem>, s: CharSequence) {
        if (s.isNotEmpty()) {
            if (filteredContacts.size > 0) {
                val filtered = filteredContacts.iterator().asSequence().filter { friend ->
                    friend.name.contains(s, true)
                }.toCollection(java.util.ArrayList())
                adapter!!.updateList(filtered)
            }
        } else {
            adapter!!.updateList(filteredContacts)
        }
    }

    /**
     * The handle falls back from phone to email to name; a phone such as " 98 765-43 " is trimmed
     * and stripped of spaces and hyphens to "9876543".
     */
    override fun onFollowClick(contact: ContactItem) {
        val jsonObject = JSONObject()
        if (contact.phone.isNotEmpty()){
            jsonObject.put("handle", contact.phone.trim().replace(" ","").replace("-",""))
        }else{
            if (contact.email.isNotEmpty()){
                jsonObject.put("handle", contact.email.trim())
            }else{
                jsonObject.put("handle", contact.name.trim())
            }

        }
        // type is the opposite of the contact's current isFollowing, so the same tap follows or
        // unfollows, and the contact is passed to FriendToggleCallback.
        if (contact.isFollowing){
            jsonObject.put("type","unfollow")
        }else{
            jsonObject.put("type","follow")
        }
        presenter!!.postJsonLong(FriendToggleCallback(this,contact),this,jsonObject, "user/follow-friends/")
    }
    /**
     * v is not read, so the main button, the skip button and onSkipClicked's null argument all
     * behave the same.
     */
    override fun onClick(v: View?) {
        if (calledFrom.isEmpty()) {
            // For example, with calledFrom "", parameters "{...}" and hasPendingSearch false, the
            // search is posted; with parameters "skip", the invite screen opens instead.
            if (parameters != "skip"&&!hasPendingSearch) {
                presenter!!.postJson(FriendsLogErrorCallback(this), this, JSONObject(parameters), "user/searchuser/")
            } else {
                // LAST_KNOWN_ACTIVITY is written before the next screen starts; the invite list
                // travels as a parcelable array list under "invites".
                PrefsHelper.putString("LAST_KNOWN_ACTIVITY","FriendsConnect")
                val intent = Intent(this@FriendsActivity, FriendsInviteActivity::class.java)
                intent.putParcelableArrayListExtra("invites", invites)
                startActivity(intent)
            }
        } else {
            PrefsHelper.putString("LAST_KNOWN_ACTIVITY","Dashboard")
            startActivity(Intent(this@FriendsActivity, DashboardActivity::class.java))
        }
    }

    /**
     * loadingIndicator is assigned in onCreate, so presenter calls must come after it.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            loadingIndicator!!.visibility = View.VISIBLE
            loadingIndicator!!.smoothToShow()
        } else {
            loadingIndicator!!.visibility = View.GONE
            loadingIndicator!!.smoothToHide()
        }
    }

    /**
     * The cast throws ClassCastException for any BasePresenter other than an OnboardingPresenter.
     */
    override fun setPresenter(basePresenter: BasePresenter) {
        presenter = basePresenter as OnboardingPresenter
    }

    companion object {
        /** The skip button: the screen's one button handler (continue to the invite step, or home). */
        @JvmStatic
        fun onSkipClicked(activity: FriendsActivity) = activity.onClick(null)

        /**
         * Sets isFollowing on each item of selection in place and hands that same list to the
         * adapter; unlike onFollowClick, it builds no follow request.
         */
        fun markAllFollowed(activity: FriendsActivity, selection:ArrayList<ContactItem>) {
            for (i in selection) {
                i.isFollowing=true
            }
            activity.adapter!!.updateList(selection)
        }
    }
}
