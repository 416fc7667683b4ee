/*
 * Fetches shared round-table data for one user and table, and reports it to a flow collector as a
 * success or failure result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.FlowCollector

class MeetingRepositoryImpl(
    private val roundTableUseCase: RoundTableUseCase,
    private val libRtLoggedInUserData: LoggedInUserData,
    private val roundTableId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        try {
            val reactions = roundTableUseCase.roundTableRepository.shareRoundTable(
                libRtLoggedInUserData, roundTableId
            )
            // Null or empty data counts as failure, and data that is not a collection throws a
            // ClassCastException, which is caught below.
            if (!(reactions.data as Collection<*>?).isNullOrEmpty()) {
                // The list is copied with toList before it is emitted.
                collector.emit(Result.OnSuccess((reactions.data as List<*>).toList()))
            } else {
                collector.emit(Result.OnFailure(reactions.message))
            }
        } catch (e: Exception) {
            collector.emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
