/*
 * One click listener shared by several screens, where type picks both the action and what target
 * must be. Type 0 presses back on a WaitingRoomFragment, and 1 requests permissions from a
 * PermissionFragment. Type 2 hides the camera overlay, 3 animates the grid toggle and 4 animates
 * the camera switch. Any other value sets a cancel result on a VideoK3Fragment's activity and
 * finishes it. Target is cast with an unchecked as, so a mismatched pair throws ClassCastException
 * when clicked, not when the listener is built.
 */
package com.jalrivan.meet.view.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import camerabinding.CameraOverlayBinding
import com.jalrivan.app.R
import org.ixnoto.android.ui.camerax.fragments.CameraFragment
import org.ixnoto.android.ui.camerax.fragments.GridToggleAction
import org.ixnoto.android.ui.camerax.fragments.PermissionFragment
import org.ixnoto.android.ui.camerax.fragments.SwitchCameraAction
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.ixnoto.android.ui.camerax.fragments.VideoK3Fragment
import org.ixnoto.android.ui.camerax.utils.animateIconRotation
import permission.PermissionRequester
import androidx.camera.core.CameraSelector

class ViewClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as WaitingRoomFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            1 -> {
                val fragment = target as PermissionFragment
                PermissionRequester.requestPermissions(fragment.requireActivity())
            }

            2 -> {
                val fragment = target as CameraOverlayBinding
                fragment.overlay.visibility = View.GONE
            }

            3 -> {
                val fragment = target as CameraFragment
                val view = fragment.binding.btnGrid
                // isMode passes the current grid state, and GridToggleAction runs once the
                // 180-degree rotation finishes.
                animateIconRotation(
                    imageView = view,
                    isMode = fragment.isGridEnabled,
                    rotation = 180f,
                    firstIcon = R.drawable.ic_grid_off,
                    lastIcon = R.drawable.ic_grid_on,
                    onComplete = GridToggleAction(fragment)
                )
            }

            4 -> {
                val fragment = target as VideoFragment
                val view = fragment.binding.btnSwitchCamera
                animateIconRotation(
                    imageView = view,
                    isMode = fragment.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA,
                    rotation = 180f,
                    firstIcon = R.drawable.ic_outline_camera_rear,
                    lastIcon = R.drawable.ic_outline_camera_front,
                    onComplete = SwitchCameraAction(fragment)
                )
            }

            else -> {
                val fragment = target as VideoK3Fragment
                val returnIntent = Intent()
                returnIntent.putExtra("TYPE", "Cancel")
                // The cancel is reported with RESULT_OK plus a "TYPE" extra of "Cancel", so the
                // caller must read the extra to tell it apart.
                fragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                fragment.requireActivity().finish()
            }
        }
    }
}
