/*
 * Click action for pending profiles: opens ProfileEditActivity through the home fragment's result
 * launcher, so the result comes back to that fragment.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Intent
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.profile.ProfileEditActivity

class ItemClickAction(private val viewCellState: PendingProfilesCell) : Function0<Unit> {
    override operator fun invoke() {
        // The listener is read at click time, and a null listener does nothing.
        val fragment = viewCellState.cellListener as HomeNewFragment? ?: return
        fragment.activityResultLauncher.launch(
            Intent(
                fragment.requireActivity(),
                ProfileEditActivity::class.java
            )
        )
    }
}
