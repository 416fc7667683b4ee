/*
 * Collects a roundtable's moderator (the host) and up to five panelists, each with a short intro,
 * before the roundtable is sent on. onCreate fills the screen from the shared AppState.stateJson
 * and from intent extras: in edit mode it restores the host and panelists, and in RECORDING_BASED
 * mode it locks the logged-in user in as host. Typing in the moderator field (cat) or the panelist
 * field (tag) goes through handleSearchText to SearchPresenter, and the results come back through
 * showUsers, which shows them in one of two popups. Panelists live in the panelists list:
 * addPanelist guards it against duplicates and against a sixth entry, and onSubmit and
 * onSelectionChanged replace it outright. The intro fields are held to 100 words by their
 * watchers, and dispatchTouchEvent resets the panelist search field when the user taps outside it.
 */
package com.jalrivan.app.roundtable

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.roundtable.utils.EditTextCustom
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import app.core.AppState
import app.core.BaseActivity
import app.core.BasePresenter
import app.media.ListItemClickListener
import app.model4.UserProfile
import app.roundtable.ui.ModeratorListAdapter
import app.util5.AppUtils
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import app.util3.Analytics

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @Desc Create Moderator and Penelleist
 */
class ModerPanelRTActivity : BaseActivity(), RoundTableView, ModeratorListAdapter.ModeratorCallback {
    // set by ScrollChangeListener when the page scrolls while the search cancel button shows
    var hasScrolled = false
    /**
     * Copied from the "redirectconfirm" intent extra in onCreate.
     */
    var redirectConfirm: String? = null
    private var searchAdapter: SearchUserAdapter? = null
    /**
     * Chooses which popup showUsers fills. The moderator watcher sets it to true and the panelist
     * (tag) watcher sets it to false, so it reflects whichever field searched last.
     */
    private var isModeratorSearch = false
    private var panelistAdapter: ModeratorListAdapter? = null
    /**
     * True right after a panelist is picked (onSubmit) or after the back key is pressed in the
     * panelist intro. It makes the next tap outside a focused EditText keep the tag field's text
     * instead of clearing it; dispatchTouchEvent then resets it to false.
     */
    internal var isUserSelected = false
    internal var roundtableId: String? = null
    private var presenter: SearchPresenter? = null
    var loggedInUser: UserAccount? = null
    var searchUsers: ArrayList<SearchUser?>? = null

    var moderatorPopup: ListPopupWindow? = null

    var panelistPopup: ListPopupWindow? = null
    var hostUsername = ""
    var hostName = ""
    var hostId = ""
    val pendingItems: MutableList<Any> = ArrayList()
    var speakersJson = JSONArray()

    /**
     * Holds the chosen panelists, capped at five by addPanelist. onSubmit and onSelectionChanged
     * swap in a different list object, so a reference taken earlier may stop matching this field.
     */
    var panelists: ArrayList<UserProfile> = ArrayList()
    var jsonEdit: String? = ""
    var selectedUserId: String? = ""
    var selectedUserType: String? = ""
    private val ZERO = 0
    /**
     * The most words either intro may hold. The counters show it as "n/100", and the
     * afterTextChanged trimmers cut text at the 100th word.
     */
    private val wordLimit = 100
    var editApiCall: String? = ""

    var roundtableType = ""

    /**
     * Back is handled only when the screen was opened with a "jsoneditobj" extra; otherwise the
     * system back press does nothing here. The toolbar's navigation button routes through this
     * method too.
     */
    override fun onBackPressed() {
        if (intent.hasExtra("jsoneditobj")) {
            super.onBackPressed()
        }
    }

