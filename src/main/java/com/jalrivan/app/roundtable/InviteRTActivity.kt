/*
 * Runs the invite screen for a roundtable: it restores earlier invite choices from the shared
 * AppState.stateJson and lets the user pick followers, following, past roundtable attendees,
 * searched users and phone or email contacts. onCreate reads stateJson and fills the chips, the
 * searched-user list and the tick icons. Each later change (a search pick, a removed user, a
 * past-roundtable result, a tick toggle) updates the fields and calls updateInviteButtonState to
 * enable or dim the Invite button. On Invite, onClick writes the same selection into a request
 * body and back into AppState.stateJson, so a later onCreate can show it again. It then queues a
 * Volley request whose outcome goes to InviteCallback and ErrorListener.
 */
package com.jalrivan.app.roundtable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState
import app.core.BaseActivity
import app.core.BasePresenter
import app.dispatch2.AnalyticsTracker
import app.follow2.AuthJsonRequestNarrow
import app.model4.RoundTableData
import app.model4.UserProfile
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.roundtable.ui.ModeratorListAdapter
import app.util3.AppHelper
import app.util3.Analytics as DataRepository
import app.util5.AppUtils
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.chipview.Chip2
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import log.Logger
import network.RetryPolicy
import com.android.volley.toolbox.Volley
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.Response
import app.util3.Analytics
import com.jalrivan.app.utils.ToastUtils
import java.util.Calendar

class InviteRTActivity : BaseActivity(), OnboardingView, ModeratorListAdapter.ModeratorCallback, View.OnClickListener {

  companion object {
    const val DEFAULT_VALUE = 0
  }
  /**
   * Maps a view id to its view and is filled lazily by getCachedView, so each id that resolves is
   * looked up with findViewById at most once; ids that find nothing are never stored.
   */
  private val viewCache = mutableMapOf<Int, View>()
  /**
   * Latest result list handed to showSearchResults; it is read only there.
   */
  private var searchResults: List<SearchUser>? = null
  /**
   * Dropdown of search hits anchored under the search field; it is closed whenever the typed query
   * is too short or ends in a space.
   */
  private var searchPopup: ListPopupWindow? = null
  private var searchAdapter: ModerPanelRTActivity.SearchUserAdapter? = null
  private var userModel: UserAccount? = null
  /**
   * Taken from roundtable_id in stateJson and sent back unchanged on Invite; optString gives an
   * empty string when the key is absent.
   */
  private var roundtableId: String? = null
  var pastRoundtables: ArrayList<RoundTableData>? = null
  private var inviteAdapter: ModeratorListAdapter? = null
  /**
   * Set to true before an email check and to false before a phone check in submitInvite, so it
   * records which kind of contact the pending checkUser call carries.
   */
  var isEmailInvite = false
  var calendar: Calendar? = null
  var isReady = false
  private var currentUser: UserAccount? = null
  private var presenter: OnboardingPresenter? = null
  /**
   * Whether all followers are to be invited; restored from stateJson, flipped by the followers
   * tick and sent as a boolean on Invite, like followingSelected below.
   */
  var followersSelected =false
  var followingSelected = false
  /**
   * Snapshot of AppState.stateJson as text, taken in onCreate; the text {} means the state has no
   * keys to restore.
   */
  private var inviteJson = ""
  /**
   * Ids of past roundtables whose attendees are invited; replaced as a whole by onActivityResult.
   */
  var pastRtIds = JSONArray()
  /**
   * Contacts added on this screen, shown in chipEmailNumber and checked for duplicates by
   * submitInvite.
   */
  val chips = ArrayList<Chip2>()
  /**
   * These arrays, not the chip list, are what onClick writes to the request and to stateJson.
   */
  var emailsJson = JSONArray()
  var phonesJson = JSONArray()
  /**
   * JSON copy of selectedUserIds, rebuilt with Gson after each change and sent as user_id.
   */
  private var userIdsJson = JSONArray()
  /**
   * Ids of searched users kept in the same order as searchModels; restored from user_id, and a
   * search pick adds the user's id.
   */
  private val selectedUserIds = arrayListOf<String>()
  /**
   * Users shown in recyclerView2 and sent as searchmodellist; onSelectionChanged swaps in the
   * adapter's list.
   */
  private var searchModels = arrayListOf<UserProfile>()
  /**
   * Contacts from email_List and phone_List, invited earlier; they are shown without close marks
   * and used for the already-invited check.
   */
  private val oldInvitedChips = ArrayList<Chip2>()
  // The request queue of this screen's invites: made on the first, stopped when the screen goes.
  private var inviteQueue: com.android.volley.RequestQueue? = null

