/*
 * No-argument callback that forwards to the media screen's attach handler.
 */
package com.jalrivan.app.showcase

class AddMediaRefreshAction(private val activity: AddMediaActivity) : Function0<Unit> {
    override fun invoke() = activity.onAttachClicked()
}
