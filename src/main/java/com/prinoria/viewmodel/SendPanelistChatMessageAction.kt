/*
 * Passes the model's userId, this round table id and the message text to the model's mediaUseCase
 * when invoked.
 */
package com.prinoria.viewmodel

class SendPanelistChatMessageAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val message: String
) {
    suspend operator fun invoke() {
        model.run {
            /*send panel chat message*/
            mediaUseCase(userId, roundTableId, message)
        }
    }
}
