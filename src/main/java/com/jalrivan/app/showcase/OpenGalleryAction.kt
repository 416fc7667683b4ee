/*
 * Opens the gallery for showcase media with the sheet's current attachments. The result returns to
 * the sheet under request code 202.
 */
package com.jalrivan.app.showcase

import com.jalrivan.app.gallary.GalleryActivity

class OpenGalleryAction(private val owner: AddShowcaseBottomSheet) : Function0<Unit> {
    override fun invoke() = owner.startActivityForResult(
        GalleryActivity.createIntentWithSource(
            owner.context,
            owner.mediaList.size,
            owner.mediaList,
            4,
            "",
            "SHOWCASE",
            "SHOWCASE"
        ), 202
    )
}
