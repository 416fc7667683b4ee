/*
 * Builds the chat adapter over the fragment's shared messages list and the participant's username,
 * with a FetchMessagesFunction for loading messages.
 */
package com.jalrivan.meet.view.dialog

import com.jalrivan.meet.view.adapter.MessagesAdapter

class MessagesAdapterInitializer(private val owner: MessagesDialogFragment) : Function0<MessagesAdapter> {
  override fun invoke() = MessagesAdapter(owner.messages, owner.participant?.username, FetchMessagesFunction(owner))
}
