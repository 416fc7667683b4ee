/*
 * Opens GalleryActivity for a result from the given HighLightsShowCases fragment, with request
 * code 202, an empty list and HIGHLIGHT as both source strings.
 */
package com.jalrivan.app.views.profile

import com.jalrivan.app.gallary.GalleryActivity

class GalleryLauncher(private val fragment: HighLightsShowCases) :
    () -> Unit {
    override fun invoke() {
        fragment.startActivityForResult(
            GalleryActivity.createIntentWithSource(
                fragment.context, 0, ArrayList<String>(), 3, "", "HIGHLIGHT", "HIGHLIGHT"
            ), 202
        )
    }
}
