/*
 * Lets the user search for people and collect invitees for one roundtable, then sends them all in
 * a single request. Typing in the search field asks the presenter for matches, which come back
 * through showSearchResults and fill a popup. addInvitee puts each new entry into one of three
 * lists (users, emails, phones), and refreshInviteeList merges them for the RecyclerView. The
 * adapter reports removals through onInviteClicked. The invite button posts the three lists with
 * the roundtable id from the "rtId" extra, on a Volley queue that lives from the first tap until
 * onDestroy.
 */
package com.jalrivan.app.roundtable

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.PrefsHelper
import app.core.BaseActivity
import app.core.BasePresenter
import app.model4.UserProfile
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.roundtable.ui.InviteMoreAdapter
import app.util3.Analytics
import app.follow2.AuthJsonRequestNarrow
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SearchInviteMoreActivity : BaseActivity(), InviteMoreAdapter.InviteMoreCallback,
    OnboardingView, View.OnClickListener {
    private var inviteeAdapter: InviteMoreAdapter? = null
    var presenter: OnboardingPresenter? = null
    private var currentUser: UserAccount? = null
    var suggestionPopup: ListPopupWindow? = null
    private var userSearchAdapter: ModerPanelRTActivity.SearchUserAdapter? = null
    var searchResults: List<SearchUser?>? = null
    /**
     * The three invitee lists are the source of truth, and inviteList is rebuilt from them on
     * every refresh in the order users, emails, phones.
     */
    val emailInvitees: ArrayList<UserProfile> = ArrayList()
    val phoneInvitees: ArrayList<UserProfile> = ArrayList()
    val userInvitees: ArrayList<UserProfile> = ArrayList()
    /**
     * Stays empty when the launching intent has no "rtId" extra, and is then sent as an empty
     * roundtable_id.
     */
    private var roundtableId: String = ""
    private var inviteQueue: RequestQueue? = null
    var lastQuery: String = ""
    var inviteList: ArrayList<UserProfile> = ArrayList()



    override fun setLoadingIndicator(active: Boolean) {}

    private val searchWatcher = object : TextWatcher {


        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            // An empty text, or one ending in a space, never searches and only closes the popup.
            if (editable.isNotEmpty()
                && editable.subSequence(editable.length - 1, editable.length).toString() != " "
            ) {
                // A leading "@" is not counted toward the minimum query length
                if (editable[0].toString() == "@") {

                    // For example "@ab" leaves "ab", which is too short, so the popup closes,
                    // while "@abc" searches. The presenter still gets the full text with the "@".
                    val query = editable.subSequence(1, editable.length).toString()

                    if (query.length >= 3) {
                        currentUser?.id
                        presenter?.searchVisitors(editable.toString())
                    } else
                        suggestionPopup?.dismiss()
                } else {
                    // Without a leading "@" the whole text counts, so "abc" is the shortest text
                    // that searches.
                    if (editable.length >= 3) {
                        currentUser?.id
                        presenter?.searchVisitors(editable.toString())
                    } else {
                        suggestionPopup?.dismiss()
                    }
                }
            } else {
                suggestionPopup?.dismiss()
            }
        }
    }

    override fun setPresenter(presenter: BasePresenter?) {
        // This cast is the only place the presenter field is set; onCreate builds a presenter but
        // does not store it.
        this.presenter = presenter as OnboardingPresenter?
    }

    override fun showSearchResults(query: String?, results: List<SearchUser?>?) {
        searchResults = results
        // Needs onCreate to have created the popup, since the !! throws on a null popup.
        if (suggestionPopup?.isShowing!!) {
            suggestionPopup!!.dismiss()
        }
        // An empty result list leaves the popup closed after the dismiss above.
        if (searchResults?.size != 0) {
            val users = searchResults!!
            query!!
            // A new adapter is built for each result set rather than updating the previous one.
            userSearchAdapter = ModerPanelRTActivity.SearchUserAdapter(applicationContext);
            userSearchAdapter?.setData(users)
            suggestionPopup?.setAdapter(userSearchAdapter)
            suggestionPopup?.setAnchorView(findViewById<EditText>(R.id.searchUser))
            suggestionPopup?.setWidth(ListPopupWindow.MATCH_PARENT)

            // Up to four rows size the popup to its content, while more rows cap it at 500 pixels,
            // so six results scroll inside that height.
            if (users.size <= 4) {
                suggestionPopup?.setHeight(ListPopupWindow.WRAP_CONTENT)
            } else {
                suggestionPopup?.setHeight(500)
            }
            suggestionPopup?.setOnItemClickListener(
                SearchUserClickListener(
                    this
                )
            )
            suggestionPopup?.show()
            Logger.log("show search users: ")
        }
    }

    override fun onInviteClicked(
        inviteList: ArrayList<UserProfile?>,
        name: String?,
        userId: String?
    ) {
        // The adapter's list replaces the field, but the three source lists are what get edited
        // below and what the next refresh and the invite request use.
        this.inviteList = inviteList as ArrayList<UserProfile>

        var profileName: String? = name
        var profileId: String? = userId
        // Each loop walks backwards so that removeAt does not shift entries not yet visited.
        var itr1 = emailInvitees.size
        if (itr1 > 0) {
            for (i in itr1 - 1 downTo 0) {
                if (true == profileId.isNullOrEmpty()) {
                    if (profileName == emailInvitees[i].name) {
                        emailInvitees.removeAt(i);
                    }
                }
            }
        }

        var itr2 = phoneInvitees.size
        if (itr2 > 0) {
            for (i in itr2 - 1 downTo 0) {
                if (true == profileId.isNullOrEmpty()) {
                    if (profileName == phoneInvitees[i].name) {
                        phoneInvitees.removeAt(i);
                    }
                }

            }
        }

        var itr3 = userInvitees.size
        if (itr3 > 0) {
            for (i in itr3 - 1 downTo 0) {

                // Platform users are matched by comparing the given id with each stored username,
                // whatever the name.
                if (profileId == userInvitees[i].username) {
                    userInvitees.removeAt(i);
                }

            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = getSupportActionBar()
        ab?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.skip)
            .setVisibility(View.VISIBLE)
        findViewById<Button>(R.id.skip)
            .setText(getString(R.string.dialog_button_cancel))
        findViewById<Button>(R.id.skip).setOnClickListener { super.onBackPressed() }

        findViewById<Button>(R.id.skip).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )

        toolbar.setContentInsetStartWithNavigation(0)
    }

    private fun refreshInviteeList() {
        // Each refresh installs a new layout manager and a new adapter over a fresh copy of the
        // three lists.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(getApplicationContext());
        findViewById<RecyclerView>(R.id.recyclerViewInvitees).setLayoutManager(layoutManager);
        inviteList = ArrayList<UserProfile>()
        inviteList.addAll(userInvitees)
        inviteList.addAll(emailInvitees)
        inviteList.addAll(phoneInvitees)
        inviteeAdapter = InviteMoreAdapter(
            getApplicationContext(),
            inviteList,
            this
        )
        findViewById<RecyclerView>(R.id.recyclerViewInvitees).setAdapter(inviteeAdapter);
        inviteeAdapter?.notifyDataSetChanged();
    }

    /**
     * Compares trimmed text case-insensitively: usernames for "khulkeuser", names for email and
     * phone. On the first match it shows a toast for that kind of entry and returns true.
     */
    fun isDuplicateInvitee(
        inviteList: ArrayList<UserProfile>,
        query: String?,
        searchEditText: EditText,
        addingFor: String
    ): Boolean {
        for (i in inviteList.indices) {
            if (addingFor == "khulkeuser") {
                val name = inviteList[i].username?.trim()
                if (name != null && name
                        .equals(query.toString().trim(), ignoreCase = true)
                ) {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.user_already_exists)
                    )
                    return true
                }
            } else {
                val name = inviteList[i].name?.trim()
                if (name != null && name.equals(query.toString().trim(), ignoreCase = true)) {
                    if ("email" == addingFor) {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.email_already_added)
                        )
                    } else {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.mobile_phone_already_added)
                        )
                    }
                    return true
                }
            }
            // The search field is cleared once for each entry that does not match, so with an
            // empty list it keeps its text.
            searchEditText.setText("")
        }
        return false
    }

    fun addInvitee(
        id: String, name: String,
        username: String,
        addingFor: String,
        userTypeName: String
    ) {

        // The profile is built by writing the fields to JSON and reading them back with Gson, so
        // it holds only the fields Gson maps onto UserProfile.
        val gson = Gson()
        val json = JSONObject()
        var userprofile: UserProfile
        var equalsOp: Boolean
        try {

            json.put("name", name)
            json.put("username", username)
            json.put("id", id)
            json.put("user_type", userTypeName)
            userprofile = gson.fromJson(
                json.toString(),
                UserProfile::class.java
            )
            equalsOp = addingFor == "khulkeuser"
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        // An addingFor other than the three known kinds selects no list, so nothing is added, but
        // the list is still refreshed and the input cleared.
        val targetList: ArrayList<UserProfile>? = if (equalsOp) {
            userInvitees
        } else if (addingFor == "email") {
            emailInvitees
        } else if (addingFor == "phone") {
            phoneInvitees
        } else {
            null
        }
        if (targetList != null) {
            // Users are checked by username and the other kinds by name, matching the field
            // isDuplicateInvitee compares for each kind.
            val query =
                (if (equalsOp) username else name).trim()
            val searchEditText =
                findViewById<EditText>(R.id.searchUser)
            if (!isDuplicateInvitee(
                    targetList, query, searchEditText,
                    addingFor
                )
            ) {
                targetList.add(userprofile)
            }
        }
        Log.e("Checkmodelll", userInvitees.size.toString())
        refreshInviteeList()
        // The email or phone input is cleared after every call, even when the entry was a
        // duplicate.
        findViewById<EditText>(R.id.invitebyEmailNum).setText("")
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonInvite -> {
                // Builds {"data":[{...}]} with one object. Phones and emails send the name field
                // and users send id, and each array is left out when empty, so three empty lists
                // send only roundtable_id, following and followers.
                val mainObject = JSONObject()
                val phoneArray = JSONArray()
                val emailArray = JSONArray()
                val userArray = JSONArray()

                for (i in phoneInvitees.indices) {
                    phoneArray.put(phoneInvitees[i].name)
                }
                for (i in emailInvitees.indices) {
                    emailArray.put(emailInvitees[i].name)
                }
                for (i in userInvitees.indices) {
                    userArray.put(userInvitees[i].id)
                }

                if (0 < phoneArray.length()) {
                    mainObject.put("phones", phoneArray)
                }
                if (0 < emailArray.length()) {
                    mainObject.put("emails", emailArray)
                }
                if (0 < userArray.length()) {
                    mainObject.put("user_id", userArray)
                }
                mainObject.put("roundtable_id", roundtableId)
                // following and followers are sent as the string "false", not as JSON booleans.
                mainObject.put("following", "false")
                mainObject.put("followers", "false")

                val jsonInvite = JSONArray()
                jsonInvite.put(mainObject)

                var finalObject = JSONObject().put("data", jsonInvite)

                val responseCallback = InviteResponseCallback(
                    this
                )
                // The request queue is created on the first tap and reused until the screen is destroyed.
                val queue: RequestQueue =
                    inviteQueue ?: Volley.newRequestQueue(this).also { inviteQueue = it }

                val  url = "https://api.example/".plus("round-table/v1/invite-visitors/");
                // A success response does nothing here, and only failures reach the callback,
                // through ErrorListener.
                val successListener : Response.Listener<JSONObject> = Response.Listener<JSONObject> { }

                val errorLister = ErrorListener(responseCallback, 1)
                val jsonObjectRequest =
                    AuthJsonRequestNarrow(
                        finalObject,
                        responseCallback,
                        url,
                        successListener,
                        errorLister
                    )

                // Each attempt waits up to 120000 ms, that is two minutes, with Volley's default
                // retry count and backoff.
                jsonObjectRequest.setRetryPolicy(
                    DefaultRetryPolicy(
                        120000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                )
                queue.add(jsonObjectRequest)

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_search_invite_more)
        setupToolbar()

        // The shared Analytics instance is created on first use, so the presenter below receives
        // one.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance
        if (analytics != null) {
            OnboardingPresenter(
                analytics,
                this
            )
        }
        suggestionPopup = ListPopupWindow(this)
        findViewById<Button>(R.id.buttonInvite).setOnClickListener(this)

        currentUser = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        ) as UserAccount?;


        if (intent.hasExtra("rtId")) {
            roundtableId = intent.extras?.getString("rtId")?:""
        }
        findViewById<EditText>(R.id.invitebyEmailNum).setImeOptions(EditorInfo.IME_ACTION_DONE);


        findViewById<EditText>(R.id.searchUser).addTextChangedListener(
            searchWatcher
        )


        // Done actions on the email or phone field go to InviteEditorActionListener, which is
        // given this activity.
        findViewById<EditText>(R.id.invitebyEmailNum).setOnEditorActionListener(
            InviteEditorActionListener(
                this
            )
        )


    }

    override fun onDestroy() {
        // Stopping and dropping the queue ties its lifetime to this screen, and the safe call
        // skips a queue that was never created.
        inviteQueue?.stop()
        inviteQueue = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
