/*
 * Loads episodes for a round table by running the model's single-round-table use case with the
 * logged-in user and the table data. Each result is published to the episodes live data as a
 * Resource. Successes become OnSuccess with the data, while Result.OnFailure and upstream
 * exceptions become OnFailed.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class GetEpisodesAction(
    private val model: RoundTableViewModel,
    private val libRtLoggedInUserData: LoggedInUserData,
    private val libRoundTableData: LibRoundTableData
) {
    suspend operator fun invoke() {
        model.run {
            // invokeEpisodes needs both the user and the round table data. Exceptions thrown
            // inside the collect block itself are not handled by the catch above.
            singleRoundTableUseCase.invokeEpisodes(libRtLoggedInUserData, libRoundTableData)
                .catch { exception ->
                    getEpisodesLiveData().value = Resource.OnFailed(exception.localizedMessage)
                }.collect { action ->
                    when (action) {
                        is Result.OnSuccess -> {
                            // Results go to getEpisodesLiveData(), not the disclaimer live data.
                            getEpisodesLiveData().value = Resource.OnSuccess(action.data)
                        }

                        is Result.OnFailure -> {
                            // Unlike the catch branch, this passes the failure's exception field
                            // rather than a message string.
                            getEpisodesLiveData().value = Resource.OnFailed(action.exception)
                        }
                    }
                }
        }
    }
}
