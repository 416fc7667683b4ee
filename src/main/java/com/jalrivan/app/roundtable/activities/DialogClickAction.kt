/*
 * Handles dialog clicks for several screens: kind picks the branch and owner is cast to the type
 * that branch needs, so a mismatched pair throws ClassCastException. The branches record a list
 * choice on the recordings screen, dismiss and run a callback, open the gallery, reset a profile
 * photo to the default, or upload a pending cover photo.
 */
package com.jalrivan.app.roundtable.activities

import android.content.DialogInterface
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.app.views.profile.ProfileImageUploadCallback2
import com.jalrivan.app.views.profile.RetrofitClientFactory
import app.util5.AppUtils

class DialogClickAction(
    val owner: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        val b = owner
        when (kind) {
            // Stores the tapped row; DialogClickHandler kind 0 later copies it into
            // appliedTrackIndex when the choice is confirmed.
            0 -> {
                val b = b as PlayRTRecordings

                b.selectedTrackIndex = which
            }
            // The dialog is dismissed before the callback runs; a null owner only dismisses.
            1 -> {
                val c = b as Function0<*>?
                di!!.dismiss()
                c?.invoke()
            }

            // Cancels rather than dismisses, then flags the gallery request as pending before
            // launching it with the current media items and their count.
            2 -> {
                val b = b as AddMediaActivity
                val dialog = di
                dialog!!.cancel()
                b?.galleryPending = true
                b.startActivityForResult(
                    GalleryActivity.createIntentWithSource(
                        b, b.mediaItems.size,
                        b.mediaItems, 4, b.requestType, "SHOWCASE",""
                    ),b.REQUEST_GALLERY
                )

            }

            3 -> {
                val activity = b as ProfileEditActivity
                // Clears all three pending image fields so none of them still holds the discarded
                // picture.
                activity.imageBytes = null
                activity.imageBody = null
                activity.imagePart = null
                // Falls back to the user's default profile photo
                var imgaeURl =
                    "https://useronboarding.example/user/profile-photo/${activity.user?.getUsername()}/default"
                // Loading errors are swallowed, so the dialog is still dismissed below.
                try {
                    ImageUtils.loadProfileImageNoAnimation(activity, imgaeURl,activity.profileImage)

                } catch (e: Exception) {

                }

                di!!.dismiss()
            }

            else -> {
                val options = b as ProfileFragment
                val requestBody = options.coverPhotoPart
                // With no cover photo part nothing happens, and this branch never dismisses the
                // dialog.
                if (requestBody != null) {
                    AppUtils.showProgressDialog(options?.getActivity(), false)
                    val apiService: AccountSettingsApis =
                        RetrofitClientFactory.createClient(
                            BitmapSslUtils.getSslSocketFactory(),
                            BitmapSslUtils.createTrustManager()
                        )
                            .create(AccountSettingsApis::class.java)
                    // The access token from preferences is sent as a Bearer header, and enqueue
                    // hands the response to ProfileImageUploadCallback2 asynchronously.
                    val call = apiService.uploadProfilePicture(
                        "Bearer " + PrefsHelper.getString(
                            "ACCESS_TOKEN"
                        ), requestBody, options.coverPhotoType
                    )
                    call.enqueue(ProfileImageUploadCallback2(options))
                }
            }
        }
    }
}
