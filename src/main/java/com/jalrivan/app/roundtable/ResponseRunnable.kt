/*
 * Applies a server reply on the UI thread to one of two screens, picked by the constructor that
 * built it. Mode 0 handles an invitees page: it parses the page, adds it to the activity's list,
 * rebuilds the adapter and decides whether more pages may load. Mode 1 handles a sign-up reply: on
 * success it saves the user locally, submits the password and sets analytics user details, and
 * some failure codes notify the screen.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.InviteesAdapter
import app.analytics2.setUniqueId
import app.analytics2.setUserEmail
import app.analytics2.setUserFirstName
import app.analytics2.setUserMobile
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.Analytics
import com.google.gson.Gson
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.utils.PrefsHelper
import app.model4.Invitee
import app.model4.InviteesListModel
import org.json.JSONObject
import app.textlinks.AppUtils
import app.storage.UserEntity
import com.jalrivan.app.utils.ToastUtils
import timber.log.Timber

class ResponseRunnable : Runnable {
    private val target: Any
    private val mode: Int
    private val code: Int
    private val response: String
    /**
     * In mode 0, extra is the page skip and payload is the limit string; in mode 1, extra is saved
     * as the user entity's password and payload is the JSON given to submitPassword.
     */
    private val extra: String
    private val payload: Any


    constructor(code: Int, activity: InviteesListActivity, response: String,
        skip: String, limit: String) {
        mode = 0
        target = activity
        this.code = code
        this.response = response
        extra = skip
        payload = limit
    }

    /**
     * The response comes before the code here, the reverse of the mode 0 constructor, so callers
     * must order arguments to match.
     */
    constructor(response: String, code: Int, target: PasswordActivity,
        extra: String, payload: JSONObject) {
        this.mode = 1
        this.target = target
        this.code = code
        this.response = response
        this.extra = extra
        this.payload = payload
    }


    // mode 0: invitees page result, 1: sign-up result
    override fun run() {
        when(mode) {
            0 -> {
                val ac = target as InviteesListActivity
                val limit : String = payload as String
                // A reply allows the next page; a 200 below sets it from the page it brings.
                ac.autoLoad = true
                when (code) {
                    // A 253 only shows a toast and leaves the progress bar as it is.
                    253 -> {
                        ToastUtils.showToast(ac, ac.getString(R.string.difficulty_acccount_api))
                    }

                    200 -> {
                        ac.findCachedView(R.id.progressBarInvitees)?.visibility = View.GONE
                        Timber.d("pegination res :$response")
                        val inviteesListModel : InviteesListModel = Gson().fromJson(response, InviteesListModel::class.java)
                        // A skip of "0" marks the first page, so the list is replaced; later pages
                        // append to what is already held.
                        if (extra=="0"){
                            ac.inviteeList = ArrayList()
                        }
                        ac.inviteeList.addAll(inviteesListModel.data)
                        // An empty combined list skips the adapter setup, and autoLoad stays true
                        // from the top of run.
                        if (ac.inviteeList.isNotEmpty()) {
                            ac.adapter =
                                InviteesAdapter(ac.inviteeList as ArrayList<Invitee>, ac, ac)
                            (ac.findCachedView(R.id.recyclerInvitees) as RecyclerView).layoutManager = LinearLayoutManager(ac)
                            (ac.findCachedView(R.id.recyclerInvitees) as RecyclerView).adapter = ac.adapter
                            // The adapter is replaced on every page, so the view scrolls back to
                            // the activity's stored position.
                            val manager = (ac.findCachedView(R.id.recyclerInvitees) as RecyclerView).layoutManager as LinearLayoutManager
                            manager.scrollToPosition(ac.position)
                            ac.adapter?.notifyDataSetChanged()
                            // More pages load only if this page was full and fewer invitees are
                            // held than the invite count. For example, with a limit of 10,
                            // receiving 10 while holding 25 of 30 keeps autoLoad true, but
                            // receiving 7 turns it off.
                            ac.autoLoad =
                                inviteesListModel.data.size == limit.toInt() && ac.inviteeList.size < ac.roundTable!!.inviteCount
                        }else{
                            ac.findCachedView(R.id.progressBarInvitees)?.visibility = View.GONE
                        }
                    }

                    else -> {
                        ac.findCachedView(R.id.progressBarInvitees)?.visibility = View.GONE
                    }
                }
            }
            1 -> {
                val ac = target as PasswordActivity
                val userNamepassword = payload as JSONObject
                println("Registration Response $response")
                // Codes other than 253, 201, 281 and 502 do nothing.
                when (code) {
                    253 -> {
                        ToastUtils.showToast(ac, ac.getString(R.string.error_sth_went_wrong))
                    }

                    201 -> {
                        // A 201 parses the user from the reply and stores it in the local database
                        // with extra as its password.
                        ac.isRegistered = true
                        val user: UserAccount = AppUtils.parseUserJson(response)
                        JalrivanApplication.getInstance().database.userDao().insertUser(UserEntity().apply {
                            this.userId = user.id
                            this.username = user.username
                            this.password = extra
                        })
                        PasswordActivity.submitPassword(user, ac, userNamepassword)
                        // The stored user name is read from the raw reply's username field, not
                        // from the parsed user.
                        PrefsHelper.putString("USER_NAME", JSONObject(response).getString("username"))
                        PrefsHelper.putBoolean("IS_WITH_INVITE", java.lang.Boolean.FALSE)
                        setUniqueId(user.id!!.toString() + "", ac)
                        setUserFirstName(ac, user.name)
                        user.phoneNumber?.let { setUserMobile(ac, it) }
                        user.email?.let { setUserEmail(ac, it) }
                        Analytics.trackEvent(hashMapOf<String, Any?>("UserId" to user.id), "Sign up", ac)
                    }

                    // Both 281 and 502 are reported to the screen as a failed registration.
                    281, 502 -> {
                        ac.onRegistrationFailed()
                    }
                }
            }
        }
    }

}
