/*
 * Passes the model's userId, this round table id and a minute count to the model's
 * roundTableActionUseCase when invoked.
 */
package com.prinoria.viewmodel

class ExtendRoundTableAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val minutes: Int
) {
    suspend operator fun invoke() {
        model.run { roundTableActionUseCase(userId, roundTableId, minutes) }
    }
}
