/*
 * Forwards the model's userId and the round table id to commentUseCase.
 */
package com.prinoria.viewmodel

suspend fun RoundTableViewModel.endRoundTable(roundTableId: String) {
    commentUseCase.invoke(userId, roundTableId)
}