  /**
   * Builds the screen in a fixed order: analytics, views and chip adapters, the past-roundtable
   * fetch, the restore from stateJson, then the presenter and listeners. The chip adapters must be
   * in place before the restore, because updateInviteButtonState reads their counts.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_rt_invite)

    // Tracks one of two analytics events chosen by r_type; any other value, or a missing key,
    // tracks nothing.
    if(AppState.stateJson!=null) {
      if (AppState.stateJson.has("r_type")) {
        if (AppState.stateJson.get("r_type") == "Audio_streaming") {
          Analytics.track("Roundtable_AInvite", "Roundtable:New")
        } else if (AppState.stateJson.get("r_type") == "video_streaming") {
          Analytics.track("Roundtable_VInvite", "Roundtable:New")
        }
      }
    }
    userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

    searchPopup = ListPopupWindow(this@InviteRTActivity)

    (getCachedView(R.id.btnCancel) as Button).setOnClickListener(this)
    (getCachedView(R.id.btnAdd) as Button).setOnClickListener(this)
    (getCachedView(R.id.btnInvite) as Button).setOnClickListener(this)
    //chip views
    val chipAdapter = ChipAdapter(applicationContext)

    (getCachedView(R.id.chipOldemailno) as ChipView).adapter = chipAdapter
    (getCachedView(R.id.chipOldemailno) as ChipView).chipLayoutRes = R.layout.chip_without_close
    (getCachedView(R.id.chipOldemailno) as ChipView).setChipBackgroundColor(applicationContext.resources.getColor(R.color.white))
    (getCachedView(R.id.chipOldemailno) as ChipView).setChipBackgroundColorSelected(applicationContext.resources.getColor(R.color.grey_100))

    // The second chip view holds contacts added on this screen; its chip layout has a close mark,
    // and chip clicks go to InviteChipRemoveListener.
    val chipAdapter2 = ChipAdapter(applicationContext)
    (getCachedView(R.id.chipEmailNumber) as ChipView).adapter = chipAdapter2
    (getCachedView(R.id.chipEmailNumber) as ChipView).chipLayoutRes = R.layout.chip_close_cattag
    (getCachedView(R.id.chipEmailNumber) as ChipView).setChipBackgroundColorSelected((getCachedView(R.id.chipEmailNumber) as ChipView).resources.getColor(R.color.grey_100))
    (getCachedView(R.id.chipEmailNumber) as ChipView).setOnChipClickListener(InviteChipRemoveListener(this@InviteRTActivity))

    // Asks for the user's past roundtables, with the stored access token sent as a Bearer header;
    // the reply is handled later by InviteRTCallback, and a null service skips the call.
    val endPoint = AnalyticsTracker.createService(
      AppHelper.defaultInstance,
      BitmapSslUtils.getSslSocketFactory(),
      RoundTableEndPoint::class.java
    ) as RoundTableEndPoint?
    endPoint?.getPastRoundtable("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
      ?.enqueue(InviteRTCallback(this))

    inviteJson = AppState.stateJson.toString()

    // The extra only decides whether to restore; the data parsed is always inviteJson, so with an
    // empty state and the extra present an empty object is read.
    if (getIntent().hasExtra("jsoneditobj")||inviteJson!="{}") {
      val  jsonObject = JSONObject(inviteJson)
      roundtableId = jsonObject.optString("roundtable_id")
      if(jsonObject.has("email_List")){
        (getCachedView(R.id.chipOldemailno) as ChipView).visibility = View.VISIBLE
        // optString turns a stored JSONArray into its text, so array and string values reach the
        // same parse; double quotes are stripped before JSONArray reads it.
        var oldemails=jsonObject.optString("email_List").toString()
        oldemails=oldemails.replace("\"","")
        if(oldemails.isNotEmpty()){
          val emaillist = JSONArray(oldemails)
          val len = emaillist.length()
          for ( i in 0 until len) {
            // setChipList runs after each add with the same growing list, so the view ends up
            // showing every entry.
            oldInvitedChips.add(Chip3(emaillist.get(i).toString().trim()))
            (getCachedView(R.id.chipOldemailno) as ChipView).setChipList(oldInvitedChips)
          }
        }
      }
      // Phones are appended to the same oldInvitedChips list after the emails, so one chip view
      // shows both.
      if(jsonObject.has("phone_List")){
        (getCachedView(R.id.chipOldemailno) as ChipView).visibility = View.VISIBLE
        var oldPhones=jsonObject.optString("phone_List").toString()
        oldPhones=oldPhones.replace("\"","")
        if(oldPhones.isNotEmpty()){
          val phonelist = JSONArray(oldPhones)
          val len = phonelist.length()
          for ( i in 0 until len) {
            oldInvitedChips.add(Chip3(phonelist.get(i).toString().trim()))
            (getCachedView(R.id.chipOldemailno) as ChipView).setChipList(oldInvitedChips)
          }
        }
      }

      // Any visibility key, whatever its value, shows the field for typing more contacts.
      if(jsonObject.has("visibility")){
        (getCachedView(R.id.invite_more) as EditText).visibility = View.VISIBLE
      }
      // getBoolean throws JSONException when the value is neither a boolean nor the text true or
      // false.
      if(jsonObject.has("following")){
        followingSelected = jsonObject.getBoolean("following")
        if(followingSelected)
          (getCachedView(R.id.all_following) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_tick_green))
      }
      if(jsonObject.has("followers")) {
        followersSelected = jsonObject.getBoolean("followers")
        if(followersSelected)
          (getCachedView(R.id.all_followers) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_tick_green))
      }
      // Only the ids are restored here; the past_attendees tick and count change only in
      // onActivityResult.
      if(jsonObject.has("past_rtid")){
        var pastrtids=jsonObject.optString("past_rtid").toString()
        pastrtids=pastrtids.replace("\"","")
        pastRtIds = JSONArray(pastrtids)
      }

      // phonesJson and the chips are parsed from the same text; the phone chips go into the shared
      // chips list, ahead of the restored emails.
      if(jsonObject.has("phones")){
        var phones=jsonObject.optString("phones").toString()
        phones=phones.replace("\"","")
        phonesJson=JSONArray(phones)
        if(phones.isNotEmpty()){
          val phonelist = JSONArray(phones)
          val len = phonelist.length()
          for ( i in 0 until len) {
            chips.add(Chip3(phonelist.get(i).toString().trim()))
            (getCachedView(R.id.chipEmailNumber) as ChipView).setChipList(chips)
          }
        }
      }

      if(jsonObject.has("emails")){
        var emails=jsonObject.optString("emails").toString()
        emails=emails.replace("\"","")
        emailsJson=JSONArray(emails)
        if(emails.isNotEmpty()){
          val emaillist = JSONArray(emails)
          val len = emaillist.length()
          for ( i in 0 until len) {
            chips.add(Chip3(emaillist.get(i).toString().trim()))
            (getCachedView(R.id.chipEmailNumber) as ChipView).setChipList(chips)
          }
        }
      }

      // Ids come from user_id first, then each stored user is added again through addSearchUser,
      // which skips duplicate usernames; an entry without a username key is added with an empty
      // name, username and type.
      if(jsonObject.has("searchmodellist")) {
        userIdsJson = jsonObject.optJSONArray("user_id")
        val iterator = 0 until userIdsJson.length()
        for (i in iterator) {
          var userId = userIdsJson.getString(i)
          selectedUserIds.add(userId)
        }
        try {
        // searchmodellist is stored as Gson text and parsed here; a malformed value is caught, so
        // the rest of onCreate still runs.
        val responseJson = JSONArray(jsonObject.optString("searchmodellist").toString())
        val itemCounts=responseJson.length()

        for (i in 0 until itemCounts) {
          val childJson = responseJson.getJSONObject(i)
          var name = ""
          var username = ""
          var usertype = ""
          if (childJson.has("username")) {
             username = childJson.getString("username")
             name = childJson.getString("name")
             usertype = childJson.optString("user_type")
          }
          addSearchUser(name, username, usertype)
        }
      } catch (e: JSONException) {
        e.printStackTrace()
      }
      }
      // Runs once after the restore, so the Invite button matches what was restored.
      updateInviteButtonState()
    }


    // Shares one Analytics instance, imported under the alias DataRepository, and creates it on
    // first use.
    if (DataRepository.instance == null) {
      DataRepository.instance = DataRepository()
    }
    // the presenter registers itself with this view through setPresenter
    DataRepository.instance?.let {
      OnboardingPresenter( it,this)
    }

    (getCachedView(R.id.edtSearchUser) as EditText).addTextChangedListener(searchTextWatcher)

    // The same stored account as userModel, read again; its follower and following counts fill the
    // two labels.
    currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

    ((getCachedView(R.id.toolbar) as Toolbar).findViewById(R.id.toolbar_title) as TextView).text = getString(R.string.invite_your_audience)
    (getCachedView(R.id.followersCount) as TextView).text = currentUser?.followers
    (getCachedView(R.id.followingsCount) as TextView).text = currentUser?.following

    // The toolbar becomes the action bar with its built-in title hidden, because the toolbar_title
    // text set above is shown instead.
    val myToolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(myToolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    myToolbar?.setNavigationOnClickListener(InviteClickListener(0,this@InviteRTActivity))
    (getCachedView(R.id.invite_more) as EditText).imeOptions = EditorInfo.IME_ACTION_DONE

    (getCachedView(R.id.invite_more) as EditText).setOnEditorActionListener(com.beldetro.pro.uikit.ui_components.messages.forward_message.ForwardEditorActionListener(this@InviteRTActivity,2))

    (getCachedView(R.id.all_followers) as ImageView).setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.c_2(this@InviteRTActivity,19))

    (getCachedView(R.id.all_following) as ImageView).setOnClickListener {
      // Each tap flips followingSelected, swaps the icon between the tick and the empty circle,
      // and then checks the Invite button again.
      if (!followingSelected) {
        (getCachedView(R.id.all_following) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_tick_green))
        followingSelected = true
      } else {
        (getCachedView(R.id.all_following) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_circle_fill_new))
        followingSelected = false
      }
      updateInviteButtonState()
    }
    (getCachedView(R.id.cl3) as ConstraintLayout).setOnClickListener(InviteClickListener(1,this@InviteRTActivity))
    (getCachedView(R.id.iIconInviteImageView) as AppCompatImageView).setOnClickListener { AppUtils.toggleCardVisibility(getCachedView(R.id.iIconInviteCardView) as MaterialCardView) }
    (getCachedView(R.id.iIconInviteMoreImageView) as AppCompatImageView).setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(this@InviteRTActivity,17))
  }

  /**
   * Returning to this screen from another activity tracks the same event again, using the same
   * r_type rule as onCreate.
   */
  override fun onRestart() {
    super.onRestart()
    if(AppState.stateJson!= null) {
      if (AppState.stateJson.has("r_type")) {
        if (AppState.stateJson.get("r_type") == "Audio_streaming") {
          Analytics.track("Roundtable_AInvite", "Roundtable:New")
        } else if (AppState.stateJson.get("r_type") == "video_streaming") {
          Analytics.track("Roundtable_VInvite", "Roundtable:New")
        }
      }
    }
  }

