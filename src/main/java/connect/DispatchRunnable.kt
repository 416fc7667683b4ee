/*
 * A single Runnable carries a kind selector, an untyped target, a payload and an int code, and
 * run() branches on the kind. Kind 0 runs a JobRunner job, kind 1 handles a contact-sync result
 * for FriendsConnectActivity, and kind 2 or any other value calls a static WebRTCModule method.
 * The two typed constructors fix the kind at 1 or 2, so other kinds come only from the
 * four-argument constructor. The casts in run() throw ClassCastException if the target and payload
 * do not fit the kind.
 */
package connect

import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.oney.WebRTCModule.WebRTCModule
import beldetro.webrtc.PeerConnection
import app.invitation.CheckInviteEligibilityRequest
import app.invitation.ErrorCallbackLoadingStopC
import app.invitation.ResponseLoadingStopperC
import com.android.volley.toolbox.Volley
import network.RetryPolicy
import app.friends.FriendsConnectErrorCallback
import org.json.JSONArray
import org.json.JSONObject

class DispatchRunnable : Runnable {
    val kind: Int
    val target: Any
    val payload: Any
    /**
     * For kind 1 this is the HTTP-style status of the sync. The other kinds only forward it as an
     * argument.
     */
    val code: Int

    /**
     * Arguments are reordered here: the activity becomes target, the contacts become payload, and
     * the kind is 1.
     */
    constructor(code: Int, activity: FriendsConnectActivity, contacts: JSONArray) : this(activity, contacts, code, 1) {
    }

    /**
     * Here the module becomes target and the configuration becomes payload, with kind 2.
     */
    constructor(module: WebRTCModule, code: Int, configuration: PeerConnection.RTCConfiguration) : this(module, configuration, code, 2) {
    }

    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, the target must be a JobRunner.Entry and the payload the JobRunner
                // that runs it.
                val entry = target as JobRunner.Entry
                val holder = payload as JobRunner
                holder.runJob(entry.jobId, entry.data, code)
            }
            1 -> {
                val activity = target as FriendsConnectActivity
                val contacts = payload as JSONArray
                // A non-200 code goes to maintenance only for 281 or 502. Any other value, such as
                // 404, returns without any effect.
                if (code != 200) {
                    if (code != 281 && code != 502) return
                    activity.fetchMaintenanceData()
                    return
                }

                // The activity is marked synced before the eligibility request is even sent.
                activity.isContactSynced = true
                // The contacts are wrapped in a request body of the form {"contacts": [...]}.
                val contactsAray = JSONObject()
                contactsAray.put("contacts", contacts)

                val friendsConnectPresenter = activity.presenter!!
                val errorCallback = FriendsConnectErrorCallback(activity)
                // The loading indicator is turned on here, and both listeners get the presenter so
                // that either outcome can turn it off.
                friendsConnectPresenter.view.setLoadingIndicator(true)
                // Each run builds a new request queue, and the finished-listener below stops it
                // once its single request completes.
                val newRequestQueue = Volley.newRequestQueue(activity)
                val responseListener = ResponseLoadingStopperC(friendsConnectPresenter, 1)
                val errorListener = ErrorCallbackLoadingStopC(errorCallback, friendsConnectPresenter)
                val checkInviteEligibilityRequest = CheckInviteEligibilityRequest(contactsAray, errorCallback, responseListener, errorListener)
                checkInviteEligibilityRequest.retryPolicy = RetryPolicy(120000)
                newRequestQueue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { newRequestQueue.stop() })
                newRequestQueue.add(checkInviteEligibilityRequest)
            }
            2 -> {
                // Kind 2 passes the module, the code and the RTC configuration.
                WebRTCModule.r(this.target as WebRTCModule, this.code, this.payload as PeerConnection.RTCConfiguration)
                return
            }
            else -> {
                // Any other kind needs a String payload, and the code goes first in the argument
                // order.
                WebRTCModule.p(this.code, this.target as WebRTCModule, this.payload as String)
                return
            }
        }
    }

    /**
     * This constructor assigns the fields as given and does not check that the kind or the types
     * match.
     */
    constructor(target: Any, payload: Any, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
    }
}
