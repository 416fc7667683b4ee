package com.prinoria.viewmodel

import kotlinx.coroutines.flow.collect

class RequestRaiseHandIfRequiredAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String
) {
    suspend operator fun invoke() {
        model.run {
            // Collecting is what runs the flow. Emitted values are discarded, and this suspends
            // until the flow completes.
            postUseCase.invoke(userId, roundTableId).collect()
        }
    }
}
