/*
 * Shows a paged list of round-table notifications and carries out what the user does with them:
 * accepting or rejecting invitations, joining a round table and inviting visitors. onViewCreated
 * finds the views, creates the presenter and the Retrofit endpoint, and wires the adapter to a
 * pagination listener before loading the first page. Later pages are fetched through Volley
 * whenever the listener allows. Invitation replies go to RoundTableInviteCallback, and joins go to
 * an inline callback that opens the round table through RoundTableOpenRunnable.
 */
package com.jalrivan.app.views.notification.views

import app.meeting.logging.DateFormatters
import reminders.ReminderDetails
import app.category.RoundTableData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.roundtable.ui.NotificationAdapter
import app.util3.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.ErrorListener
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.attachPaginationListener
import com.wang.avi.AVLoadingIndicatorView
import model.ApiResponse
import app.model4.Roundtable4
import app.core.BasePresenter
import app.util.SpecialEffectsUtils
import app.follow2.AuthJsonRequestNarrow
import app.util3.AppHelper
import log.Logger
import app.notifications2.NotificationLoadingView
import app.notifications2.NotificationPresenter
import app.notifications2.RoundTableRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.rt.request.RtActionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.AnonymousJoinRtEntity
import java.io.IOException

class RoundTableNotificationsFragment : Fragment(),NotificationLoadingView {
    /**
     * Set only through setPresenter; while it is null, loadNotifications sends nothing.
     */
    private var presenter: NotificationPresenter? = null
    /**
     * Views found by findViewCached; it is cleared in onDestroyView so a re-created view is looked
     * up afresh.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    var canLoadMore: Boolean = true
    /**
     * Set to true when a page request starts; the pagination listener asks for another page only
     * while this is false and canLoadMore is true.
     */
    var isRequestPending: Boolean = false;
    var loadingIndicator: AVLoadingIndicatorView? = null
    var currentRtId: String? = null
    private var currentRole: String? = null
    var noResultImage: ImageView? = null

    /**
     * Renames the JVM getter of this delegated property so it does not clash with getAdapter()
     * below; the adapter is built on first use with a click handler that calls back into this
     * fragment.
     */
    @get:JvmName("lazyAdapter")
    private val adapter: NotificationAdapter by lazy { NotificationAdapter(RtTypeItemClickHandler(this)) }