  /**
   * Cancel goes back, Add checks the typed contact through submitInvite, and Invite sends the
   * whole selection.
   */
  override fun onClick(v: View?) {
    if(v?.id==R.id.btnCancel){
      onBackPressed()
    } else if(v?.id==R.id.btnAdd){
      submitInvite()
    } else if(v?.id==R.id.btnInvite){
      // jsonObj becomes the request entry; the same keys go into AppState.stateJson so the choices
      // carry over to a later visit.
      val jsonObj = JSONObject()
      jsonObj.put("roundtable_id", roundtableId)
      jsonObj.put("following", followingSelected)
      jsonObj.put("followers", followersSelected)
      jsonObj.put("user_id", userIdsJson)

      AppState.stateJson.put("roundtable_id",roundtableId)
      AppState.stateJson.put("following", followingSelected)
      AppState.stateJson.put("followers", followersSelected)
      AppState.stateJson.put("user_id", userIdsJson)

      if(pastRtIds.length()>0) {
        jsonObj.put("past_rtid", pastRtIds)
        AppState.stateJson.put("past_rtid", pastRtIds)
      }

      if(searchModels.size>0) {
        // The request gets the Gson text of the list and stateJson stores that text too, which
        // onCreate parses back with JSONArray.
        val searchmodellist=Gson().toJson(searchModels)
        jsonObj.put("searchmodellist", searchmodellist.toString())
        AppState.stateJson.put("searchmodellist", searchmodellist)
      }
      else{
        AppState.stateJson.remove("searchmodellist")
      }
      if( phonesJson.length() > 0 ) {
        AppState.stateJson.put("phones", phonesJson)
        jsonObj.put("phones", phonesJson)
      }
      else{
        // Empty phone and email lists are removed from stateJson so a later onCreate shows no
        // stale chips, as an empty searchmodellist is above. past_rtid is only written when non-empty, so otherwise
        // an earlier value stays in place.
        AppState.stateJson.remove("phones");
      }
      if( emailsJson.length() > 0 ) {
        AppState.stateJson.put("emails", emailsJson)
        jsonObj.put("emails", emailsJson)
      }
      else{
        AppState.stateJson.remove("emails");
      }

      // The body has the shape {"data":[jsonObj]}, an array with one entry.
      val jsonArray = JSONArray()
      jsonArray.put(jsonObj)
      val postData= JSONObject().put("data", jsonArray)
      getCachedView(R.id.prgb_mediainvitevis)!!.visibility = View.VISIBLE
      val callback = InviteCallback(this@InviteRTActivity)
      val requestQueue = inviteQueue ?: Volley.newRequestQueue(this@InviteRTActivity).also { inviteQueue = it }
      val domain = "https://round-table.service.example/"
      val url = domain.plus("round-table/v1/invite-visitors/")

      // The response listener does nothing; callback is handed both to the request and to
      // ErrorListener, with 1.
      val authJsonRequest = AuthJsonRequestNarrow(postData, callback, url,
        Response.Listener<JSONObject> { }, ErrorListener(callback, 1))
      // RetryPolicy is built from 2 * 60 * 1000 = 120000, two minutes in milliseconds.
      authJsonRequest.retryPolicy = RetryPolicy(2 * 60 * 1000)
      requestQueue.add(authJsonRequest)


    }
  }
  /**
   * The queue is stopped before the base teardown, so its dispatchers stop processing requests
   * once the screen is gone.
   */
  override fun onDestroy() {
    inviteQueue?.stop()
    super.onDestroy()
  }

