package com.jalrivan.meet.view.dialog

import com.google.android.material.textview.MaterialTextView

class ControlViewsProvider(
    private val fragment: AudioOptionsFragment,
) : () -> Array<MaterialTextView?> {

    /**
     * The order is fixed: transcriptionOption, contentView, statusText. Entries are null once the
     * binding is cleared, so callers must handle nulls.
     */
    override fun invoke(): Array<MaterialTextView?> = arrayOf(
        fragment.binding?.transcriptionOption,
        fragment.binding?.contentView,
        fragment.binding?.statusText
    )
}
