package com.jalrivan.app.roundtable.view.fragment

import androidx.lifecycle.viewModelScope
import domain.model.ChatMessageData
import kotlinx.coroutines.launch

/** Dismisses a chat message through the view model; the sender id is only passed along when the
 * current user is a moderator or was invited. */
class DismissMessageFunction(private val instance: ChatFragment) : (ChatMessageData) -> Unit {
    override fun invoke(msg: ChatMessageData) {
        val moderator = if (instance.callbacks?.isModerator(instance.loggedInUser) == true ||
            instance.callbacks?.isWasInvited(instance.loggedInUser) == true
        ) {
            msg.userId
        } else {
            null
        }
        // Nothing is dismissed without a callbacks id; the launch uses the activity-scoped view
        // model, so it is not tied to this view.
        instance.callbacks?.id?.let { id ->
            val viewModel = instance.viewModel
            viewModel.viewModelScope.launch {
                viewModel.dismissRaiseHandMessage(id, msg.id, moderator)
            }
        }

    }
}
