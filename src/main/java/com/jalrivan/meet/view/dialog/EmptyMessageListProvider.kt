/*
 * Lazy initializer that returns a new, empty ChatMessageData list on every call.
 */
package com.jalrivan.meet.view.dialog

import app.model5.ChatMessage.ChatMessageData

object EmptyMessageListProvider : Function0<ArrayList<ChatMessageData>> {
  override fun invoke() = ArrayList<ChatMessageData>()
}