  /**
   * Request code 1 returns the past roundtables picked elsewhere, as past_rt_ids and databottom
   * inside a bundle extra named BUNDLE.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 1) {
      if  (resultCode == Activity.RESULT_OK)  {
        var roundtabledatalist : ArrayList<RoundTableData?>
        val bundle = data?.getBundleExtra("BUNDLE")
        var rt_ids =  bundle?.getSerializable("past_rt_ids") as ArrayList<String>
        roundtabledatalist =  bundle?.getSerializable("databottom") as ArrayList<RoundTableData?>
        // Sums viewers_count over the returned roundtables whose id was picked. Example: picks [a,
        // c] over a(5), b(7), c(3) give 8, and a total of 0 shows the empty circle even when ids
        // were picked.
        var arrayValue = 0
        if(rt_ids.size>=1) {
          for (roundtabledata in roundtabledatalist) {
            if (rt_ids.contains(roundtabledata?.id)) {
              arrayValue += roundtabledata?.viewers_count!!
            }
          }
        }
        if(arrayValue>0) {
          (getCachedView(R.id.past_attendees) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_tick_green))
        } else {
          (getCachedView(R.id.past_attendees) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_circle_fill_new))
        }
        (getCachedView(R.id.all_selected_attendies) as TextView).text = arrayValue.toString()
        // pastRtIds is rebuilt from the picks alone, so an empty pick list clears it.
        pastRtIds = JSONArray()
        for (item in rt_ids) {
          pastRtIds.put(item)
        }
        updateInviteButtonState()
      }
    }
  }

  private val searchTextWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      if (s.isNotEmpty() && s.subSequence(s.length - 1, s.length).toString() != " ") {
        if(s[0].toString() == "@") {
          if (s.subSequence(1, s.length).toString().length >= 3) {
            presenter?.let {
              userModel?.id
              it.searchVisitors(s.toString())
            }
          } else {
            searchPopup?.dismiss()
          }
        }else if (s.length >= 3) {
          presenter?.let {
            userModel?.id
            it.searchVisitors(s.toString())
          }
        } else {
          searchPopup?.dismiss()
        }
      } else {
        searchPopup?.dismiss()
      }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  }

  /**
   * Called by the OnboardingPresenter made in onCreate; the cast fails for any other presenter
   * type.
   */
  override fun setPresenter(presenter: BasePresenter) {
    this.presenter = presenter as OnboardingPresenter
  }

