/*
 * Handles clicks on the media upload screen by action code. Action 0 removes the intro video, 1
 * picks media for "brand", and any other value opens the gallery for "intro" once permissions
 * allow. On Android 13 (TIRAMISU) and later, it checks READ_MEDIA_IMAGES and CAMERA itself. If
 * either is missing, it requests AppState.mediaPermissions with request code 1 instead of opening
 * the gallery. On older versions it opens the gallery only when checkAndRequestPermissions returns
 * true.
 */
package com.jalrivan.app.roundtable

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.core.AppState
import androidx.core.app.ActivityCompat

class UploadMediaPermissionClickListener(
    private val activity: UploadMediaRTActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.removeVideo("intro")
            }
            1 -> activity.ensurePermissionsAndPick("brand")
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val pm = activity.packageManager
                    val hasIt = pm.checkPermission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        activity.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                    val hasIVT = pm.checkPermission(
                        Manifest.permission.CAMERA,
                        activity.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasIt && hasIVT) {
                        activity.openGallery("intro")
                    } else {
                        // Both permissions must be granted. With only one of them, the full
                        // AppState.mediaPermissions set is requested again and the gallery stays
                        // closed for this click.
                        ActivityCompat.requestPermissions(
                            activity,
                            AppState.mediaPermissions,
                            1
                        )
                    }
                } else if (activity.checkAndRequestPermissions()) {
                    activity.openGallery("intro")
                }
            }
        }
    }
}
