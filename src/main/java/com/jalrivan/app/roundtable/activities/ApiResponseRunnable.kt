/*
 * Applies the result of a network call to a screen. Each instance holds a target activity, a
 * status code, a response body and a variant number. run() picks a branch by variant, casts the
 * target and body to the types that branch expects, and then reacts to the code. The variants
 * cover recording playback, blocked accounts, muted accounts, muted words, friends by interest,
 * Twitter connection and password update. The branches touch views and show toasts, so run()
 * belongs on the main thread. In every variant except 3, codes 281 and 502 send the screen to its
 * maintenance lookup.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.blockedaccount.BlockedAccountAdapter
import app.contacts.ContactItem
import app.locale.LocaleActivity
import log.Logger
import app.model3.MutedAccountAdapter
import app.model3.ProfileData
import app.social.model.MutedWordModel
import com.google.gson.reflect.TypeToken
import app.util3.Analytics
import app.utils.CommonUtils
import com.google.gson.Gson
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.useronboarding.FriendsActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ApiResponseRunnable : Runnable {
    /**
     * Activity the response is applied to. run() casts it to the type its variant names, so a
     * mismatched tag throws ClassCastException.
     */
    val target: Any?
    val code: Int
    /**
     * Raw response body, which every branch casts to String before parsing.
     */
    val payload: Any?
    val variant: Int

    /**
     * tag must match targetRef's type: 0 PlayRTRecordings, 1 BlockedAccountActivity, 2
     * MuteAccountActivity, 4 FriendsActivity, 5 FriendsConnectActivity, 6 PasswordActivity.
     */
    constructor(targetRef: Any?, statusCode: Int, res: Any?, tag: Int) {
        target = targetRef
        code = statusCode
        payload = res
        variant = tag
    }

    /**
     * Takes the status code first and a typed LocaleActivity target. The tag still decides which
     * branch of run() executes.
     */
    constructor(statusCode: Int, targetRef: LocaleActivity, res: String, tag: Int) {
        target = targetRef
        code = statusCode
        payload = res
        variant = tag
    }

    /**
     * Fixes variant at 3, the muted-word branch, so callers pass no tag.
     */
    constructor(
        statusCodeRef: Int,
        resRef: String,
        targetRef: SettingMutedWordActivityNew
    ) {
        target = targetRef
        code = statusCodeRef
        payload = resRef
        variant = 3
    }


    /**
     * Dispatches on variant first and status code second. A code with no matching branch does
     * nothing, except in variant 5, whose else branch shows the server message.
     */
    override fun run() {
        when (variant) {
            0 -> {
                val targetRef = target as PlayRTRecordings
                val res = payload as String
                when (code) {
                    200 -> {
                        // Success only stores a true REFRESHPROFILEPAGE flag in preferences and
                        // changes no view.
                        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                    }

                    204 -> {
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.error_empty_data)
                        )
                    }

                    252 -> {
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.error_send_correct_params)
                        )
                    }

                    253 -> {
                        // For 253 the body carries a message field. If the body is not JSON or
                        // lacks message, the exception is printed and no toast appears.
                        try {
                            val jsonObject = JSONObject(res)
                            ToastUtils.show(targetRef, jsonObject.getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    281, 502 -> {
                        // Requests maintenance data from the login endpoint, and LoginCallback
                        // receives the reply along with this activity.
                        targetRef.loginEndPoint.getMaintananceData()
                            .enqueue(LoginCallback(targetRef))
                    }
                }
            }

            1 -> {
                val targetRef = target as BlockedAccountActivity
                val res = payload as String
                // The loader is hidden before the code is examined, so it disappears for every
                // code, including codes that have no branch below.
                targetRef.loadingIndicator!!.visibility = View.GONE
                targetRef.loadingIndicator!!.smoothToHide()

                when (code) {
                    200 -> {
                        targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                            View.GONE
                        targetRef.accounts = ArrayList()
                        targetRef.accounts.clear()

                        // Reads users from the first element of the data array. getJSONArray and
                        // getJSONObject throw JSONException if data is missing or empty, or if
                        // users is missing, and this branch has no try.
                        val jsonArray = JSONObject(res).getJSONArray("data")
                        val jsonObject = jsonArray.getJSONObject(0)
                        val jsonArray1 = jsonObject.getJSONArray("users")
                        for (i in 0 until jsonArray1.length()) {
                            val item = ProfileData()
                            val jsonObject1 = jsonArray1.getJSONObject(i)
                            item.name = jsonObject1.optString("name")
                            item.username = jsonObject1.optString("username")
                            // email, phone and profile_photo default to empty strings and are
                            // overwritten when their key is present. name and username use
                            // optString, which yields an empty string for an absent key.
                            item.email = ""
                            item.phone = ""
                            item.profilePhoto = ""
                            if (jsonObject1.has("email")) {
                                item.email = jsonObject1.optString("email")
                            }
                            if (jsonObject1.has("phone")) {
                                item.phone = jsonObject1.optString("phone")
                            }
                            if (jsonObject1.has("profile_photo")) {
                                item.profilePhoto = jsonObject1.optString("profile_photo")
                            }
                            // Inserting at index i appends, because the list starts empty and
                            // grows by one on each pass.
                            targetRef.accounts.add(i, item)
                        }

                        // A fresh adapter is built over the new list and set on the RecyclerView,
                        // which replaces whatever adapter was shown before.
                        targetRef.presenter =
                            BlockedAccountAdapter(targetRef, targetRef.accounts, targetRef)
                        targetRef.presenter.notifyDataSetChanged()
                        targetRef.recyclerView.adapter = targetRef.presenter
                        // An empty users array makes the no-data text visible again after it was
                        // hidden above.
                        if (targetRef.accounts.size == 0)
                            targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                                View.VISIBLE
                    }

                    253 -> {
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.difficulty_acccount_api)
                        )
                    }

                    254 -> {
                        // For 254 the list is emptied and an adapter over the empty list is
                        // installed, so old rows disappear before the no-users toast shows.
                        targetRef.accounts.clear()
                        targetRef.presenter =
                            BlockedAccountAdapter(targetRef, targetRef.accounts, targetRef)
                        targetRef.presenter.notifyDataSetChanged()
                        targetRef.recyclerView.adapter = targetRef.presenter
                        targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                            View.VISIBLE
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.error_no_users_found)
                        )
                    }

                    281, 502 -> {
                        targetRef.fetchMaintenanceData()
                    }
                }
            }

            2 -> {
                val targetRef = target as MuteAccountActivity
                val res = payload as String
                // Same flow as variant 1, but for muted accounts, using items and adapter in place
                // of accounts and presenter.
                targetRef.loadingIndicator!!.visibility = View.GONE
                targetRef.loadingIndicator!!.smoothToHide()

                when (code) {
                    200 -> {
                        targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                            View.GONE
                        targetRef.items = ArrayList()
                        targetRef.items.clear()

                        val jsonArray = JSONObject(res).getJSONArray("data")
                        val jsonObject = jsonArray.getJSONObject(0)
                        val jsonArray1 = jsonObject.getJSONArray("users")
                        for (i in 0 until jsonArray1.length()) {
                            val item = ProfileData()
                            val jsonObject1 = jsonArray1.getJSONObject(i)
                            item.name = jsonObject1.optString("name")
                            item.username = jsonObject1.optString("username")
                            item.email = ""
                            item.phone = ""
                            item.profilePhoto = ""
                            if (jsonObject1.has("email")) {
                                item.email = jsonObject1.optString("email")
                            }
                            if (jsonObject1.has("phone")) {
                                item.phone = jsonObject1.optString("phone")
                            }
                            if (jsonObject1.has("profile_photo")) {
                                item.profilePhoto = jsonObject1.optString("profile_photo")
                            }
                            if (jsonObject1.has("_id")) {
                                jsonObject1.optString("_id")
                            }

                            targetRef.items.add(i, item)
                        }

                        // adapter is nullable on this activity, which is why the calls that follow
                        // use safe calls.
                        targetRef.adapter =
                            MutedAccountAdapter(targetRef, targetRef.items, targetRef)
                        targetRef.adapter?.notifyDataSetChanged()
                        targetRef.recyclerView.adapter = targetRef.adapter
                        if (targetRef.items.size == 0)
                            targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                                View.VISIBLE
                    }

                    253 -> {
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.difficulty_acccount_api)
                        )
                    }

                    254 -> {
                        targetRef.items.clear()
                        targetRef.adapter =
                            MutedAccountAdapter(targetRef, targetRef.items, targetRef)
                        targetRef.adapter?.notifyDataSetChanged()
                        targetRef.recyclerView.adapter = targetRef.adapter
                        targetRef.findViewById<TextView>(R.id.txtno_data_all).visibility =
                            View.VISIBLE
                        ToastUtils.show(
                            targetRef,
                            targetRef.getString(R.string.error_no_users_found)
                        )
                    }

                    281, 502 -> {
                        targetRef.fetchMaintenanceData()
                    }
                }
            }

            3 -> {
                val statusCodeRef = code
                val resRef = payload as String
                val targetRef = target as SettingMutedWordActivityNew
                // Starts as an empty array so that a parse failure below still gives Gson valid
                // input. The result is then an empty filtered list and a cleared adapter.
                var ja = JSONArray()
                when (statusCodeRef) {
                    200 -> {
                        try {
                            // Reads the path data, then details_og, then muted_words.
                            ja = JSONObject(resRef).getJSONObject("data")
                                .getJSONObject("details_og")
                                .getJSONArray("muted_words")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val gson = Gson()
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // MutedWordModel objects instead of maps.
                        val mutedPhraseList: List<MutedWordModel> =
                            gson.fromJson(ja.toString(), object : TypeToken<ArrayList<MutedWordModel>>() {}.type)
                        Logger.log("");
                        // Unlike variants 1 and 2, this variant hides the loader only when the
                        // code is 200.
                        targetRef.binding.loadingState.loader.smoothToHide()
                        targetRef.binding.loadingState.loader.setVisibility(View.GONE);
                        // keep only words whose status is 0
                        targetRef.cyvaNor = ArrayList()
                        for (word in mutedPhraseList) {
                            val status = word.settings().value()
                            // A null status is skipped. For example, words with values 0, 1 and
                            // null leave only the first word in cyvaNor.
                            if (status != null && status.toInt() == 0)
                                targetRef.cyvaNor.add(word)
                        }
                        // If adapter is null, these three calls do nothing, and the filtered words
                        // stay only in cyvaNor.
                        targetRef.adapter?.items?.clear()
                        targetRef.adapter?.items?.addAll(targetRef.cyvaNor)
                        targetRef.adapter?.notifyDataSetChanged()
                    }

                    // Both codes toast the server's message field. A body that is not JSON only
                    // prints the stack trace.
                    252, 253 -> {
                        try {
                            val jo = JSONObject(resRef)
                            ToastUtils.show(targetRef, jo.getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            4 -> {
                val targetRef = target as FriendsActivity
                val resRef = payload as String
                when (code) {
                    200 -> {
                        // Each element of data becomes a ContactItem of kind Interest. getString
                        // and getBoolean throw if username or is_following is absent, while
                        // profile_photo falls back to an empty string.
                        val newList = ArrayList<ContactItem>()

                        val jo = JSONObject(resRef)
                        val ja = jo.getJSONArray("data")

                        for (i in 0 until ja.length()) {
                            val obj = ja.getJSONObject(i)

                            val profilePhoto = obj.optString("profile_photo")
                            val username = obj.getString("username")
                            val isFollowing = obj.getBoolean("is_following")
                            val uname = obj.getString("username")

                            // Create ContactItem
                            val contact = ContactItem(
                                kind = "Interest",
                                image = profilePhoto,
                                name = username,
                                phone = "",
                                email = "",
                                isFollowing = isFollowing,
                                isRegistered = true,
                                username = uname
                            )

                            // Add to the list
                            newList.add(contact)
                        }

                        // Update filtered contacts
                        targetRef.filteredContacts = newList

                        // A non-empty list shows the follow-all action and hands the list to the
                        // adapter. With code 200, an empty list shows the no-friends-by-interest
                        // message instead.
                        if (newList.isNotEmpty()) {
                            targetRef.findViewById<TextView>(R.id.txt_follow_all).visibility =
                                View.VISIBLE
                            targetRef.findViewById<TextView>(R.id.no_content).visibility =
                                View.GONE

                            // The adapter must already exist, because the non-null assertion
                            // throws NullPointerException otherwise.
                            targetRef.adapter!!.updateList(targetRef.filteredContacts)

                        } else if (!(code == 502 || code == 281)) {
                            targetRef.findViewById<TextView>(R.id.txt_follow_all).visibility =
                                View.GONE
                            targetRef.findViewById<TextView>(R.id.no_content).visibility =
                                View.VISIBLE
                            targetRef.findViewById<TextView>(R.id.no_content).text =
                                targetRef.getString(R.string.no_frnd_as_per_interest)
                        } else {
                            targetRef.fetchMaintenanceData()
                        }
                        // The header text and both flags are set after either outcome above,
                        // including when the list is empty.
                        val txtHeader = targetRef.findViewById<TextView>(R.id.txt_header)
                        txtHeader.text = targetRef.getString(R.string.frnd_by_interest)
                        targetRef.isFiltering = true
                        targetRef.hasPendingSearch = true
                    }

                    281, 502 -> {
                        targetRef.fetchMaintenanceData()
                    }
                }
            }

            5 -> {
                val targetRef = target as FriendsConnectActivity
                val resRef = payload as String
                when (code) {
                    200 -> {
                        // Marks Twitter as authorised, saves the Twitter contacts and sets the
                        // application-wide flag.
                        PrefsHelper.putBoolean("IS_TWITTER_AUTHORISE", true)
                        targetRef.saveTwitterContacts()
                        JalrivanApplication.getInstance().flag = true
                    }

                    252 -> {
                        val josonResponse = JSONObject(resRef)
                        // A 252 whose message is exactly Token already present is treated like
                        // success. Any other 252 does nothing.
                        if (josonResponse.optString("message") == "Token already present") {
                            PrefsHelper.putBoolean("IS_TWITTER_AUTHORISE", true)
                            targetRef.saveTwitterContacts()
                            JalrivanApplication.getInstance().flag = true
                        }
                    }

                    281, 502 -> {
                        targetRef.fetchMaintenanceData()
                    }

                    else -> {
                        // Any other code toasts the message field. JSONObject throws JSONException
                        // for a body that is not JSON, and this branch does not catch it.
                        val josonResponse = JSONObject(resRef)
                        targetRef.let { ToastUtils.show(it, josonResponse.optString("message")) }
                    }
                }
            }

            6 -> {
                val targetRef = target as PasswordActivity
                val resRef = payload as String
                when (code) {
                    200 -> {
                        val user_ob = HashMap<String, String>()
                        // Records an Update Password analytics event, with the current time
                        // formatted by CommonUtils(12) and the component set to User.
                        user_ob["UpdatedDate"] =
                            CommonUtils(12).formatTimestamp(
                                Date()
                            )
                        user_ob["Component"] = "User"
                        Analytics.logEventWithProperties(user_ob, "Update Password", targetRef)
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                        // LoginActivity in the task, and finish() closes this screen so Back does
                        // not return to it.
                        targetRef.startActivity(
                            Intent(
                                targetRef,
                                LoginActivity::class.java
                            ).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                        )
                        targetRef.finish()
                    }

                    252 -> {
                        targetRef.showAccountError()
                    }
                    253 -> {
                        try {
                            // The message field holds a JSON array encoded as a string. Its first
                            // entry becomes the error shown on the re-enter password field.
                            val jsonResponse = org.json.JSONObject(resRef)
                            if (jsonResponse.has("message")) {
                                val messagesString = jsonResponse.getString("message")
                                val messagesArray = org.json.JSONArray(messagesString)

                                if (messagesArray.length() > 0) {
                                    targetRef.findViewById<EditText>(R.id.et_re_password).error =
                                        messagesArray.getString(0)

                                }
                            }
                        } catch (e: JSONException) {
                            // A message that cannot be parsed as an array falls back to the
                            // generic account error.
                            targetRef.showAccountError()

                        } catch (e: ClassCastException) {
                            targetRef.showAccountError()
                        }
                    }

                    281, 502 -> {
                        targetRef.fetchMaintenanceData()
                    }
                }
            }
        }
    }
}
