/*
 * Lists the users behind an invitation notification, identified by "nt_id", and lets the user
 * follow them. loadInvitedBy posts nt_id, skip and limit through Retrofit, and ListCallback hands
 * the reply to RoundTableViewModel2. The results come back as the view model's LiveData, observed
 * in onCreate. Scrolling to the bottom requests the next page of ten, and loadEnabled blocks
 * another request until a state result arrives.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.InviteByNotiAdapter
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.roundtable.viewmodel.FollowUnfollowCallback
import com.jalrivan.app.roundtable.viewmodel.ListCallback
import com.jalrivan.app.roundtable.viewmodel.RoundTableViewModel2
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.api.RetrofitFactory
import app.core.BaseActivity
import app.model4.InviteEntry
import org.json.JSONException

class InviteByNotiActivity : BaseActivity(), InviteByNotiAdapter.ItemActionListener {
    /**
     * Views returned by findCachedView, keyed by resource id, come from viewCache below.
     */
    var adapter: InviteByNotiAdapter? = null
    val viewCache = mutableMapOf<Int, View?>()
    var ntId = ""
    /**
     * Skip value of the request currently in flight.
     */
    var pendingCount = 0
    val userModel = InviteEntry()
    var invitedByList = ArrayList<InviteEntry>()
    /**
     * Row of the last follow tap.
     */
    var position = 0
    var viewModel: RoundTableViewModel2? = null
    var loadEnabled = true
    /**
     * Rows asked for in each request.
     */
    val pageSize = 10

    // Looks a view up once and keeps it for later calls; missing views are not cached.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitedbynoti)
        viewModel = ViewModelProvider(this).get(RoundTableViewModel2::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar's back arrow uses the default back handling, while the skip button, labelled
        // cancel, finishes the screen.
        toolbar?.setNavigationOnClickListener { super.onBackPressed() }
        (findCachedView(R.id.skip) as Button).visibility = View.VISIBLE
        (findCachedView(R.id.skip) as Button).setText(getString(R.string.dialog_button_cancel))
        (findCachedView(R.id.skip) as Button).setOnClickListener {
            finish() }
        toolbar.setContentInsetStartWithNavigation(0)
        (findCachedView(R.id.skip) as Button).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        if (intent.hasExtra("nt_id"))
            ntId ="${intent.getStringExtra("nt_id")}"
        // First page: ten rows starting from 0.
        loadInvitedBy(pageSize, 0)
        (findCachedView(R.id.idNestedInvitedByList) as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
                // on scroll change we are checking when users scroll as bottom.
                if (nestedScrollView.getChildAt(nestedScrollView.childCount - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height. For example, with 1500 minus 600 the next page loads from
                    // 900.
                    if (nestedScrollView.scrollY >= nestedScrollView.getChildAt(
                            nestedScrollView.childCount - 1
                        )
                            .measuredHeight - nestedScrollView.measuredHeight
                    ) {
                        // load the next page, skipping the entries already shown.
                        if (loadEnabled && invitedByList.size>=10) {
                            loadEnabled = false
                            loadInvitedBy(pageSize, invitedByList.size)
                        }
                    }
                }
            })
        // Results arrive through the view model's LiveData, tied to this activity's lifecycle.
        // A reply allows the next load; the page handler (next) then stops it after a short page.
        viewModel?.stateResult?.observe(this, Observer { loadEnabled = true })
        viewModel?.stateResult?.observe(this, DispatchingObserver(this, 3))
        viewModel?.itemsResult?.observe(this, ResultObserver(this, 7))

    }
    /**
     * Clears the list and the adapter, then loads the first page again from 0.
     */
    override fun onRestart() {
        super.onRestart()
        invitedByList.clear()
        (findCachedView(R.id.recyclerInvitedBy) as RecyclerView).adapter = null
        loadInvitedBy(pageSize, invitedByList.size)
    }
    /**
     * Sends a follow request for this row's user. When following is already true the request
     * carries only the handle, with no type. following must not be null. The reply goes to the
     * view model through FollowUnfollowCallback.
     */
    override fun onItemAction(item: InviteEntry, position: Int) {
        this.position = position
        val jsonObj = JsonObject()
        try {
            jsonObj.addProperty("handle", item.username)
            if (!item.following!!) {
                jsonObj.addProperty("type", "follow")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val model = viewModel
        if (model != null) {
            val point = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                .create(UserEndPoint::class.java) as UserEndPoint?
            point?.followUnfollow("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), jsonObj)
                ?.enqueue(FollowUnfollowCallback(model))
        }
    }

    /**
     * Shows the progress bar and queues the request. Nothing is sent if the view model has not
     * been created.
     */
    fun loadInvitedBy(limit:Int, skip: Int) {
        findCachedView(R.id.progressBarInvitedBy)!!.visibility = View.VISIBLE
        val jsonObject = JsonObject()
        jsonObject.addProperty("nt_id", ntId)
        jsonObject.addProperty("skip", skip)
        jsonObject.addProperty("limit", limit)
        // Non-zero for a later page, so the page handler (DispatchRunnable2) appends its rows.
        pendingCount = skip
        val model = viewModel
        if (model != null) {
            val point = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                .create(RoundTableEndPoint::class.java) as RoundTableEndPoint?
            point?.getInvitedbyList("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), jsonObject)
                ?.enqueue(ListCallback(model))
        }
    }
}
