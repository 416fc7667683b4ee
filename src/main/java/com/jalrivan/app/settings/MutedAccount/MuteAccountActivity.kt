/*
 * Loads a list of accounts from the server into a vertical RecyclerView and sends an unmute action
 * whenever onUnmuteClick is called. onCreate sets up the toolbar and starts the list load at once.
 * The load and each unmute request share one Volley queue that the activity creates lazily and
 * stops in onDestroy, and each request uses a two-minute initial timeout. The list result is
 * posted to ApiResponseRunnable on the main thread, and unmute outcomes go to MuteAccountCallback.
 * The spinner is shown before each request and is hidden here only when the list load fails.
 */
package com.jalrivan.app.settings.MutedAccount

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.utils.PrefsHelper
import com.wang.avi.AVLoadingIndicatorView

import app.core.BaseActivity
import app.core.ResultListener
import app.model3.MuteAccountCallback
import app.model3.MutedAccountAdapter
import app.model3.ProfileData
import app.follow2.AuthJsonRequestSwitch
import app.follow2.AuthJsonRequestReordered
import com.jalrivan.app.utils.ToastUtils
import app.util3.Analytics

import org.json.JSONObject

class MuteAccountActivity : BaseActivity(), MutedAccountAdapter.OnUnmuteListener {

    lateinit var recyclerView: RecyclerView
    var loadingIndicator: AVLoadingIndicatorView? = null
    var adapter: MutedAccountAdapter? = null
    /**
     * Caches views by id for findCachedViewById, and entries are never removed during the
     * activity's lifetime.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    var items = ArrayList<ProfileData>()

    private var requestQueue: RequestQueue? = null

    /**
     * Returns the stored queue, or creates one with Volley.newRequestQueue and stores it so later
     * calls reuse it. After onDestroy clears the field, a further call would build a new queue
     * that has not been stopped.
     */
    private fun sharedQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_mute_account_new)

        Analytics.trackScreen(this, "MutedAccounts")
        val userAccount = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        loadingIndicator = findViewById(R.id.prgb_muted_account)

        recyclerView = findViewById<RecyclerView>(R.id.recl_all_unmute_details)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is written to the toolbar_title TextView, and the action bar's built-in title
        // is switched off so only that one shows.
        val toolbarTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle.text = getString(R.string.muted_account)
        setSupportActionBar(toolbar)
        // Get a support ActionBar corresponding to this toolbar
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbar.setNavigationOnClickListener { super.onBackPressed() }

        // Must run after loadingIndicator is assigned, because loadMutedAccounts dereferences it
        // with !! and would throw on null.
        loadMutedAccounts()

    }

    fun loadMutedAccounts() {

        loadingIndicator!!.visibility = View.VISIBLE;
        loadingIndicator!!.smoothToShow();

        val listener: ResultListener = object : ResultListener {

            override fun onResult(status: Int, response: String) {
                // runOnUiThread makes ApiResponseRunnable run on the main thread, whichever thread
                // calls onResult.
                runOnUiThread(
                    ApiResponseRunnable(
                        this@MuteAccountActivity,
                        status,
                        response,
                        2
                    )
                )
            }

            override fun onError(errorMsg: String) {
                // Hides the spinner and shows a fixed error toast, and the errorMsg text itself is
                // never displayed.
                loadingIndicator!!.visibility = View.GONE;
                loadingIndicator!!.smoothToHide()
                ToastUtils.show(
                    this@MuteAccountActivity,
                    getString(R.string.difficulty_acccount_api)
                )
            }

        }
        // Loads share the activity's Volley request queue, which is stopped in onDestroy.
        val queue = sharedQueue()
        // The success lambda does nothing, and a Volley error reaches listener.onError as the
        // error's toString.
        val req = AuthJsonRequestSwitch(
            listener,
            "https://useronboarding.service.example/" + "user/setting/get-muted-accounts/",
            { },
            { error -> listener.onError(error.toString()) }
        )
        // 2 * 60 * 1000 = 120000 ms, so the first attempt waits up to two minutes before Volley's
        // default retry count and backoff multiplier take over.
        req.setRetryPolicy(DefaultRetryPolicy(2 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(req)
    }

    override fun onUnmuteClick(otherUserId: String) {

        // For id "abc" the body becomes {"handle":"abc","type":"unmute"}.
        val jsonObject = JSONObject()
        jsonObject.put("handle", otherUserId)
        jsonObject.put("type", "unmute")

        loadingIndicator!!.visibility = View.VISIBLE;
        loadingIndicator!!.smoothToShow();

        val muteAccountCallback : MuteAccountCallback = MuteAccountCallback(this,otherUserId)
        val queue = sharedQueue()
        // A Volley error is forwarded to muteAccountCallback.onError as its toString.
        val req = AuthJsonRequestReordered(jsonObject,
            muteAccountCallback,
            "https://useronboarding.service.example/" + "user/user-action/",
            { },
            { error -> muteAccountCallback.onError(error.toString()) })
        req.setRetryPolicy(DefaultRetryPolicy(2 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(req)
    }

    override fun onDestroy() {
        // Stopping the queue before super.onDestroy halts its dispatchers, so queued requests are
        // not processed for a destroyed screen.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * A null lookup is not cached, so an id missing from the layout is searched for again on every
     * call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        /** The toolbar's back arrow (the round-table click dispatcher's action for this screen). */
        @JvmStatic
        fun handleBackPressed(activity: MuteAccountActivity) = activity.onBackPressed()
    }
}
