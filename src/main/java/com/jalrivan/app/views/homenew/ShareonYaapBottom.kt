/*
 * Lets the user search for other users and send them a post as a direct message from a bottom
 * sheet. Each edit of the search box asks UserSearchPresenter for matches, and showUsers fills
 * ShareonYappAdapter with them, re-checking users picked earlier. Send reads the adapter's
 * selected users, builds a ShareDMModel from their ids, the post id and a UTC timestamp,
 * serializes it with Gson and hands it to the presenter. The presenter must be set through
 * setPresenter before searching or sending, and a 200 reply in onResponse closes the sheet.
 */
package com.jalrivan.app.views.homenew

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ShareRecipient
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView
import contracts.UserSearchView
import share.ShareDMModel
import app.engagement.EngagementSummary
import injection.Injection
import log.Logger
import app.core.BasePresenter
import presenters.UserSearchPresenter
import java.text.ParseException
import java.util.ArrayList

@Suppress("DEPRECATION")
class ShareonYaapBottom :
        BottomSheetDialogFragment(),
        HomeNewAdapter.CellActionListener,
        UserSearchView {

    /**
     * Read from the "post" argument in onCreateView; its id goes into both the request body and
     * the shareDm call.
     */
    var post: Post? = null

    @JvmField @BindView(R.id.inpl_searchusers) var txtSearchUsers: EditText? = null

    @JvmField @BindView(R.id.btn_save_details) var btnSaveDeatils: Button? = null

    @JvmField @BindView(R.id.prgb_round_table) var PrgbRoundTable: AVLoadingIndicatorView? = null

    @JvmField @BindView(R.id.recycler_profile) var mRecyclerProfile: RecyclerView? = null
    var yaapAdapter: ShareonYappAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    var user: TrendItem? = null
    /**
     * Recipients built by onClickSave; only their id is set before they go into the request body.
     */
    val pendingUsers = ArrayList<ShareRecipient>()

    var presenter: UserSearchPresenter? = null

    /**
     * Replaced in onClickSave by the adapter's selected list, which then drives the recipient
     * loop.
     */
    var searchResults = ArrayList<SearchUser>()
    /**
     * Users chosen in earlier sends; showUsers marks any result whose username matches one of
     * these as checked.
     */
    val selectedUsers = ArrayList<SearchUser>()

    @OnClick
    fun onClickSave() {

        try {

            // With nothing selected the method ends here, and if the adapter's list is not an
            // ArrayList the cast throws and the catch below returns without sending.
            if ((yaapAdapter!!.selectedUsers as ArrayList<*>).size == 0) return
            searchResults = yaapAdapter!!.selectedUsers as ArrayList<SearchUser>

            selectedUsers.addAll(yaapAdapter!!.selectedUsers)
        } catch (e: Exception) {
            Logger.debug("")
            return
        }

        // Builds the JSON body, and a return inside this try exits onClickSave itself, so a
        // failure or an empty recipient list sends nothing. Example: two selected users give two
        // ShareRecipient entries holding their ids, wrapped with the post id and a timestamp.
        val dmrequest: String =
                try {
                    for (i in searchResults.indices) {
                        val shareRecipient = ShareRecipient()
                        shareRecipient.id = searchResults[i].id
                        pendingUsers.add(shareRecipient)
                    }

                    if (pendingUsers.size == 0) return

                    val shareDMModel =
                            ShareDMModel().apply {
                                postId = post!!.id
                                otherUserIds = pendingUsers
                                try {
                                    // If the timestamp cannot be produced, createdAt is left unset
                                    // and the request still goes out.
                                    createdAt = DateUtils.getCurrentUtcTimestamp()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            }

                    Gson().toJson(shareDMModel, ShareDMModel::class.java)
                } catch (ex: Exception) {
                    Logger.debug("")
                    return
                }

        try {
            // Sends with the current user's id, the JSON body and the post id; any exception here
            // is swallowed, and the sheet stays open with no message.
            presenter!!.shareDm(user!!.id, dmrequest, post!!.id)
        } catch (e: Exception) {}
    }

    /**
     * Turns the toolbar button into Send wired to onClickSave, creates the presenter, loads the
     * current user and the post, and sets up the list with an empty adapter. The fragment must be
     * given arguments holding "post", as arguments!! throws otherwise.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(R.layout.activity_shareon_yaap, container, false)
        ButterKnife.bind(activity!!)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        val toolbarOptionsBtn: Button = toolbar.findViewById(R.id.btn_save_details)


        toolbarOptionsBtn.visibility = View.VISIBLE
        toolbarOptionsBtn.text = "Send"
        toolbarTitle.text = "Send To YaPP!"
        toolbarOptionsBtn.setOnClickListener { onClickSave() }

        // The presenter hands itself to this view through setPresenter
        UserSearchPresenter(Injection.provideRepository(), this)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The stored user supplies the sender id; if nothing is stored, user stays null and both
        // searching and sending are skipped by their catch blocks.
        user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as TrendItem?
        post = arguments!!.getParcelable("post")

        // These lookups fill the fields from the inflated view; the later methods dereference them
        // with !! and rely on them being set here.
        txtSearchUsers = view.findViewById<View>(R.id.inpl_searchusers) as EditText
        mRecyclerProfile = view.findViewById(R.id.recycler_profile)
        btnSaveDeatils = view.findViewById(R.id.btn_save_details)
        PrgbRoundTable = view.findViewById<View>(R.id.prgb_round_table) as AVLoadingIndicatorView
        mRecyclerProfile!!.layoutManager = layoutManager
        yaapAdapter = ShareonYappAdapter()
        mRecyclerProfile!!.adapter = yaapAdapter
        mRecyclerProfile!!.setHasFixedSize(true)
        mRecyclerProfile!!.smoothScrollToPosition(0)

        return view
    }

    /**
     * The watcher is added here, after onCreateView has filled txtSearchUsers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        txtSearchUsers!!.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                            charSequence: CharSequence,
                            i: Int,
                            i1: Int,
                            i2: Int
                    ) {
                        Logger.debug("beforeTextChanged: ")
                    }

                    override fun onTextChanged(
                            charSequence: CharSequence,
                            i: Int,
                            i1: Int,
                            i2: Int
                    ) {
                        Logger.debug("onTextChanged: ")
                    }

                    override fun afterTextChanged(editable: Editable) {
                        val search: String = txtSearchUsers!!.text.toString().trim()
                        Logger.debug("afterTextChanged: ")
                        // A search runs on every change unless the box holds exactly "@"; the
                        // trimmed text is sent, so " ab " searches for "ab".
                        if (txtSearchUsers!!.text.toString() != "@") {
                            Logger.debug("afterTextChanged: %s", search)
                            try {
                                // Dereferencing user first means that with no stored user the
                                // exception is caught and no search is made.
                                user!!.id
                                presenter!!.searchUsers(txtSearchUsers!!.text.toString().trim())
                            } catch (e: Exception) {
                                Logger.debug("")
                            }
                        }
                        Logger.debug("afterTextChanged: after %s", txtSearchUsers!!.text.toString())
                    }
                }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is consumed with no action; every other item goes to the default handling.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onItemClick(op: Int, adapterPosition: Int, item: Post?) {}

    override fun onPollOptionSelected(option: Int, position: Int, item: Post) {}

    fun onItemAction(op: Int, adapterPosition: Int, item: Post) {}

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
    }

    /**
     * Gives the dialog the custom bottom sheet style.
     */
    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun setLoadingIndicator(active: Boolean) {}

    /**
     * Stores the presenter used by the search box and by onClickSave; passing a presenter of
     * another type makes this cast throw.
     */
    override fun setPresenter(presenter: BasePresenter?) {
        this.presenter = presenter as UserSearchPresenter?
    }

    /**
     * Answers false for every call.
     */
    override fun canCirculate(): Boolean {
        return false
    }

    /**
     * Answers false for every username, null included.
     */
    override fun isUserAllowed(username: String?): Boolean {
        return false
    }

    override fun onDataLoading() {}

    override fun onLoadFinished() {}

    override fun onListRefreshed() {}

    /**
     * Replaces the adapter's items in place with the new results. Example: if "ann" was selected
     * in an earlier send and a new search returns "ann" and "bob", only "ann" is marked checked
     * here.
     */
    override fun showUsers(users: List<SearchUser>) {
        val _selectedUsers: ArrayList<SearchUser>? = selectedUsers
        if (_selectedUsers != null) {
            val adapterUsers = yaapAdapter!!.items
            adapterUsers.clear()
            adapterUsers.addAll(users)

            // Re-mark users that were already selected before this search
            for (i in adapterUsers.indices) {
                for (u in _selectedUsers.indices) {
                    // Matching is by username, so a user counts as selected even when the result
                    // is a new SearchUser object.
                    if (_selectedUsers[u].username == adapterUsers[i].username) adapterUsers[i].checked = true
                }
            }
            yaapAdapter!!.notifyDataSetChanged()
        } else {
            val adapterUsers = yaapAdapter!!.items
            adapterUsers.clear()
            adapterUsers.addAll(users)
            yaapAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onSaveResult(response: ApiResponse2<EngagementSummary>) {}

    /**
     * Only a 200 code closes the sheet; any other code leaves it open.
     */
    override fun onResponse(response: ApiResponse2<EngagementSummary>) {
        if (response.code == 200) {
            dismiss()
        }
    }
}
