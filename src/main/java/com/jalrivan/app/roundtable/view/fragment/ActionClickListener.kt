/*
 * Handles taps on a round-table fragment's close button and text-submit button, with clickAction
 * picking the branch. Code 0 asks the owner's callback to finish. Any other code sends anonymous
 * users to the room-change flow, and for everyone else posts the trimmed input through the owner's
 * view model, then clears the field.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import app.social.ContentType
import com.jalrivan.app.utils.ToastUtils as Analytics

class ActionClickListener(
    private val owner: RoundTableInteractionFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> { // close button
                owner.interactionCallback?.onFinish()
            }

            else -> { // text submit button
                if (owner.roomObject?.isAnonymousUser == true) {
                    owner.interactionCallback?.onRoomChanged("AddButtonLiveRT")
                } else {
                    val content = owner.binding?.input?.text?.trim()
                    // Whitespace-only input trims to empty, so nothing is posted and the field
                    // keeps its text.
                    if (!content.isNullOrEmpty()) {
                        owner.activity?.let { it1 ->
                            Analytics.hideKeyboard(
                                it1
                            )
                        }
                        owner.roundTableData?.id?.let { id ->
                            owner.roundTableViewModelInstance()
                                .postText(id, content.toString(), null, ContentType.POST)
                        }
                        owner.binding?.input?.setText("")
                    }
                }
            }
        }
    }
}
