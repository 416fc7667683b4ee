package com.jalrivan.app.allhomevideos.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalrivan.app.profile.viewmodel.ProfileViewModel

/**
 * A round table list screen's join/share action (LiveDataObserver kind 0 answers it): [action] is
 * "JOIN" (the room opens through [roundTableLauncher]) or "SHARE" (the link goes out with
 * [shareSource] as its source).
 */
class RoundTableActionFragment : Fragment() {

    /** The action the pending round table request was made for: "JOIN" or "SHARE". */
    var action: String? = null

    /** The share link's source parameter. */
    var shareSource: String = "RT List"

    val profileViewModel: ProfileViewModel by viewModels()

    /** Opens the room; the room's result comes back here, where the request is cleared. */
    val roundTableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { action = null }
}