  override fun setLoadingIndicator(active: Boolean) {
  }

  /**
   * Rebuilds the popup for every result. An empty list leaves it closed, up to 4 items wrap their
   * height, and more items are capped at 500 pixels.
   */
  override fun showSearchResults(m : String?,result: List<SearchUser>?) {
    searchResults = result
    if (searchPopup?.isShowing!!) {
      searchPopup!!.dismiss()
    }
    if (searchResults?.size != 0) {
      val listItems = searchResults!!
      m!!
      searchAdapter = ModerPanelRTActivity.SearchUserAdapter(applicationContext)
      searchAdapter!!.setData(listItems)
      searchPopup!!.setAdapter(searchAdapter)
      searchPopup!!.setAnchorView(getCachedView(R.id.edtSearchUser) as EditText)
      searchPopup!!.width = WindowManager.LayoutParams.MATCH_PARENT

      if (listItems.size <= 4) {
        searchPopup!!.height = WindowManager.LayoutParams.WRAP_CONTENT
      } else {
        searchPopup!!.height = 500
      }
      searchPopup!!.setOnItemClickListener { parent, view, position, id ->
        var s = searchAdapter?.getItem(position) as SearchUser?
        var name = ""
        var username = ""
        var usertype = ""
        if (s != null) {
         name =  s.name.toString()
        }
        if (s != null) {
          username =  s.username.toString()
        }
        if (s != null) {
          usertype =  s.userType.toString()
        }
        // Comparing sizes before and after shows whether addSearchUser accepted the user; a
        // duplicate username leaves the size unchanged, so no id is added.
        val added = searchModels.size
        addSearchUser(name, username,usertype)
        // The id goes in at the person's position in the list, where onSelectionChanged removes it.
        if (searchModels.size > added) {
          // A null id falls back to the username.
          selectedUserIds.add(s?.id ?: username)
          userIdsJson = JSONArray(Gson().toJson(selectedUserIds))
        }
      }
      searchPopup!!.show()
      Logger.log("show search users: ")
    }
  }