    /**
     * Read from preferences once, on first use; later changes to the stored account are not seen
     * by this fragment.
     */
    private val userModelLazy: UserAccount by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }

    fun getAdapter(): NotificationAdapter = adapter

    fun getUserModel(): UserAccount = userModelLazy


    var roundTableEndPoint: RoundTableEndPoint? = null
    var rtData: Roundtable4? = null

    /** The round table last acted on (rtData), in the form the analytics events take. */
    val rtModel: RoundTableData?
        get() = rtData?.let { RoundTableData(id = it.id ?: "", name = it.name ?: "", start = it.start ?: "") }

    /** The calendar entry for the round table last acted on (rtData): its name, start and end. */
    fun getReminderDetails(): ReminderDetails = ReminderDetails(
        rtData?.name ?: "",
        rtData?.start?.let { DateFormatters.parse(it) } ?: 0L,
        rtData?.end?.let { DateFormatters.parse(it) } ?: 0L
    )
    var recyclerView: RecyclerView? = null

    /**
     * The layout is inflated without attaching it to container; the fragment manager adds the
     * returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_round_table_notifications, container, false
        );
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }


    /**
     * Logs the screen view on every resume, as long as the fragment is attached to an activity.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            Analytics.logScreen(activity, "RoundTable_Notifications")
        }
    }

    /**
     * Order matters: the indicator must be found before setLoadingIndicator runs, the presenter
     * must exist before loadNotifications sends anything, and the adapter must be set before the
     * first load because its item count is the skip value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingIndicator = view.findViewById(R.id.prgb_rtnoti)
        noResultImage = view.findViewById(R.id.no_result)
        recyclerView = view.findViewById(R.id.rvNotifications)
        // The presenter registers itself through setPresenter
        NotificationPresenter(this)
        // Kept for respondToInvite; joinRoundTable builds its own endpoint.
        roundTableEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )

        recyclerView?.adapter = getAdapter()
        recyclerView?.let {
            it.attachPaginationListener(
                { !isRequestPending && canLoadMore },
                { loadNotifications() }
            )
        }
        loadNotifications()
        noResultImage?.let {
            ImageUtils.setImageFromTag(it, R.drawable.ic_search_for_app)
        }
    }

    /**
     * Requests the next page of ten notifications after the items already shown: with 20 items in
     * the adapter, skip is 20 and limit is 10. The reply's status and JSON text go to
     * NotificationCallback.onResult, and an error's text goes to its onError; both hide the
     * loading indicator first.
     */
    fun loadNotifications(){
        var skip = getAdapter().itemCount
        Logger.log("sendRequestForDataWithHome: ")
        isRequestPending = true
        val notificationPresenter = presenter
        if (notificationPresenter != null) {
            val callback = NotificationCallback(this)
            val activity = activity
            notificationPresenter.mView.setLoadingIndicator(true)
            // A new queue is made for every page and stopped by the finished listener once its
            // single request completes; the request allows 60 seconds per attempt with Volley's
            // default retries and backoff.
            val queue = Volley.newRequestQueue(activity)
            val params = JSONObject()
            try {
                params.put("limit", 10)
                params.put("skip", skip)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val request = RoundTableRequest(
                params,
                { response ->
                    notificationPresenter.mView.setLoadingIndicator(false)
                    callback.onResult(response.getInt("status"), response.toString())
                },
                { error ->
                    notificationPresenter.mView.setLoadingIndicator(false)
                    callback.onError(error.toString())
                }
            )
            request.setRetryPolicy(DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
            queue.add(request)
        }
    }
    /**
     * Asks the server to invite visitors to round table rtId, sending the body {"data":
     * [{"roundtable_id", "following", "followers"}]}. The success listener given to the request is
     * empty, so replies are handled only through FollowCallback, which also gets position and both
     * flags.
     */
    fun sendVisitorInvites(position: Int, rtId: String, followers: Boolean, following: Boolean) {
        val selectedUserList = JSONObject();
        selectedUserList.put("roundtable_id", rtId);
        selectedUserList.put("following", following);
        selectedUserList.put("followers", followers);
        val body = JSONArray();
        body.put(selectedUserList);
        loadingIndicator?.visibility = View.VISIBLE
        val followCallback = FollowCallback(this, followers, position, following)
        val requestObject = JSONObject().put("data",body)
        val mQueue = Volley.newRequestQueue(requireActivity())
        val jsonObjectRequest = AuthJsonRequestNarrow(requestObject,
            followCallback,
            "https://round-table.example/" + "round-table/v1/invite-visitors/",
            com.android.volley.Response.Listener<JSONObject> { }, ErrorListener(followCallback, 1))
        // Allows 120 seconds per attempt; the queue is stopped after its single request finishes.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        mQueue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { mQueue.stop() })
        mQueue.add(jsonObjectRequest)
    }

    /**
     * Joins a round table, as an anonymous user when the account is new; on a 200 reply, it opens
     * the round table through RoundTableOpenRunnable, passing along any stored anonymous join.
     */
    fun joinRoundTable(rtId: String, rtData: Roundtable4, position: Int) {
        val existingJoinRtEntity: AnonymousJoinRtEntity? =
            JalrivanApplication.getInstance().database.anonymousJoinRtDao().findByRtId(rtId)
        // A stored anonymous join without time left cannot be joined again
        if (existingJoinRtEntity != null && !(existingJoinRtEntity.timeLeft > 0f)) {
            // A stored timeLeft of 0f returns here, while 4.5f goes on to join; only new users are
            // shown the pre-login dialog, and others return with no message.
            if (getUserModel().newUser) {
                PreLoginDialog(requireContext(), "isAnonymoususerJoined", false).show()
            }
            return
        }
        setLoadingIndicator(true)
        val iRoundTableEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )
        // A Retrofit Call sends nothing until enqueued, so when the account is new this JOIN call
        // is replaced below and only the anonymous one goes out.
        var resCall = iRoundTableEndPoint.callRtAction(
            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
            RtActionRequest(rtId, "JOIN", AppHelper.createDeviceInfo("", false))
        )

        if (getUserModel().newUser) {
            resCall = iRoundTableEndPoint.callRtAnonymousAction(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                RtActionRequest(rtId, "JOIN", AppHelper.createDeviceInfo("", true))
            )
        }

        resCall.enqueue(object : Callback<ActionResponse> {
            override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {
                // A detached fragment has no activity or strings for the replies below.
                if (context == null) return
                if (response.isSuccessful) {
                    // Every successful reply is expected to carry a body; !! throws if it is null.
                    val actionResponse = response.body()!!
                    // A 200 opens the round table on the UI thread; the indicator is then hidden
                    // by the last line of onResponse.
                    if (actionResponse.status == 200) {
                        activity!!.runOnUiThread(
                            RoundTableOpenRunnable(
                                this@RoundTableNotificationsFragment,
                                position,
                                rtId,
                                rtData,
                                existingJoinRtEntity
                            )
                        )
                    } else if (actionResponse.status == 253 || actionResponse.status == 255) {
                        val err = actionResponse.message
                        getUserModel().id
                        Analytics.logEvent(
                            "event error", "error", err, "Join Roundtable", "Join Roundtable"
                        )
                        ToastUtils.showMessage(
                            this@RoundTableNotificationsFragment,
                            getString(R.string.sorry_we_couldnt_find_this_rt)
                        )
                    } else {
                        val err = actionResponse.message
                        getUserModel().id
                        Analytics.logEvent(
                            "event error", "error", err, "Join Roundtable", "Join Roundtable"
                        )
                        // The server message is matched case-insensitively against three known
                        // texts to pick a localized toast; any other text gets the generic one.
                        if (actionResponse.message?.contains(
                                "This RoundTable is cancelled.",
                                ignoreCase = true
                            ) == true
                        ) {
                            ToastUtils.showToast(
                                activity,
                                getString(R.string.this_round_table_is_cancelled)
                            )
                        } else if (actionResponse.message?.contains(
                                "This Roundtable is already over.",
                                ignoreCase = true
                            ) == true
                        ) {
                            ToastUtils.showToast(
                                activity,
                                getString(R.string.this_roundtable_is_already_over)
                            )
                        } else if (actionResponse.message?.contains(
                                "Moderator has not confirmed this RoundTable yet.",
                                ignoreCase = true
                            ) == true
                        ) {
                            ToastUtils.showToast(
                                activity,
                                getString(R.string.moderator_has_not_confirmed_this_round_table_yet)
                            )
                        } else {
                            ToastUtils.showToast(
                                activity, getString(R.string.facing_difficulty_rt)
                            )
                        }
                        // This branch hides the indicator itself and returns, so the shared hide
                        // at the end is skipped.
                        setLoadingIndicator(false)
                        return
                    }
                } else if (response.code() == 401) {
                    if (activity == null) {
                        return
                    }
                    activity?.let {
                        PreLoginDialog(it, "401ErrorCode", false).show()
                    }
                } else if (response.code() == 402) {
                    ToastUtils.showMessage(
                        this@RoundTableNotificationsFragment,
                        getString(R.string.difficulty_acccount_api)
                    )
                } else {
                    try {
                        // Reading the error body can throw IOException, which is caught so the
                        // indicator is still hidden below.
                        val msg = "Response Error: " + response.errorBody()?.string()
                        getUserModel().id
                        Analytics.logEvent(
                            "event error", "error", msg, "Join Roundtable", "Join Roundtable"
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                setLoadingIndicator(false)
            }

            override fun onFailure(call: Call<ActionResponse>, t: Throwable?) {
                // The indicator is hidden first; a detached fragment has no context to check the
                // network with.
                setLoadingIndicator(false)
                // With a context and no network, the failure is logged as a network error;
                // otherwise, including when the fragment is detached, the throwable's message is
                // logged. The user sees no message either way.
                if (context?.let { !AppUtils.isNetworkConnected(it) } == true) {
                    getUserModel().id
                    Analytics.logEvent(
                        "event error", "error", "Network error", "Join Roundtable", "Network error"
                    )
                } else {
                    val msg = t?.message.toString()
                    getUserModel().id
                    Analytics.logEvent(
                        "event error", "error", msg, "Join Roundtable", "Join Roundtable"
                    )
                }
            }
        })
    }


    /**
     * Accepts or rejects an invitation; any action other than ACCEPT_INVITE rejects. The role is
     * taken from the first true flag, checked in the order moderator, speaker, audience, and each
     * flag must be non-null when reached. If all three are false, currentRole keeps its earlier
     * value, which is null on the first call.
     */
    fun respondToInvite(position: Int, action: AllRTItemClickEnums, rtData: Roundtable4) {
        currentRtId = rtData.id
        val actionObject = JSONObject()
        if (rtData.moderator_flag!!) {
            currentRole = "moderator"
        } else if (rtData.speaker_flag!!) {
            currentRole = "speakers"
        } else if (rtData.audience_flag!!) {
            currentRole = "audience"
        }
        // The body is sent as a JSON string with keys confirmation_token, rt_id and role; org.json
        // drops a key whose value is null.
        try {
            actionObject.put("confirmation_token", rtData.invitation_token)
            actionObject.put("rt_id", currentRtId)
            actionObject.put("role", currentRole)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var resCall1: Call<ApiResponse>? = null
        when (action) {
            AllRTItemClickEnums.ACCEPT_INVITE -> {
                if (roundTableEndPoint != null) {
                    resCall1 = roundTableEndPoint?.acceptreqNotiRT(
                        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        actionObject.toString()
                    )
                }
                findViewCached(R.id.prgb_rtnoti)?.visibility = View.VISIBLE
                // RoundTableInviteCallback hides the progress view and, on a 200 status, marks row
                // position with "accept".
                resCall1?.enqueue(
                    RoundTableInviteCallback(
                        this@RoundTableNotificationsFragment,
                        "accept",
                        position
                    )
                )
            }

            else -> {
                if (roundTableEndPoint != null) {
                    resCall1 = roundTableEndPoint?.rejectreqNotiRT(
                        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        actionObject.toString()
                    )
                }
                findViewCached(R.id.prgb_rtnoti)?.visibility = View.VISIBLE
                resCall1?.enqueue(
                    RoundTableInviteCallback(
                        this@RoundTableNotificationsFragment,
                        "reject",
                        position
                    )
                )
            }
        }
    }

    /**
     * Sets both the visibility and the fade animation; loadingIndicator must already be set by
     * onViewCreated, or !! throws.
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

    override fun setPresenter(presenter: NotificationPresenter?) {
        this.presenter = presenter
    }

    /**
     * Whatever id is passed, the cache key and the view looked up are R.id.prgb_rtnoti. getOrPut
     * stores a null result but reads it back as missing, so a lookup made while there is no view
     * is tried again on the next call.
     */
    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(R.id.prgb_rtnoti) { view?.findViewById(R.id.prgb_rtnoti) }
    }


    companion object{
       const val DEFAULT_VALUE = 0
    }
}
