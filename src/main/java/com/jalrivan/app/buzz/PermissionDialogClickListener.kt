/*
 * Runs a button of a permission dialog for four different screens, picking the screen by action
 * code and casting target to it. Every branch cancels the dialog. Code 0 stops there for
 * BuzzActivity. Code 1 asks Dexter for camera and storage access for FeedbackActivity. Code 2
 * hands the camera permission straight to CommentBottomSheet. Any other code builds fresh
 * listeners on FriendsConnectActivity and then requests its required permissions.
 */
package com.jalrivan.app.buzz

import android.Manifest
import android.content.DialogInterface
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import permissions.PermissionErrorHandler
import permissions.PermissionsListener

class PermissionDialogClickListener(val target: Any, val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {


            0 -> {
                target as BuzzActivity

                dialog.cancel()
            }
            1 -> {
                target as FeedbackActivity

                dialog.cancel()

                // The flag is set before check(), so it is already in place when Dexter's
                // callbacks arrive.
                target.hasStoragePermission = true

                Dexter.withContext(target)
                    .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .withListener(target.permissionsListener)
                    .withErrorListener(target.permissionErrorListener)
                    .check()
            }
            2 -> {
                target as CommentBottomSheet

                dialog.cancel()

                target.pendingCamera = true
                target.pendingAudio = false

                // No Dexter request is made here: the bottom sheet gets the camera permission
                // directly, with camera marked pending and audio cleared beforehand.
                target.onPermissionResult(Manifest.permission.CAMERA)

            }
            else -> {

                target as FriendsConnectActivity

                dialog.cancel()


                val listener = PermissionsListener(target)

                // The composite passes each result to the PermissionsListener. When any permission
                // is denied, it also shows a snackbar on target.contentView with a button that
                // opens the app settings.
                target.permissionListener =
                    CompositeMultiplePermissionsListener(
                        listener,
                        SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(
                            target.contentView,
                            R.string.all_permissions_denied_feedback
                        )
                            .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                            .build()
                    )


                target.helper = PermissionErrorHandler(target)

                // Both listeners are stored on target before check() runs, and requiredPermissions
                // is spread as varargs, so every entry in the array is requested at once.
                Dexter.withContext(target)
                    .withPermissions(*target.requiredPermissions)
                    .withListener(target.permissionListener)
                    .withErrorListener(target.helper)
                    .check()

            }
        }
    }

}
