/*
 * Notification screen with an interaction tab, a network tab and a separate roundtable view, each
 * shown by replacing the fragment in frml_container. onCreate reads unread counts and the starting
 * view from intent extras, draws the count badges, then opens either the tabs or the roundtable.
 * Each view switch also calls fetchNotifications with a type string, which posts that type through
 * a one-request Volley queue and reacts to the returned status. Fetching needs both the presenter
 * and a stored user account, otherwise it silently does nothing. A NotificationReceiver listens
 * for "UPDATE_COUNT_TAB" local broadcasts, but only between onStart and onStop.
 */
package com.jalrivan.app.views.notification

import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util3.Analytics
import app.binding.NotificationNewBinding
import app.core.BaseActivity
import app.core.BasePresenter
import app.core.ResultListener
import app.dispatch2.TaskRunnable
import app.follow2.NetworkNotificationFragment
import app.notifications2.NotificationLoadingView
import app.notifications2.NotificationPresenter
import app.notifications2.UpdateNotificationRequest
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import org.json.JSONException
import org.json.JSONObject

class NotificationNew : BaseActivity(), View.OnClickListener, NotificationLoadingView {

    /**
     * 2 opens the roundtable; 1 and every other value, including DEFAULT_TAB, open the interaction
     * tab.
     */
    private var tabSelection=0
    lateinit var binding: NotificationNewBinding

    private var presenter: NotificationPresenter? = null
    private var userModel : UserAccount? = null