  override fun onSubmit(u: String, s: String, at: String, userProfileList : ArrayList<UserProfile>, f: String) {
  }
  /**
   * Receives the removed position and the list after removal. arraylist is selectedUserIds itself,
   * so the id is removed in place before userIdsJson is rebuilt. Example: ids [u1, u2, u3] with
   * position 1 leave [u1, u3].
   */
  override fun onSelectionChanged(position: Int, userlist : ArrayList<UserProfile>){
    searchModels = userlist
    val gson = Gson()
    var arraylist=selectedUserIds
    arraylist.removeAt(position)
    val selectedUserIdsArray =  gson.toJson(arraylist)
    userIdsJson = JSONArray(selectedUserIdsArray)
    updateInviteButtonState()
  }

  //for recyler view
  fun setupRecyclerView()
  {
    // A new LinearLayoutManager is set on every call; the adapter is created once over
    // searchModels, and later calls only notify it.
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
    var view = getCachedView(R.id.recyclerView2) as RecyclerView
    view.layoutManager = layoutManager

    if (inviteAdapter == null) {
      inviteAdapter = ModeratorListAdapter(applicationContext, searchModels, InviteRTActivityCallback(),this@InviteRTActivity,true)
      (getCachedView(R.id.recyclerView2) as RecyclerView).adapter = inviteAdapter
    }
    else{
      inviteAdapter!!.notifyDataSetChanged()
    }
  }