    /**
     * Finishes with result code 1 and "moderator" set to "back", so the caller can tell that the
     * user backed out.
     */
    fun onBackPressedWithResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("moderator", "back")
        setResult(1, returnIntent)
        super.onBackPressed()
    }

    /**
     * Order matters in this method: the speakers are loaded through addPanelist before the
     * RecyclerView adapter is created, and the text watchers are attached only after the fields
     * have been filled, so prefilling fires no searches and no word trimming.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rt_modpan)


        // Logs a different analytics event for audio and for video streaming roundtables; any
        // other r_type logs nothing. onRestart logs the same events again.
        if (AppState.stateJson != null) {
            if (AppState.stateJson.has("r_type")) {
                if (AppState.stateJson.get("r_type") == "Audio_streaming") {
                    Analytics.logEvent("Roundtable_AModerator", "Roundtable:New")
                } else if (AppState.stateJson.get("r_type") == "video_streaming") {
                    Analytics.logEvent("Roundtable_VModerator", "Roundtable:New")
                }
            }
        }
        // An empty string when r_type is absent. RECORDING_BASED is the only value this class
        // branches on.
        roundtableType = AppState.stateJson.optString("r_type", "")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        val intent = intent

        if (intent.hasExtra("editApicall")) {
            editApiCall = intent.getStringExtra("editApicall")!!
        }

        val jobjsend = intent.getStringExtra("jobjsend")
        redirectConfirm = intent.getStringExtra("redirectconfirm")

        // The intent must carry "jobjsend" as JSON text. It is reused below for roundtable_id and
        // handed to the submit button's listener.
        val sendJson = JSONObject(jobjsend)
        val zoomAdapter = ChipAdapter(applicationContext)
        findViewById<ChipView>(R.id.chip_modbuzz).setAdapter(zoomAdapter)
        findViewById<ChipView>(R.id.chip_modbuzz).setChipLayoutRes(R.layout.chip_close)
        findViewById<ChipView>(R.id.chip_modbuzz).setChipBackgroundColor(
            applicationContext.resources.getColor(R.color.white)
        )
        findViewById<ChipView>(R.id.chip_modbuzz).setChipBackgroundColorSelected(
            applicationContext.resources.getColor(R.color.grey_100)
        )
        this.findViewById<ChipView>(R.id.chip_modbuzz).setOnChipClickListener(ModerChipClickListener(this@ModerPanelRTActivity))

        val reactionAdapter = ChipAdapter(applicationContext)
        findViewById<ChipView>(R.id.chip_modbuzz).setAdapter(reactionAdapter)
        findViewById<ChipView>(R.id.chip_modbuzz).setChipLayoutRes(R.layout.chip_close)
        findViewById<ChipView>(R.id.chip_modbuzz).setChipBackgroundColor(
            applicationContext.resources.getColor(R.color.white)
        )
        findViewById<ChipView>(R.id.chip_modbuzz).setChipBackgroundColorSelected(
            findViewById<ChipView>(
                R.id.chip_modbuzz
            ).resources.getColor(R.color.grey_100)
        )
        this.findViewById<ChipView>(R.id.chip_modbuzz).setOnChipClickListener(ModerChipRemoveListener(this@ModerPanelRTActivity))

        loggedInUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        // external_speaker holds a name and an intro joined by a newline. For example "@sam\nHosts
        // the show" puts "@sam" in the tag field and "Hosts the show" in the panelist intro.
        // Anything after a second newline is ignored, and with no newline only the name is filled.
        if (AppState.stateJson.has("external_speaker")) {
            val searchedPanelist = AppState.stateJson.getString("external_speaker")
            if (searchedPanelist.length != ZERO) {
                val sub = AppState.stateJson.getString("external_speaker")
                val mySubstringArray =
                    sub.split("\n").toTypedArray()
                findViewById<EditText>(R.id.tag).setText(mySubstringArray[0])
                AppUtils.showIfNotNull(findViewById(R.id.cancelPan))
                findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                if (mySubstringArray.size > 1)
                    findViewById<EditTextCustom>(R.id.panellistintro).setText(
                        Editable.Factory.getInstance().newEditable(mySubstringArray[1])
                    )
            }
        }
        // In recording-based mode the logged-in user is always the host. The moderator field is
        // cleared and disabled, the add-panelist button is hidden, and the host's user type is
        // written back into stateJson.
        if (roundtableType == "RECORDING_BASED") {
            AppUtils.goneIfNotNull(findViewById(R.id.Addpanelistbutton))
            hostUsername = loggedInUser?.username ?: ""
            hostName = loggedInUser?.name ?: ""
            hostId = loggedInUser?.id ?: ""

            AppState.stateJson.put("ModeratorUserType", loggedInUser?.userType ?: "")

            findViewById<EditText>(R.id.cat).setText("")
            findViewById<EditText>(R.id.cat).setHint("")
            findViewById<TextView>(R.id.txt_moderator_username).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_moderator_username).setText("@$hostUsername")
            findViewById<EditText>(R.id.cat).isEnabled = false
            findViewById<ImageView>(R.id.cancelMod).visibility = View.VISIBLE
            findViewById<EditText>(R.id.cat).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }

        // May be overwritten below from the edit JSON, where optString gives an empty string if
        // the key is absent.
        if (sendJson.has("roundtable_id")) {
            roundtableId = sendJson.getString("roundtable_id")
        }

        moderatorPopup = ListPopupWindow(this)
        panelistPopup = ListPopupWindow(this)

        // An empty stateJson serialises to "{}", which is what the edit-mode check below compares
        // against.
        jsonEdit = AppState.stateJson.toString()


        // Edit mode is entered when the caller passes "jsoneditobj", or when stateJson already
        // holds data from an earlier visit. An extra equal to "{}" falls back to the stateJson
        // text.
        if (intent.hasExtra("jsoneditobj") || jsonEdit != "{}") {
            if (intent.hasExtra("jsoneditobj")) {
                jsonEdit = if (intent.getStringExtra("jsoneditobj") != "{}") {
                    intent.getStringExtra("jsoneditobj")!!
                } else {
                    jsonEdit
                }
            }

            val revealObjectJson = JSONObject(jsonEdit)

            roundtableId = revealObjectJson.optString("roundtable_id")
            if (revealObjectJson.has("host")) {
                hostUsername = revealObjectJson.optString("host")
                hostName = revealObjectJson.optString("hostName")
                hostId = revealObjectJson.optString("hostID")
                // m_type 1 pre-ticks the transfer-rights box; any other value, including an absent
                // key (optInt gives 0), leaves it unticked.
                if (AppState.stateJson.optInt("m_type") == 1) {
                    findViewById<CheckBox>(R.id.transferRightsCheckBox).isChecked = true
                } else {
                    findViewById<CheckBox>(R.id.transferRightsCheckBox).isChecked = false
                }
                val bio = revealObjectJson.optString("bio")
                // Set before moderatorIntroWatcher is attached, so the watcher's counter does not
                // run here. That is why the count is computed by hand below; an empty bio shows a
                // bare "100".
                findViewById<EditText>(R.id.moderator_intro).setText(
                    bio,
                    TextView.BufferType.EDITABLE
                )

                val iWordsModerator =
                    countWords(revealObjectJson.optString("bio").toString())
                if (iWordsModerator > 0) {
                    findViewById<TextView>(R.id.limitmoderator).text =
                        "$iWordsModerator/$wordLimit"
                } else {
                    findViewById<TextView>(R.id.limitmoderator).text = "100"
                }


                findViewById<EditText>(R.id.cat).setText("")
                findViewById<EditText>(R.id.cat).setHint("")
                findViewById<TextView>(R.id.txt_moderator_username).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_moderator_username).setText("@$hostUsername")

                // Transfer rights are offered only when the restored host is someone other than
                // the logged-in user, and never in recording-based mode.
                if (loggedInUser?.username != hostUsername && roundtableType != "RECORDING_BASED") {
                    findViewById<CheckBox>(R.id.transferRightsCheckBox).visibility = View.VISIBLE
                }

                findViewById<EditText>(R.id.cat).isEnabled = false
                findViewById<ImageView>(R.id.cancelMod).visibility = View.VISIBLE
                findViewById<EditText>(R.id.cat).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            // Speakers come either from "speakers_edit", a JSON array stored as a string with
            // every "/" stripped before parsing, or from a "speakers" array. If neither key is
            // present, no panelists are restored.
            var panelistJson = JSONArray()
            if (revealObjectJson.has("speakers_edit")) {
                val speakers = revealObjectJson["speakers_edit"]
                val replaceJson = (speakers as String).replace("/", "")
                panelistJson = JSONArray(replaceJson)
            } else if (revealObjectJson.has("speakers")) {
                panelistJson = revealObjectJson.getJSONArray("speakers")
            }


            for (i in 0 until panelistJson.length()) {
                val jsonObject = panelistJson.getJSONObject(i)
                val username: String
                val name: String
                val bio: String
                // Entries may carry the handle under "username" or under "speaker_name". The name,
                // bio and user_type keys are the same in both shapes.
                if (jsonObject.has("username")) {
                    username = jsonObject.optString("username")
                    name = jsonObject.optString("name")
                    bio = jsonObject.optString("bio")
                } else {
                    username = jsonObject.optString("speaker_name")
                    name = jsonObject.optString("name")
                    bio = jsonObject.optString("bio")
                }
                val userType = jsonObject.optString("user_type")
                // Each restored speaker passes through the same duplicate check and five-entry cap
                // as a manual add. A sixth stored speaker is dropped with a toast. panelistAdapter
                // is still null here, so notifyDataSetChanged is skipped, and the adapter created
                // below receives the already-filled list.
                addPanelist(
                    name,
                    username,
                    bio,
                    userType
                )
            }
        }
        // setPresenter can replace this instance later.
        presenter = SearchPresenter(this)
        findViewById<Button>(R.id.Addpanelistbutton).setOnClickListener(
            com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener(this, 17)
        )

        findViewById<RecyclerView>(R.id.rv_list_item).setHasFixedSize(true)
        val layoutManager1 = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rv_list_item).layoutManager = layoutManager1
        // The adapter is given the current panelists object. A later reassignment of panelists
        // does not change which list this adapter holds.
        panelistAdapter = ModeratorListAdapter(
            applicationContext, panelists, NoOpPanelistAction(),
            this@ModerPanelRTActivity, false
        )
        findViewById<RecyclerView>(R.id.rv_list_item).adapter = panelistAdapter
        findViewById<Button>(R.id.button).setOnClickListener(
            MultiActionClickListener(
                this,
                10,
                sendJson
            )
        )

        // Pressing back while the IME is up in the panelist intro sets isUserSelected. The next
        // outside tap then hides the keyboard without wiping the chosen panelist in the tag field.
        findViewById<EditTextCustom>(R.id.panellistintro).listener = object :
            EditTextCustom.KeyPreImeListener {
            override fun onKeyPreIme2(key_code: Int) {
                if (key_code == KeyEvent.KEYCODE_BACK) {
                    isUserSelected = true
                    hideKeyboard()
                }
            }
        }

        // Attached only after all prefilled text is in place, so the searches and trimming respond
        // only to the user's own edits.
        findViewById<EditText>(R.id.moderator_intro).addTextChangedListener(moderatorIntroWatcher)
        findViewById<EditTextCustom>(R.id.panellistintro).addTextChangedListener(panelistIntroWatcher)
        findViewById<EditText>(R.id.cat).addTextChangedListener(moderatorSearchWatcher)
        findViewById<EditText>(R.id.tag).addTextChangedListener(tagWatcher)

        findViewById<ImageView>(R.id.cancelMod).setOnClickListener(
            ModerPanelClickListener(this@ModerPanelRTActivity, ZERO)
        )
        findViewById<ImageView>(R.id.cancelPan).setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.add_members.c_2(this@ModerPanelRTActivity, 21)
        )

        // The moderator info card is toggled directly here, while dispatchTouchEvent hides both
        // info cards on every touch event.
        findViewById<AppCompatImageView>(R.id.iIconModeratorImageView).setOnClickListener {
            AppUtils.toggleCardVisibility(findViewById(R.id.iIconModeratorCardView))
        }

        findViewById<AppCompatImageView>(R.id.iIconPanelistImageView).setOnClickListener(
            ModerPanelClickListener(this@ModerPanelRTActivity, 1)
        )
        findViewById<ScrollView>(R.id.scrollmodpan).viewTreeObserver.addOnScrollChangedListener(
            ScrollChangeListener(this@ModerPanelRTActivity, 0)
        )
    }

    /**
     * Keeps limitmoderator showing "words/100" and cuts the moderator intro at the word limit.
     */
    private val moderatorIntroWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // countWords treats any run of whitespace as a single break, so "  a   b " shows "2/100"
        // and an empty field shows "0/100".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = s.toString()
            val iWords1 = ZERO
            val i = countWords(str)
            val editText = "$i/$wordLimit"
            findViewById<TextView>(R.id.limitmoderator).text = editText
        }

        // A word is counted when whitespace follows a non-whitespace run. When the 100th word's
        // trailing whitespace is reached, the loop stops with iCharPos at that whitespace, and
        // everything from there on is deleted, the whitespace included. The user therefore cannot
        // start a 101st word. The delete fires this watcher again, but the text then ends in the
        // 100th word with no trailing whitespace, so only 99 words are counted and nothing more is
        // removed.
        override fun afterTextChanged(s: Editable) {
            var iWords = ZERO
            var iCharPos = ZERO
            var lastWasSpace = true
            var i = 0
            while (i < s.length) {
                if (AppUtils.isWhitespaceChar(s[i])) {
                    if (!lastWasSpace) {
                        iWords++
                        lastWasSpace = true

                        if (iWords == wordLimit) {
                            break
                        }
                    }
                } else {
                    lastWasSpace = false
                }
                iCharPos++
                i++
            }
            // If the loop ran to the end, iCharPos equals the length and the text is left alone.
            if (iCharPos < s.length) {
                s.delete(iCharPos, s.length)
                findViewById<EditText>(R.id.moderator_intro).setSelection(iCharPos)
            }
        }
    }

    /**
     * Same counter and 100-word trim as moderatorIntroWatcher, applied to the panelist intro and
     * its limitpanelist label.
     */
    private val panelistIntroWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = s.toString()
            val iWords1 = ZERO
            val i = countWords(str)
            val editText = "$i/$wordLimit"
            findViewById<TextView>(R.id.limitpanelist).text = editText
        }

        override fun afterTextChanged(s: Editable) {
            var iWords = ZERO
            var iCharPos = ZERO
            var lastWasSpace = true
            var i = 0
            while (i < s.length) {
                if (AppUtils.isWhitespaceChar(s[i])) {
                    if (!lastWasSpace) {
                        iWords++
                        lastWasSpace = true

                        if (iWords == wordLimit) {
                            break
                        }
                    }
                } else {
                    lastWasSpace = false
                }
                iCharPos++
                i++
            }
            if (iCharPos < s.length) {
                s.delete(iCharPos, s.length)
                findViewById<EditTextCustom>(R.id.panellistintro).setSelection(iCharPos)
            }
        }
    }

    /**
     * Starts a moderator search on each edit unless the field is empty or its last character is a
     * space. Typing "ann " therefore fires no new search for the space.
     */
    private val moderatorSearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            if (editable.isNotEmpty() && editable.subSequence(
                    editable.length - 1,
                    editable.length
                ).toString() != " "
            ) {
                isModeratorSearch = true
                handleSearchText(editable.toString())
            }
        }
    }

    /**
     * In recording-based mode the tag field never searches: typing only shows the cancel button
     * and removes the search icon. Otherwise it searches like the moderator field, with
     * isModeratorSearch set to false.
     */
    private val tagWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            if (roundtableType == "RECORDING_BASED") {
                if (editable.length > 0) {
                    findViewById<ImageView>(R.id.cancelPan).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            } else {
                if (editable.isNotEmpty() && editable.subSequence(
                        editable.length - 1,
                        editable.length
                    ).toString() != " "
                ) {
                    isModeratorSearch = false
                    handleSearchText(editable.toString())
                }
            }
        }
    }

    /**
     * Called by the presenter with search results. Both popups are closed first, so at most one is
     * open at a time, and an empty result leaves both closed.
     */
    override fun showUsers(keyword: String?, users: List<SearchUser?>?) {
        Logger.info("");
        // The cast requires the presenter to pass an ArrayList or null.
        this.searchUsers = users as ArrayList<SearchUser?>?

        if (moderatorPopup?.isShowing!!) {
            moderatorPopup?.dismiss()
        }
        if (panelistPopup?.isShowing!!) {
            panelistPopup?.dismiss()
        }

        if (searchUsers != null && searchUsers!!.size == 0) {
            return
        }

        if (isModeratorSearch) {
            searchAdapter = SearchUserAdapter(applicationContext)
            searchAdapter?.setData(searchUsers!!)

            moderatorPopup!!.setAdapter(searchAdapter)
            moderatorPopup!!.anchorView = findViewById(R.id.cat)
            moderatorPopup!!.setWidth(ListPopupWindow.MATCH_PARENT)

            // Up to four results wrap their content; five or more get a fixed height of 500 pixels
            // and scroll.
            if (searchUsers!!.size <= 4) {
                moderatorPopup!!.setHeight(ListPopupWindow.WRAP_CONTENT)
            } else {
                moderatorPopup!!.setHeight(500)
            }

            // The moderator popup's click handler also receives the keyword that produced these
            // results, so the keyword must not be null on this path.
            moderatorPopup!!.setOnItemClickListener(ListItemClickListener(1, this, keyword!!))

            moderatorPopup!!.show()
        } else {
            searchAdapter = SearchUserAdapter(applicationContext)
            searchAdapter?.setData(searchUsers!!)

            panelistPopup!!.setAdapter(searchAdapter)
            panelistPopup!!.anchorView = findViewById(R.id.tag)
            panelistPopup!!.setWidth(ListPopupWindow.MATCH_PARENT)

            if (searchUsers!!.size <= 4) {
                panelistPopup!!.setHeight(ListPopupWindow.WRAP_CONTENT)
            } else {
                panelistPopup!!.setHeight(500)
            }

            // Panelist results use a different click handler from moderator results. Picking one
            // leads to onSubmit, which fills the tag field.
            panelistPopup!!.setOnItemClickListener(
                SearchResultClickListener(
                    this,
                    1
                )
            )

            panelistPopup!!.show()
        }

        Logger.info("show search users: ");
    }

    private fun handleSearchText(keyword: String) {
        val subkeyword = keyword.substring(0, 1)

        if (subkeyword.toString() == "@") {
            val ppkeyword = keyword.substring(1)
            if (ppkeyword.length >= 3) {
                presenter?.let {
                    loggedInUser?.id
                    it.search(keyword)
                }
            } else {
                panelistPopup?.dismiss()
                moderatorPopup?.dismiss()
            }

        } else if (keyword.length >= 3) {
            presenter?.let {
                loggedInUser?.id
                it.search(keyword)
            }
        } else {
            panelistPopup?.dismiss()
            moderatorPopup?.dismiss()
        }

    }

    /**
     * Replaces the panelists reference with the list the moderator list adapter reports.
     */
    override fun onSelectionChanged(i: Int, panelists: ArrayList<UserProfile>) {
        this.panelists = panelists
    }

    override fun setLoadingIndicator(loading: Boolean) {

    }

    /**
     * Backs both search popups and draws one row per SearchUser, showing the name, the username, a
     * profile photo and a verification badge.
     */
    class SearchUserAdapter(private val context: Context) : BaseAdapter() {
        private val results: MutableList<SearchUser> = ArrayList()

        /**
         * Copies the results into a list the adapter owns. A null element throws at the !!.
         */
        fun setData(data: List<SearchUser?>) {
            results.clear()
            for (i in data!!) {
                results.add(i!!)
            }
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return results.size
        }

        override fun getItem(position: Int): Any {
            return results[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var holder: ViewHolder? = null
            var convertView = convertView

            // Rows are inflated once and then recycled, with their child views cached in a
            // ViewHolder stored in the row's tag.
            if (convertView == null) {
                holder = ViewHolder()
                val inflator = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflator.inflate(R.layout.list_item_user, null)

                holder.nameView = convertView!!
                    .findViewById(R.id.lbl_name)

                holder.usernameView = convertView
                    .findViewById(R.id.lbl_userName)

                holder.profileImage = convertView
                    .findViewById(R.id.image_profile)
                holder.verifiedIcon =
                    convertView.findViewById(R.id.ivVerificationIcon)

                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val nameView = holder.nameView
            nameView?.text = results[position].name

            val usernameView = holder.usernameView
            usernameView?.text = results[position].username

            val url =
                "https://useronboarding.example/user/profile-photo/${results[position].username}/medium"
            val profileImage = holder.profileImage
            profileImage?.let {
                // The profile photo is requested by the row's username through
                // RequestFactory.createAuthRequest and loaded into the image view by Glide.
                Glide.with(context).load(
                    RequestFactory.createAuthRequest(url)
                ).into(it)
            }
            val verifiedIcon = holder.verifiedIcon
            // The badge shown depends on the result's userType.
            ImageUtils.setVerificationBadge(
                results[position].userType,
                verifiedIcon
            )

            return convertView
        }
    }

    /**
     * Caches a search row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        internal var nameView: TextView? = null
        internal var usernameView: TextView? = null
        internal var profileImage: ImageView? = null
        internal var verifiedIcon: ImageView? = null
    }

    /**
     * The comparison ignores case and surrounding spaces, so "Sam " matches a stored "sam". On a
     * match the search field is cleared and a toast is shown before true is returned. Null
     * usernames in the list never match.
     */
    fun isDuplicatePanelist(
        tempList: ArrayList<UserProfile>,
        selectedUserName: String?,
        searchText: EditText
    ): Boolean {
        for (panelist in tempList) {
            if (panelist?.username != null && panelist.username!!.trim().equals(
                    selectedUserName.toString().trim(), ignoreCase = true
                )
            ) {
                searchText.setText("")
                ToastUtils.showToast(
                    this,
                    getString(R.string.user_already_exists)
                )
                return true
            }
        }
        return false
    }

    /**
     * Builds a UserProfile by writing the fields as JSON and letting Gson map them, so these keys
     * must match UserProfile's serialised names. A duplicate username is rejected inside
     * isDuplicatePanelist. With five entries already present, a sixth is refused with a toast, so
     * the list never grows past five through this path.
     */
    fun addPanelist(
        panelistName: String,
        panelistUserName: String,
        panelistBio: String,
        panelistUserType: String
    ) {

        val gson = Gson()
        var panelist: UserProfile
        try {
            val panelistJsonObject = JSONObject()
            panelistJsonObject.put("name", panelistName)
            panelistJsonObject.put("username", panelistUserName)
            panelistJsonObject.put("bio", panelistBio)
            panelistJsonObject.put("user_type", panelistUserType)

            panelist = gson.fromJson(
                panelistJsonObject.toString(),
                UserProfile::class.java
            )
            if (!isDuplicatePanelist(
                    panelists,
                    panelistUserName.trim(),
                    findViewById(R.id.tag)
                )
            ) {
                if (panelists.size < 5) {
                    panelists.add(panelist)
                    panelistAdapter?.notifyDataSetChanged()
                } else {
                    ToastUtils.showToast(
                        this,
                        "only 5 panelists can be added"
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Does nothing when no view has focus.
     */
    fun hideKeyboard() {
        this.currentFocus?.let { view ->
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, ZERO)
        }
    }

    /**
     * Trims the text and splits it on runs of whitespace. For example "hello   world" gives 2, and
     * blank text gives 0, not the 1 that splitting "" would return.
     */
    fun countWords(s: String): Int {
        val trim = s.trim()
        return if (trim.isNotEmpty()) trim.split("\\s+".toRegex()).size else 0
    }

    /**
     * Runs before any child view sees the event. Only ACTION_DOWN outside the focused EditText's
     * on-screen bounds counts as leaving that field.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {

                    // Unless a panelist was just picked, or the screen is in recording mode,
                    // leaving a field resets the tag field: search icon restored, cancel button
                    // hidden, field re-enabled, focus and text cleared. A half-typed panelist
                    // search does not survive the tap.
                    if (!isUserSelected && roundtableType != "RECORDING_BASED") {
                        findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_search_new,
                            0
                        )
                        findViewById<ImageView>(R.id.cancelPan).visibility = View.GONE
                        findViewById<EditText>(R.id.tag).isEnabled = true
                        findViewById<EditText>(R.id.tag).clearFocus()
                        findViewById<EditText>(R.id.tag).text.clear()
                    }

                    // Used only once: the next outside tap falls back to clearing the field.
                    isUserSelected = false
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, ZERO)

                }

            }
        }
        // Every touch event, not only taps outside a field, hides both info cards before the event
        // is passed on.
        AppUtils.goneIfNotNull(findViewById(R.id.iIconModeratorCardView))
        AppUtils.goneIfNotNull(findViewById(R.id.iIconPanelistCardView))
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Handed to ModeratorListAdapter as its item action; onAction reads AppState.removedPanelist
     * into a local and leaves this activity's state unchanged.
     */
    private class NoOpPanelistAction : ModeratorListAdapter.ItemActionListener {
        override fun onAction() {
            val removedPanelist = AppState.removedPanelist
        }
    }

    override fun onSubmit(
        userId: String,
        userName: String,
        intro: String,
        panelist: ArrayList<UserProfile>,
        userType: String
    ) {
        isUserSelected = true
        selectedUserId = userId.toString()
        selectedUserType = userType
        findViewById<EditText>(R.id.tag).setText("@$userName")

        findViewById<ImageView>(R.id.cancelPan).setVisibility(View.VISIBLE);
        findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        findViewById<EditText>(R.id.tag).setEnabled(false)

        findViewById<EditTextCustom>(R.id.panellistintro).setText(intro)
        // Replaces the list reference, as onSelectionChanged does.
        panelists = panelist
    }

    /**
     * The cast requires a SearchPresenter or null; any other BasePresenter throws.
     */
    override fun setPresenter(presenter: BasePresenter?) {
        this.presenter = presenter as SearchPresenter?
    }

    /**
     * Repeats the onCreate analytics event each time the screen returns from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()

        if (AppState.stateJson != null) {
            if (AppState.stateJson.has("r_type")) {
                if (AppState.stateJson.get("r_type") == "Audio_streaming") {
                    Analytics.logEvent("Roundtable_AModerator", "Roundtable:New")
                } else if (AppState.stateJson.get("r_type") == "video_streaming") {
                    Analytics.logEvent("Roundtable_VModerator", "Roundtable:New")
                }
            }
        }
    }

    /** The view lookup ModerChipClickListener (Java) uses. */
    fun findCachedView(id: Int): View? = findViewById(id)
}
