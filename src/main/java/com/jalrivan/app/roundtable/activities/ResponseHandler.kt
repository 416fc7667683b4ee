/*
 * Applies a status code and response body to one of four screens, picked by kind: likes on the
 * recordings screen (0), contact eligibility on FriendsConnectActivity (1), follow results in a
 * profile-suggestions cell (2), and the language list on ProfileEditActivity (3). In kinds 1 to 3,
 * codes 502 and 281 call the screen's fetchMaintenanceData and a code with no branch is ignored.
 * JSON is parsed with org.json, so in those kinds a malformed body or missing key throws
 * JSONException out of run.
 */
package com.jalrivan.app.roundtable.activities

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter2
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.views.dynamicViews.RemoveSuggestionCoroutine
import com.jalrivan.app.views.dynamicViews.PostProfileSuggestionsCell
import com.jalrivan.app.views.profile.ProfileEditActivity
import app.contacts.ContactItem
import app.core.AppState
import app.language.LanguageAdapter
import languagedata.LanguageGroup
import languagedata.LanguageItem
import app.model7.SuggestedProfileForYou
import app.util3.Analytics
import app.util5.AppUtils
import com.jalrivan.app.utils.ToastUtils
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Handles an API response on the UI thread; kind selects the screen the response belongs to.
class ResponseHandler(
    val statusCode: Int,
    val target: Any,
    val response: String,
    val kind: Int
) : Runnable {

    /**
     * Same fields with target first; each constructor only reorders arguments.
     */
    constructor(target: Any, statusCode: Int, response: String, kind: Int) : this(statusCode, target, response, kind)


    /**
     * Shortcut that fixes kind to 1, the contact-eligibility branch.
     */
    constructor(statusCode: Int, target: FriendsConnectActivity, response: String) : this(statusCode, target, response, 1)

    /**
     * Each kind casts target to a different type, so a kind paired with the wrong target throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val b = (target as PlayRTRecordings)
                PlayRTRecordings.applyLikeUpdate(statusCode, b, response)
                try {
                    // applyLikeUpdate runs first, so the event reads getLikeSelf after the update:
                    // 1 is sent as "1", anything else, including a null post, as "0".
                    if (b.post?.getLikeSelf() == 1) {
                        Analytics.trackPostEvent("Like", b.post, b.analyticsSource, b, "" + 1)
                    } else {
                        Analytics.trackPostEvent("Like", b.post, b.analyticsSource, b, "" + 0)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            1 -> {
                val b1 = (target as FriendsConnectActivity)
                when (statusCode) {

                    200 -> {
                        println("Contact eligibility $response")
                        val root = JSONObject(response)
                        // Expects an object whose data array holds entries with name,
                        // phone_number, email, username and the status booleans.
                        val arr = root.getJSONArray("data")

                        // Both lists are cleared: neither keeps entries from
                        // earlier responses alongside the new ones.
                        AppState.inviteContacts.clear()
                        AppState.registeredContacts.clear()
                        for (i in 0 until arr.length()) {
                            val o = arr.getJSONObject(i)

                            // user_status decides the list: true goes to registeredContacts with
                            // follow_status as the flag, false to inviteContacts with inv_status;
                            // the two tests are complementary, so each entry lands in exactly one
                            // list.
                            if (o.getBoolean("user_status"))
                                AppState.registeredContacts.add(
                                    ContactItem(
                                        "Contact",
                                        "R.drawable.user",
                                        o.getString("name"),
                                        o.getString("phone_number"),
                                        o.getString("email"),
                                        o.getBoolean("follow_status"),
                                        o.getBoolean("user_status"),
                                        o.getString("username")
                                    )
                                )
                            if (!o.getBoolean("user_status"))
                                AppState.inviteContacts.add(
                                    ContactItem(
                                        "Contact",
                                        "R.drawable.user",
                                        o.getString("name"),
                                        o.getString("phone_number"),
                                        o.getString("email"),
                                        o.getBoolean("inv_status"),
                                        o.getBoolean("user_status"),
                                        o.getString("username")
                                    )
                                )

                        }
                        // Set only after every entry parsed; a JSONException mid-loop leaves the
                        // lists partly filled and this flag unchanged.
                        b1.isContactSynced = true;
                    }

                    502, 281 -> {
                        b1.fetchMaintenanceData()
                    }
                }
            }

            2 -> {
                val handler = (target as PostProfileSuggestionsCell)
                when (statusCode) {
                    200 -> {

                        // The following flag is flipped locally on success rather than read from
                        // the response, so each 200 toggles it once.
                        val profile = handler.suggestions[handler.followPosition] as SuggestedProfileForYou
                        profile.following = !profile.following

                        val index: Int = handler.followPosition
                        // item is the element just toggled, read again by the same index and
                        // written into the adapter's list.
                        val item: SuggestedProfileForYou = handler.suggestions.get(index) as SuggestedProfileForYou
                        val adapter: SuggestedProfilesAdapter2 = handler.adapter

                        if (index != RecyclerView.NO_POSITION) {
                            adapter.list[index] = item
                            // The "update" payload asks the adapter for a partial rebind of that
                            // row; afterwards RemoveSuggestionCoroutine runs in the
                            // DashboardActivity lifecycleScope, so the cell's context must be a
                            // DashboardActivity or the cast throws.
                            adapter.notifyItemChanged(index, "update")
                        }

                        (handler.context as DashboardActivity).lifecycleScope.launch(
                            block = RemoveSuggestionCoroutine(handler)
                        )


                    }

                    // Codes 252, 204 and 253 each dismiss the shared progress dialog and show a
                    // toast; 253 shows the server's message field, the others fixed strings. A
                    // null context skips only the toast.
                    252 -> {
                        AppUtils.dismissDialog();
                        handler.context?.let {
                            ToastUtils.showToast(
                                it, it.getString(R.string.error_send_correct_params)
                            )
                        }
                    }

                    204 -> {
                        AppUtils.dismissDialog();
                        handler.context?.let {
                            ToastUtils.showToast(
                                it, it.getString(R.string.error_empty_data)
                            )
                        }
                    }
                    // The nullable cast lets a null context skip the call, but a non-null context
                    // of another type still throws.
                    502, 281 -> {
                        (handler.context as DashboardActivity?)?.fetchMaintenanceData()
                    }
                    253 -> {
                        AppUtils.dismissDialog();
                        handler.context?.let {
                            ToastUtils.showToast(
                                it, (JSONObject(response).getString("message"))
                            )
                        }
                    }

                }
            }

            3 -> {
                val activity = target as ProfileEditActivity
                when (statusCode) {
                    200 -> {
                        var all_language_response_list_response = arrayListOf<Any>()
                        val root = JSONObject(response)
                        val arr = root.getJSONArray("data")
                        // The first element of data is itself an array of objects with an item
                        // name; with languageNames ["Hindi"] and items English and Hindi, two
                        // LanguageItems are added and only Hindi is marked selected.
                        var all_language_response_list: JSONArray = (arr.get(0)) as (JSONArray)
                        var grupwise_language_list: ArrayList<LanguageItem> = activity.languageItems
                        for (i in 0 until all_language_response_list.length()) {
                            var o1: JSONObject =
                                all_language_response_list.getJSONObject(i)
                            var language_item: LanguageItem = LanguageItem()
                            language_item.setName(o1.getString("item"))
                            // Mark languages the user already selected
                            for (i in 0 until activity.languageNames.size) {
                                // The match is case-sensitive and any match suffices; duplicates
                                // in languageNames only set selected again.
                                if (activity.languageNames[i].equals(language_item.getName())) {
                                    language_item.selected = true
                                }
                            }
                            grupwise_language_list.add(language_item)
                        }

                        var language_group: LanguageGroup =
                            LanguageGroup()
                        // All languages go into one LanguageGroup, which becomes the only entry of
                        // activity.languages and of the adapter's data.
                        language_group.items = grupwise_language_list

                        var groupwise_linguistics_listing: ArrayList<LanguageGroup> = ArrayList()
                        groupwise_linguistics_listing.add(language_group)
                        activity.languages = (groupwise_linguistics_listing)

                        activity.languageAdapter =
                            LanguageAdapter(
                                activity,
                                groupwise_linguistics_listing,
                                activity
                            )
                        var linearlayoutmanager: LinearLayoutManager = LinearLayoutManager(activity)
                        // A new LinearLayoutManager and adapter are attached to lang_rv on each
                        // successful response.
                        activity.findViewById<RecyclerView>(R.id.lang_rv).layoutManager =
                            linearlayoutmanager
                        activity.findViewById<RecyclerView>(R.id.lang_rv).adapter =
                            activity.languageAdapter
                        activity.languageAdapter!!.notifyDataSetChanged()
                    }

                    // 253 shows a fixed account error message rather than the response body.
                    253 -> {
                        ToastUtils.showMessage(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }
                    502, 281 -> {
                        activity.fetchMaintenanceData()
                    }
                }
            }

        }
    }
}