  class InviteRTActivityCallback : ModeratorListAdapter.ItemActionListener{
    override fun onAction() {
      val value = AppState.appStateValue
    }

  }


  /**
   * Ids not found in the layout are not cached, so they are looked up again on every call.
   */
  fun getCachedView(resId: Int): View? {
    var view = viewCache[resId]
    if (view == null) {
      view = findViewById(resId)
      if (view != null) {
        viewCache[resId] = view
      } else {
        return null
      }
    }
    return view
  }

  fun isAlreadyAdded(tempList: List<Chip2>, it: String, editno: EditText): Boolean {
    for (i in tempList) {
      if (i.getText()?.equals(it, true) == true) {
        editno.setText("")
       ToastUtils.showToast(this@InviteRTActivity, getString(R.string.already_added))
        return true
      }
    }
    return false
  }
  /**
   * The same check run over the new and old chips together, showing the already-invited message
   * for a match in either list.
   */
  fun isAlreadyInvited(newlist: java.util.ArrayList<Chip2>, oldList: java.util.ArrayList<Chip2>, it: String, editno: EditText): Boolean {
    var bothlist : java.util.ArrayList<Chip2> = java.util.ArrayList()
    bothlist.addAll(newlist)
    bothlist.addAll(oldList)
    for (i in bothlist) {
      if (i.getText()?.equals(it, true) == true) {
        editno.setText("")
        ToastUtils.showToast(this@InviteRTActivity, getString(R.string.already_invited))
        return true
      }
    }
    return false
  }

  /**
   * Invite is enabled at full alpha when any of these holds: a tick is set, a user was searched,
   * past roundtables were picked, or either chip view has a chip; otherwise it is dimmed to 0.5
   * and disabled.
   */
  fun updateInviteButtonState() {
    if (followersSelected || followingSelected || searchModels.size > 0 || pastRtIds.length() > 0 ||
      (((getCachedView(R.id.chipEmailNumber) as ChipView).adapter != null) && ((getCachedView(R.id.chipEmailNumber) as ChipView).adapter.count() > 0)) ||
      (((getCachedView(R.id.chipOldemailno) as ChipView).adapter != null) &&((getCachedView(R.id.chipOldemailno) as ChipView).adapter.count() > 0))
      ) {
      (getCachedView(R.id.btnInvite) as Button).setAlpha(1f)
      (getCachedView(R.id.btnInvite) as Button).setEnabled(true)
    } else {
      (getCachedView(R.id.btnInvite) as Button).setAlpha(0.5f)
      (getCachedView(R.id.btnInvite) as Button).setEnabled(false)
    }
  }
  /**
   * Compares trimmed usernames ignoring case; users with a null username never match.
   */
  fun isUserAlreadyAdded(tempList: java.util.ArrayList<UserProfile>, it: String, editno: EditText): Boolean {
    for (i in tempList) {
      if (i.username != null && i.username!!.trim().equals(it.trim(), true)) {
        editno.setText("")
        ToastUtils.showToast(this@InviteRTActivity, getString(R.string.user_already_exists))
        return true
      }
    }
    return false
  }




