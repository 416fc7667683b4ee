package com.jalrivan.app.roundtable

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalrivan.app.profile.viewmodel.ProfileViewModel

/**
 * A profile's round tables (LiveDataObserver kind 3 answers its join/share request): [action] is
 * "JOIN" (the room opens through [roundTableLauncher]) or "SHARE" (shared with source "Profile").
 */
class RoundTableProfileFragment : Fragment() {

    /** The action the pending round table request was made for: "JOIN" or "SHARE". */
    var action: String? = null

    val profileViewModel: ProfileViewModel by viewModels()

    /** Opens the room; the room's result comes back here, where the request is cleared. */
    val roundTableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { action = null }
}
