package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData

class PublishMessageInvoker(
    private val viewModel: MessagesViewModel,
    private val userData: LoggedInUserData?,
    private val roomId: String,
    private val message: String
) {

    /**
     * Nothing here catches errors, so a failed publish throws to the caller of invoke.
     */
    suspend operator fun invoke() {

        //Assembles and sends Publish Message Request
        viewModel.repository.publishMessage(
            userData = userData,
            meetingId = roomId,
            message = message,
        )
    }
}

/** Posts [message] to the room [roomId] as [userData]. */
suspend fun MessagesViewModel.sendMessage(userData: LoggedInUserData?, roomId: String, message: String) =
    PublishMessageInvoker(this, userData, roomId, message)()
