/*
 * Opens GalleryActivity for a result from the profile fragment whenever this no-argument function
 * is invoked.
 */
package com.jalrivan.app.views.profile

import com.jalrivan.app.gallary.GalleryActivity

class GalleryLaunchAction(
    private val profileFragment: ProfileFragment
) : Function0<Unit> {

    override fun invoke() {
        // The result comes back to the fragment's onActivityResult under request code 202.
        profileFragment.startActivityForResult(
            GalleryActivity.createIntentWithSource(
                profileFragment.context,
                0,
                ArrayList<String>(),
                3,
                "",
                "HIGHLIGHT",
                "HIGHLIGHT"
            ),
            202
        )
    }
}
