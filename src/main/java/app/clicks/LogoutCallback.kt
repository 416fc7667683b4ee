/*
 * Handles the server reply to a logout request. On status 200 it ends the session in the BeldeTro
 * SDK and through MoECoreHelper, clears all stored preferences and cached static images, and at
 * once starts a guest sign-in whose reply GuestLoginCallback turns into a dashboard restart.
 * Status 253 shows an account error, 281 or HTTP 502 loads maintenance data, and failures are
 * logged as analytics error events.
 */
package app.clicks

import android.content.DialogInterface
import android.net.Uri
import app.core.AppState
import app.util.SpecialEffectsUtils
import app.util3.Analytics
import app.util3.AppHelper
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.moengage.core.MoECoreHelper
import logout.LogoutResponse
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutCallback(val activity: SettingsMenuActivityNew, val dialog: DialogInterface) : Callback<LogoutResponse> {
    /**
     * Both callbacks do nothing, so the result of BeldeTro.logout is neither awaited nor checked.
     */
    class LogoutListener : BeldeTro.CallbackListener<String>() {
        override fun onSuccess(userId: String) {}
        override fun onError(error: BeldeTroException) {}
    }

    override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
        // The event text separates a lost connection from other failures, which log the exception
        // message instead.
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.currentUser?.id
            Analytics.logEvent("event error", "error", "Network error", "Logout", "Network error")
        } else {
            val message = t.message
            activity.currentUser?.id
            Analytics.logEvent("event error", "error", message, "Logout", "Logout")
        }
    }

    override fun onResponse(call: Call<LogoutResponse>, response: Response<LogoutResponse>) {
        response.body()?.let {
            if (response.isSuccessful) {
                when (it.status) {
                    200 -> {
                        val logoutListener = LogoutListener()
                        // The SDK logout runs only while the SDK still has a logged-in user.
                        if (BeldeTro.getLoggedInUser() != null) {
                            BeldeTro.logout(logoutListener)
                        }
                        val eventAttributes = HashMap<String, String>()
                        eventAttributes.put("Component", "User")
                        Analytics.trackEvent(eventAttributes, "User Logout",activity)
                        JalrivanApplication.getInstance().flag = false
                        // Every preference is cleared here, before the guest request is sent, so
                        // the user and token that GuestLoginCallback writes later are not wiped.
                        PrefsHelper.clearAll()

                        val userEndpointWithNoHeader = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)
                        val jsonObject = JsonObject()
                        // The guest request identifies the device by its stored random token, its
                        // device info and its Firebase token.
                        jsonObject.addProperty("device-id", AppHelper.getOrCreateRandomToken())
                        jsonObject.add("deviceinfo", AppHelper.createDeviceInfo(isLoggedIn = true))
                        jsonObject.addProperty("firebase-token", AppState.firebaseToken)
                        jsonObject.addProperty("device-type", "android")
                        val call = userEndpointWithNoHeader?.guestUserLogin("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", jsonObject)
                        // GuestLoginCallback receives the reply; if the endpoint could not be
                        // created, call is null and no guest sign-in is sent.
                        call?.enqueue(GuestLoginCallback(activity))
                        // Delete the locally cached static images before clearing their records
                        val staticImageEntities = JalrivanApplication.getInstance().database.staticImageDao().getAll()
                        for (staticImageEntity in staticImageEntities) {
                            // Entries with no local path have no file to remove and are skipped.
                            if (staticImageEntity.localPath.isEmpty()) {
                                continue
                            }
                            val mUri = Uri.parse(staticImageEntity.localPath)
                            var file: File? = mUri.path?.let { it1 -> File(it1) }
                            if (file != null && file.exists()) {
                                file.delete()
                            }
                        }
                        // Rows are removed only after their files, because the file paths are read
                        // from these rows.
                        JalrivanApplication.getInstance().database.staticImageDao().deleteAll()
                        PrefsHelper.putString("PREF_VERSION_CODE_KEY", "")
                        // The dialog is closed only on this success path; every other outcome
                        // leaves it open.
                        dialog.cancel()
                        MoECoreHelper.logoutUser(activity)
                        val localeName = AppState.defaultLocale
                    }
                    253 -> ToastUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
                    281 -> activity.fetchMaintenanceData()
                    else -> { }
                }
            } else {
                if (response.code() == 502) {
                    activity.fetchMaintenanceData()
                }
                if (response.message().isNotEmpty()) {
                    val message = it.message
                    activity.currentUser?.id
                    Analytics.logEvent("event error", "error", message, "Logout", "Logout")
                }
            }
        } ?: run {
            // Reached when the body is null, as with an error status; the HTTP reason phrase is
            // logged if there is one.
            if (response.message().isNotEmpty()) {
                val message = response.message()
                activity.currentUser?.id
                Analytics.logEvent("event error", "error", message, "Logout", "Logout")
            }
        }
    }
}
