package com.jalrivan.meet.view.dialog

import com.google.android.material.textview.MaterialTextView

class ControlViewsProvider(
    private val fragment: RoomOptionsSheet,
) : () -> Array<MaterialTextView?> {

    /**
     * The order is fixed: optionLayoutGallery, optionLayoutSpeaker, optionLayoutScreenShare. Entries are null once the
     * binding is cleared, so callers must handle nulls.
     */
    override fun invoke(): Array<MaterialTextView?> = arrayOf(
        fragment.binding?.optionLayoutGallery,
        fragment.binding?.optionLayoutSpeaker,
        fragment.binding?.optionLayoutScreenShare
    )
}
