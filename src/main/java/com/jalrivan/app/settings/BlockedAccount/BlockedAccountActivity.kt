/*
 * Shows the user's blocked accounts and lets them unblock one. onCreate sets up the list,
 * empty-state text, toolbar and screen log, then calls loadBlockedAccounts, which shows the
 * loading indicator and queues an authenticated Volley request. A successful reply is handed to
 * ApiResponseRunnable on the UI thread. A failure hides the indicator and shows a toast.
 * onItemClick sends an unblock action whose reply goes to BlockedAccountCallback. Both requests
 * share one lazily created request queue, which onDestroy stops.
 */
package com.jalrivan.app.settings.BlockedAccount

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model3.ProfileData
import app.blockedaccount.BlockedAccountAdapter
import app.blockedaccount.BlockedAccountCallback
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.wang.avi.AVLoadingIndicatorView
import app.core.BaseActivity
import app.core.ResultListener
import app.util3.Analytics
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import app.follow2.AuthJsonRequestSwitch
import app.follow2.AuthJsonRequestReordered
import java.util.ArrayList

class BlockedAccountActivity : BaseActivity(), BlockedAccountAdapter.OnItemClickListener {

    lateinit var presenter: BlockedAccountAdapter
    var loadingIndicator: AVLoadingIndicatorView? = null
    lateinit var recyclerView: RecyclerView
    var accounts = ArrayList<ProfileData>()
    /**
     * The lazy delegate is kept separately from the property so onDestroy can ask whether the
     * queue exists without creating it.
     */
    private val requestQueueDelegate = lazy { Volley.newRequestQueue(this) }
    private val requestQueue by requestQueueDelegate

    override fun onDestroy() {
        // Reading requestQueue would build a queue just to stop it, so the stop happens only if a
        // request was ever made.
        if (requestQueueDelegate.isInitialized()) requestQueue.stop()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_mute_account_new)
        val muteAccountModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        loadingIndicator = findViewById<AVLoadingIndicatorView>(R.id.prgb_muted_account)
        recyclerView = findViewById<RecyclerView>(R.id.recl_all_unmute_details)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Update no data text
        findViewById<TextView>(R.id.txtno_data_all).text = getString(R.string.blocking_account_message)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tv_title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView

        // Update the title
        tv_title.text = getString(R.string.blocked_accounts)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this, 5))
        Analytics.logScreen(this, "BlockedAccounts")

        // Call the API to load blocked accounts
        loadBlockedAccounts()
    }

    fun loadBlockedAccounts() {
        // The indicator is assigned in onCreate, so this method must not run before onCreate or
        // the non-null assertion throws.
        loadingIndicator!!.visibility = View.VISIBLE
        loadingIndicator!!.smoothToShow()

        val listener = object : ResultListener {
            override fun onResult(apiType: Int, result: String) {

                // Parsing and display of the reply happen in ApiResponseRunnable on the main
                // thread; this path does not hide the indicator itself.
                runOnUiThread(ApiResponseRunnable(this@BlockedAccountActivity, apiType, result, 1))
            }

            // Volley errors reach this method too, through the error lambda below, so both failure
            // routes end here on the UI thread.
            override fun onError(result: String) {
                runOnUiThread {
                    loadingIndicator?.smoothToHide()
                    loadingIndicator?.visibility = View.GONE
                    ToastUtils.showToast(this@BlockedAccountActivity, getString(R.string.difficulty_acccount_api))
                }
            }
        }
        val queue = requestQueue
        val url = "https://useronboarding.example/" + "user/setting/get-blocked-accounts/"
        // The success lambda is empty; the listener is passed to the request as its first
        // argument.
        val request = AuthJsonRequestSwitch(listener, url, { }, { error -> listener.onError(error.toString()) })
        // Each attempt may wait 120000 ms (two minutes), with Volley's default retry count and
        // backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)
    }


    override fun onItemClick(uid: String?) {

        val jsonObject = JSONObject()
        // With org.json, putting a null value removes the key, so a null uid sends the request
        // without a "handle" field.
        jsonObject.put("handle", uid)
        jsonObject.put("type", "unblock")
        loadingIndicator!!.visibility = View.VISIBLE
        loadingIndicator!!.smoothToShow()
        // Both the reply and any Volley error go to this callback, and the indicator shown above
        // is not hidden in this method.
        val callback = BlockedAccountCallback(this, uid)
        val queue = requestQueue
        val url = "https://useronboarding.example/" + "user/user-action/"
        val request = AuthJsonRequestReordered(jsonObject, callback, url, { }, { error -> callback.onError(error.toString()) })
        request.retryPolicy = DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)


    }

    companion object {
        /** The toolbar's back arrow (the round-table click dispatcher's action for this screen). */
        @JvmStatic
        fun handleBackPressed(activity: BlockedAccountActivity) = activity.onBackPressed()
    }
}
