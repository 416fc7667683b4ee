/*
 * Loads round-table details for one user and table and emits them to a flow collector, wrapped as
 * success or failure.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.FlowCollector

class ParticipantFragment(
    private val roundTableUseCase: RoundTableUseCase2,
    private val libRtLoggedInUserData: LoggedInUserData,
    private val roundTableId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        try {
            val participants = roundTableUseCase.roundTableRepository.getRoundTableDetails(
                libRtLoggedInUserData, roundTableId
            )
            if (!(participants.data as Collection<*>?).isNullOrEmpty()) {
                // The data object itself is emitted, not a copied list.
                collector.emit(Result.OnSuccess(participants.data))
            } else {
                collector.emit(Result.OnFailure(participants.message))
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast above, becomes a failure carrying its
            // localized message.
            collector.emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
