/*
 * Forwards the model's userId, the round table id and the target userId to notificationUseCase.
 */
package com.prinoria.viewmodel

suspend fun RoundTableViewModel.participantToggleMic(roundTableId: String, userId: String) {
    notificationUseCase.invoke(this.userId, roundTableId, userId)
}
