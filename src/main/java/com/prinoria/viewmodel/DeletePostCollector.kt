/*
 * Sends one react interaction for a post through the view model's interaction use case.
 */
package com.prinoria.viewmodel

internal class DeletePostCollector(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val postId: String
) {
    suspend fun run() {
        model.interactionUseCase.invokeReact(model.userId, roundTableId, postId)
    }
}
