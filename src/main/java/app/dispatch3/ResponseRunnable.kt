/*
 * Defers one of seven handlers as a Runnable. target is the receiver, flash is an int that serves
 * as a camera error code, a listener event flag or a response status, preview is the payload, and
 * burst is the selector read by run(). The secondary constructors only reorder arguments, and the
 * camera one fixes burst to 0. The screen branches finish a network call: they parse the JSON
 * body, update shared state in PrefsHelper and AppState, change views, and may start a follow-up
 * upload or close the activity. Because they touch views, run() has to execute on the main thread.
 */
package app.dispatch3

import android.app.Activity
import android.hardware.camera2.CameraDevice
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.contacts.ContactItem
import app.core.AppState
import app.social.model.InterestCategory
import app.social.model.SubCategory
import app.social.model.UserSummary
import app.util3.Analytics
import com.facebook.react.bridge.Promise
import com.google.android.exoplayer2.util.ListenerSet
import com.jalrivan.app.R
import com.jalrivan.app.report.EmptyAction
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.views.notification.NotificationUtils
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.ProfileImageUploadCallback
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.oney.WebRTCModule.WebRTCModule
import app.follow2.NetworkNotificationFragment
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

/** Runs one of several deferred response handlers; [burst] selects which one. */
class ResponseRunnable(@JvmField val target: Any?, @JvmField val flash : Int, @JvmField val preview : Any?, @JvmField val burst: Int) : Runnable {

    /**
     * Takes the status first and a String payload; the argument order is the only difference from
     * the primary constructor.
     */
    constructor(flash: Int, target: Any?, preview: String, burst: Int) : this(target, flash, preview, burst)

    /**
     * Builds the camera error case: burst is fixed to 0, so run() passes flash to onError as the
     * error code.
     */
    constructor(target: CameraDevice.StateCallback, preview: CameraDevice, flash: Int) : this(target, flash, preview, 0)

