/*
 * Forwards a wildcard status change to the model's wildcardUserUseCase.invokeSearch, passing the
 * model's userId first and this action's target userId third.
 */
package com.prinoria.viewmodel

class RequestStatusWildcardUserAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val userId: String,
    private val status: Boolean
) {
    // WildCardStatus
    suspend operator fun invoke() {
        model.run {
            // Inside model.run, this.userId is the model's userId, so the constructor's userId has
            // to be reached through the labelled this.
            wildcardUserUseCase.invokeSearch(
                this.userId,
                roundTableId,
                this@RequestStatusWildcardUserAction.userId,
                status
            )
        }
    }
}