  /**
   * Builds a UserProfile by writing the three values into a JSONObject and reading it back with
   * Gson. On a duplicate username nothing is added; only the toast shows and the search field is
   * cleared.
   */
  fun addSearchUser(name : String, username : String, userType : String){
    val gson = Gson()
    try {
      val userProfile = JSONObject()
        userProfile.put("name", name)
        userProfile.put("username", username)
        userProfile.put("user_type", userType)

      val searchModel = gson.fromJson(userProfile.toString(), UserProfile::class.java)
      if (!isUserAlreadyAdded(searchModels, username.trim(), (getCachedView(R.id.edtSearchUser) as EditText))) {
        searchModels.add(searchModel)
        Log.e("Checkmodelll",searchModels.size.toString())
        (getCachedView(R.id.recyclerView2) as RecyclerView).visibility = View.VISIBLE
        setupRecyclerView()
        updateInviteButtonState()
      }
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * The typed text counts as a phone number when Patterns.PHONE matches it; otherwise it must be a
   * valid email. Example: "12345" matches the phone pattern, so it gets the phone-number error
   * rather than the email error.
   */
  fun submitInvite(){
    if(Patterns.PHONE.matcher((getCachedView(R.id.invite_more) as EditText).text.trim()).matches()){
      if((getCachedView(R.id.invite_more) as EditText).text.trim().length>=10){
        // By operator precedence this reads as (old invites exist and either list matches) or (no
        // old invites and a new chip matches); a match leaves the branch empty because the helper
        // already cleared the field and warned.
        if ((oldInvitedChips.size > 0) && isAlreadyInvited(chips, oldInvitedChips, (getCachedView(R.id.invite_more) as EditText).text.trim().toString(), (getCachedView(R.id.invite_more) as EditText)) ||
          (oldInvitedChips.size <= 0) && isAlreadyAdded(chips, (getCachedView(R.id.invite_more) as EditText).text.trim().toString(), (getCachedView(R.id.invite_more) as EditText))
        ) {
        } else {
          val rotation = JSONObject()
          // The trimmed text is sent with +91 in front of it, and the check's reply goes to
          // InviteRTListener.
          rotation.put("phone_number", "+91"+(getCachedView(R.id.invite_more) as EditText).text.trim())
          isEmailInvite = false
          getCachedView(R.id.prgb_mediainvitevis)!!.visibility = View.VISIBLE
          presenter!!.checkUser(this@InviteRTActivity ,InviteRTListener(this), rotation)
        }
      }
      else{
        (getCachedView(R.id.invite_more) as EditText).setError(getString(R.string.valid_ph_no))
      }
    }

    else{
      // Empty text also ends up here, because the phone pattern needs digits, and it gets the
      // email error.
      if((getCachedView(R.id.invite_more) as EditText).text.trim().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher((getCachedView(R.id.invite_more) as EditText).text.trim().toString()).matches()){
        if ((oldInvitedChips.size > 0) && isAlreadyInvited(chips, oldInvitedChips, (getCachedView(R.id.invite_more) as EditText).text.trim().toString(), (getCachedView(R.id.invite_more) as EditText)) ||
          (oldInvitedChips.size <= 0) && isAlreadyAdded(chips, (getCachedView(R.id.invite_more) as EditText).text.trim().toString(), (getCachedView(R.id.invite_more) as EditText))
        ) {
        } else {
          val rotation = JSONObject()
          rotation.put("email", (getCachedView(R.id.invite_more) as EditText).text.trim().toString())
          isEmailInvite = true
          getCachedView(R.id.prgb_mediainvitevis)!!.visibility = View.VISIBLE
          presenter!!.checkUser(this@InviteRTActivity ,InviteRTListener(this), rotation)
        }
      }
      else{
        (getCachedView(R.id.invite_more) as EditText).setError("Enter Valid Email-id")
      }
    }
  }

  /**
   * Every touch, including presses and moves, hides both info cards before normal dispatch, so an
   * open card closes on the next touch.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    AppUtils.goneIfNotNull(getCachedView(R.id.iIconInviteCardView) as MaterialCardView)
    AppUtils.goneIfNotNull(getCachedView(R.id.iIconInviteMoreCardView) as MaterialCardView)

    return super.dispatchTouchEvent(event)
  }

}
