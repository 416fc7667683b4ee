/*
 * Shows the invitees of a round table passed in as "rtDataModel", with its invite count, and lets
 * the user follow or unfollow each one. Pages are fetched with Volley through InviteeListRequest,
 * and the reply goes to InviteesCallback together with the skip and limit used. Scrolling to the
 * bottom asks for five more rows after the first ten, and autoLoad keeps a second page request
 * from starting while one is pending. A follow tap posts to the follow endpoint and updates that
 * row in place from the reply.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.InviteesAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.android.volley.Response
import com.google.gson.JsonParser
import com.jalrivan.app.R
import app.core.BaseActivity
import app.core.ResultListener
import domain.model.LibRoundTableData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import app.callbacks.VolleyCallbackHandler
import app.model4.Invitee
import org.json.JSONException
import org.json.JSONObject
import app.follow2.AuthJsonRequestNo204
import app.follow2.InviteeListRequest

class InviteesListActivity : BaseActivity(), InviteesAdapter.ItemActionListener {
    var adapter: InviteesAdapter? = null
    val viewCache = mutableMapOf<Int, View?>()
    /**
     * The round table whose invitees are listed. Its id is sent as "rt_id".
     */
    var roundTable: LibRoundTableData? = null
    /**
     * True while another page may be requested.
     */
    var autoLoad = true
    var position = 0
    var inviteeList: ArrayList<Invitee> = ArrayList()
    /**
     * One request queue per activity, created on first use and stopped in onDestroy.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(this) }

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
        setContentView(R.layout.activity_inviteeslist)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { super.onBackPressed() }
        (findCachedView(R.id.skip) as Button).visibility = View.VISIBLE
        (findCachedView(R.id.skip) as Button).setText(getString(R.string.dialog_button_cancel))
        (findCachedView(R.id.skip) as Button).setOnClickListener {
            finish() }

        if (intent != null && intent.extras != null) {
            if (intent.hasExtra("rtDataModel")) {
                // API 33 and above use the typed getParcelableExtra; older levels use the untyped
                // one.
                roundTable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("rtDataModel", LibRoundTableData::class.java)
                }else{
                    intent.getParcelableExtra("rtDataModel")
                }
            }
        }
        (findCachedView(R.id.inviteesCount) as TextView).text = roundTable?.inviteCount.toString()
        // First page: ten rows from 0. Limit and skip are passed as strings.
        loadInvitees("10", "0")
        (findCachedView(R.id.idNestedInvitesList) as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
                // on scroll change we are checking when users scroll as bottom.
                if (nestedScrollView.getChildAt(nestedScrollView.childCount - 1) != null) {
                    if (nestedScrollView.scrollY >= nestedScrollView.getChildAt(
                            nestedScrollView.childCount - 1
                        )
                            .measuredHeight - nestedScrollView.measuredHeight
                    ) {
                        if (!autoLoad) return@OnScrollChangeListener
                        // load more invitees, skipping the entries already shown.
                        if (inviteeList.size.toString().toInt()>0) {
                            // No other page is asked for until this one's reply sets autoLoad again.
                            autoLoad = false
                            // Five more rows, starting after the ones already shown.
                            loadInvitees("5", inviteeList.size.toString())
                        }
                    }
                }
            })

    }

    /**
     * Asks again from 0 for as many rows as are shown, so the list refreshes after returning. The
     * adapter's selected row is kept in position.
     */
    override fun onRestart() {
        super.onRestart()
        adapter?.let {
            position = it.selectedPosition
            System.out.println("position$position")
        }
        loadInvitees(inviteeList.size.toString(), "0")
    }

    /**
     * Stops the queue before the activity is torn down, so no further queued requests are sent.
     */
    override fun onDestroy() {
        requestQueue.stop()
        super.onDestroy()
    }
    /**
     * Builds the page request, converting limit and skip to numbers. Success and error both go to
     * handlers wrapping the same InviteesCallback. Without a round table, "rt_id" is the text
     * "null".
     */
    fun loadInvitees(limit:String, skip: String) {
        findCachedView(R.id.progressBarInvitees)!!.visibility = View.VISIBLE
        val callback = InviteesCallback(this, skip, limit)
        val ntId = "${roundTable?.id}"
        val queue = requestQueue
        val jparams = JSONObject()
        try {
            jparams.put("rt_id", ntId)
            jparams.put("limit", limit.toInt())
            jparams.put("skip", skip.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val request = InviteeListRequest(VolleyCallbackHandler(callback, 2),
            VolleyCallbackHandler(callback, 2), jparams
        )
        // Initial timeout of 60,000 ms, with Volley's default retry count and backoff.
        request.retryPolicy = DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)
    }

    /**
     * Switches the follow state: a user already followed gets "unfollow", anyone else "follow".
     * following must not be null.
     */
    override fun onItemAction(item: Invitee, position: Int) {
        val jparams = JSONObject()
        try {
            jparams.put("handle", item.username)
            if (item.following!!) {
                jparams.put("type", "unfollow")
            }else{
                jparams.put("type", "follow")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val resultListener = object : ResultListener {
            override fun onResult(statusCode: Int, result: String) {
                // The reply may arrive off the main thread, and the adapter is updated here.
                runOnUiThread(Runnable {
                    try {
                        val successObj = JsonParser.parseString(result)
                        // Only 200 or 201 changes the follower count and flips the flag. The row
                        // is redrawn in every case, even after another status or a parse error.
                        if (statusCode == 200 || statusCode == 201) {
                            if (successObj.asJsonObject.has("followers")) {
                                item.followersCount = successObj.asJsonObject.get("followers")?.asInt!!
                            }
                            if (!item.following!!) {
                                item.following = true

                            } else if (item.following!!) {
                                item.following = false
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    adapter!!.items[position] = item
                    adapter!!.notifyItemChanged(position)
                })
            }

            override fun onError(msg: String) {}
        }
        val queue = requestQueue
        val request = AuthJsonRequestNo204(jparams, resultListener,
            "https://users.example/" + "user/follow-friends/", Response.Listener<JSONObject> { },
            ErrorListener(resultListener, 3)
        )
        // Timeout of 120,000 ms, with Volley's default retry count and backoff.
        request.retryPolicy = DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)
    }
}