    var sourceFrom: String? = ""
    var updateCountReceiver : NotificationReceiver?=null
    /**
     * Unread counts from the launching intent; updateTabCounts turns the interaction and network
     * counts into badges.
     */
    var INTERACTION_TAB_COUNT=0
    var NETWORK_TAB_COUNT=0
    var RT_TAB_COUNT=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.notification_new)
        // the presenter registers itself through setPresenter
        NotificationPresenter(this)

        if(intent.hasExtra("isFrom"))
            sourceFrom=intent.getStringExtra("isFrom")

        // If no user is stored, every later fetchNotifications call returns early.
        userModel=(PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL"))

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        binding.toolbarGrey.toolbarTitle.text=resources.getString(R.string.notifications)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        NETWORK_TAB_COUNT=intent.getIntExtra("EXTRA_NETWORK_TAB_COUNT",0)
        INTERACTION_TAB_COUNT=intent.getIntExtra("EXTRA_INTERACTION_TAB_COUNT",0)
        RT_TAB_COUNT=intent.getIntExtra("EXTRA_RT_TAB_COUNT",0)
        tabSelection=intent.getIntExtra("EXTRA_GET_TAB_SELECTION", DEFAULT_TAB)

        binding.btnInteraction.setOnClickListener(this)
        binding.btnNetwork.setOnClickListener(this)

        // Badges are drawn before a view is chosen, so initTabs then hides the interaction badge
        // again; for example, an interaction count of 5 is shown and immediately hidden, while a
        // network count of 5 stays visible.
        updateTabCounts()

        when(tabSelection) {
            1 -> initTabs()
            2 -> showRoundtable()
            else -> initTabs()
        }
        // Only created here; it is registered in onStart, which runs after onCreate.
        updateCountReceiver = NotificationReceiver(this)

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    fun fetchNotifications(type : String) {

        // The local copy lets the mutable property be smart-cast to non-null for use inside the
        // request callbacks below.
        val presenter = presenter
        if(userModel==null || presenter==null)
            return

        // The "status" field of the response body drives this: 200 runs a TaskRunnable for this
        // type on the UI thread, 253 shows an account error toast, and all other codes and errors
        // are ignored.
        val listener: ResultListener = object : ResultListener {
            override fun onResult(responseCode: Int, response: String) {
                when (responseCode) {
                    200 -> {
                        runOnUiThread(TaskRunnable(type,26, this@NotificationNew))
                    }
                    253 -> {
                        ToastUtils.showToast(this@NotificationNew,getString(R.string.difficulty_acccount_api))
                    }

                }
            }

            override fun onError(errorMsg: String) {
            }
        }

        presenter.mView.setLoadingIndicator(true)

        // A new queue is built for every call, and the finished listener below stops it after its
        // request completes, so each queue serves exactly one request.
        val queue = Volley.newRequestQueue(this);

        // The request body is {"type": <type>}, e.g. {"type":"NETWORK"}.
        var jsonobject = JSONObject()
        try {
            jsonobject.put("type",type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val dataRequest: UpdateNotificationRequest = UpdateNotificationRequest(
            { error ->
                presenter.mView.setLoadingIndicator(false)
                listener.onError(error.toString())
            }, { response ->
                presenter.mView.setLoadingIndicator(false)
                listener.onResult(response.getInt("status"), response.toString())
            },jsonobject
        )

        // Allows each attempt up to 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        dataRequest.setRetryPolicy(DefaultRetryPolicy(
            60000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
        queue.add(dataRequest)

    }
    /**
     * Shows the interaction tab first and then, if the intent asks for it, switches to network or
     * roundtable. INTERACTION and REACTION are fetched both at the start and at the end, plus
     * again whenever onClick reselects the interaction tab.
     */
    fun initTabs() {
        Analytics.logEvent("Notification_Interaction","Notification_Interaction")
        fetchNotifications("INTERACTION")
        fetchNotifications("REACTION")

        AppUtils.goneIfNotNull(binding.interactionCount)
        binding.btnInteraction.gravity= Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        val myArgs = Bundle()
        updateTabStyles(binding.btnInteraction,binding.btnNetwork)
        val roundNew = InteractionNotificationFragment()
        myArgs.putString("EXTRA_SCREEN_TYPE","INTERACTION")
        myArgs.putString("EXTRA_PATH","")

        showFragment(roundNew, myArgs)

        // The OPEN_ROUNDTABLE extra takes precedence over both the action and notification_type.
        if (intent.hasExtra("OPEN_ROUNDTABLE")) {
            showRoundtable()
        } else {
            val notificationType = intent.getStringExtra("notification_type")
            val action = intent.action
            // The action and notification_type are both applied, and the last switch decides what
            // stays on screen; for example, action OPEN_NETWORK with type "Roundtable" ends on the
            // roundtable. Any other non-null action reselects the interaction tab.
            if (action != null) {
                if (action.equals("OPEN_NETWORK", ignoreCase = true)) {
                    onClick(binding.btnNetwork)
                }else if (action.equals("OPEN_ROUNDTABLE", ignoreCase = true)) {
                    showRoundtable()
                } else {
                    onClick(binding.btnInteraction)
                }
            }
            if (notificationType != null) {
                // Matched case-sensitively, unlike the action check above.
                when (notificationType) {
                    "network" -> onClick(binding.btnNetwork)
                    "Roundtable" -> showRoundtable()
                }
            }
        }
        fetchNotifications("INTERACTION")
        fetchNotifications("REACTION")
    }
    /**
     * A null fragment changes nothing. Otherwise the new fragment replaces the current one without
     * being added to the back stack.
     */
    fun showFragment(
        fragment: Fragment?,
        args: Bundle?
    ) {
        if(fragment!=null)
            fragment.arguments=args
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frml_container, fragment).disallowAddToBackStack().commit()
        }
    }
    /**
     * Hides the whole tab row and the roundtable badge, fetches ROUNDTABLE and shows the
     * roundtable fragment with empty arguments.
     */
    fun showRoundtable() {
        AppUtils.goneIfNotNull(binding.tabLayout)
        binding.toolbarGrey.toolbarTitle.text=getString(R.string.notifications)
        val myArgs = Bundle()
        Analytics.logEvent("Notification_Roundtable","Notification_Roundtable")
        fetchNotifications("ROUNDTABLE")
        val roundNew = RoundTableNotificationsFragment()
        AppUtils.goneIfNotNull(binding.roundtableCount)
        showFragment(roundNew, myArgs)
    }

    /**
     * Either tab may be null and is then skipped.
     */
    fun updateTabStyles(selectedTab: TextView?, unselectedTab: TextView?) {
        selectedTab?.background=ContextCompat.getDrawable(this,R.drawable.selected_background_border)
        unselectedTab?.background=(ContextCompat.getDrawable(this,R.drawable.background_border))

        selectedTab?.setTextColor(ContextCompat.getColor(this,R.color.klgrey))
        unselectedTab?.setTextColor(ContextCompat.getColor(this,R.color.light_gray))
    }

    /**
     * Only positive counts show a badge, and counts above 99 show as "99+" (for example 150
     * becomes "99+", 42 stays "42"). A zero count leaves the badge as the layout defines it. A tab
     * with a badge loses horizontal centring, and selecting that tab restores it.
     */
    fun updateTabCounts(){
        if(INTERACTION_TAB_COUNT>0){
            AppUtils.showIfNotNull(binding.interactionCount)
            if(INTERACTION_TAB_COUNT>99)
                binding.interactionCount.text="" + "99+"
            else
                binding.interactionCount.text=""+INTERACTION_TAB_COUNT

            binding.btnInteraction.gravity= Gravity.CENTER_VERTICAL
        }
        if(NETWORK_TAB_COUNT>0){
            AppUtils.showIfNotNull(binding.networkCount)
            if(NETWORK_TAB_COUNT>99)
                binding.networkCount.text="" + "99+"
            else
                binding.networkCount.text=""+NETWORK_TAB_COUNT

            binding.btnNetwork.gravity= Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Interaction fetches INTERACTION and REACTION and passes the screen type arguments; network
     * fetches NETWORK and gets an empty Bundle. Any other view leaves frag null, so nothing is
     * replaced.
     */
    override fun onClick(view: View?) {
        val myArgs = Bundle()
        var frag : Fragment?=null
        when (view?.id) {
            R.id.btn_interaction -> {
                Analytics.logEvent("Notification_Interaction","Notification_Interaction")
                fetchNotifications("INTERACTION")
                fetchNotifications("REACTION")
                updateTabStyles(binding.btnInteraction, binding.btnNetwork)
                frag = InteractionNotificationFragment()
                myArgs.putString("EXTRA_SCREEN_TYPE", "INTERACTION")
                myArgs.putString("EXTRA_PATH", "")

                AppUtils.goneIfNotNull(binding.interactionCount)
                binding.btnInteraction.gravity= Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }

            R.id.btn_network -> {
                Analytics.logEvent("Notification_Network","Notification_Network")
                fetchNotifications("NETWORK")
                updateTabStyles(binding.btnNetwork, binding.btnInteraction)
                frag=NetworkNotificationFragment()
                AppUtils.goneIfNotNull(binding.networkCount)
                binding.btnNetwork.gravity= Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
        }
        showFragment(frag, myArgs)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so count updates are received only while the
        // screen is visible.
        updateCountReceiver?.let { LocalBroadcastManager.getInstance(this).registerReceiver(it, IntentFilter("UPDATE_COUNT_TAB"));}
    }

    override fun onStop() {
        super.onStop()
        updateCountReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it);}
    }
    companion object {
        /**
         * Has no case of its own in onCreate, so it falls to the else branch and opens initTabs.
         */
        const val DEFAULT_TAB = 0
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun setPresenter(presenter: NotificationPresenter?) {
        this.presenter=presenter as NotificationPresenter?
    }
}
