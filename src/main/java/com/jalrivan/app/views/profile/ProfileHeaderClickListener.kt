/*
 * Handles four header controls on the profile screen, chosen by the action code passed in:
 * notifications, cover photo editing, following and settings. New users get a pre-login dialog
 * instead of the notification screen or a follow. Cover photo editing checks runtime permissions
 * first and opens the fragment's image picker only when they are already granted. Otherwise it
 * just requests them, and Android 13 and later use a different permission set and request code
 * than older versions.
 */
package com.jalrivan.app.views.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.util3.Analytics
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.views.notification.NotificationNew
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.AppState

class ProfileHeaderClickListener(private val fragment: ProfileFragment, private val action: Int) :  View.OnClickListener {
    override fun onClick(v: View) {
        val action = action
        val view = fragment

        when(action) {
            0 ->  { // notification click listener
                // userModel must be set before this listener fires, since the !! throws on null.
                // The intent is started only while the fragment is attached.
                if (view.userModel!!.isNewUser) {
                    if (view.activity != null) {
                        PreLoginDialog(view.requireActivity(), "NotificationIcon", false).show()
                    }
                }else {
                    if (view.activity != null) {
                        // Opens the notification screen with all three tab counts at 0 and tab
                        // selection 1.
                        val i = Intent(view.activity, NotificationNew::class.java)
                        i.putExtra(
                            "EXTRA_INTERACTION_TAB_COUNT",
                            0
                        )
                        i.putExtra(
                            "EXTRA_NETWORK_TAB_COUNT",
                            0
                        )
                        i.putExtra(
                            "EXTRA_RT_TAB_COUNT",
                            0
                        )
                        i.putExtra(
                            "EXTRA_GET_TAB_SELECTION",
                            1
                        )
                        view.startActivity(i)
                    }
                }
            }
            1 ->  { // Cover Photo edit click listener
                // Android 13 (TIRAMISU) and later need READ_MEDIA_IMAGES and CAMERA. If the
                // fragment is detached, the ?. chain yields null and the comparison is false.
                // Nothing happens in that case, because the request below is skipped too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val havePermissionMedia = (view.activity?.packageManager?.
                        checkPermission(Manifest.permission.READ_MEDIA_IMAGES, view.activity?.packageName.toString())
                            == PackageManager.PERMISSION_GRANTED)
                    if (havePermissionMedia && (view.activity?.packageManager?.
                            checkPermission(Manifest.permission.CAMERA, view.activity?.packageName.toString())
                                == PackageManager.PERMISSION_GRANTED)
                    ) {
                        view.showImagePicker()
                    }else {
                        if (view.activity != null) {
                            // Asks for AppState.mediaPermissions with request code 1. The picker
                            // is not opened in this call, even if the user grants them.
                            ActivityCompat.requestPermissions(view.requireActivity(), AppState.mediaPermissions, 1)
                        }
                    }
                }else {
                    if (view.activity != null) {
                        val cameraPermission: Int = ContextCompat.checkSelfPermission(
                            view.activity!!, Manifest.permission.CAMERA
                        )
                        val micPermission: Int = ContextCompat.checkSelfPermission(
                            view.activity!!, Manifest.permission.RECORD_AUDIO
                        )
                        val mediaPermission: Int = ContextCompat.checkSelfPermission(
                            view.activity!!, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        // Below Android 13 the set is CAMERA, RECORD_AUDIO and
                        // READ_EXTERNAL_STORAGE, and only the missing ones are requested, with
                        // code 200. For example, with camera and storage granted but the
                        // microphone denied, the list holds just RECORD_AUDIO, a request is made
                        // and the picker stays closed.
                        val listPermissionsNeeded = ArrayList<String>()
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            listPermissionsNeeded.add(Manifest.permission.CAMERA)
                        }
                        if (micPermission != PackageManager.PERMISSION_GRANTED) {
                            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
                        }
                        if (mediaPermission != PackageManager.PERMISSION_GRANTED) {
                            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        var permissionGranted = false
                        if (!listPermissionsNeeded.isEmpty()) {
                            view.activity!!.requestPermissions(
                                listPermissionsNeeded.toTypedArray<String>(),
                                200
                            )
                        } else {
                            permissionGranted = true
                        }
                        // permissionGranted is true only when the list was empty, meaning all
                        // three permissions were already granted.
                        if (permissionGranted) {
                            view.showImagePicker()
                        }
                    }
                }
            }
            2 -> { // follow btn click listener
                // The dialog stops the follow call. A new user gets only the dialog, and
                // followUser is not called.
                if (view.userModel!!.isNewUser) {
                    PreLoginDialog(view.requireActivity(), "UserUnFollow", false).show()
                } else if (view.profileUsername != null) {
                    view.followUser(view.profileUsername!!, view.isViewPagerReady)
                }
            }
            else -> { // settings btn click listener
                // Every code above 2 logs the settings event and opens the settings screen.
                Analytics.trackEvent("Account_Settings", "Account:Settings")
                view.startActivity(Intent(view.activity, SettingsMenuActivityNew::class.java))
            }
        }
    }
}