    /**
     * Each branch casts target and preview to the types it expects, and a mismatch throws
     * ClassCastException only at this point.
     */
    override fun run() {
        when (burst) {
            0 -> (target as CameraDevice.StateCallback).onError(preview as CameraDevice, flash)
            1 -> {
                // Sends the event to every listener of the set that is not released; -1 means
                // there is no flag to record.
                @Suppress("UNCHECKED_CAST")
                (target as ListenerSet<Any?>).sendEvent(flash, preview as ListenerSet.Event<Any?>)
            }
            2 -> {
                target as ReportActionActivity
                preview as String
                // Status 200 flags the profile page for refresh, disables the action button and
                // shows a confirmation dialog that includes preview. 204, 252 and 253 only show a
                // toast, and any other status does nothing.
                if (flash != 200) {
                    if (flash != 204) {
                        if (flash == 252 || flash == 253) {
                            ToastUtils.showToast(target, target.getString(R.string.error_send_correct_params))
                        }
                    } else {
                        ToastUtils.showToast(target, target.getString(R.string.error_empty_data))
                    }
                } else {
                    PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                    // Once the report succeeds, the action button can no longer be pressed on this
                    // screen.
                    target.binding.actionButton.isEnabled = false
                    Analytics.showMessageDialog(
                        target, "You " + target.getString(R.string.report_unfollow_user_), preview,
                        target.getString(R.string.you_can_follow_this_account_anytime_from_their_profile),
                        EmptyAction)
                }
            }
            3 -> {
                target as NetworkNotificationFragment
                preview as String
                // Statuses other than 200, 253, 281 and 502 fall through without hiding the loader
                // or changing the list.
                when(flash) {
                    200 -> {
                        // The loader is hidden for 200 and 253 but left as it is for 281 and 502.
                        target.requireView().findViewById<View>(R.id.netowrkLoader).visibility = View.GONE
                        // New rows are appended to the existing items rather than replacing them.
                        // updateList runs after the append so the added rows are shown.
                        target.items.addAll(NotificationUtils.parseOldPosts(preview))
                        target.updateList()
                        // A full page (the fragment asks for 100 rows) means more rows may follow.
                        target.hasMore = NotificationUtils.parseOldPosts(preview).size == 100
                    }
                    253 -> {
                        target.requireView().findViewById<View>(R.id.netowrkLoader).visibility = View.GONE
                        ToastUtils.showToast(target, target.getString(R.string.difficulty_acccount_api))
                    }
                    // The safe call skips the maintenance fetch when the fragment has no activity,
                    // which is the case after it is detached.
                    281, 502 -> {
                        (target.activity as NotificationNew?)?.fetchMaintenanceData()
                    }
                }
            }
            4 -> {
                target as FriendsConnectActivity
                preview as String
                when (flash) {
                    // 252 is handled exactly like 200: the Twitter button is marked synced and
                    // isTwitterSynced is set before the data array is checked.
                    200, 252 -> {
                        (target.findViewById<View>(R.id.twitter) as Button).text = target.getString(R.string.twitter_synced)
                        target.isTwitterSynced = true
                        // When the data array is empty, no contacts are added and the server's
                        // message field is shown instead.
                        if (JSONObject(preview).getJSONArray("data").length() > 0) {
                            val data = JSONObject(preview).getJSONArray("data")
                            for (r in 0 until data.length()) {
                                val frd = data.getJSONObject(r)
                                // Each entry lands in exactly one list: user_status true appends
                                // it to AppState.registeredContacts with inv_status false, and
                                // false appends it to AppState.inviteContacts. The registered path
                                // uses getString, which throws JSONException on a missing field.
                                // The invite path uses opt calls, which fall back to empty text or
                                // false.
                                if (frd.getBoolean("user_status")) {
                                    AppState.registeredContacts.add(ContactItem(
                                        "TWITTER", "R.drawable.user",
                                        frd.getString("twitter_name"),
                                        frd.getString("twitter_userid"),
                                        frd.getString("twitter_handle"),
                                        false, frd.getBoolean("user_status"),
                                        frd.optString("username")
                                    ))
                                }
                                if (!frd.getBoolean("user_status")) {
                                    AppState.inviteContacts.add(
                                        ContactItem(
                                            "TWITTER", "R.drawable.user", frd.optString("twitter_name"),
                                            frd.optString("twitter_userid"),
                                            frd.optString("twitter_handle"),
                                            frd.optBoolean("inv_status"),
                                            frd.optBoolean("user_status"),
                                            frd.optString("username")
                                        )
                                    )
                                }
                            }

                        } else {
                          ToastUtils.showToast(target, JSONObject(preview).optString("message"))
                        }
                    }

                    281, 502 -> {
                        target.fetchMaintenanceData()
                    }
                    else -> {
                        // Every other status, including 204, shows the body's message field.
                        ToastUtils.showToast(target, JSONObject(preview).optString("message"))
                    }
                }
            }
            5 -> {
                    target as ProfileEditActivity
                    val response = preview as String
                    // Only 200 changes state. 281 and 502 fetch maintenance data, 253 shows a
                    // toast, and any other status is logged as an error event with the raw
                    // response.
                    when (flash) {
                        200 -> {
                            ToastUtils.showToast(target, target.getString(R.string.profile_updated))
                            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

                            // getJSONObject and the getString and getJSONArray calls below throw
                            // JSONException when a key is missing. That ends the branch before the
                            // user is saved, the upload starts or the activity finishes.
                            val dataObj = JSONObject(response).getJSONObject("data")
                            if (dataObj.has("display_language")) {
                                val displayLanguage = dataObj.getString("display_language")
                                // Stores the language returned by the server in the default shared
                                // preferences before the locale is reapplied.
                                val pref = PreferenceManager.getDefaultSharedPreferences(target)
                                pref.edit()
                                    .putString("Locale.Helper.Selected.Language", displayLanguage).apply()
                                if (target.languageCode != "") target.applySavedLocale(false)
                            }
                            // These field updates use safe calls, so a null user skips them. The
                            // interestData and preferredLanguage assignments further down use !!
                            // and throw instead.
                            target.user?.location = dataObj.getString("location")
                            target.user?.name = dataObj.getString("name")
                            target.user?.oneLiner =
                                dataObj.getString("one_liner")
                            target.user?.dateOfBirth =
                                dataObj.getString("date_of_birth")
                            target.user?.sex = dataObj.getString("sex")

                            val websiteArray = dataObj.getJSONArray("website_info")
                            val websiteList = java.util.ArrayList<String>()
                            for (i in 0 until websiteArray.length()) {
                                websiteList.add(websiteArray.getString(i))
                            }
                            target.user?.websiteInfo = websiteList

                            // Rebuilds the interest tree: each category object becomes a
                            // UserSummary wrapping an InterestCategory, whose subCategories hold
                            // one SubCategory per sub_category_name. For example, two categories
                            // with two and three subcategories give 2 UserSummary entries holding
                            // 5 SubCategory objects in all.
                            val interestObj = dataObj.getJSONArray("interest")
                            val interestCategoryArrayList = java.util.ArrayList<UserSummary>()

                            var interestCategoryHelperModel: UserSummary
                            var interestCategory: InterestCategory
                            var tempInterestCategory: JSONObject
                            var tempSubCategoryArray: JSONArray
                            var subCategoryArrayList: java.util.ArrayList<SubCategory>
                            var subCategory: SubCategory

                            for (i in 0 until interestObj.length()) {
                                interestCategoryHelperModel = UserSummary()
                                tempInterestCategory = interestObj.getJSONObject(i)
                                interestCategory = InterestCategory()
                                interestCategory.categoryName = tempInterestCategory.getString("category_name")
                                tempSubCategoryArray =  tempInterestCategory.getJSONArray("sub_category")
                                subCategoryArrayList = java.util.ArrayList()
                                for (j in 0 until tempSubCategoryArray.length()) {
                                    subCategory = SubCategory()
                                    subCategory.name = (tempSubCategoryArray.getJSONObject(j).getString("sub_category_name"))
                                    subCategoryArrayList.add(subCategory)
                                }
                                interestCategory.subCategories = subCategoryArrayList
                                interestCategoryHelperModel.interestCategory = interestCategory
                                interestCategoryArrayList.add(interestCategoryHelperModel)
                            }
                            // interestData and preferredLanguage are replaced wholesale with the
                            // parsed lists, not merged with the old ones.
                            target.user!!.interestData = interestCategoryArrayList

                            val preferredLangArray = java.util.ArrayList<String>()
                            val preferredLang = dataObj.getJSONArray("preferred_language")
                            for (i in 0 until preferredLang.length()) {
                                // Elements are stored through toString, so a number in the array
                                // is kept as its text.
                                preferredLangArray.add(preferredLang[i].toString())
                            }
                            target.user!!.preferredLanguage = preferredLangArray

                            // The user model is saved under KEY_USER_MODEL only after every field
                            // above is set, so the stored copy matches target.user. The gender is
                            // also saved on its own under USERGENDER.
                            PrefsHelper.putString("USERGENDER", dataObj.getString("sex"))
                            PrefsHelper.putObject("KEY_USER_MODEL",
                                target.user
                            )

                            // Only an already-set isProfileCompleted flag is cleared, and only
                            // when the bio, location or website field is empty. The checks stop at
                            // the first empty field, and a flag that is false stays false.
                            if (PrefsHelper.getBoolean("isProfileCompleted", false)) {
                                if ((target.findViewById<View>(R.id.edt_bio) as EditText).text
                                        .isEmpty()
                                ) PrefsHelper.putBoolean(
                                    "isProfileCompleted",
                                    false
                                ) else if ((target.findViewById<View>(R.id.location) as EditText).text
                                        .isEmpty()
                                ) PrefsHelper.putBoolean(
                                    "isProfileCompleted",
                                    false
                                ) else if ((target.findViewById<View>(R.id.website) as EditText).text
                                        .isEmpty()
                                ) PrefsHelper.putBoolean(
                                    "isProfileCompleted",
                                    false
                                )
                            }

                            val imagePart = target.imagePart
                            // With an image ready, the activity stays open and
                            // ProfileImageUploadCallback receives the upload result. Without one,
                            // the activity returns RESULT_OK with its own intent and finishes
                            // here. In both cases the analytics below still run.
                            if (target.imageBytes != null && target.imageBody != null && imagePart != null) {

                                target.setLoadingIndicator(true)

                                val newRetrofit = RetrofitClientFactory.createClient(
                                    BitmapSslUtils.getSslSocketFactory(),
                                    BitmapSslUtils.createTrustManager()
                                )
                                val newApiService = newRetrofit.create(AccountSettingsApis::class.java)

                                // The access token from PrefsHelper is sent as a Bearer value,
                                // together with the image part and its media type.
                                val callNewAPI = newApiService.uploadProfilePicture(
                                    "Bearer " + PrefsHelper.getString(
                                        "ACCESS_TOKEN"
                                    ),
                                    imagePart,
                                    target.photoMediaType
                                )

                                // enqueue returns at once, so this method continues to the
                                // analytics without waiting for the upload.
                                callNewAPI.enqueue(ProfileImageUploadCallback(target))
                            } else {
                                target.setResult(Activity.RESULT_OK, target.intent)
                                target.finish()
                            }

                            // Name falls back to NA when the user or its name is null.
                            val map: MutableMap<String, Any> = HashMap()
                            map["Name"] = target.user?.name ?: "NA"
                            val date = target.dobFormatted
                            if (!date.isNullOrBlank()) {
                                // dobFormatted is parsed as yyyy-MM-dd, reformatted as dd-MM-yyyy
                                // and split on hyphens into day, month and year. For example,
                                // 1990-07-19 gives 19, 7 and 1990.
                                val parser: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                                var convertedDate: Date? = null
                                try {
                                    convertedDate = parser.parse(date)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                val date1 = if (convertedDate == null) "" else SimpleDateFormat("dd-MM-yyyy").format(convertedDate)
                                val strs = date1.split("-")
                                val day = strs[0].toInt()
                                val month = strs[1].toInt()
                                val year = strs[2].toInt()
                                // dob starts as the current instant and only its year, month and
                                // day are replaced. The time fields play no part in the
                                // comparisons below.
                                val dob = Calendar.getInstance()
                                val today = Calendar.getInstance()
                                // Calendar months are zero-based
                                dob[year, month - 1] = day
                                var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
                                // The year difference drops by one while today's month and day are
                                // before the birthday's. March 1 against a birthday on July 19, 34
                                // years apart, gives 33.
                                if (today[Calendar.MONTH] < dob[Calendar.MONTH] ||
                                    (today[Calendar.MONTH] == dob[Calendar.MONTH] &&
                                        today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])) age--
                                map["Age"] = age.toString()
                            } else {
                                // A null or blank dobFormatted sends an empty Age. DOB below is
                                // read from user.dateOfBirth, not from dobFormatted.
                                map["Age"] = ""
                            }
                            map["DOB"] = target.user?.dateOfBirth ?: ""
                            map["Component"] = "User"
                            // The event carries Name, Age, DOB and Component, and is sent as
                            // Update Profile.
                            Analytics.trackEvent(map, "Update Profile", target)
                        }
                        281, 502 -> target.fetchMaintenanceData()
                        253 -> ToastUtils.showToast(
                            target,
                            target.getString(R.string.difficulty_acccount_api)
                        )
                        else -> {
                            target.user!!.id
                            // The raw response body is logged as the error detail under the Edit
                            // Profile screen.
                            Analytics.logEvent("event error", "error", response, "Edit Profile", "Edit Profile")
                        }
                    }
            }
            else -> (target as WebRTCModule).peerConnectionGetStats(flash, preview as Promise)
        }
    }
}
