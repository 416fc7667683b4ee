package com.jalrivan.meet.view.dialog

import model.MessagesResponse.ChatMessage

/**
 * Each call returns a new empty list.
 */
object EmptyMessageListProvider : Function0<ArrayList<ChatMessage>> {
  override fun invoke() = ArrayList<ChatMessage>()
}
