/*
 * Forwards to the wildcard usecase with flag false and the model's own userId.
 */
package com.prinoria.viewmodel

suspend fun RoundTableViewModel.addWildcardUser(roundTableId: String, userId: String) {
    wildcardUserUseCase.invokeWithFlag(false, this.userId, roundTableId, userId)
}
