package org.ixnoto.android.ui.camerax.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permission.PermissionRequester

/** The camera's permission step: on creation it asks for whatever the camera still lacks (its button asks again). */
class PermissionFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val missing = PermissionRequester.requiredPermissions.any {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing) PermissionRequester.requestPermissions(requireActivity())
    }
}
